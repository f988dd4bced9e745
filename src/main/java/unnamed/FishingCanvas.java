/*
 * Runs the fishing game on one full-screen canvas. It forwards drawing and input to a GameCanvas
 * during play and to LevelSelection while a level is chosen, and draws banner images, the help
 * text and the AdBar menu for the other states. The constructor loads and scales the banners,
 * builds both views and starts a 30 ms RepaintTask timer. keyPressed holds the state machine;
 * pointerPressed and the Asha 501 BACK command feed into it with the soft-key codes -6 and -7.
 * Before entering the menu state, keyPressed stores previousState so that returnToPrevious knows
 * where to go when the full-screen bar closes.
 */
package unnamed;

import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.LevelSelection;
import com.dortavex.efishing.Layout;
import com.dortavex.efishing.Links;
import com.dortavex.efishing.MainMenuCanvas;
import com.dortavex.efishing.MessageBox;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdBar;

/**
 * Main game canvas. The state byte selects what paint draws and how keys and taps act. State 0 is
 * the play view, playScreen, which has no named constant.
 */
public final class FishingCanvas extends Canvas implements CommandListener,AdListener
{	 
	private Command backCommand;
	private byte flag=0;
	public static FishingCanvas instance;
	private Timer frameTimer;
	private RepaintTask frameTask;
	public AdBar softKeys;
	private MessageBox helpBox;
	
	public static int screenWidth ;
	private static int screenHeight;
	private Image levelUpImage;
	private Image gameOverImage;
	private Image gameCompleteImage;
	
	/**
	 * Values compared with state; previousState can also hold -1, which means go to the MIDlet's
	 * main canvas.
	 */
	public byte stateLevelUp = 1;
	public byte stateGameOver = 2;
	private byte stateMenu=3;
	public byte stateIntro= 4;
	private byte statePause= 5;
	public byte stateLevelSelection = 6;
	public byte stateCompleted = 7;
	public byte state=stateLevelSelection;
	private byte previousState=0;
	private GameCanvas playScreen;
	private LevelSelection  levelSelection;
	private Image pauseImage;
	
	public FishingCanvas() 
	{
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// An exception here is printed and the rest of this block is skipped, but the repaint
		// timer below is still started.
		try
		{
			setFullScreenMode(true);
            instance=this;
            screenWidth = getWidth();
			screenHeight=getHeight(); 
			
			helpBox = new MessageBox();
			// Only on this device does a BACK command stand in for the right soft key; paint
			// leaves out the drawn Back label there to match.
			if(EnjoyFishingMidlet.isNokiaAsha501())
			{
				backCommand = new Command("BACK", Command.BACK, 1);
	            addCommand(backCommand);
	            setCommandListener(this);
			}
			
			
			
			
	            softKeys = AdBar.create(EnjoyFishingMidlet.midlet,
	            		  screenWidth,screenHeight, this, this, EnjoyFishingMidlet.adsFlag);
	            softKeys.setEnabled(false); 
	            softKeys.setBackgroundColor(0xC0C0C0);
				
				
			// The help box starts 10 pixels below the ad bar.
			helpBox.setPosition(ImageUtil.percentOf(screenWidth, 2),softKeys.getBarHeight()+10);
			helpBox.setSize(ImageUtil.percentOf(screenWidth, 80), screenHeight- 30);
			helpBox.textColor = 0xffffff;
			helpBox.setText(Links.helpText);
			
			
			levelUpImage=Image.createImage("/res/game/levelUp.png");
			gameOverImage=Image.createImage("/res/game/gameOver.png");
			gameCompleteImage = Image.createImage("/res/game/gameCom.png");
			pauseImage=Image.createImage("/res/game/pauseImg.png");
			///if screen size not equal design size then resize images
    		if(screenHeight!=Layout.designHeight || screenWidth!=Layout.designWidth)
    		{
				// When the screen differs from the design size, each banner is scaled to the full
				// width and a quarter of the height.
				levelUpImage = ImageUtil.scaleImage(levelUpImage, ImageUtil.percentOf(screenWidth, 100), ImageUtil.percentOf(screenHeight, 25));
				gameOverImage = ImageUtil.scaleImage(gameOverImage, ImageUtil.percentOf(screenWidth, 100), ImageUtil.percentOf(screenHeight, 25));
				gameCompleteImage = ImageUtil.scaleImage(gameCompleteImage, ImageUtil.percentOf(screenWidth, 100), ImageUtil.percentOf(screenHeight, 25));
				pauseImage = ImageUtil.scaleImage(pauseImage, ImageUtil.percentOf(screenWidth, 100), ImageUtil.percentOf(screenHeight, 25));
				
    		}
          
			
    		// playScreen is built first because LevelSelection takes it as an argument.
    		playScreen = new GameCanvas(this,screenWidth, screenHeight);
    		levelSelection = new LevelSelection(screenWidth, screenHeight, 10,this, playScreen);
    				
            
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		//initialize the required instances
		
		frameTask = new RepaintTask(this);
		if (frameTimer == null) {
			frameTimer = new Timer();
			// The task runs at once and then every 30 ms.
			frameTimer.schedule(frameTask, 0L, 30);
		}
		
	}

	protected final  void paint(Graphics g)
	{
		// Each paint sets backCommandScreen to 2, the value commandAction requires before it
		// treats BACK as the right soft key.
		EnjoyFishingMidlet.backCommandScreen=2;
		softKeys.setEnabled(false); 
		softKeys.attach(this);
		if(state == 0) 
		{
			playScreen.render(g);
		}
		else if (state == stateLevelUp) 
		{
			g.drawImage(levelUpImage,screenWidth/2 , screenHeight/2 ,Graphics.HCENTER|Graphics.VCENTER);
			 
		}else if (state == stateGameOver) {
			g.drawImage(gameOverImage,screenWidth/2 ,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			
		}else if (state == stateCompleted) {
			g.drawImage(gameCompleteImage,screenWidth/2 ,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			
		} else if (state == stateIntro) {
			///// intro
			
			g.setColor(0x0000FF);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			g.setColor(0xFF0000);
			g.drawString("Skip",5, screenHeight-5, g.BOTTOM|g.LEFT);
			g.drawLine(0, softKeys.getBarHeight()+5, screenWidth, softKeys.getBarHeight()+5);			
			g.drawLine(0, screenHeight-softKeys.getBarHeight()-5, screenWidth, screenHeight-softKeys.getBarHeight()-5);
			softKeys.setFullScreen(false);
			softKeys.draw(g, 0, 0);
			g.setColor(0x0000FF);
			helpBox.paint(g);
		}else if (state == statePause) {
			g.drawImage(pauseImage,screenWidth/2 ,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			
		}
		else if (state == stateLevelSelection) 
		{
			levelSelection.paintLevels(g);
		
		}
			
		
			
		// Soft-key labels for each state: the left label sits in the bottom-left corner, and Back
		// sits in the bottom-right corner except on Asha 501.
		if (state != stateIntro) {
			if (state==0) {///// draw Pause String
				g.setColor(0xffffff);
				g.drawString("Pause", 5, screenHeight-5, g.BOTTOM|g.LEFT);
				if(!EnjoyFishingMidlet.isNokiaAsha501()){
					g.drawString("Back", screenWidth-5, screenHeight-5, g.BOTTOM|g.RIGHT);
					}
				
			}
			else if (state==statePause) {
				g.setColor(0xFF0000);
				g.fillRect(0,screenHeight-20, screenWidth, 20);
				
				g.setColor(0xffffff);
				g.drawString("Resume", 5, screenHeight-5, g.BOTTOM|g.LEFT);	//resume
			}
			else if (state==stateCompleted) 
			{
				g.setColor(0xffffff);
				
				if(!EnjoyFishingMidlet.isNokiaAsha501()){
					g.drawString("Back", screenWidth-5, screenHeight-5, g.BOTTOM|g.RIGHT);
					}
			}
			
			else if (state == stateGameOver) {
				g.setColor(0xffffff);
				g.drawString("Try Again", 5, screenHeight-5, g.BOTTOM|g.LEFT);
				if(!EnjoyFishingMidlet.isNokiaAsha501()){
				g.drawString("Back", screenWidth-5, screenHeight-5, g.BOTTOM|g.RIGHT);
				}
				
			}
					
			else if (state == stateLevelUp) 
			{
				g.setColor(0xffffff);
				g.drawString("Next Level", 5, screenHeight-5, g.BOTTOM|g.LEFT);
				if(!EnjoyFishingMidlet.isNokiaAsha501()){
				g.drawString("Back", screenWidth-5, screenHeight-5, g.BOTTOM|g.RIGHT);
				}
			}
			
			else if(state == stateMenu)
			{
				// In the menu state the bar is drawn full screen; when drawFullScreen returns
				// false, the state goes back through returnToPrevious.
				softKeys.setFullScreen(true);
				if(!softKeys.drawFullScreen(g))
				{
					returnToPrevious();
				}
			}
			
			
			
			
			
		}
			// Every state except the menu also draws the normal ad bar at 0, 0.
			if (state != stateMenu) {
				softKeys.setFullScreen(false);
				softKeys.draw(g, 0, 0);		
			}
		
		
	}
	
	///// restoring previous state;
	 public final void returnToPrevious() 
	 {
		 System.out.println("previouseScreen================" + previousState);
		 
			 // -1 is stored by the right soft key and hands control to the main canvas; any other
			 // value becomes the state again, such as stateIntro after game over or level-up.
			 if (previousState==-1) {
					EnjoyFishingMidlet.midlet.callMainCanvas();
					return ;
					
				}
			
			state=previousState;
		 
	 }
	 
	 public final void refresh()
		{
			this.repaint();
		}
	 /**
	  * Release events reach only the play view; all other states ignore them.
	  */
	 protected final  void pointerReleased (int x, int y)
	 {if (state==0) 
	 {
		 	System.out.println("call pointerReleased");
			playScreen.handlePointerReleased(x, y);
	 }
		
		
	 }
	 protected final  void pointerDragged (int x, int y)
	 {
		 // Drags only scroll the level selection.
		 if (state==stateLevelSelection) {
			 levelSelection.handlePointerDrag(x);
			
		 }
	
	 }
	protected final  void pointerPressed(int x, int y)
	{
		
		// A tap in the bottom-left corner acts as the left soft key, and one in the bottom-right
		// corner as the right soft key, except on Asha 501. Both return early, so the tap does not
		// also reach the views or the bar.
		if(x<ImageUtil.percentOf(screenWidth, 15) && y>screenHeight-ImageUtil.percentOf(screenHeight, 8))
		{
			System.out.println(" Touch On Back Button ");
			keyPressed(-6);
			this.repaint();
			return;
		}
		else if(x>screenWidth-ImageUtil.percentOf(screenWidth, 15) && y>screenHeight-ImageUtil.percentOf(screenHeight, 8) && !EnjoyFishingMidlet.isNokiaAsha501())
		{
			System.out.println(" Touch On Back Button ");
			keyPressed(-7);
			this.repaint();
			return;
		}
		
		if (state==0) 
		{
			playScreen.handlePointerPressed(x, y);
		}
		else if(state==stateLevelSelection)
		{
			levelSelection.handlePointer(x, y);
		}
		
		// Any other tap is also offered to the ad bar, whatever the state.
		softKeys.handlePointer(x, y);
		
	}
	
	protected final  void keyPressed(int keyCode)
	{
		
		// The level selection and play views see each key first, so in play a -6 reaches
		// playScreen before it pauses the game.
		if (state==stateLevelSelection) 
		{
			levelSelection.handleKey(keyCode);
		}
		
		if (state==0) 
		{
			playScreen.handleAction(keyCode);
		}
		
		switch (keyCode) {
		case -6: // left soft key
			if (state==stateIntro) 
			{
				state=0;
				
			}
			else if (state==stateGameOver) 
			{
				
				// Leaving game over opens the menu with stateIntro as the state to return to.
				playScreen.levelLoaded=0;
				previousState=stateIntro;
				state=stateMenu;
					
				
			}
			
			else if (state==stateLevelUp) 
			{
				
				playScreen.levelLoaded=0;
				previousState=stateIntro;
				state=stateMenu;
				// Level-up does the same and also moves on to the next level.
				LevelSelection.selectedLevel++;	
			}
			else if (state==0) 
			{
			state=statePause;	
			}
			else if (state==statePause) 
			{
				state=0;
			}
			
			break;
		case -7 : // right soft key
			if (state==0 || state==stateGameOver || state==stateLevelUp || state==stateCompleted) 
			{
				
				// Closing this menu goes to the main canvas instead of a game state.
				previousState=-1;
				playScreen.levelLoaded=0;
				state=stateMenu;
				System.out.println("previouseScreen===============================" + previousState);
					
				
			}
			break;
		case -1: // up arrow
			{
				// In every state, up focuses the ad bar unless MainMenuCanvas.navLocked is set.
				if(state==0)
				{
					if (!MainMenuCanvas.navLocked) {
						softKeys.setFocus(true,false);	
					}
					
					
				}
				else
				{
					if (state!=0) 
					{
						if (!MainMenuCanvas.navLocked) {
							softKeys.setFocus(true,false);	
						}
							
						
					}
				}
				if (state==stateIntro) 
				{
					helpBox.scrollUp();
				}
			}
			break;
		case -2 : // down arrow
		{
			// Down always unfocuses the bar, and in the intro state it also scrolls the help text.
			if (state==stateIntro) 
			{
				helpBox.scrollDown();
			}
			softKeys.setFocus(false,false);
		}
			break;
		
					
		default:
			break;
		}
		// The bar gets every key after the state handling, then the canvas repaints.
		softKeys.handleKey(keyCode);
		
		
		this.repaint();
	}
	protected final void keyReleased(int keyCode) {
		// Every release goes to the play view, whatever the state.
		playScreen.releaseAction(keyCode);
		
	}

	 public final void commandAction(Command c, Displayable d) 
	 {

	       // BACK acts as the right soft key only while backCommandScreen is 2, the value paint
	       // sets.
	       if (c == backCommand && EnjoyFishingMidlet.backCommandScreen==2)
	        {
	            keyPressed(-7);
	            //Back para triggered from the softkey
	        }
	   
	 }

	
	
	

}
