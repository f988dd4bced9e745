/*
 * Checks how a launch settles the ads flag: from the JAD's IOF value, from a flag stored by an
 * earlier launch, or from the answer of a local ad server reached through the HTTP proxy that
 * Phone.start sets. Each test counts the ad request lines in the printed output around a launch,
 * then checks EnjoyFishingMidlet.adsFlag, the stored CheckADD value and that the splash still
 * leads to the main menu.
 */
package com.dortavex.efishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import adserver.AdServer;
import unnamed.AdParser;

public class AdFlagTest {

    @BeforeClass
    public static void keepStorageApart() throws Exception {
        // Runs once before any test, so anything kept under the home directory during these tests
        // starts empty and is shared only among them.
        System.setProperty("user.home", Files.createTempDirectory("efishing").toString());
    }

    /** Starts the ad-server stand-in with this answer and returns its port. */
    private static int adServer(String answer) throws Exception {
        int port = Phone.freePort();
        AdServer.main(new String[] {String.valueOf(port), answer});
        return port;
    }

    private static int adRequests() {
        // A split with limit -1 keeps trailing empty pieces, so the count is pieces minus one:
        // output holding two request lines splits into three pieces and gives 2.
        return Phone.printed().split("ad request: smAppId=1001 RequestCode=get", -1).length - 1;
    }

    private static void assertTheSplashLeadsToTheMenu() throws Exception {
        assertTrue(Phone.leaveSplash(false) instanceof MainMenuCanvas);
    }

    @Test
    public void iofNoStoresTheFlagWithoutAskingTheServer() throws Exception {
        // printed() holds all output since the JVM started, so each test compares against a count
        // taken just before its own launch.
        int before = adRequests();
        Phone.start("No", adServer("No"));
        // With IOF "No" the flag ends up "Yes" and no request is made.
        assertEquals(before, adRequests());
        assertEquals("Yes", EnjoyFishingMidlet.adsFlag);
        assertEquals("Yes", Settings.readValue("CheckADD"));
        assertTheSplashLeadsToTheMenu();
    }

    @Test
    public void theServerAnsweringYesInAnyCaseTurnsAdsOnAndStoresTheFlag() throws Exception {
        int before = adRequests();
        // The mixed-case answer shows the reply is compared without regard to case.
        Phone.start("Yes", adServer("yEs"));
        assertEquals(before + 1, adRequests());
        assertEquals("Yes", EnjoyFishingMidlet.adsFlag);
        assertEquals("Yes", Settings.readValue("CheckADD"));
        assertTheSplashLeadsToTheMenu();
    }

    @Test
    public void anyOtherAnswerMeansNoAds() throws Exception {
        int before = adRequests();
        Phone.start("Yes", adServer("No"));
        assertEquals(before + 1, adRequests());
        assertEquals("", EnjoyFishingMidlet.adsFlag);
        assertEquals("", Settings.readValue("CheckADD"));
        assertTheSplashLeadsToTheMenu();
    }

    @Test
    public void aFailedRequestMeansNoAds() throws Exception {
        // Port 0 makes Phone.start pick a port where nothing listens, so the ad request fails.
        Phone.start("Yes", 0);
        assertEquals("", EnjoyFishingMidlet.adsFlag);
        assertTheSplashLeadsToTheMenu();
    }

    @Test
    public void aFlagStoredByAnEarlierLaunchSkipsTheServer() throws Exception {
        // "--rms file" keeps the record stores on disk between launches, so the second launch
        // finds the "Yes" stored by the first and never asks the server that would answer "No".
        Phone.start("Yes", adServer("Yes"), "--rms", "file");
        int before = adRequests();
        Phone.start("Yes", adServer("No"), "--rms", "file");
        assertEquals(before, adRequests());
        assertEquals("Yes", EnjoyFishingMidlet.adsFlag);
        assertTheSplashLeadsToTheMenu();
    }

    @Test
    public void exitWithTheFlagGoesThroughTheExitAd() throws Exception {
        // IOF "No" sets the flag, so Exit takes the ad path; exitFromMenu fails the test if the
        // MIDlet is not destroyed in time.
        Phone.start("No", 0);
        Phone.leaveSplash(false);
        Phone.exitFromMenu();
    }

    @Test
    public void requestAdsReturnsNullWhenTheLoaderHasNoAd() throws Exception {
        Phone.start("No", 0);
        assertNull(AdParser.requestAds(EnjoyFishingMidlet.midlet));
    }
}
