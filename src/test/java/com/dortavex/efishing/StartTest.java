/*
 * Checks that a launch shows the splash first and that one key press opens the main menu.
 */
package com.dortavex.efishing;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void theGameStartsOnTheSplashAndAKeyOpensTheMainMenu() throws Exception {
        Phone.start(null, 0);
        assertTrue(Phone.current() instanceof Layout);
        assertTrue(Phone.leaveSplash(false) instanceof MainMenuCanvas);
    }
}
