/*
 * Draws and drives the level grid of the game canvas: ten tiles, three per row in portrait or five
 * per row in landscape, over the scaled splash background. Unlocked tiles show their number, the
 * others a lock icon, and a red frame marks selectedLevel, which is static and so shared by all
 * instances. Keys move the selection by one or two levels and may shift startY to scroll the grid.
 * Fire on an unlocked level switches the owning canvas to its intro state. Touches hit-test only
 * unlocked tiles, using the same layout walk as painting, and horizontal drags are turned into key
 * moves. The unlocked count is persisted in Settings.
 */
package com.dortavex.efishing;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FishingCanvas;
import unnamed.GameCanvas;
import unnamed.ImageUtil;

public final class LevelSelection {

    private FishingCanvas canvas;
    private int screenWidth;
    private int screenHeight;
    private Image splashImage;
    private Image unlockedImage;
    private Image lockedImage;
    private int unlockedCount = 1;
    private Font labelFont;
    private int startX;
    private int startY;
    public static int selectedLevel = 0;
    private int levelCount;
    private static String levelRecordKey = "levelun";
    private int topMargin;
    private int lastPointerX = 0;

    private int selectedY;

    private int gap;

    public LevelSelection(int width, int height, int margin, FishingCanvas canvas, GameCanvas playScreen) {
        screenWidth = width;
        screenHeight = height;
        this.canvas = canvas;
        levelCount = 10;
        // Top margin is 15 percent of the height, e.g. 60 pixels on a 400-pixel-high screen.
        topMargin = (screenHeight * 15) / 100;
        unlockedCount = loadUnlockedCount();
        labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        try {

            splashImage = Image.createImage("/res/splash/Splash.png");
            splashImage = ImageUtil.scaleImage(splashImage, screenWidth, screenHeight);
            // Tiles are 20 percent of the shorter side, e.g. 48 pixels square on a 240 by 400
            // screen.
            if (screenWidth < screenHeight) {
                unlockedImage = Image.createImage("/res/levelSelection/UnlockLevel.png");
                unlockedImage = ImageUtil.scaleImage(unlockedImage, (screenWidth * 20) / 100, (screenWidth * 20) / 100);
                lockedImage = Image.createImage("/res/levelSelection/LockedLevel.png");
                lockedImage = ImageUtil.scaleImage(lockedImage, (screenWidth * 20) / 100, (screenWidth * 20) / 100);
            } else {
                unlockedImage = Image.createImage("/res/levelSelection/UnlockLevel.png");
                unlockedImage = ImageUtil.scaleImage(unlockedImage, (screenHeight * 20) / 100, (screenHeight * 20) / 100);
                lockedImage = Image.createImage("/res/levelSelection/LockedLevel.png");
                lockedImage = ImageUtil.scaleImage(lockedImage, (screenHeight * 20) / 100, (screenHeight * 20) / 100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Left margin and gap are both 10 percent of the shorter side, and startY adds the top
        // margin. Example for 240 by 400: startX = gap = 24 and startY = 24 + 60 = 84.
        if (screenWidth < screenHeight) {
            startX = (screenWidth * 10) / 100;
            gap = startX;
            startY = ((screenWidth * 10) / 100) + topMargin;
        } else {
            startX = (screenHeight * 10) / 100;
            gap = startX;
            startY = ((screenHeight * 10) / 100) + topMargin;
        }
        // The new object is not kept.
        new Placeholder();
        // Stores 14 as the unlocked count and reloads it, replacing the value read earlier. With
        // ten levels, every tile is therefore drawn unlocked.
        Settings.writeValue(levelRecordKey, "14");
        unlockedCount = loadUnlockedCount();
    }

    /**
     * read the number of unlocked levels, 1 if none is stored
     */
    private static int loadUnlockedCount() {
        // An empty stored value gives the default of 1; a non-numeric stored value makes parseInt
        // throw NumberFormatException.
        String value = Settings.readValue(levelRecordKey);
        if (value.length() > 0) {
            return Integer.parseInt(value);
        }
        return 1;
    }

    /**
     * draw level selection
     */
    public final void paintLevels(Graphics g) {
        g.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        // The walk starts at the scrolled origin, so changing startY moves the whole grid.
        int y = startY;
        int x = startX;
        for (int i = 0; i < levelCount; i++) {
            int ti = i + 1;
            // Indices below unlockedCount are drawn unlocked. Labels are 1-based, so index 0 reads
            // 1.
            if (i < unlockedCount) {
                g.drawImage(unlockedImage, x, y, Graphics.TOP | Graphics.LEFT);
                g.setColor(0X000000);
                g.drawString("" + ti, x + (unlockedImage.getWidth() / 2),
                        y + (unlockedImage.getHeight() / 2) - (labelFont.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(lockedImage, x, y, Graphics.TOP | Graphics.LEFT);
            }

            if (selectedLevel == i) {
                g.setColor(0xd1001f);
                if (screenWidth < screenHeight) {
                    g.drawRect(x, y, (screenWidth * 20) / 100, (screenWidth * 20) / 100);
                } else {
                    g.drawRect(x, y, (screenHeight * 20) / 100, (screenHeight * 20) / 100);
                }
                // Remembers where the selected tile was drawn; handleKey uses this to decide when
                // to scroll.
                selectedY = y;
            }

            // Moves right by tile width plus gap and wraps after every third tile in portrait or
            // fifth in landscape. Example for 240 by 400 with 48-pixel tiles: columns at x = 24,
            // 96 and 168, with rows 72 pixels apart.
            x = x + unlockedImage.getWidth() + gap;
            if (screenWidth < screenHeight) {
                if ((i + 1) % 3 == 0) {
                    x = startX;
                    y = y + unlockedImage.getHeight() + gap;
                }
            } else {
                if ((i + 1) % 5 == 0) {
                    x = startX;
                    y = y + unlockedImage.getHeight() + gap;
                }
            }
        }
    }

    /**
     * handle the key which is pressed (device key codes -1 to -5)
     */
    public final void handleKey(int keyDown) {
        // -3 steps back one level. From index 0 it wraps to the last level and moves startY up so
        // the bottom rows show.
        if (keyDown == -3) {
            if (selectedLevel <= 0) {
                selectedLevel = levelCount - 1;
                // Scroll origin after wrapping to the end. With 48-pixel tiles and startX 24 this
                // gives 400 - ((48 + 12) * 10) / 2 = 100.
                startY = screenHeight - (((unlockedImage.getHeight() + (startX / 2)) * levelCount) / 2);
                // The soft-key helper gets (true, false) on a wrap to the end, (false, true) on a
                // wrap to the start and (false, false) on a normal step.
                FishingCanvas.instance.softKeys.setEdgeState(true, false);
                return;
            } else {
                FishingCanvas.instance.softKeys.setEdgeState(false, false);
                selectedLevel--;
                // selectedY is from the last paint, before this move. If that tile lay within one
                // tile plus half a gap of the top, the grid scrolls down by one and a half gaps,
                // e.g. 36 pixels when startX is 24.
                if (selectedY <= unlockedImage.getHeight() + (startX / 2)) {
                    startY = startY + startX + (startX / 2);
                }
                return;
            }
        } else if (keyDown == -4) {
            // -4 steps forward one level; from the last index it wraps to 0.
            if (selectedLevel >= levelCount - 1) {
                selectedLevel = 0;
                // Equals the constructor's starting startY, because startX is 10 percent of the
                // shorter side.
                startY = startX + topMargin;
                FishingCanvas.instance.softKeys.setEdgeState(false, true);
                return;
            } else {
                FishingCanvas.instance.softKeys.setEdgeState(false, false);
                selectedLevel++;
                // Scrolls up by one and a half gaps when the tile was drawn within two
                // tile-plus-half-gap steps of the bottom, e.g. selectedY at or past 400 - 120 =
                // 280.
                if (selectedY >= screenHeight - ((unlockedImage.getHeight() + (startX / 2)) << 1)) {
                    startY = startY - startX - (startX / 2);
                }
                return;
            }
        } else if (keyDown == -1) {
            // -1 moves back two levels; from index 0 or 1 it wraps to levelCount - 2, which is
            // index 8.
            if (selectedLevel <= 1) {
                selectedLevel = levelCount - 2;
                if (screenWidth < screenHeight) {
                    startY = screenHeight - (((unlockedImage.getHeight() + (startX / 2)) * levelCount) / 2);
                } else {
                    // In landscape this wrap origin is measured from the screen width, not the
                    // height.
                    startY = screenWidth - (((unlockedImage.getHeight() + (startX / 2)) * levelCount) / 2);
                }
                FishingCanvas.instance.softKeys.setEdgeState(true, false);
                return;
            } else {
                FishingCanvas.instance.softKeys.setEdgeState(false, false);
                selectedLevel = selectedLevel - 2;
                if (selectedY <= unlockedImage.getHeight() + (startX / 2)) {
                    startY = startY + startX + (startX / 2);
                }
                return;
            }
        } else if (keyDown == -2) {
            // -2 moves forward two levels; from index 8 or 9 it wraps to 0 and restores the
            // starting startY.
            if (selectedLevel >= levelCount - 2) {
                selectedLevel = 0;
                if (screenWidth < screenHeight) {
                    startY = ((screenWidth * 10) / 100) + topMargin;
                } else {
                    startY = ((screenHeight * 10) / 100) + topMargin;
                }
                FishingCanvas.instance.softKeys.setEdgeState(false, true);
                return;
            } else {
                FishingCanvas.instance.softKeys.setEdgeState(false, false);
                selectedLevel = selectedLevel + 2;
                if (selectedY >= screenHeight - ((unlockedImage.getHeight() + (startX / 2)) << 1)) {
                    startY = startY - startX - (startX / 2);
                }
                return;
            }
        } else if (keyDown == -5) {
            // Fire acts only when selectedLevel is below unlockedCount; on a locked level nothing
            // happens.
            for (int i = 0; i < unlockedCount; i++) {
                if (selectedLevel == i) {
                    canvas.state = canvas.stateIntro;
                }
            }
        }
    }

    /**
     * pointer pressed for level selection
     */
    public final void handlePointer(int x, int y) {
        System.out.println("pointerPressed selection");
        lastPointerX = 0;
        int baseY = startY;
        int baseX = startX;
        // Only unlocked indices are tested, so taps on locked tiles do nothing. Edges are
        // exclusive, so a tap exactly on a tile border misses.
        for (int i = 0; i < unlockedCount; i++) {
            if (y > baseY && y < baseY + unlockedImage.getHeight()
                    && x > baseX && x < baseX + unlockedImage.getWidth()) {
                selectedLevel = i;
                System.out.println("click on " + i);
                // Selecting and then firing -5 starts the tapped level at once.
                handleKey(-5);
            }
            baseX += unlockedImage.getWidth() + gap;
            if (screenWidth < screenHeight) {
                if ((i + 1) % 3 == 0) {
                    baseX = startX;
                    baseY += unlockedImage.getHeight() + gap;
                }
            } else if ((i + 1) % 5 == 0) {
                baseX = startX;
                baseY += unlockedImage.getHeight() + gap;
            }
        }
    }

    /**
     * pointer drag for level selection
     */
    public final void handlePointerDrag(int x) {
        // A move more than 10 pixels right of the last x acts as key -2, and more than 10 pixels
        // left as key -1. While lastPointerX is 0 the move only records its x.
        if (x > lastPointerX + 10 && lastPointerX != 0) {
            handleKey(-2);
        } else if (x < lastPointerX - 10 && lastPointerX != 0) {
            handleKey(-1);
        }
        // A press sets lastPointerX back to 0, so each drag starts afresh.
        lastPointerX = x;
    }
}
