/*
 * Checks that AdParser neither blocks in requestAds when its loader ends at once, nor keeps its
 * thread running after the ad is closed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.Phone;

public class AdParserTest {

    /** The stand-in loader has no ad and wakes AdParser before requestAds begins to wait. */
    @Test(timeout = 20000)
    public void aLoaderThatEndsAtOnceStillEndsTheRequest() throws Exception {
        // The timeout fails the test rather than letting it hang if requestAds is never woken.
        Phone.startToMenu();
        assertNull(AdParser.requestAds(EnjoyFishingMidlet.midlet));
    }

    @Test
    public void closingTheAdEndsItsThread() throws Exception {
        Phone.startToMenu();
        // Sets the static fields that run uses, as a shown ad would; Close must then end the
        // thread within the 5 s join.
        AdParser.midlet = EnjoyFishingMidlet.midlet;
        AdParser ad = AdParser.getInstance();
        AdParser.running = true;
        Thread ticker = new Thread(ad);
        ticker.start();
        ad.commandAction(new Command("Close", Command.EXIT, 1), ad);
        ticker.join(5000);
        assertFalse(ticker.isAlive());
    }
}
