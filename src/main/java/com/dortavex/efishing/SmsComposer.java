package com.dortavex.efishing;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public final class SmsComposer implements CommandListener, ItemCommandListener{
	
	
	
//	#----------------------------------------------------------------------------
//	#Body define
//	#----------------------------------------------------------------------------	

	private  EnjoyFishingMidlet midlet;

	//#Commands
	private Command backCommand=new Command("Back", Command.BACK, 2);
	private Command sendCommand=new Command("Send", Command.OK, 1);
	private Command addRecipientCommand=new Command("Add Recipient", Command.OK, 1);
	private Command dismissCommand=new Command("Back", Command.BACK, 2);
	
	/**
	 * Package fields filled in by MainMenuCanvas before showForm; display and appId are passed to
	 * each new SmsSender.
	 */
	Display display;
	String appId ;
	
	
	
	private TextField destinationField;
	private Form form;
	
	private Alert errorAlert;
	private Alert infoAlert;
	private SmsSender sender;
	
	StringBuffer messageBuffer;
	/**
	 * The text actually sent; messageBuffer supplies only what the form displays.
	 */
	String messageText;
	
	
	private Displayable currentDisplayable = null;	
	
//	#----------------------------------------------------------------------------
//	#Constructor(s)
//	#----------------------------------------------------------------------------	
	

	public SmsComposer(EnjoyFishingMidlet midlet) {
		new Command("Click", Command.BACK, 2);
		new Command("Click", Command.BACK, 2);

		this.midlet = midlet;
	}
	
//	#----------------------------------------------------------------------------
//	#Method
//	#----------------------------------------------------------------------------
		
    public final void commandAction(Command command, Displayable d) 	{
  		 System.out.println("commandAction  " + command.getLabel());
             try{
            	 
            	 // Alert.DISMISS_COMMAND can arrive here because infoAlert's listener is this
            	 // composer.
            	 if (command == dismissCommand || command == Alert.DISMISS_COMMAND) {
             			EnjoyFishingMidlet.midlet.callMainCanvas();
             		} else if (command == addRecipientCommand) {
  			  showForm();
  		  } else if (command == sendCommand) {
  			  
  			    // destinationField, the alerts and the sender exist only after showForm, so this
  			    // branch depends on it having run.
  			    String destinationAddress = destinationField.getString();
			    String iTextMessage = messageText;
			    if (isValidNumber(destinationAddress)) {
			     String sendingText = "Sending message to " + destinationAddress + "...";
			     infoAlert.setString(sendingText);
			     String address = "sms://" + destinationAddress;
			     System.out.println("destinationAddress " + address + " iTextMessage " + iTextMessage);
			     sender.address = address;
			     sender.message = iTextMessage;
			     // The send runs off the UI thread, and the screen switches back at once without
			     // waiting for the result.
			     new Thread(sender).start();
			     EnjoyFishingMidlet.midlet.callMainCanvas();
			    } else {
			     errorAlert.setString("Invalid phone number");
			     EnjoyFishingMidlet.display.setCurrent(errorAlert);
			    }
  			  
  		  } else if (command == backCommand) {
  		   EnjoyFishingMidlet.midlet.callMainCanvas();
  		  }
          }
  	 catch(Exception e){
  		// Any exception is printed, and the current screen is left as it was.
  		e.printStackTrace();
  	 }

  }     
    /**
     * Accepts an optional leading '+' followed only by digits. Empty input is rejected, "+12a"
     * fails on 'a', and a lone "+" passes because the loop has nothing to check.
     */
    private static boolean isValidNumber(String destinationAddress) {
        char[] chars = destinationAddress.toCharArray();
        int start = 0;
        if (chars.length == 0) {
         return false;
        }
        if (chars[0] == '+') {
         start = 1;
        }
        for (int c = start; c < chars.length; c++) {
         if (!Character.isDigit(chars[c])) {
          return false;
         }
        }
        return true;
       }
    public final void showForm() {
        // Each call creates a new form, field, alerts and sender, so nothing carries over from a
        // previous message.
        form = new Form(AppInfo.appName);
        destinationField = new TextField("Destination Address", null, 100, TextField.PHONENUMBER );
       
        form.addCommand(sendCommand);
        form.addCommand(dismissCommand);
        form.setCommandListener(this);
        errorAlert = new Alert("SMS", null, null, AlertType.ERROR);
        errorAlert.setTimeout(5000);
        
        infoAlert = new Alert("SMS", null, null, AlertType.INFO);
        infoAlert.setTimeout(5000);
        infoAlert.setCommandListener(this);
        
        sender = new SmsSender(midlet, appId, display, infoAlert);
        
        
        form.append(destinationField);
        // messageBuffer must be non-null here for toString to succeed.
        form.append(messageBuffer.toString());
        
        currentDisplayable = form;
        EnjoyFishingMidlet.display.setCurrent(currentDisplayable);
      
       }
    


    public final void commandAction(Command command, Item item) {
 	   
    }
}
