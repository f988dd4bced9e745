/*
 * Makes the share state's SMS and rate calls directly on the event thread, with the same fields
 * set, then checks sending, the number rule, Back, Rate and Exit. smsForm starts a game, fills the
 * menu's SmsComposer and waits for its form; ratePrompt starts a game and shows a RatingDialog
 * with the given exit flag.
 */
package com.dortavex.efishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.RatingDialog;

/** The share state's (3) SMS and rate calls, made as that state makes them. */
public class ShareTest {

    private static final String TEXT = "Share this game";

    /** Opens the SMS form as share item 3 does, from the main menu of a started game. */
    private static Form smsForm() throws Exception {
        // The composer is taken from the started menu so it works with the running MIDlet.
        MainMenuCanvas menu = Phone.startToMenu();
        SmsComposer composer = (SmsComposer) Phone.field(menu, "smsComposer");
        // The fields are set and the form shown on the event thread, as the share state does
        // between paints; messageText is copied from the buffer.
        Phone.onEventThread(() -> {
            composer.display = EnjoyFishingMidlet.display;
            composer.appId = "10021";
            composer.messageBuffer = new StringBuffer(TEXT);
            composer.messageText = composer.messageBuffer.toString();
            composer.showForm();
        });
        // The form appears once the display handles the change, so the test waits for it.
        Phone.await("the form is shown", () -> Phone.current() instanceof Form);
        Form form = (Form) Phone.current();
        assertEquals(AppInfo.appName, form.getTitle());
        assertEquals("Destination Address", form.get(0).getLabel());
        return form;
    }

    private static void send(Form form, String number) throws Exception {
        // The number is typed on the event thread before Send is chosen.
        Phone.onEventThread(() -> ((TextField) form.get(0)).setString(number));
        Phone.command("Send");
    }

    @Test
    public void sendTextsTheMessageToTheNumberAndReturnsToTheMenu() throws Exception {
        send(smsForm(), "+4915112345");
        Phone.awaitMenu();
        // The sent message shows up in the printed output with its address and text.
        Phone.await("the SMS is sent", () -> Phone.printed().contains("SMS to sms://+4915112345: " + TEXT));
    }

    @Test
    public void onlyAnOptionalPlusAndDigitsMakeANumber() throws Exception {
        Form form = smsForm();
        // An empty number and one containing a hyphen both raise the alert.
        for (String number : new String[] {"", "12-34"}) {
            send(form, number);
            Phone.await("the alert is shown", () -> Phone.current() instanceof Alert);
            assertEquals("Invalid phone number", ((Alert) Phone.current()).getString());
            // Puts the form back so the next number can be tried.
            Phone.onEventThread(() -> EnjoyFishingMidlet.display.setCurrent(form));
            Phone.await("the form is shown again", () -> Phone.current() == form);
        }
        // A number of digits alone, with a leading zero, is accepted and returns to the menu.
        send(form, "0123456789");
        Phone.awaitMenu();
    }

    @Test
    public void backOnTheFormReturnsToTheMenu() throws Exception {
        smsForm();
        Phone.command("Back");
        Phone.awaitMenu();
    }

    /** Shows the rate prompt as share item 4 does (with false), from the main menu of a started game. */
    private static void ratePrompt(boolean exitFlag) throws Exception {
        Phone.startToMenu();
        // The exit flag decides which commands the prompt offers: true gives Exit, as used below.
        Phone.onEventThread(() -> new RatingDialog(EnjoyFishingMidlet.midlet, AppInfo.appName).show(exitFlag));
        Phone.await("the prompt is shown", () -> Phone.current() instanceof Alert);
    }

    @Test
    public void rateOpensTheRatingPageAndRecordsItAndBackReturns() throws Exception {
        ratePrompt(false);
        Phone.command("Rate");
        // Rate opens the store's comment page for the game and stores Rated as "Yes".
        Phone.await("the rating page is requested", () -> Phone.platformRequests.contains(
                "http://store.ovi.mobi/content/390121/comments/add"));
        assertEquals("Yes", Settings.readValue("Rated"));
        Phone.command("Back");
        Phone.awaitMenu();
    }

    @Test
    public void exitOnTheRatePromptLeavesTheGame() throws Exception {
        ratePrompt(true);
        Phone.command("Exit");
        // The command runs on the event thread and is waited for, so the MIDlet is already
        // destroyed here.
        assertTrue(Phone.destroyed());
    }
}
