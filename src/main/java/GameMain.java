import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMain extends MIDlet {
	public Display display;
	public Timer timer;
	public Loading loading;
	public int loadingCount;
	public GameImageLoader gameImg;
	public GameCanvas gameCanvas;
	public GameTimer gameTimer;
	public TitleCanvas titleCanvas;
	public ScoreBoard scoreBoard;
	// 0 while a game runs; GameTimer ticks only then.
	public int gameFlag;
	public boolean resumeFlag;
	public int totalScore;
	// Place of the last total in nScore, 1..5, or 0 where it did not place.
	public int rank;
	public int [] score = new int[16];
	public int [] nScore = new int[5];

	protected void startApp() {
		// Called again after pauseApp: the game goes on where it was.
		if(display != null)
			return;
		display = Display.getDisplay(this);
		timer = new Timer();
		titleCanvas = new TitleCanvas(this);
		display.setCurrent(titleCanvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if(timer != null)
			timer.cancel();
	}

	/** Puts totalScore into the high scores, highest first, and sets rank to its place. */
	public void scoreCal() {
		rank = 0;
		for(int i=0;i<5;i++){
			if(totalScore > nScore[i]){
				for(int j=4;j>i;j--)
					nScore[j] = nScore[j-1];
				nScore[i] = totalScore;
				rank = i+1;
				break;
			}
		}
	}
}
