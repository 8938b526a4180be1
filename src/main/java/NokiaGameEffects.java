import javax.microedition.media.Manager;

import com.nokia.mid.ui.DeviceControl;

/**
 * Sound effects as short tones, one pitch per kind: 0 bump or hit, 1 brake, 2 item, 3 missile,
 * 5 blast, 6 win, 7 lose, 9 countdown.
 */
public class NokiaGameEffects {
	GameMain gameMain;

	public NokiaGameEffects(GameMain gameMain) {
		this.gameMain = gameMain;
	}

	public void eachSound(int n) {
		try {
			Manager.playTone(60 + n * 2, 100, 100);
		} catch(Exception e) {
		}
	}

	public void resume() {
		DeviceControl.setLights(0, 100);
	}
}
