// Stand-in for the Nokia UI API's DirectGraphics (not served by any registry): drawing an image
// mirrored or turned counter-clockwise by 90, 180 or 270 degrees.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	int FLIP_HORIZONTAL = 0x2000;
	int ROTATE_90 = 90;
	int ROTATE_180 = 180;
	int ROTATE_270 = 270;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
