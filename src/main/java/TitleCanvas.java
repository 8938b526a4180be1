/*
 * Runs the title screen and its implicit Menu list. A key opens the list only while no load runs.
 * New Game schedules a Loading task on the shared timer every 100 ms; each step calls bufPaint to
 * grow the red bar. Continue shows the held GameCanvas, and Exit ends the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * Title screen; while a new game loads it draws the loading bar. Any key opens menuList.
 */
public class TitleCanvas extends Canvas implements CommandListener {
	GameMain gameMain;
	List menuList = new List("Menu", List.IMPLICIT, new String[] {"New Game", "Continue", "Exit"}, null);

	public TitleCanvas(GameMain gameMain) {
		this.gameMain = gameMain;
		menuList.setCommandListener(this);
	}

	protected void keyPressed(int keyCode) {
		if(gameMain.loading == null)
			gameMain.display.setCurrent(menuList);
	}

	public void commandAction(Command c, Displayable d) {
		int nMenu = menuList.getSelectedIndex();
		if(nMenu == 0) {//new game
			// The old timer, canvas and gameFlag are cleared so New Game never resumes the earlier
			// race, and the title comes back so paint draws the bar.
			if(gameMain.gameTimer != null)
				gameMain.gameTimer.cancel();
			gameMain.gameTimer = null;
			gameMain.gameCanvas = null;
			gameMain.gameFlag = 0;
			gameMain.display.setCurrent(this);
			gameMain.loading = new Loading(gameMain);
			gameMain.timer.schedule(gameMain.loading, 0, 100);
		} else if(nMenu == 1) {//continue
			if(gameMain.resumeFlag) {
				gameMain.gameFlag = 0;
				gameMain.display.setCurrent(gameMain.gameCanvas);
			}
		} else {//exit
			gameMain.destroyApp(true);
			gameMain.notifyDestroyed();
		}
	}

	/** Called by Loading on each step. */
	public void bufPaint() {
		gameMain.loadingCount++;
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(255,255,255);
		if(gameMain.loading != null) {
			g.drawString("Loading",88,130,Graphics.HCENTER|Graphics.BOTTOM);
			g.drawRect(37,140,101,8);
			g.setColor(255,0,0);
			// Width is loadingCount times 10 inside the 100-pixel frame: after six steps the red
			// runs 60 pixels, from x 38 to 97.
			g.fillRect(38,141,gameMain.loadingCount*10,7);
		} else
			g.drawString("Press any key",88,140,Graphics.HCENTER|Graphics.TOP);
	}
}
