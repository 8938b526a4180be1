import java.util.TimerTask;

public class GameTimer extends TimerTask {
	GameMain gameMain;
	int count;
	int score;

	public GameTimer(GameMain gameMain) {
		this.gameMain = gameMain;
		count = 0;
		score = 0;
	}
	
	public void run() {		
		if(gameMain.gameFlag == 0) {
			count++;
			
			// game on - drop an item every 30 ticks
			if(gameMain.gameCanvas.gameFlag == GameCanvas.GAME_PLAY && count % 30 == 0) {
				gameMain.gameCanvas.setItem(true);
			} 
			// game ready
			else if(gameMain.gameCanvas.gameFlag == GameCanvas.GAME_READY && count > 10) {
				gameMain.gameCanvas.gameFlag = GameCanvas.GAME_PLAY;
			} 
			// game play - check laps for win or loss
			else if(gameMain.gameCanvas.gameFlag == GameCanvas.GAME_PLAY) {
				// Both lap checks run on the same tick; if the player also reaches 5 laps then,
				// the success state overwrites the failure.
				if(gameMain.gameCanvas.aiCar.nLap >= 5 || 
						gameMain.gameCanvas.aiCar2.nLap >= 5 || 
						gameMain.gameCanvas.aiCar3.nLap >= 5) {  
					gameMain.gameCanvas.gameEffects.eachSound(7);
					gameMain.gameCanvas.gameFlag = GameCanvas.GAME_FAIL;								
					count = 0;
				}
				if(gameMain.gameCanvas.myCar.nLap >= 5) {
					gameMain.gameCanvas.gameEffects.eachSound(6);
					gameMain.gameCanvas.gameFlag = GameCanvas.GAME_SUC;
					gameMain.gameCanvas.bStage[gameMain.gameCanvas.nStage] = true;
					// With every stage cleared the player is champion.
					boolean bAll = true;
					for(int i = 0; i < 16; i++) bAll = bAll && gameMain.gameCanvas.bStage[i];
					if(bAll) gameMain.gameCanvas.gameFlag = GameCanvas.GAME_SUC2;
					count = 0;	
				}
			}					
			gameMain.gameCanvas.repaint();
		}
	}
}
