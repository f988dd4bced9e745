/*
 * Sends one text message on a worker thread. run opens a message connection to address, sends
 * message as the payload and records success in sent; any failure is logged and swallowed. address
 * and message are package fields that must be set before run, because the constructor sets address
 * to null and keeps none of its arguments. As a command listener, it reacts only to its Back
 * command, which returns to the main menu.
 */
package com.dortavex.efishing;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable, CommandListener {

    String address;
    String message;
    private Command backCommand;
    private boolean sent;

    public SmsSender(EnjoyFishingMidlet midlet, String appId, Display display, Displayable displayable) {
        // The Send command is created but not kept.
        new Command("Send", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        sent = false;
        address = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        try {
            if (command == backCommand) {
                // Returns to the menu through the midlet's static field, not through a stored
                // reference.
                EnjoyFishingMidlet.midlet.callMainCanvas();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void run() {
        MessageConnection messageconnection = null;
        sent = false;
        String smsAddress = address;
        try {
            // The same string serves as the connection url and the message address.
            messageconnection = (MessageConnection) Connector.open(smsAddress);
            TextMessage textmessage = (TextMessage) messageconnection.newMessage("text");
            textmessage.setAddress(smsAddress);
            textmessage.setPayloadText(message);
            messageconnection.send(textmessage);
            sent = true;
        } catch (Throwable throwable) {
            System.out.println("Send caught: ");
            throwable.printStackTrace();
        }
        // Placed outside the try, so the connection is closed after both success and failure.
        if (messageconnection != null) {
            try {
                messageconnection.close();
            } catch (IOException ioexception) {
                System.out.println("Closing connection caught: ");
                ioexception.printStackTrace();
            }
        }
    }
}
