/*
 * Shows a modal alert asking the player to rate the game, offering Rate plus either Exit or Back,
 * and handles the choice itself as the command listener. Rate opens a store page through the
 * platform and records the outcome under the "Rated" setting, Exit stops the midlet and Back
 * returns to the main canvas.
 */
package unnamed;

import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.Settings;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RatingDialog implements CommandListener {

    private String title = "";
    private Command rateCommand;
    private Command exitCommand;
    private Command backCommand;
    private EnjoyFishingMidlet midlet;
    private boolean exitMode = true;


    public RatingDialog(EnjoyFishingMidlet midlet, String title) {
        this.title = title;
        this.midlet = midlet;
    }

    /**
     * exitFlag picks which second command is built and added; the commands are recreated on every
     * call, so the identity checks in commandAction match this alert's instances.
     */
    public final void show(boolean exitFlag) {
        this.exitMode = exitFlag;
        Alert alert = new Alert(title);
        alert.setString("Why not send love to us by rating.");
        alert.setTimeout(Alert.FOREVER);
        rateCommand = new Command("Rate", Command.OK, 1);
        if (exitMode) {
            exitCommand = new Command("Exit", Command.EXIT, 2);
        } else {
            backCommand = new Command("Back", Command.EXIT, 2);
        }
        alert.addCommand(rateCommand);
        if (exitMode) {
            alert.addCommand(exitCommand);
        } else {
            alert.addCommand(backCommand);
        }
        alert.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(alert);
    }

    public final void commandAction(Command c, Displayable d) {


        if (c == rateCommand) {
            try { // Send Rating
                // platformRequest returns true when the midlet must exit before the request can be
                // handled, so in exit mode that case destroys the midlet and the other case only
                // pauses it.
                boolean mustExit =
                        midlet.platformRequest("http://store.ovi.mobi/content/390121/comments/add");
                if (exitMode) {
                    if (mustExit) {
                        midlet.notifyDestroyed();
                    } else {
                        midlet.notifyPaused();
                    }
                }
                // Reached only when platformRequest throws nothing; any exception records No
                // instead.
                Settings.writeValue("Rated", "Yes");

            } catch (ConnectionNotFoundException e) {
                Settings.writeValue("Rated", "No");
            } catch (Exception e) {
                Settings.writeValue("Rated", "No");
            }
        } // Exit Game
        else if (c == exitCommand) {
            midlet.midpStop();
        } else if (c == backCommand) {
            EnjoyFishingMidlet.midlet.callMainCanvas();
        }



    }
}
