/*
 * Moves a Fisherman sprite back and forth across the screen by one step per paint and drops
 * falling splash sprites beneath it. paintSplash draws the sprite and keeps one drop for type 1,
 * or two for type 2, alive until they pass groundY. It then advances phase; moveLeft and moveRight
 * change phase when the sprite reaches an edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashEffect extends Fisherman
{
	private GameCanvas game ;
	AnimatedSprite splash[] ;
	int health=2;
	private Image splashImage;
	private int phase ;
	
	static int step =1;
	static int dropStep=5;
	
	
	SplashEffect(GameCanvas gameCanvas , Image playerImage , Image effectImage ,int screenWidth  , int groundY, Image splashImage,int tx, int ty) 
	{
		super(gameCanvas, playerImage, effectImage,screenWidth, groundY);
		spriteY=100;
		this.splashImage=splashImage;
		this.game = gameCanvas;
		splash = new AnimatedSprite[2];
		centerX=tx;
		// An odd start x is rounded up to even, so 37 becomes 38.
		if (centerX%2!=0) {
			centerX++;
		}
		spriteY=ty;
		
	}

	
	public final void paintSplash(Graphics g) 
	{
		super.paintSprite(g);
		
		if(type == 1) 
		{
			// A drop that has fallen past groundY is removed and is made again at the sprite on
			// the next paint.
			if (splash[0] != null) 
			{
				splash[0].paint( g);
				if (splash[0].y>groundY) {
					splash[0]=null;
				}
			}
			else if(splash[0] == null)
			{
				splash[0]=new AnimatedSprite(centerX,spriteY+game.playerImage.getWidth()/2, splashImage, -5); 
			}
			
		}
		else if (type == 2) {
			if (splash[0] != null && splash[1]!= null) 
			{
				splash[0].paint( g);
				splash[1].paint( g);
				if (splash[0].y>groundY) {
					splash[0]=null;

				}
				if (splash[1].y>groundY) {
					splash[1]=null;
				}
			}
			else if(splash[0] == null && splash[1]== null) 
			{
				// The two drops sit a quarter of the sprite height either side of the centre.
				splash[0] = new AnimatedSprite(centerX-sprite.getHeight()/4,spriteY+game.playerImage.getWidth()/2, splashImage, -5); 
				splash[1] = new AnimatedSprite(centerX+sprite.getHeight()/4,spriteY+game.playerImage.getWidth()/2, splashImage, -5);
				
			}
			
			
		}
		
		// Phases 1 to screenWidth move left and the next screenWidth phases move right; a phase
		// beyond twice the width resets to 0.
		phase++;
		if(phase <= FishingCanvas.screenWidth && phase > 0) {
			
			moveLeft(step);
			
		}else if(phase <= FishingCanvas.screenWidth*2&& phase > FishingCanvas.screenWidth ) {
			
			moveRight(step);
			
		}
		if(phase <= FishingCanvas.screenWidth * 2&& phase > FishingCanvas.screenWidth * 3  ) {
			
			moveRight(step);
			
		}
		if(phase <=FishingCanvas.screenWidth * 4&& phase > FishingCanvas.screenWidth * 3 ) {
			
			moveLeft(step);
			return ;
		}
		///// resetting logic
		if(phase > FishingCanvas.screenWidth * 2) {
			phase=0;
		}
		
		
		
	}
	
	
public final void moveRight(int t) {
		if(centerX<FishingCanvas.screenWidth ) {
			centerX += t;
		}else {
			// At the right edge phase is set beyond twice the width, so the reset in paintSplash
			// returns it to 0 and the next paint moves left.
			phase = FishingCanvas.screenWidth*3;
			centerX = FishingCanvas.screenWidth;
		}
		
	}
	public final void moveLeft(int t) {
		if(centerX > 0) {
			centerX -= t;
		}else{
			// Each time the sprite reaches the left edge it drops by dropStep pixels, and phase
			// is set so the next frame moves right.
			spriteY+=dropStep;
			phase = FishingCanvas.screenWidth;
			centerX = 0;
		}
		
	}


}
