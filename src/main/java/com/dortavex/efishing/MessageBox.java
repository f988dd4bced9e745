package com.dortavex.efishing;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text box: its text is word-wrapped to the box's width and drawn clipped to the box, from the
 * first visible line on. The default colours are a dark box for light text and dark text for a
 * light box.
 */
public final class MessageBox {

    public int backgroundColor = 0x000080;
    public int textColor = 0x000000;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";
    private Vector lines = new Vector();
    private int firstLine = 0;

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        wrap();
    }

    public void setText(String text) {
        this.text = text;
        firstLine = 0;
        wrap();
    }

    /**
     * Shows later lines, until the last line is in the box.
     */
    public void scrollUp() {
        int visible = height / font.getHeight();
        if (firstLine + visible < lines.size()) {
            firstLine++;
        }
    }

    /**
     * Shows earlier lines, back to the first.
     */
    public void scrollDown() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    public void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.setColor(backgroundColor);
        g.fillRect(x, y, width, height);
        g.clipRect(x, y, width, height);
        g.setFont(font);
        g.setColor(textColor);
        int lineY = y;
        for (int i = firstLine; i < lines.size() && lineY < y + height; i++) {
            g.drawString((String) lines.elementAt(i), x + 2, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Breaks the text at spaces so that each line fits the box, less a 2 px margin on each side.
     * A word wider than the box stands on a line of its own.
     */
    private void wrap() {
        lines.removeAllElements();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > width - 4) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
    }
}
