/*
 * Runs one level of the fishing shooter: it loads and scales the artwork, builds a grid of fish
 * from a 0/1 level map, places enemies on chosen fish cells and draws everything each frame. On
 * the first render after a level starts, the level-specific map, enemy positions, shared static
 * speeds and player image are set up. Each later render scrolls two backgrounds, moves or fires
 * according to the input flags, tests bullets against fish and enemies and bubbles against the
 * player, and switches the owning FishingCanvas to game over, level up or completed. Pointer and
 * key input only set flags, which render reads on the next frame.
 */
package unnamed;

import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.LevelSelection;
import com.dortavex.efishing.MainMenuCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

public final class GameCanvas 
{

	private FishingCanvas canvas;
	private int width;
	private int height;
	private int idleCounter = 0;
	public Fisherman playerShip;
	/**
	 * Two bullet slots; slot 1 is only filled when the player type fires two at once, and any hit
	 * clears both slots.
	 */
	public AnimatedSprite[] bullets = new AnimatedSprite[2];
	/**
	 * Five fixed enemy slots; a null slot means no enemy there, and the level is cleared only once
	 * all five are null and no fish remain.
	 */
	SplashEffect[] enemies = new SplashEffect[5];
	private MovingSprite fish;  
	/**
	 * Live fish, in the row-major order of the 1 cells of levelMap, so the indices given to
	 * spawnEnemies refer to positions in this list.
	 */
	Vector fishList;
	private Image rightKeyImage;
	private Image leftKeyImage;
	private Image upKeyImage;
	private Image downKeyImage;
	Image playerImage;
	Image playerPowerImage;
	private Image bulletImage;
	private Image enemyImage;
	Image enemyLevelImage;
	private Image fishImage;
	private Image lifeBarImage;
	private LoopingPlayer soundPlayer;	
	/**
	 * Vertical offsets of the two scrolling backgrounds; both advance 2 pixels per frame and wrap
	 * back above the screen after passing its bottom.
	 */
	private int scrollY1 = 0;
	private int hitCounter;
	private int scrollY2;    
	/**
	 * Counts frames up to 17 and chooses which background image is drawn at which scroll offset.
	 */
	private byte _frameIndex;
	/**
	 * Input flags: 1 means the control is held; releaseAction sets the movement flags to 2 and the
	 * fire flag to 0, and render acts only on the value 1.
	 */
	private byte actLeft;
    private byte actRight;
    private byte actAction;
	private GameObject levelController;
	private Image backgroundImage;
	private Image background2Image;
	int[][] levelMap;
	/**
	 * Zero means the next render must set up the level selected in LevelSelection; render sets it
	 * to 1 once that is done.
	 */
	byte levelLoaded;
	/**
	 * Top of the HUD area as reported by the soft keys; it is read here and again on every frame,
	 * and the fish grid starts at this height.
	 */
	int hudY;
    
	public GameCanvas(FishingCanvas canvas1,int width1,int height1){
		canvas = canvas1;
		width = width1;
		height = height1;
		// No shot sound player is made on the device that isNokiaAsha501 detects, and every later
		// use of soundPlayer is guarded by the same test.
		if (!EnjoyFishingMidlet.isNokiaAsha501()){
			soundPlayer = new LoopingPlayer();
			String playerName = "/sound4.amr";
			String playerType = "audio/amr";
			// load the shot sound, replacing any previous player
			if (soundPlayer.soundMode == 1) {
				try {
					// An earlier player is deallocated and closed first so its media resources are
					// released before a new one is created.
					if (soundPlayer.player != null) {
						soundPlayer.player.deallocate();
						soundPlayer.player.close();
					}
					soundPlayer.player = null;
					soundPlayer.player = Manager.createPlayer(soundPlayer.getClass().getResourceAsStream(playerName), playerType);
					if (soundPlayer.player != null) {
						// The clip plays once per start; realizing and prefetching it here lets
						// each shot begin without loading delay, and the listener gets the
						// player's events.
						soundPlayer.player.setLoopCount(1);
						soundPlayer.player.realize();
						soundPlayer.player.addPlayerListener(soundPlayer);
						soundPlayer.player.prefetch();
					}
				} catch (Exception e) {
				}
			}
		}
		hudY = canvas.softKeys.getHudY();	     
		try 
		{
			backgroundImage = Image.createImage("/res/game/bg.png");
			background2Image = Image.createImage("/res/game/bg2.png");
			rightKeyImage = Image.createImage("/res/game/RIghtkey.png");
			leftKeyImage = Image.createImage("/res/game/Liftkey.png");
			upKeyImage = Image.createImage("/res/game/UPKey.png");
			downKeyImage = Image.createImage("/res/game/DownKey.png");
			playerImage = Image.createImage("/res/game/Player_small.png");
			playerPowerImage = Image.createImage("/res/game/Player_after_power.png");	  
			enemyImage = Image.createImage("/res/game/enemy.png");
			enemyLevelImage = Image.createImage("/res/game/enemy_after_level.png");
			fishImage = Image.createImage("/res/game/enmy_1.png");
			bulletImage = Image.createImage("/res/game/player_Bullet.png");
			lifeBarImage = Image.createImage("/res/game/lifebar.png");

			//resizing of  view images   

			rightKeyImage = ImageUtil.scaleImage(rightKeyImage,ImageUtil.percentOf(height,15),ImageUtil.percentOf(height,15));
			leftKeyImage = ImageUtil.scaleImage(leftKeyImage,ImageUtil.percentOf(height,15),ImageUtil.percentOf(height,15));
			upKeyImage = ImageUtil.scaleImage(upKeyImage,ImageUtil.percentOf(height,15),ImageUtil.percentOf(height,15));
			downKeyImage = ImageUtil.scaleImage(downKeyImage,ImageUtil.percentOf(height,15),ImageUtil.percentOf(height,15));
			// The life bar height is the height percentage shifted left by 2, which is four times
			// that value.
			lifeBarImage = ImageUtil.scaleImage(lifeBarImage,ImageUtil.percentOf(width,20),(ImageUtil.percentOf(height,3))<<2);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// The remaining images are scaled outside the try block; widths are computed as twice the
		// width percentage by shifting left by 1.
		backgroundImage = ImageUtil.scaleImage(backgroundImage,width,height);
		background2Image = ImageUtil.scaleImage(background2Image,width,height);
		playerImage   = ImageUtil.scaleImage(playerImage,ImageUtil.percentOf(width,14)<<1,ImageUtil.percentOf(height,8));
		playerPowerImage = ImageUtil.scaleImage(playerPowerImage,ImageUtil.percentOf(width,16)<<1,ImageUtil.percentOf(height,8));    
		enemyImage = ImageUtil.scaleImage(enemyImage,ImageUtil.percentOf(width,14)<<1,ImageUtil.percentOf(height,8));
		enemyLevelImage = ImageUtil.scaleImage(enemyLevelImage,ImageUtil.percentOf(width,16)<<1,ImageUtil.percentOf(height,8));
		fishImage = ImageUtil.scaleImage(fishImage, ImageUtil.percentOf(width,6)<<1,ImageUtil.percentOf(height,5));
		bulletImage = ImageUtil.scaleImage(bulletImage, ImageUtil.percentOf(width,2)<<1,ImageUtil.percentOf(height,3)); 
		hitCounter = 0;       
		// The second background starts one image height below the first, so the two cover
		// consecutive strips as they scroll.
		scrollY2 = background2Image.getHeight();     
		fishList = new Vector();
		// instanciate the levels class
		levelController = new GameObject(this,canvas,width,height,hudY); 
		//instanciate the fisher man class
		playerShip = new Fisherman(this,playerImage,lifeBarImage,width,height);       
	}

	//create fish grid

	final void createFishGrid() {
		// The old list is emptied first, so loading a level never keeps fish from the previous
		// one.
		fishList.removeAllElements();
		int startX = width / 2 - levelMap[0].length * (fishImage.getWidth() / 2) / 2;
		int startY = hudY;        
		int tick = 25; 
		for (int i = 0; i < levelMap.length; i++) {
			for (int j = 0; j < levelMap[0].length; j++) {
				if (levelMap[i][j] == 1) {
					if (i == 0) {
						fish = new MovingSprite(this,fishImage, startX, startY);
					} 
					else if (i == 1) {
						fish = new MovingSprite(this,fishImage, startX, startY);

					} else if (i == 2) {
						fish = new MovingSprite(this,fishImage, startX, startY);

					} else {
						fish = new MovingSprite(this,fishImage, startX, startY);

					}
					fishList.addElement(fish);
					fish.tick = tick;
				}
				startX += fishImage.getWidth() / 2;
			}
			tick = tick - (25 / (levelMap.length + 1));
			startX = width / 2 - levelMap[0].length * (fishImage.getWidth() / 2) / 2;
			startY += fishImage.getHeight();
		}
	}

	//spawn the enemies from level selected

	final void spawnEnemies(int index0, int index1, int index2, int index3, int index4) {
		if (index0 != -1) {
			MovingSprite target = (MovingSprite) fishList.elementAt(index0);
			enemies[0] = new SplashEffect(this,enemyImage, lifeBarImage,width,height,bulletImage, target.x,target.y);
		}
		if (index1 != -1) {
			MovingSprite target = (MovingSprite) fishList.elementAt(index1);
			enemies[1] = new SplashEffect(this,enemyImage, lifeBarImage,width,height,bulletImage, target.x,target.y);
		}
		if (index2 != -1) {
			MovingSprite target = (MovingSprite) fishList.elementAt(index2);
			enemies[2] = new SplashEffect(this,enemyImage, lifeBarImage,width,height,bulletImage, target.x,target.y);
		}
		if (index3 != -1) {
			MovingSprite target = (MovingSprite) fishList.elementAt(index3);
			enemies[3] = new SplashEffect(this,enemyImage, lifeBarImage,width,height,bulletImage, target.x,target.y);
		}
		if (index4 != -1) {
			MovingSprite target = (MovingSprite) fishList.elementAt(index4);
			enemies[4] = new SplashEffect(this,enemyImage, lifeBarImage,width,height,bulletImage, target.x,target.y
			);
		}
	}

	//render the game screen

	protected final void render(Graphics g) {    
		// Level setup runs only once per level: it resets hits and the enemy and bullet slots,
		// installs the map, builds the grid, spawns enemies and sets the static step, speed and
		// vertical offset shared by all SplashEffect and MovingSprite instances.
		if (levelLoaded == 0) {
			levelController.level = LevelSelection.selectedLevel;
			//fisherman has 5 hits at first
			Fisherman.hits = 5;
			//reset ennemies & bullets to null
			for (int i = 0; i < 5; i++) {
				levelController.view.enemies[i] = null;
			}
			levelController.view.bullets[0] = null;
			levelController.view.bullets[1] = null;
			// Level 1 example: the single 1 in the top row becomes fish index 0, so
			// spawnEnemies(0, ...) places the one enemy on the top centre fish.
			if (levelController.level == 0) {//level 1
				int[][] level = {{0,0,0,0,1,0,0,0,0}
								,{0,0,0,1,1,1,0,0,0}
								,{0,0,1,1,1,1,1,0,0}
								,{0,1,1,1,0,1,1,1,0}
								,{1,1,1,0,0,0,1,1,1}
								,{1,1,0,0,0,0,0,1,1}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,-1,-1,-1,-1); 
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				// dropStep depends on levelController.height and is copied into
				// MovingSprite.y_offset, so enemies and fish use the same vertical step.
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage,1);

			} 
			else if (levelController.level == 1) {//level 2
				int[][] level = {{0,0,1,1,1,1,1,0,0}
								,{0,1,1,1,0,1,1,1,0}
								,{1,1,1,0,0,0,1,1,1}
								,{1,1,1,0,0,0,1,1,1}
								,{0,1,1,1,0,1,1,1,0}
								,{0,0,1,1,1,1,1,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(11,16,-1,-1,-1);
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1); 
			}
			else if (levelController.level == 2) {//level 3
				int[][] level = {{0,0,0,1,0,1,0,0,0}
								,{0,1,0,1,0,1,0,1,0}
								,{1,1,0,1,1,1,0,1,1}
								,{1,1,1,1,0,1,1,1,1}
								,{1,1,1,0,0,0,1,1,1}
								,{1,1,0,0,0,0,0,1,1}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(2,5,-1,-1,-1);
				SplashEffect.step = 3;
				MovingSprite.speed = 3;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1);
			}  
			else if (levelController.level == 3) {//level 4
				int[][] level = {{1,0,0,1,1,1,0,0,1}
								,{1,0,0,1,1,1,0,0,1}
								,{1,1,1,1,1,1,1,1,1}
								,{1,1,1,1,1,1,1,1,1}
								,{0,0,0,1,1,1,0,0,0}
								,{0,0,0,1,1,1,0,0,0}
								,{0,0,0,0,1,0,0,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(2,-1,-1,-1,-1);
				// Setting enemyLevelImage with argument 2 is done right after spawning, so only
				// the enemies in the slots named here get that image.
				levelController.view.enemies[0].setImage(levelController.view.enemyLevelImage,2);
				SplashEffect.step = 3;
				MovingSprite.speed = 3;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1);
			}

			else if (levelController.level == 4) {//level 5
				int[][] level = {{0,0,1,0,1,0,1,0,0}
								,{0,0,1,0,1,0,1,0,0}
								,{1,0,1,0,1,0,1,0,1}
								,{1,1,1,1,1,1,1,1,1}
								,{1,0,1,0,1,0,1,0,1}
								,{0,0,1,0,1,0,1,0,0}
								,{0,0,1,0,1,0,1,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,1,2,-1,-1);
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,5);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1);
			}
			else if (levelController.level == 5) {//level 6
				int[][] level = {{1,0,0,0,0,0,0,0,1}
								,{1,1,1,1,1,1,1,1,1}
								,{1,0,0,1,0,1,0,0,1}
								,{1,1,1,0,1,0,1,1,1}
								,{0,0,1,0,1,0,1,0,0}
								,{0,0,1,1,1,1,1,0,0}
								,{0,0,1,0,1,0,1,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,1,31,-1,-1);
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,5);
				MovingSprite.y_offset = SplashEffect.dropStep;
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1);
			}
			else if (levelController.level == 6) {//level 7
				int[][] level = {{1,0,0,0,0,0,0,0,1}
								,{0,1,0,0,0,0,0,1,0}
								,{0,0,1,0,1,0,1,0,0}
								,{0,0,0,1,1,1,0,0,0}
								,{0,0,0,0,1,0,0,0,0}
								,{0,0,0,1,0,1,0,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,1,5,-1,-1);
				levelController.view.enemies[0].setImage(levelController.view.enemyLevelImage,2);
				levelController.view.enemies[1].setImage(levelController.view.enemyLevelImage,2);
				levelController.view.playerShip.setImage(levelController.view.playerImage, 1);
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,5);
				MovingSprite.y_offset = SplashEffect.dropStep;
			}
			else if (levelController.level == 7) {//level 8
				int[][] level = {{1,0,0,0,1,0,0,0,1}
								,{1,1,0,0,1,0,0,1,1}
								,{1,1,1,0,1,0,1,1,1}
								,{1,1,1,1,1,1,1,1,1}
								,{1,1,0,0,1,0,0,1,1}
								,{1,0,0,1,0,1,0,0,1}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,1,2,-1,-1);
				levelController.view.enemies[0].setImage(levelController.view.enemyLevelImage,2);
				levelController.view.enemies[2].setImage(levelController.view.enemyLevelImage,2);
				// Level 8 and later give the player playerPowerImage with type 2, which makes the
				// fire code launch two bullets at once.
				levelController.view.playerShip.setImage(levelController.view.playerPowerImage, 2);
				SplashEffect.step = 3;
				MovingSprite.speed = 3;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
			}
			else if (levelController.level == 8) {//level 9
				// This map is 11 columns wide instead of 9; createFishGrid uses
				// levelMap[0].length, so the grid is still centred.
				int[][] level = {{1,0,0,0,0,0,0,0,0,0,1}
								,{1,0,1,0,0,1,0,0,1,0,1}
								,{1,0,1,0,0,1,0,0,1,0,1}
								,{1,0,1,0,1,1,1,0,1,0,1}
								,{1,1,1,1,1,1,1,1,1,1,1}
								,{1,1,1,1,1,1,1,1,1,1,1}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid();  
				levelController.view.spawnEnemies(0,1,3,5,-1);
				levelController.view.playerShip.setImage(levelController.view.playerPowerImage, 2);
				SplashEffect.step = 3;
				MovingSprite.speed = 3;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;

			}
			else if (levelController.level == 9) {
				//level 10
				int[][] level = {{0,1,1,1,0,1,1,1,0}
								,{0,0,0,0,0,0,0,0,0}
								,{1,1,1,0,0,0,1,1,1}
								,{1,1,1,0,0,0,1,1,1}
								,{0,0,0,1,1,1,0,0,0}
								,{0,0,0,1,1,1,0,0,0}
				};
				levelController.view.levelMap=level;
				levelController.view.createFishGrid(); 
				levelController.view.spawnEnemies(1,4,7,10,19);
				levelController.view.enemies[4].setImage(levelController.view.enemyLevelImage,2);
				levelController.view.playerShip.setImage(levelController.view.playerPowerImage, 2);
				SplashEffect.step = 2;
				MovingSprite.speed = 2;
				SplashEffect.dropStep = ImageUtil.percentOf(levelController.height,3);
				MovingSprite.y_offset = SplashEffect.dropStep;
			}
			// Marks setup as done so the block above is skipped until something sets levelLoaded
			// back to 0.
			levelLoaded = 1;
		}

		hudY = canvas.softKeys.getHudY();

		//Start render game

		if (_frameIndex <= 8) {
			g.drawImage(backgroundImage, 0, scrollY1,Graphics.LEFT | Graphics.TOP);
			g.drawImage(background2Image, 0, scrollY2,Graphics.LEFT | Graphics.TOP);
		} else if (_frameIndex > 8) {
			g.drawImage(backgroundImage, 0, scrollY2,Graphics.LEFT | Graphics.TOP);
			g.drawImage(background2Image, 0, scrollY1, Graphics.LEFT | Graphics.TOP);
		}
		if (_frameIndex == 17) {
			_frameIndex = 0;
		}
		++_frameIndex;
		// An image that has moved past the bottom edge is put one image height above the top, so
		// the pair keeps scrolling without end.
		if (scrollY1 >= height) {
			scrollY1 = -backgroundImage.getHeight();
		}
		if (scrollY2 >= height) {
			scrollY2 = -backgroundImage.getHeight();
		}        
		// The player is drawn before the scroll offsets change, and over the background drawn
		// above.
		playerShip.paintSprite(g);
		playerShip.paintEffect(g);
		scrollY1 = scrollY1 + 2;
		scrollY2 = scrollY2 + 2; 
		for(int i=0;i< 2 ;i++){
			if (bullets[i] != null) {
				bullets[i].paint(g);          
				// A bullet whose y has gone above the top edge is dropped, which frees its slot
				// for the next shot.
				if (bullets[i].y < 0) {
					bullets[i] = null;
				}
			}
		} 
		g.setColor(0xffffff);
		// Fire is tested before movement, so while actAction is 1 the player does not move. A new
		// shot only starts when its slots are empty, so holding fire launches a new bullet once
		// the previous one hits something or leaves the screen.
		if (actAction == 1) {
			if(playerShip.type == 1){
				if (bullets[0] == null) {
					if (!EnjoyFishingMidlet.isNokiaAsha501()){
						soundPlayer.onMediaEvent(1,soundPlayer.player);
					}
					// The bullet starts at the player's centre, and the starting y adds half of
					// playerImage's width. The last argument is a speed or step that scales with
					// screen height.
					bullets[0] = new AnimatedSprite(playerShip.centerX,(playerShip.spriteY + playerImage.getWidth()/2),bulletImage,ImageUtil.percentOf(height,6));     
				} 
			}
			else if(playerShip.type == 2){
				if (bullets[0] == null && bullets[1] == null) {
					if (!EnjoyFishingMidlet.isNokiaAsha501()){
						soundPlayer.onMediaEvent(1,soundPlayer.player);
					}                    
					// A type 2 player fires two bullets, one a quarter of the sprite height left
					// of centre and one the same distance right of it.
					bullets[0] = new AnimatedSprite(playerShip.centerX - (playerShip.sprite.getHeight()/4),(playerShip.spriteY + playerImage.getWidth()/2),bulletImage,ImageUtil.percentOf(height,6));     
					bullets[1] = new AnimatedSprite(playerShip.centerX + (playerShip.sprite.getHeight()/4),(playerShip.spriteY + playerImage.getWidth()/2),bulletImage,ImageUtil.percentOf(height,6)); 

				} 
			} 
		}else if (actLeft == 1){
			// Movement uses 7 pixels per frame while the direction flag stays at 1.
			playerShip.moveLeft(7);
		}else if (actRight == 1) {
			playerShip.moveRight(7);          
		}

		//Paint fishList to canvas
		for (int i = 0; i < fishList.size(); i++) {
			fish = (MovingSprite) fishList.elementAt(i);
			fish.paint(g);    
			// Any bullet hitting a fish removes that fish and both bullets, so a double shot can
			// kill at most one target. Collision here passes false and is not pixel-level; the
			// enemy tests below pass true.
			if (bullets[0] != null && fish.sprite.collidesWith((bullets[0]).sprite,false)) {
				bullets[0]=null;
				bullets[1]=null;
				fishList.removeElementAt(i--);
			}
			if (bullets[1] != null && fish.sprite.collidesWith(bullets[1].sprite,false)) {
				bullets[0]=null;
				bullets[1]=null;
				fishList.removeElementAt(i--);
			}
			// A fish reaching the height of enemyLevelImage above the bottom edge ends the game,
			// but the loop still paints the rest of this frame.
			if (fish.y>= (height - enemyLevelImage.getHeight())) {
				canvas.state = canvas.stateGameOver;
			}
		}

		// paint enemies on canvas
		for (int i = 0; i < 5; i++) {
			if (enemies[i] != null) {
				// An enemy reaching the same bottom limit also sets game over.
				if ((enemies[i].spriteY) >= (height-enemyLevelImage.getHeight())) {
					canvas.state = canvas.stateGameOver;
				}
				enemies[i].paintSplash(g);
				// Each bullet hit lowers the enemy's health by one and clears both bullets; at zero
				// the enemy is removed and the loop ends, so later slots are not painted or
				// checked in that frame.
				if (bullets[0] != null && (enemies[i].sprite.collidesWith((bullets[0]).sprite,true))) {
					(enemies[i]).health--;
					bullets[0]=null;
					bullets[1]=null;
					if ((enemies[i]).health == 0) {
						enemies[i] = null;
						break;
					}
				} else if (bullets[1] != null && (enemies[i].sprite.collidesWith((bullets[1]).sprite,true))) {
					(enemies[i]).health--;
					bullets[1]=null;
					bullets[0]=null;
					if ((enemies[i]).health == 0) {
						enemies[i] = null;
						break;
					}
				}
				// A bubble touching the player clears both of that enemy's bubbles and costs one
				// hit. When hits reaches zero the state becomes game over and hits is set to 3.
				if (enemies[i].splash[0] != null && playerShip.sprite.collidesWith(enemies[i].splash[0].sprite,true)) {
					enemies[i].splash[0] = null;
					enemies[i].splash[1] = null;
					Fisherman.hits--;
					if (Fisherman.hits == 0) {
						Fisherman.hits = 3;
						canvas.state = canvas.stateGameOver;
					}
				}
				if (enemies[i].splash[1] != null && playerShip.sprite.collidesWith(enemies[i].splash[1].sprite,true)) {
					enemies[i].splash[1] = null;
					enemies[i].splash[0] =null;
					Fisherman.hits--;
					if (Fisherman.hits == 0) {
						Fisherman.hits = 3;
						canvas.state = canvas.stateGameOver;
					}
				}
			}
		}

		//Level condition verified

		if (levelLoaded != 0) {
			levelController.level = LevelSelection.selectedLevel;
			if (levelController.level < 9 && levelController.view.fishList.size() == 0 && levelController.view.enemies[0] == null && levelController.view.enemies[1] == null && levelController.view.enemies[2] == null && levelController.view.enemies[3] == null && levelController.view.enemies[4] == null) {
				levelController.canvas.state = levelController.canvas.stateLevelUp;
			} else if (levelController.level == 9 && levelController.view.fishList.size() == 0 && levelController.view.enemies[0] == null && levelController.view.enemies[1] == null && levelController.view.enemies[2] == null && levelController.view.enemies[3] == null && levelController.view.enemies[4] == null) {
				levelController.canvas.state = levelController.canvas.stateCompleted;
			}  
		}
		//render current level

		if (MainMenuCanvas.navLocked) {
			g.drawImage(leftKeyImage,0,height-(ImageUtil.percentOf(height,20)), Graphics.LEFT | Graphics.BOTTOM);
			g.drawImage(rightKeyImage,width,height-(ImageUtil.percentOf(height,20)), Graphics.RIGHT | Graphics.BOTTOM);
		}
		g.setColor(0xff0000);
		// selectedLevel counts from 0, so 1 is added for display.
		int level = LevelSelection.selectedLevel + 1;
		g.drawString("Level:" + level,2,hudY + (lifeBarImage.getHeight()/4)+22, Graphics.LEFT | Graphics.TOP);
	}



	/**
	 * Maps a touch to an action code by zone. With a key size of 48 on a 240-wide screen, a touch
	 * with x below 48 is left (-3) and x above 192 is right (-4), as long as y is above the bottom
	 * 20 percent of the height. Any other touch with x strictly between 48 and 192 fires (-5) at
	 * any height. Touches exactly on a boundary, or at the sides near the bottom, do nothing.
	 */
	protected final void handlePointerPressed(int pressedKeyX, int pressedKeyY) {  
		if (pressedKeyX < rightKeyImage.getHeight() && pressedKeyY < (height - ImageUtil.percentOf(height,20))) {
			this.handleAction(-3);
		} else if (pressedKeyX > width - rightKeyImage.getHeight() && pressedKeyY < (height - ImageUtil.percentOf(height,20))) {
			this.handleAction(-4);
		} else if (pressedKeyX > rightKeyImage.getHeight() && pressedKeyX < width - rightKeyImage.getHeight()) {

			this.handleAction(-5);
		}    

	}
	/**
	 * Uses the same zones as the press handler, but releaseAction ignores the code, so any release
	 * inside a zone stops every action.
	 */
	protected final void handlePointerReleased(int releasedKeyX, int releasedKeyY) {
		if (releasedKeyX < rightKeyImage.getHeight() && releasedKeyY < (height - ImageUtil.percentOf(height,20))) {
			releaseAction(-3);
		} else if (releasedKeyX > width - rightKeyImage.getHeight() && releasedKeyY < (height - ImageUtil.percentOf(height,20))) {
			releaseAction(-4);
		} else if (releasedKeyX > rightKeyImage.getHeight() && releasedKeyX < width - rightKeyImage.getHeight()) {
			releaseAction(-5);
		} 

	}
	/**
	 * Only -3, -4 and -5 set a flag (left, right and fire). The other codes are accepted and
	 * ignored, and no flag is cleared here, so two held controls can be set at once.
	 */
	protected final void handleAction(int keyCode) {
		switch (keyCode) {
			case -3 :
				actLeft = 1;
				break;
			case -4 :
				actRight = 1;
				break;
			case -5 :
				actAction = 1;
				break;
			case -2 :
				break;
			case -1 :
				break;
			default :
				break;
		}
	}

	/**
	 * Movement flags become 2 rather than 0; render only reacts to 1, so either value stops
	 * movement.
	 */
	protected final void releaseAction(int releaseCode) {
		actRight = 2;
		actLeft = 2;
		actAction = 0;
	}
}
