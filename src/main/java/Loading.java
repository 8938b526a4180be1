import java.util.TimerTask;

public class Loading extends TimerTask {
	GameMain gameMain;

	public Loading(GameMain gameMain) {
		this.gameMain = gameMain;
		gameMain.totalScore = 0;
	}

	public void run() {

		// Each step builds one part and is skipped when it already exists, so a repeat run does
		// not rebuild it.
		if(gameMain.loadingCount == 1) {
			if(gameMain.gameImg == null)
				gameMain.gameImg = new GameImageLoader();   
		} else if(gameMain.loadingCount == 5) {			
			if(gameMain.gameCanvas == null)
				gameMain.gameCanvas = new GameCanvas(gameMain);
		} else if(gameMain.loadingCount == 7) {			
			if(gameMain.gameTimer == null)
				gameMain.gameTimer = new GameTimer(gameMain);				
		}
		gameMain.titleCanvas.bufPaint();

	 	// ready to play	
		if(gameMain.loadingCount > 10) {
			// Once loading passes 10, the game timer starts, the game screen is shown, and this
			// task cancels itself and drops the title screen.
			gameMain.timer.schedule(gameMain.gameTimer, 0, 200);
			gameMain.display.setCurrent(gameMain.gameCanvas);
			gameMain.loadingCount = 0;
			gameMain.loading.cancel();
			gameMain.loading = null;
			gameMain.titleCanvas = null;
			System.gc();
		}
	}
}
