// Stand-in for the Nokia UI API's DirectUtils (not served by any registry): its DirectGraphics
// draws through MIDP 2.0's Graphics.drawRegion with the matching Sprite transform.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				// Nokia turns counter-clockwise, Sprite clockwise.
				int transform = Sprite.TRANS_NONE;
				if (manipulation == FLIP_HORIZONTAL) transform = Sprite.TRANS_MIRROR;
				else if (manipulation == ROTATE_90) transform = Sprite.TRANS_ROT270;
				else if (manipulation == ROTATE_180) transform = Sprite.TRANS_ROT180;
				else if (manipulation == ROTATE_270) transform = Sprite.TRANS_ROT90;
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}
}
