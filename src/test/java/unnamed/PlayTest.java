/*
 * Drives the fishing game through an emulated phone, from the level grid through play, pause, game
 * over, level up and the last level, by sending key codes, touches and paints. The private helpers
 * share the game canvas that toGrid stores, so each test calls toGrid first and then toPlay to get
 * the level being played. The later tests arrange sprites or lists on the event thread and paint
 * one frame in the same step, so the game loop cannot move anything between the two. The static
 * fields of LevelSelection and Fisherman carry over between steps, which is why the tests check
 * them directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.dortavex.efishing.LevelSelection;
import com.dortavex.efishing.Phone;

public class PlayTest {

    /** Frames of a fish's sweep on level 1, across the 240 px screen and back at 2 px a frame. */
    private static final int SWEEP = 240;

    /**
     * Set by toGrid and read by every other helper; it stays the same canvas when the menu opens
     * the grid again.
     */
    private FishingCanvas game;

    /** Starts the game and opens the level grid from the main menu's Play. */
    private void toGrid() throws Exception {
        Phone.startToMenu();
        Phone.key(-5);
        // The grid and play both run on this one canvas, so its state field tells which screen is
        // showing.
        game = (FishingCanvas) Phone.current();
    }

    /** From the grid, opens the highlighted level's intro, skips it and plays the first frame. */
    private GameCanvas toPlay() throws Exception {
        Phone.key(-5);
        assertEquals(game.stateIntro, game.state);
        Phone.key(-6);
        assertEquals(0, game.state);
        // One paint is needed before the play screen's fields hold the loaded level.
        Phone.paint(1);
        return (GameCanvas) Phone.field(game, "playScreen");
    }

    private void awaitState(int state) throws Exception {
        Phone.await("the game is in state " + state, () -> {
            // Painting a frame on each poll lets the game advance, since the state only changes
            // when a frame is played.
            Phone.paint(1);
            return game.state == state;
        });
    }

    /** Paints one frame of play on the event thread, after arranging it there. */
    private void frame(Runnable arrange) throws Exception {
        // Arranging and painting in one event-thread task means no game tick runs between the
        // change and the frame that reacts to it.
        Phone.onEventThread(() -> {
            arrange.run();
            Phone.display().paint(Image.createImage(240, 400).getGraphics());
        });
    }

    /** Takes every fish and enemy away, as the last shot of a level does. */
    private void clear(GameCanvas level) throws Exception {
        Phone.onEventThread(() -> {
            // The fish list and the five enemy slots are emptied on the event thread so the game
            // loop never sees a half-cleared level.
            level.fishList.removeAllElements();
            for (int i = 0; i < 5; i++) {
                level.enemies[i] = null;
            }
        });
    }

    /**
     * Shows a sprite's first frame in the next paint. MicroEmulator 2.0.4's pixel-level collision
     * reads any other frame of a one-row sheet from outside the image, and throws.
     */
    private static void firstFrame(Fisherman sprite) {
        try {
            for (String name : new String[] {"tick", "frameIndex"}) {
                // The fields are looked up on Fisherman, so the enemies passed in as SplashEffect
                // are reset the same way.
                java.lang.reflect.Field field = Fisherman.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setInt(sprite, 0);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure ends the test instead of painting a frame that would throw.
            throw new AssertionError(e);
        }
    }

    private static int ones(int[][] map) {
        int ones = 0;
        for (int[] row : map) {
            for (int cell : row) {
                // Adding the cells counts the ones when a map holds only zeros and ones.
                ones += cell;
            }
        }
        return ones;
    }

    private static int topFishY(GameCanvas level) {
        // Assumes at least one fish is left; the first element is the one the tests follow.
        return ((MovingSprite) level.fishList.elementAt(0)).y;
    }

    @Test
    public void theGridKeysMoveTheHighlightAndWrap() throws Exception {
        toGrid();
        // Pairs of key and expected highlight: -4 and -3 step by one and wrap between 0 and 9,
        // while -2 and -1 step by two, so -1 from 0 lands on 8 and -2 from 8 comes back to 0.
        int[][] steps = {{-4, 1}, {-3, 0}, {-3, 9}, {-4, 0}, {-2, 2}, {-1, 0}, {-1, 8}, {-2, 0}};
        for (int[] step : steps) {
            Phone.key(step[0]);
            assertEquals("after key " + step[0], step[1], LevelSelection.selectedLevel);
        }
        Phone.drag(100, 200);
        // A 30 px drag to the right moves the highlight from 0 to 2, and dragging back returns it
        // to 0 without leaving the grid.
        Phone.drag(130, 200);
        assertEquals(2, LevelSelection.selectedLevel);
        Phone.drag(100, 200);
        assertEquals(0, LevelSelection.selectedLevel);
        assertEquals(game.stateLevelSelection, game.state);
    }

    @Test
    public void aTouchOnATileOpensItsIntroAndSkipStartsPlay() throws Exception {
        toGrid();
        // The touch at (120, 180) falls on the tile for level index 4 and opens its intro at once.
        Phone.touch(120, 180);
        assertEquals(4, LevelSelection.selectedLevel);
        assertEquals(game.stateIntro, game.state);
        Phone.touch(5, 395);
        assertEquals(0, game.state);
    }

    @Test
    public void playSetsTheLevelUpMovesTheFishermanAndShoots() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        assertEquals(1, level.levelLoaded);
        assertEquals(25, level.fishList.size());
        assertNotNull(level.enemies[0]);
        int x = level.playerShip.centerX;
        Phone.press(-4);
        // Holding -4 for three frames moves the fisherman right; the touch at x 10 then moves him
        // left.
        Phone.paint(3);
        Phone.release(-4);
        assertTrue(level.playerShip.centerX > x);
        x = level.playerShip.centerX;
        Phone.display().pointerPressed(10, 100);
        Phone.paint(3);
        Phone.display().pointerReleased(10, 100);
        // Waits for the pointer release to be handled before reading the position.
        Phone.sync();
        assertTrue(level.playerShip.centerX < x);
        int fishY = topFishY(level);
        Phone.press(-5);
        // Any of three outcomes counts as a hit: a fish gone from the 25, the first enemy gone, or
        // its health below 2.
        Phone.await("a bullet hits", () -> level.fishList.size() < 25 || level.enemies[0] == null
                || level.enemies[0].health < 2);
        Phone.release(-5);
        // After a full sweep the fish row has dropped, so the top fish's y is larger.
        Phone.paint(SWEEP);
        assertTrue(topFishY(level) > fishY);
    }

    @Test
    public void theLeftSoftKeyPausesAndResumes() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        Phone.key(-6);
        assertEquals(5, game.state);
        int y = topFishY(level);
        // While paused in state 5, a hundred frames leave the fish where they were.
        Phone.paint(100);
        assertEquals(y, topFishY(level));
        Phone.key(-6);
        assertEquals(0, game.state);
        Phone.paint(SWEEP);
        assertTrue(topFishY(level) > y);
    }

    @Test
    public void gameOverThenTryAgainSetsTheSameLevelUpAfresh() throws Exception {
        toGrid();
        // Selects level index 1, whose set-up has 34 fish, before playing.
        Phone.key(-4);
        GameCanvas level = toPlay();
        // With no input the player is worn down until the game is over.
        awaitState(game.stateGameOver);
        int y = topFishY(level);
        Phone.key(-6);
        awaitState(game.stateIntro);
        Phone.key(-6);
        Phone.paint(1);
        assertEquals(1, LevelSelection.selectedLevel);
        assertEquals(34, level.fishList.size());
        // Trying again rebuilds the level, so the fish start higher than where the game ended, and
        // hits are back at 5.
        assertTrue(topFishY(level) < y);
        assertEquals(5, Fisherman.hits);
    }

    @Test
    public void levelUpThenNextLevelPlaysTheNextLevel() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        clear(level);
        awaitState(game.stateLevelUp);
        Phone.key(-6);
        awaitState(game.stateIntro);
        // Level up advances the selection from 0 to 1, and that level's second enemy slot is
        // filled.
        assertEquals(1, LevelSelection.selectedLevel);
        Phone.key(-6);
        Phone.paint(1);
        assertEquals(34, level.fishList.size());
        assertNotNull(level.enemies[1]);
    }

    @Test
    public void clearingLevelTenCompletesTheGameAndBackReturnsToTheMenu() throws Exception {
        toGrid();
        // From the highlight at 0, -3 wraps to the tenth level, index 9.
        Phone.key(-3);
        GameCanvas level = toPlay();
        assertEquals(9, LevelSelection.selectedLevel);
        clear(level);
        awaitState(game.stateCompleted);
        Phone.key(-7);
        Phone.awaitMenu();
    }

    @Test
    public void backInPlayOrOnAResultScreenReturnsToTheMainMenu() throws Exception {
        toGrid();
        toPlay();
        // The touch near the bottom-right corner leaves play for the main menu.
        Phone.touch(235, 395);
        Phone.awaitMenu();
        // From the menu, -5 opens the grid again on the same canvas, so toPlay can be reused.
        Phone.key(-5);
        clear(toPlay());
        awaitState(game.stateLevelUp);
        Phone.key(-7);
        Phone.awaitMenu();
    }

    @Test
    public void onAnAsha501TheBackCommandLeavesPlay() throws Exception {
        org.microemu.app.util.MIDletSystemProperties.setProperty("microedition.platform", "Nokia Asha 501");
        try {
            toGrid();
            toPlay();
            Phone.command("BACK");
            Phone.awaitMenu();
        } finally {
            // Restoring the platform keeps the remaining tests on the default behaviour.
            org.microemu.app.util.MIDletSystemProperties.setProperty("microedition.platform", "MicroEmulator");
        }
    }

    @Test
    public void eachLevelIsSetUpFromItsMap() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        // Expected enemy count for each of the ten levels, by index.
        int[] enemies = {1, 2, 2, 1, 3, 3, 3, 3, 4, 5};
        for (int slot = 0; slot < 10; slot++) {
            int chosen = slot;
            frame(() -> {
                LevelSelection.selectedLevel = chosen;
                // Resetting levelLoaded makes the painted frame load the chosen level.
                level.levelLoaded = 0;
            });
            assertEquals(1, level.levelLoaded);
            assertEquals(ones(level.levelMap), level.fishList.size());
            int spawned = 0;
            for (SplashEffect enemy : level.enemies) {
                spawned += enemy == null ? 0 : 1;
            }
            assertEquals("enemies of level " + (slot + 1), enemies[slot], spawned);
            // From index 7, the eighth level, the player sprite has type 2.
            assertEquals(slot >= 7 ? 2 : 1, level.playerShip.type);
            assertEquals(SplashEffect.step, MovingSprite.speed);
            assertEquals(SplashEffect.dropStep, MovingSprite.y_offset);
        }
    }

    @Test
    public void bulletsTakeFishAwayAndWearEnemiesDown() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        Image bullet = (Image) Phone.field(level, "bulletImage");
        MovingSprite fish = (MovingSprite) level.fishList.lastElement();
        // The bullet starts just below the last fish, so the next frame's collision removes that
        // fish and the bullet.
        frame(() -> level.bullets[0] = new AnimatedSprite(fish.x + 4, fish.y + 26, bullet, 24));
        assertFalse(level.fishList.contains(fish));
        assertEquals(24, level.fishList.size());
        assertNull(level.bullets[0]);
        // With no fish left, the next bullets can only meet the enemy.
        level.fishList.removeAllElements();
        SplashEffect enemy = level.enemies[0];
        frame(() -> {
            firstFrame(enemy);
            level.bullets[0] = new AnimatedSprite(enemy.centerX, enemy.spriteY + 26, bullet, 24);
        });
        // The first hit takes the enemy's health from 2 to 1, and the second removes it.
        assertEquals(1, enemy.health);
        assertNull(level.bullets[0]);
        frame(() -> {
            firstFrame(enemy);
            level.bullets[0] = new AnimatedSprite(enemy.centerX, enemy.spriteY + 26, bullet, 24);
        });
        assertNull(level.enemies[0]);
    }

    @Test
    public void bubblesCostThePlayerHitsUntilGameOver() throws Exception {
        toGrid();
        GameCanvas level = toPlay();
        Image bubble = (Image) Phone.field(level, "bulletImage");
        Fisherman player = level.playerShip;
        SplashEffect enemy = level.enemies[0];
        frame(() -> {
            firstFrame(player);
            // A bubble placed on the player costs one hit, taking the count from 5 to 4.
            enemy.splash[0] = new AnimatedSprite(player.centerX, player.spriteY - 3, bubble, -5);
        });
        assertEquals(4, Fisherman.hits);
        assertNull(enemy.splash[0]);
        frame(() -> {
            firstFrame(player);
            // With one hit left, the next bubble ends the game, and the count then reads 3.
            Fisherman.hits = 1;
            enemy.splash[0] = new AnimatedSprite(player.centerX, player.spriteY - 3, bubble, -5);
        });
        assertEquals(game.stateGameOver, game.state);
        assertEquals(3, Fisherman.hits);
    }
}
