/*
 * Full-screen canvas for the game's front end. It draws a splash background and then, depending on
 * the integer state field, a two-column icon menu (1), a text page (2), a score table (4), a
 * credits page (5) or an overlay from uiManager (7). Key events drive every screen change, and
 * touch and drag events are turned into the same key codes and routed through keyPressed. Choosing
 * help or about first sets returnState and enters state 7, and paint switches to returnState once
 * paintOverlay reports nothing showing. soundOn and navLocked are static, so they are shared
 * beyond this instance.
 */
package com.dortavex.efishing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;
import unnamed.RatingDialog;

public final class MainMenuCanvas extends Canvas implements CommandListener ,smapps.UiManagerListener{

	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * When true, up and down keys never hand focus to the uiManager bars, and help shows
	 * Links.helpTextAlt instead of Links.helpText.
	 */
	public static boolean navLocked=false;
	
	/**
	 * Five slots for play, help, about, sound and exit; the constructor swaps in a four-slot array
	 * when the device check holds, so index 4 exists only otherwise.
	 */
	private Image[] menuIcons = new Image[5];	
	private Image splashImage;	
	private Image privacyImage;
	private Image privacyImageSelected;
	private Image selectImage;
	private Image soundOffImage;
	private Image backImage;
	private Image mainImage;
	private int menuTop=0; 
	private int screenWidth;
	private int screenHeight;
	private int scrollOffset = 0x0;
	private smapps.UiManager uiManager;
	private int topBarHeight;

	private int bottomBarHeight;

	private MessageBox tb;

	private boolean privacySelected=false;
	
	private int selectedItem=0;
	/**
	 * State to enter after the overlay in state 7 finishes; it stays -1 until a menu item sets it.
	 */
	private int returnState=-1;
	/**
	 * Screen selector read by paint, keyPressed and the pointer handlers; starts on the main menu.
	 */
	private int state=1; 
	
	private String[] scoreNames=new String[5];
	private String[] scoreLabels=new String[5];
	private long[] scores=new long[5];
	/**
	 * Top of the privacy image as last drawn on the credits page, used by pointerPressed for hit
	 * testing; it stays 0 until state 5 has been painted once.
	 */
	private int privacyY=0;
	/**
	 * 1 means sound on and 0 off; the sound menu item toggles it, and paint uses it to choose
	 * between the on and off icons.
	 */
	public static int soundOn=1 ;
	
	private Command backCommand;
	
	private  SmsComposer smsComposer;
	
	private int buttonSize;
	
	public MainMenuCanvas() {
		
		setFullScreenMode(true);
				
		screenWidth = getWidth();
		screenHeight= getHeight();
        // Created before any layout work because the bar heights read further down come from this
        // manager.
        uiManager = smapps.UiManager.create(EnjoyFishingMidlet.midlet,screenWidth,screenHeight,this,this,EnjoyFishingMidlet.adsFlag);
				
		uiManager.setColor(0x06BDFF);

	//Initialize our SMS composer.
        smsComposer=new SmsComposer(EnjoyFishingMidlet.midlet);
        tb=new MessageBox();
		uiManager.setColor(0xFFFFFF);
		uiManager.setColor(0xC0C0C0);
		int offSet=ImageUtil.percentOf(screenHeight, 10);
		 if(EnjoyFishingMidlet.isNokiaAsha501()) {
			backCommand=new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		
			
		}
		try{
			if(EnjoyFishingMidlet.isNokiaAsha501()) {
				// Replaced before loading so that menuIcons.length, used by the scaling loop and
				// by totalHeight, matches the four icons loaded on this device.
				menuIcons=new Image[4] ;
		
				
			}
			menuIcons[0] = Image.createImage("/res/menu/play.png");
			menuIcons[1] = Image.createImage("/res/menu/help.png");
			menuIcons[2]=Image.createImage("/res/menu/About.png");
			menuIcons[3]=Image.createImage("/res/menu/sound-on.png");
			soundOffImage=Image.createImage("/res/menu/sound-off.png");
			if(!EnjoyFishingMidlet.isNokiaAsha501()){
			menuIcons[4] = Image.createImage("/res/menu/exit.png");
			}
			backImage=Image.createImage("/res/menu/Back.png");
			
			selectImage=Image.createImage("/res/menu/select.png");
			
			splashImage = Image.createImage("/res/splash/Splash.png");
			splashImage = ImageUtil.scaleImage(splashImage, screenWidth, screenHeight);
			privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
			privacyImageSelected = Image.createImage("/res/menu/privacyPolicy_sel.png");
			mainImage=Image.createImage("/res/splash/main.png");
			
			// All icons are scaled to one square size taken from percentOf: 15 of width in
			// landscape, 18 of height in portrait. This lets the touch hit tests use one icon's
			// width as both row height and column width.
			for (int i = 0; i < menuIcons.length; i++) {
				if (screenWidth > screenHeight) {
					 buttonSize = ImageUtil.percentOf(screenWidth, 15);
				} else {
					 buttonSize = ImageUtil.percentOf(screenHeight, 18);
				}
				menuIcons[i] = ImageUtil.scaleImage(menuIcons[i], buttonSize, buttonSize);
				selectImage=ImageUtil.scaleImage(selectImage,buttonSize,buttonSize);
				soundOffImage=ImageUtil.scaleImage(soundOffImage, buttonSize, buttonSize);
				backImage=ImageUtil.scaleImage(backImage,ImageUtil.percentOf(screenWidth, 20), ImageUtil.percentOf(screenWidth, 20) );
		}
		    // The privacy images are rescaled only when the screen differs from Layout's design
		    // size.
		    if(screenHeight != Layout.designHeight || screenWidth!=Layout.designWidth) {
			privacyImage=ImageUtil.scaleImage(privacyImage,ImageUtil.percentOf(screenWidth, 62), ImageUtil.percentOf(screenHeight, 8));
			privacyImageSelected=ImageUtil.scaleImage(privacyImageSelected, ImageUtil.percentOf(screenWidth, 62), ImageUtil.percentOf(screenHeight, 8));
			}
			
			
			
			
			mainImage=ImageUtil.scaleImage(mainImage,ImageUtil.percentOf(screenWidth, 66), ImageUtil.percentOf(screenHeight, 50) );
		}catch(Exception e){};
		
		topBarHeight = uiManager.getTopBarHeight();
		bottomBarHeight = uiManager.getBottomBarHeight();
		int mainAreaHeight = screenHeight - (topBarHeight + bottomBarHeight);
		
		tb.setSize(ImageUtil.percentOf(screenWidth, 96),mainAreaHeight-10);
		tb.setPosition(ImageUtil.percentOf(screenWidth, 2), topBarHeight+6);
		tb.backgroundColor=0xFFFFFF;
		
		// With an offSet of 32 and five icons, totalHeight is 160, and a main area of 240 gives
		// menuTop = topBarHeight + 40, centring the block; if it does not fit, the menu starts
		// right under the top bar.
		int totalHeight=offSet*menuIcons.length;
		
		if(mainAreaHeight>totalHeight) {
			menuTop=(mainAreaHeight-totalHeight)/2;
			menuTop=topBarHeight+menuTop;
		}else {
			menuTop=topBarHeight;
		}
		resetScores();		
	}
	
	/**
	 * Fills all five score rows with "***" placeholders and zero scores, which the state-4 table
	 * then prints.
	 */
	private void resetScores() {
		for(int i=0;i<5;i++) {
			scoreNames[i]="***";
			scoreLabels[i]="***";
			scores[i]=0;			
		}
	}
	protected final void paint(Graphics g) {
		uiManager.setActive(true);
		uiManager.attach(this);

		g.setColor(0x808080);
		g.fillRect(0,0, getWidth(),getHeight());
		
		g.drawImage(splashImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER );
		// The left column holds play, help and about, stacked from 21 percent of screen height one
		// icon height apart. The right column holds sound and exit, offset by half an icon so they
		// sit between the left rows.
		if(state==1) {//Main menu			
			g.drawImage(menuIcons[0], 0, ImageUtil.percentOf(screenHeight, 21), 0);//Top Left
			g.drawImage(menuIcons[1], 0, ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight(), 0);
			g.drawImage(menuIcons[2], 0, ImageUtil.percentOf(screenHeight, 21)+ 2*menuIcons[1].getHeight(), 0);
			if(soundOn==1)
			g.drawImage(menuIcons[3], menuIcons[1].getWidth(),ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight()/2, 0);//Top Right
			else
			g.drawImage(soundOffImage, menuIcons[1].getWidth(),ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight()/2, 0);//Top Right
			
			if(!EnjoyFishingMidlet.isNokiaAsha501())
			g.drawImage(menuIcons[4], menuIcons[1].getWidth(),ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight()+menuIcons[1].getHeight()/2, 0);//Bottom Right
			
			// The select frame is drawn at the same position as the chosen icon, so these offsets
			// must stay in step with the ones above and with handleMenuTouch.
			if(selectedItem==0)
			   g.drawImage(selectImage, 0, ImageUtil.percentOf(screenHeight, 21), 0);//Top Left	
			else if(selectedItem==1)
				g.drawImage(selectImage, 0, ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight(), 0);
			else if(selectedItem==2)
				g.drawImage(selectImage, 0, ImageUtil.percentOf(screenHeight, 21)+ 2*menuIcons[1].getHeight(), 0);
			else if(selectedItem==3)
				g.drawImage(selectImage, menuIcons[1].getWidth(),ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight()/2, 0);//Top Right	
			else if(selectedItem==4)
				g.drawImage(selectImage, menuIcons[1].getWidth(),ImageUtil.percentOf(screenHeight, 21)+ menuIcons[1].getHeight()+menuIcons[1].getHeight()/2, 0);//Bottom Right
			
			
			
		}else if(state==2) { //Text box
			
				g.setColor(0x808080);
				g.fillRect(0, 0, screenWidth, screenHeight);
				tb.paint(g);
        		// Resets the clip to the full screen before the bars and back image are drawn.
        		g.setClip(0, 0, screenWidth, screenHeight);
        	}
		else if(state==3) {//Share Link
			
		}
		else if(state==4) {//High scores
			int y=topBarHeight+10;
			int colWidth=screenWidth-5;  
			
			g.setFont(smallFont);
			
			g.setColor(0xFFFFFF);
			g.drawString("Name", 5, y, 0);
			g.drawString("Score", colWidth, y, Graphics.TOP|Graphics.RIGHT);	
			y +=smallFont.getHeight()+ 10;
			// Names of 15 or more characters are cut to their first 12 plus "...", so
			// "ABCDEFGHIJKLMNOP" shows as "ABCDEFGHIJKL...". Scores are right-aligned against
			// colWidth, 5 pixels from the right edge.
			for(int i=0;i<5;i++) {
				String name="";
				if(scoreNames[i].length()>=15) {
				name=scoreNames[i].substring(0, 12).concat("...");
				}else {
					name=scoreNames[i];
				}
				String score="";
				if(scoreLabels[i].length()>=15) {
					score=scoreNames[i].substring(0, 12).concat("...");
				}
				g.drawString(name, 5, y, 0);
				
					g.drawString(""+scores[i], colWidth, y, Graphics.TOP|Graphics.RIGHT);	
				
				y +=smallFont.getHeight();
			}
	}
		else if(state==5){
			//Credits
			       g.setColor(0x808080);
			       g.fillRect(0, 0,screenWidth, screenHeight);
			       g.setColor(0xFFFFFF);
			       if(privacyImage!=null) {
			    	   // Rows are spaced font height plus 5. With a 14-pixel font, a 26-pixel
			    	   // image and height 320, y = 160 - 54 = 106, so the text lines fall at 106,
			    	   // 125, 144 and 163 and the image at 182.
			    	   int y= (screenHeight/2)- (smallFont.getHeight()* 2 + privacyImage.getHeight() );
						
						if(!privacySelected)
					g.	drawImage(privacyImage, screenWidth/2, y+4*(smallFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);
                       else
                    	g.drawImage(privacyImageSelected, screenWidth/2, y+4*(smallFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);  
							
						 g.drawString(AppInfo.appName, screenWidth/2, y, Graphics.TOP|Graphics.HCENTER);
						 g.drawString(AppInfo.version, screenWidth/2, y+smallFont.getHeight()+5, Graphics.TOP|Graphics.HCENTER);
						 g.drawString("Developed By",screenWidth/2, y+2*(smallFont.getHeight()+5), Graphics.TOP|Graphics.HCENTER);
						 g.drawString(AppInfo.vendor, screenWidth/2, y+3*(smallFont.getHeight()+5), Graphics.TOP|Graphics.HCENTER);
						 // Recorded so pointerPressed can test touches against the image where it
						 // was actually drawn.
						 privacyY=y+4*(smallFont.getHeight()+5);
						 
						 
			       }else {
			    	int y= (screenHeight/2)- ((smallFont.getHeight()) * 2 );
			    
			    	 
			    	  g.drawString(AppInfo.appName, screenWidth/2, y, Graphics.TOP|Graphics.HCENTER);
					 g.drawString(AppInfo.version, screenWidth/2, y+smallFont.getHeight()+5, Graphics.TOP|Graphics.HCENTER);
					 g.drawString("Developed By",screenWidth/2, y+2*(smallFont.getHeight()+5), Graphics.TOP|Graphics.HCENTER);
					 g.drawString(AppInfo.vendor, screenWidth/2, y+3*(smallFont.getHeight()+5), Graphics.TOP|Graphics.HCENTER);
			       }
			       
			       
			     
			     g.setClip(0, 0, screenWidth, screenHeight);
				}else if(state == 7) {
					
					// In state 7 only the overlay is painted; when paintOverlay returns false, the
					// canvas returns to returnState and repaints.
					uiManager.setOverlayMode(true);
					boolean showing=false;
					showing=uiManager.paintOverlay(g);
					if(!showing) {
						resumeFromState();
					}
				}
			
		
		
		// The normal bars are drawn only outside overlay mode and after the screen content, so
		// they appear above it.
		if(state!=7) {
		uiManager.setOverlayMode(false);
		uiManager.paint(g, 0, 0);
		}
		// Sub-screens get a back image in the bottom-right corner, which pointerPressed treats as
		// the back key; the device check skips it because a BACK command is added there instead.
		if(state!=1 && state!=7) { 
			
			if(!EnjoyFishingMidlet.isNokiaAsha501()) {

			g.setColor(0xFF);
			g.drawImage(backImage,screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
			}	
		}		
	}
	protected final void keyPressed(int keyCode) {
		switch(keyCode) {
		case -1:// Up Key press
		{
			// Up from the first item gives focus to the top bar unless navLocked; from any other
			// item it clears bar focus and moves the selection up, never below 0.
			if(state==1) {
				if(selectedItem==0 ) {
					
					if(!navLocked)
						uiManager.setBarFocus(true,false);
				}else {
					uiManager.setBarFocus(false,false);
					}
				
				if(selectedItem>0 )
				selectedItem--;
			}else if(state==2 || state==3) {
				tb.scrollDown();
				if(!navLocked)
					uiManager.setBarFocus(true,false);
			}
			else if(state==4) {
				if(!navLocked)
					uiManager.setBarFocus(true,false);
			}
			else if(state==5) {
				// On the credits page, up and down both toggle between the privacy image and the
				// bars. Selecting the image clears bar focus, and deselecting it hands focus to a
				// bar unless navLocked.
				if(privacySelected) {
					privacySelected=false;
					if(!navLocked)
					uiManager.setBarFocus(true,false);
				}
				else
				{
					privacySelected=true;
					uiManager.setBarFocus(false,false);
				}
			}
		}break;
		case -2://Down
		{
			if(state==1) {
				// Down from item 4 hands focus to the bottom bar unless navLocked; elsewhere it
				// clears bar focus.
				if(selectedItem==4  && !EnjoyFishingMidlet.isNokiaAsha501()) {
					if(!navLocked)
						uiManager.setBarFocus(false,true);
				}else {
				uiManager.setBarFocus(false,false);
				}
				if(selectedItem<4 )
				selectedItem++;
	
			}else  if(state==2 || state==3)
			{
	
				tb.scrollUp();
				if(!navLocked)
					uiManager.setBarFocus(false,true);	
			}
			else if(state==5) {
				if(privacySelected) {
					privacySelected=false;
					if(!navLocked)
					uiManager.setBarFocus(false,true);
				}
				else
					{
					privacySelected=true;
					uiManager.setBarFocus(false,false);
					}
			}
			else if(state==4){
				if(!navLocked)
					uiManager.setBarFocus(false,true);	
			}
		}break;  
		case -5:// Select
		{ 
			// Menu actions fire only when getSelectedIndex() returns -1, so a press is not acted
			// on here while the manager reports a selection.
			if(state==1 && uiManager.getSelectedIndex()==-1) {
				if(selectedItem==0) {
				
					EnjoyFishingMidlet.midlet.callGameCanvas();
				}else if(selectedItem==1) {
					if(navLocked)
						tb.setText(Links.helpTextAlt);
					else
						tb.setText(Links.helpText);
					
					// Help and about do not switch screens directly: they go through overlay state
					// 7, and resumeFromState later moves to returnState.
					returnState=2;
					state=7;
					
					
				}else if(selectedItem==2) {
					returnState=5;
					state=7;
				}else if(selectedItem==3) {
				  if(soundOn==1)
					  soundOn=0;
				  else
					  soundOn=1;
				}else if(selectedItem==4) {
					EnjoyFishingMidlet.midlet.midpStop();	
				}
			}else if(state==5) {
				if(privacySelected) {
					//Launch url
					EnjoyFishingMidlet.midlet.iOpenUrl(Links.privacyPolicyUrl);
				}
			}
			
		
			
			if(state==3 && uiManager.getSelectedIndex()==-1) {
				if(selectedItem==0) {
					System.out.println("share fb");
					EnjoyFishingMidlet.midlet.iOpenUrl("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fstore.ovi.com%2Fcontent%2F390121%3FclickSource%3Dpublisher+channel&channel&pos=12&t=Title");
				}else if(selectedItem==1) {
					System.out.println("share twitter");
					EnjoyFishingMidlet.midlet.iOpenUrl("http://twitter.com/home?status=Bright+Apps+appps+are+excellent+you+can+also+download+from+http://store.ovi.com/publisher/Bright%20Apps/");	
				}else if(selectedItem==2) {
					EnjoyFishingMidlet.midlet.iOpenUrl("http://www.brightapps.example/contactus.html");
				}
				else if(selectedItem==3) {//For Sms
					String sms;
					Display display;
					String appID ;
					sms="Bright Apps appps are " +"excellent "+"you can also download from http://store.ovi.com/publisher/Bright Apps/";
					 display = EnjoyFishingMidlet.display;
					
					 appID = "10021";
					 
					 // The composer's package fields must all be set before showForm, which builds
					 // its form from messageBuffer.
					 smsComposer.display = display;
					 smsComposer.appId = appID;
					 smsComposer.messageBuffer=new StringBuffer();
					 smsComposer.messageBuffer.append(sms);
				
					 smsComposer.messageText=smsComposer.messageBuffer.toString();
					 smsComposer.showForm();
					
				}else if(selectedItem==4) {
					RatingDialog rd;
					rd = new RatingDialog(EnjoyFishingMidlet.midlet, AppInfo.appName);	
					rd.show(false);
					
				}
			}
			
		}break;
		case -7://Back Click
		{
			// Back returns to the main menu from any sub-screen and does nothing on the main menu
			// itself.
			if(state!=1)
				state=1;
		}break;
		}
    	 
    	// Every key, whether handled above or not, is also passed to uiManager and followed by a
    	// repaint.
    	uiManager.handleKey(keyCode);
    	repaint();
		}
	
	
	protected final void pointerPressed(int x, int y) {
		// startY and count are reset on each press so that pointerDragged measures direction from
		// where this touch began.
		startY=y;
		count=0;
		if(state == 1) {

			handleMenuTouch(x,y);
			repaint();
	
		}else{
			// The back hotspot is a square of 25 percent of screen width in the bottom-right
			// corner, for example x > 180 and y > 260 on a 240×320 screen. It sends the back key
			// and returns before the manager sees the touch.
			if(x > screenWidth - ImageUtil.percentOf(screenWidth,25) && y > screenHeight - ImageUtil.percentOf(screenWidth,25) && !EnjoyFishingMidlet.isNokiaAsha501() ) {	
				System.out.println(" Touch On Back Button ");		
				keyPressed(-7);
				repaint();
				return;
			}
		}
		// Touches inside the privacy image, as placed by the last state-5 paint, open the policy
		// link; the bounds are exclusive.
		if(state==5 && privacyImage!=null) {
		 if(x>((screenWidth)/2)-(privacyImage.getWidth()/2) && x<((screenWidth)/2)+(privacyImage.getWidth()/2) && y>privacyY && y<privacyY + privacyImage.getHeight()){
			 //Launch site
				EnjoyFishingMidlet.midlet.iOpenUrl(Links.privacyPolicyUrl);	
		 }
		}
	
	
	uiManager.handlePointer(x, y);
	
	}
	private int count;
	private int startY;
	protected final void pointerDragged(int x,int y) {
			
		if(state!=1) {
			count++;
		// Every fourth drag event outside the main menu, for example events 4, 8 and 12 of one
		// drag, becomes an up key if the finger is above its start point and a down key otherwise.
		// startY is not updated, so direction is always measured from the first touch.
		if(count%4==0) {
			if(startY>y)
				keyPressed(-1);
			else
				keyPressed(-2);
			return;
		}
	}

	
	}
	/**
	 * Maps a touch to a menu item using the same layout as paint, sets selectedItem and sends the
	 * select key. Icon 1's width serves as row height, so with width 50 and top 67 the left rows
	 * span 67–117, 117–167 and 167–217, and the right column spans 92–142 and 142–192 at x 50–100.
	 * Strict comparisons mean border pixels hit nothing, and the result is always -1.
	 */
	private int handleMenuTouch(int x,int y) {
		try
		{			
			if(x >(0) && x < (menuIcons[1].getWidth()) && y > (ImageUtil.percentOf(screenHeight, 21)) && y < (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth())) {
				selectedItem=0;
				keyPressed(-5);
				 			
			}else if(x >(0) && x < (menuIcons[1].getWidth()) && y > (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth()) && y < (ImageUtil.percentOf(screenHeight, 21)+2*menuIcons[1].getWidth()))	
			{
				selectedItem=1;
				keyPressed(-5);
			}
			else if(x >(0) && x < (menuIcons[1].getWidth()) && y > (ImageUtil.percentOf(screenHeight, 21)+2*menuIcons[1].getWidth()) && y < (ImageUtil.percentOf(screenHeight, 21)+3*menuIcons[1].getWidth()))	
			{
				selectedItem=2;
				keyPressed(-5);
			}
			else if(x >(menuIcons[1].getWidth()) && x < (2*menuIcons[1].getWidth()) && y > (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth()/2) && y < (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth()/2+menuIcons[1].getWidth()))	
			{
				selectedItem=3;
				keyPressed(-5);
			}
			else if(x >(menuIcons[1].getWidth()) && x < (2*menuIcons[1].getWidth()) && y > (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth()/2+menuIcons[1].getWidth()) && y < (ImageUtil.percentOf(screenHeight, 21)+menuIcons[1].getWidth()/2+2*menuIcons[1].getWidth()))	
			{
				selectedItem=4;
				keyPressed(-5);
			}
			}	
			catch(Exception e){	
		}
		return -1;
	}
	

		/**
		 * Called from paint once the overlay has finished; it switches to the saved returnState.
		 */
		public final void resumeFromState() {
			System.out.println("jordan");
			state=returnState;
			repaint();	
			
		}
		public final void refresh() {
			repaint();
		}

		public final void commandAction(Command command, Displayable displayable) {
			// The BACK command exists only when the device check holds: on the main menu it stops
			// the midlet, and elsewhere it acts like the back key.
			if(command==backCommand) {
				if(state==1) {
					EnjoyFishingMidlet.midlet.midpStop();
				}else {
					keyPressed(-7);
				}
			}				
		}
	}
