// Stand-in for the Nokia UI API's DeviceControl (not served by any registry): the backlight is
// the phone's, so setting it does nothing here.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
	}
}
