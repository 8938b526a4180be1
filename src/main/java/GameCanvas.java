import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas {
	static int GAME_READY = 0, GAME_PLAY = 1, GAME_MAP=2, GAME_FAIL=3, GAME_SUC=4, GAME_PAUSE=6,GAME_SUC2=9;
	public GameMain gameMain;
	public NokiaGameEffects gameEffects;
	private Random rand = new Random();
	private DirectGraphics dg;
	private int nMenu;
	/**
	 * One row per stage, 16 stages. Entries 0..15 are the 4x4 tile types read row by row, entries
	 * 16..31 the matching direction values for the same cells.
	 */
	public int [][] myTrack = { 
							{1,5,0,2,6,7,7,6,3,5,2,6,7,7,3,4,
							 7,0,0,1,6,8,8,2,5,4,5,2,8,8,5,3},
							{1,2,7,7,6,6,1,2,6,3,4,6,3,5,0,4,
							 3,5,8,8,2,6,3,5,2,5,3,6,1,0,0,7},
							{1,5,5,2,3,5,2,6,1,5,4,6,3,5,0,4,
							 3,4,4,5,1,0,1,6,3,4,3,6,1,0,0,7},
							{1,0,2,7,6,7,3,2,6,1,2,6,3,4,3,4,
							 3,4,5,8,2,8,5,5,2,7,1,6,1,7,1,7}, //3
							{7,7,1,2,7,7,6,6,1,0,4,6,3,5,5,4,
							 8,8,7,1,8,8,6,2,7,0,7,2,5,4,4,3},
							{7,7,1,2,1,0,4,6,3,2,1,4,7,3,4,7,
							 8,8,7,1,7,0,7,2,5,5,3,3,8,5,3,8},
							{1,5,0,2,6,1,2,6,3,8,4,6,7,3,5,4,
							 3,4,4,5,2,3,5,6,1,9,7,6,8,1,0,7},
							{1,0,5,2,6,7,1,4,6,1,4,7,3,4,7,7,
							 7,0,0,1,6,8,3,3,6,3,3,8,5,3,8,8}, //7
							{1,5,5,2,6,7,7,6,6,7,7,6,3,5,0,4,
							 3,4,4,5,2,8,8,6,2,8,8,6,1,0,0,7},
							{1,5,0,2,6,7,7,6,3,2,7,6,7,3,5,4,
							 7,0,0,1,6,8,8,2,5,5,8,2,8,5,4,3},
							{7,1,5,2,1,8,0,4,6,6,7,7,3,4,7,7,
							 8,3,4,5,7,9,0,7,6,2,8,8,5,3,8,8},
							{1,5,0,2,3,2,1,4,7,6,6,7,7,3,4,7,
							 7,0,0,1,5,5,3,3,8,6,2,8,8,5,3,8},
							{1,5,0,2,3,2,7,6,7,6,1,4,7,3,4,7,
							 7,0,0,1,5,5,8,2,8,6,3,3,8,5,3,8},
							{1,2,7,7,6,6,1,2,3,8,4,6,7,3,0,4,
							 3,5,8,8,2,6,7,1,1,9,7,2,8,5,4,3},
							{1,2,1,2,6,3,4,6,6,7,7,6,3,5,0,4,
							 3,5,3,5,2,5,3,6,2,8,8,6,1,0,0,7},
							{1,5,2,7,3,5,8,2,1,5,8,4,3,0,4,7,
							 3,4,5,8,1,0,9,1,3,4,9,3,1,0,7,8} }; //15
							
	public int nOldX,nOldY;
	public AICar aiCar,aiCar2,aiCar3;
	public MyCar myCar;
	public int gameFlag;
	public int [][] nATrack = new int[4][4];
	public int [][] nADirect = new int[4][4];
	public int nItem1X,nItem1Y,nItem2X,nItem2Y,nItemNum=0,nTime, nStage, nOldStage;
	public boolean [] bStage = new boolean[16];
	public int [] nArrayStage = new int[16];
	public int nDirection;
	public boolean bMyMiss = false,reStartFlag;
	/** Creates a new instance of GameCanvas */
	public GameCanvas(GameMain gameMain) {
		gameFlag = GAME_MAP;
		this.gameMain = gameMain;
		// The array reference is shared, so writes through nArrayStage change gameMain.score.
		nArrayStage = this.gameMain.score;
		gameEffects = new NokiaGameEffects(this.gameMain);
	}
	
	protected void showNotify() {
		gameEffects.resume();
		// Set whenever the canvas becomes visible again.
		reStartFlag = true;
		this.repaint();
	}
	
	protected void keyPressed(int keyCode) {
		if(gameFlag == GAME_MAP){
			if(keyCode == KEY_UP_ARROW || keyCode == Canvas.KEY_NUM2) {
				// nStage is a 4x4 grid index: nStage/4 is the row, nStage%4 the column, so up and
				// down move by 4 and stop at the first and last rows.
				if(nStage/4 > 0)
					nStage-=4;
			}else if(keyCode == KEY_DOWN_ARROW || keyCode == Canvas.KEY_NUM8) {
				if(nStage/4 < 3)
					nStage+=4;
			}else if(keyCode == KEY_LEFT_ARROW || keyCode == Canvas.KEY_NUM4){
				// Left and right step through the index linearly, so they wrap to the neighbouring
				// row at the row ends.
				if(nStage > 0)
					nStage--;
			}else if(keyCode == KEY_RIGHT_ARROW || keyCode == KEY_NUM6) {
				if(nStage < 15)
					nStage++;
			}else if(keyCode == KEY_SOFTKEY3 || keyCode == KEY_NUM5){//select button
				// A stage whose bStage flag is set cannot be started again.
				if(!bStage[nStage]){
					gameMain.gameTimer.count = 0;
					int nCount = 0;
					for(int i=0;i<4;i++){
						for(int j=0;j<4;j++){
							if(gameFlag == GAME_MAP) {
								// nCount walks 0..15, so cell [i][j] takes tile nCount and
								// direction 16+nCount from the chosen row, e.g. [1][2] uses
								// entries 6 and 22.
								nADirect[i][j] = myTrack[nStage][16+nCount];
								nATrack[i][j] = myTrack[nStage][nCount];//make track
							}
							nCount++;
						}
					}
					// Cars are built after nATrack and nADirect are filled, so anything they read
					// from the track already sees the chosen stage.
					gameFlag = GAME_READY;
					aiCar = new AICar(this,1);
					aiCar2 = new AICar(this,2);
					aiCar3 = new AICar(this,3);
					myCar = new MyCar(this);
					setItem(false);
				}
			}
		}else if(gameFlag == GAME_PLAY){
			if(keyCode == KEY_RIGHT_ARROW || keyCode == KEY_NUM6) {
				// Heading is kept in 0..7 and wraps both ways, eight steps per full turn.
				if(myCar.nDirect == 7)
					myCar.nDirect = 0;
				else
					myCar.nDirect++;
			} else if(keyCode == KEY_LEFT_ARROW || keyCode == KEY_NUM4) {
				if(myCar.nDirect == 0)
					myCar.nDirect = 7;
				else
					myCar.nDirect--;
			} else if(keyCode == KEY_UP_ARROW || keyCode == KEY_NUM2) {
				// Speed stays within 0..8, which matches the eight speed bars drawn in paint.
				if (myCar.nSpeed < 8)
					myCar.nSpeed++;
			} else if(keyCode == KEY_DOWN_ARROW || keyCode == KEY_NUM8) {
				if (myCar.nSpeed > 0) {
					gameEffects.eachSound(1);
					myCar.nSpeed--;
				}
			} else if(myCar.nItem == 2 && (keyCode == KEY_SOFTKEY3 || keyCode == KEY_NUM5)){
				myCar.missile = new Missile(myCar.nX,myCar.nY,myCar.nDirect);
				gameEffects.eachSound(3);
			} else if(keyCode == KEY_SOFTKEY2){
					gameFlag = GAME_PAUSE;
			}
		} else if(gameFlag == GAME_PAUSE ){
			if(keyCode == KEY_SOFTKEY2)
				gameFlag = GAME_PLAY;
			// Drawing is left to paint, since keyPressed holds no Graphics of its own.
			repaint();
		}else if(gameFlag == GAME_SUC2){
			gameMain.gameTimer.count = 0;
			gameFlag = GAME_FAIL;
		}
		// The left soft key leaves to the menu from every state, after the state handling above.
		if (keyCode == KEY_SOFTKEY1) {//left soft key
			gameMain.resumeFlag = true;
			gameMain.gameFlag = 2;
			if(gameMain.titleCanvas == null)
				gameMain.titleCanvas = new TitleCanvas(gameMain);
			gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
		}
	}
	
	public void paint(Graphics g) {
		dg = DirectUtils.getDirectGraphics(g);
		if(gameFlag == GAME_PAUSE){
			g.setColor(200,100,0);
			g.fillRect(68,63,40,18);
			g.setColor(0,0,255);
			g.drawString("PAUSE",88,65,g.HCENTER|g.TOP);
		}else if(gameFlag == GAME_MAP){
			if(gameFlag == GAME_MAP) {
				g.setColor(0,0,0);
				g.fillRect(0,0,176,208);
				for(int i=0;i<16;i++){
					for(int j =0;j<16;j++){
						if(gameFlag == GAME_MAP) {
							if(myTrack[i][j] == 0){
								// Thumbnails are 44-pixel cells holding 10-pixel tiles; stage 5,
								// tile 0 lands at x=44*1+2=46, y=46. Tile 0 uses image 5.
								g.drawImage(gameMain.gameImg.tracks[5],(43+1)*(i%4)+10*(j%4)+2,(43+1)*(i/4)+10*(j/4)+2,Graphics.LEFT|Graphics.TOP);
							}else
								g.drawImage(gameMain.gameImg.tracks[myTrack[i][j]],(43+1)*(i%4)+10*(j%4)+2,(43+1)*(i/4)+10*(j/4)+2,Graphics.LEFT|Graphics.TOP);
						}
					}
					// Cleared stages get a check mark over their thumbnail.
					if(bStage[i])
						g.drawImage(gameMain.gameImg.check,(43+1)*(i%4)+2,(43+1)*(i/4)+2,Graphics.LEFT|Graphics.TOP);
				}
				g.setColor(255,0,0);
				// Two nested rectangles give a two-pixel red frame around the selected stage.
				g.drawRect((43+1)*(nStage%4)+2,(43+1)*(nStage/4)+2,39,39);
				g.drawRect((43+1)*(nStage%4)+3,(43+1)*(nStage/4)+3,37,37);
				nOldStage = nStage;
			}
		}else if(gameFlag == GAME_READY || gameFlag == GAME_PLAY) {
			if(gameFlag == GAME_READY){
				drawTop(g);
				drawTrack(g);
				g.drawImage(gameMain.gameImg.item[0],nItem1X,nItem1Y,Graphics.VCENTER|Graphics.HCENTER);
				drawCar(aiCar,g,'g');
				drawCar(aiCar2,g,'b');
				drawCar(aiCar3,g,'v');
				drawCar(myCar,g);
			}
			// Countdown by timer ticks: 0..3 red, 4..7 yellow, 8..11 green, each light sounding
			// once on ticks 1, 4 and 8; from 13 the track is redrawn over the lights.
			if(gameMain.gameTimer.count <= 15){
				g.setColor(0,0,0);
				g.fillRoundRect(58,50,60,20,10,10);
				g.setColor(111,111,111);
				g.fillRoundRect(63,55,10,10,10,10);
				g.fillRoundRect(83,55,10,10,10,10);
				g.fillRoundRect(103,55,10,10,10,10);
				if(gameMain.gameTimer.count < 4){
					if(gameMain.gameTimer.count == 1) gameEffects.eachSound(9);
					g.setColor(255,0,0);
					g.fillRoundRect(63,55,10,10,10,10);
				}else if( gameMain.gameTimer.count < 8 ){
					if(gameMain.gameTimer.count == 4) gameEffects.eachSound(9);
					g.setColor(255,255,0);
					g.fillRoundRect(83,55,10,10,10,10);
				}else if( gameMain.gameTimer.count < 12){
					if(gameMain.gameTimer.count == 8) gameEffects.eachSound(9);
					g.setColor(0,255,0);
					g.fillRoundRect(103,55,10,10,10,10);
				}
				if(gameMain.gameTimer.count >= 13){
					nTime = 0;
					drawTrack(g);
				}
			}
			if(gameFlag == GAME_PLAY) {
				drawTop(g);
				drawTrack(g);
				aiCar.setCar();
				aiCar2.setCar();
				aiCar3.setCar();
				myCar.setCar();
				// A missile that reported a hit last frame is drawn as an explosion for that one
				// frame and removed on the next, which also clears the car's item.
				if(bMyMiss){
					bMyMiss = false;
					myCar.missile = null;
					myCar.nItem = 0;
				}else if(myCar.missile != null){
					// The missile's grid cell uses the same mapping as the cars: row (y-32)/44,
					// column x/44.
					bMyMiss = myCar.missile.setMissile(nATrack[(myCar.missile.nY-32)/44][myCar.missile.nX/44]);
				}
				if(aiCar.bMiss){
					aiCar.bMiss = false;
					aiCar.missile = null;
					aiCar.nItem = 0;
				}else if(aiCar.missile != null)
					aiCar.bMiss = aiCar.missile.setMissile(nATrack[(aiCar.missile.nY-32)/44][aiCar.missile.nX/44]);
				if(aiCar2.bMiss){
					aiCar2.bMiss = false;
					aiCar2.missile = null;
					aiCar2.nItem = 0;
				}else if(aiCar2.missile  != null)
					aiCar2.bMiss = aiCar2.missile.setMissile(nATrack[(aiCar2.missile.nY-32)/44][aiCar2.missile.nX/44]);
				if(aiCar3.bMiss){
					aiCar3.bMiss = false;
					aiCar3.missile = null;
					aiCar3.nItem = 0;
				}else if(aiCar3.missile  != null)
					aiCar3.bMiss = aiCar3.missile.setMissile(nATrack[(aiCar3.missile.nY-32)/44][aiCar3.missile.nX/44]);
				// Each of the six car pairs is checked once.
				aiCar.checkCar(aiCar2);
				aiCar.checkCar(aiCar3);
				aiCar2.checkCar(aiCar3);
				myCar.checkCar(aiCar);
				myCar.checkCar(aiCar2);
				myCar.checkCar(aiCar3);
				g.drawImage(gameMain.gameImg.item[0],nItem1X,nItem1Y,Graphics.VCENTER|Graphics.HCENTER);//item
				// A car on tile 8 is only drawn when heading 2 or 6; the player's car instead uses
				// nTrack 6.
				if(nATrack[(aiCar.nY-32)/44][aiCar.nX/44] != 8 || aiCar.nDirect==2 || aiCar.nDirect==6)
					drawCar(aiCar,g,'g');//green car
				if(nATrack[(aiCar2.nY-32)/44][aiCar2.nX/44] != 8 || aiCar2.nDirect==2 || aiCar2.nDirect==6)
					drawCar(aiCar2,g,'b');// blue car
				if(nATrack[(aiCar3.nY-32)/44][aiCar3.nX/44] != 8 || aiCar3.nDirect==2 || aiCar3.nDirect==6)
					drawCar(aiCar3,g,'v');// violet car
				if(nATrack[(myCar.nY-32)/44][myCar.nX/44] != 8 || myCar.nTrack==6)
					drawCar(myCar,g);
				if(myCar.missile != null)//mycar's missile
					drawMissile(myCar,g,bMyMiss);
				if(aiCar.missile != null)//ai aicar's missile
					drawMissile(aiCar,g,aiCar.bMiss);
				if(aiCar2.missile != null)//ai aicar2's missile
					drawMissile(aiCar2,g,aiCar2.bMiss);
				if(aiCar3.missile != null)//ai aicar3's missile
					drawMissile(aiCar3,g,aiCar3.bMiss);
				if(nItemNum != 0){
					g.drawImage(gameMain.gameImg.item[nItemNum],nItem2X,nItem2Y,Graphics.VCENTER|Graphics.HCENTER);//item
				}
			}
		}else if(gameFlag == GAME_SUC || gameFlag == GAME_SUC2) {
				// The cars are nulled right after the score is added, so later frames in this
				// state add nothing.
				if(myCar != null)
					gameMain.totalScore += myCar.nScore;
				aiCar = null;
				aiCar2 = null;
				aiCar3 = null;
				myCar = null;
				System.gc();//garbage collector
			g.drawImage(gameMain.gameImg.victory_1,88,50,Graphics.TOP|Graphics.HCENTER);
			g.setColor(0);
			if(gameFlag == GAME_SUC2){
				g.fillRect(30,20,146,20);
				g.setColor(255,0,0);
				g.drawString("You are Champion!",88,23,Graphics.TOP|Graphics.HCENTER);
			}
			// Only GAME_SUC returns to the stage map after 10 ticks; GAME_SUC2 stays until a key
			// moves it to GAME_FAIL.
			if(gameFlag == GAME_SUC && gameMain.gameTimer.count >= 10)
				gameFlag = GAME_MAP;
		}else if(gameFlag == GAME_FAIL) {
			// After 10 ticks the whole game is torn down: timer cancelled, images and this canvas
			// dropped from gameMain, and the score board shown.
			if(gameMain.gameTimer.count >= 10){
				if(myCar != null)
					gameMain.totalScore += myCar.nScore;
				gameMain.scoreCal();
				aiCar2 = null;
				myCar = null;
				aiCar3 = null;
				aiCar = null;
				gameMain.resumeFlag = false;
				gameMain.gameTimer.cancel();
				gameMain.gameTimer = null;
				gameMain.gameImg = null;
				gameMain.gameCanvas = null;
				if(gameMain.scoreBoard == null)
					gameMain.scoreBoard = new ScoreBoard(gameMain);
				gameMain.scoreBoard.rank = gameMain.rank;
				gameMain.display.setCurrent(gameMain.scoreBoard);
			}
		}
		// Skipped once the cars are released, since the steering and speed images come from the
		// player's car.
		if(myCar != null){
			if(nDirection ==1)
				g.drawImage(gameMain.gameImg.bm[0],40,13,g.LEFT|g.TOP);
			else if(nDirection == 2)
			dg.drawImage(gameMain.gameImg.bm[0],40,13,g.LEFT|g.TOP,dg.FLIP_HORIZONTAL);
			
			// One bar per speed step, 4 pixels apart, up to 8 bars at speed 8.
			if(myCar.nSpeed > 0)
				g.drawImage(gameMain.gameImg.bm[1],67,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 1)
				g.drawImage(gameMain.gameImg.bm[2],71,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 2)
				g.drawImage(gameMain.gameImg.bm[3],75,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 3)
				g.drawImage(gameMain.gameImg.bm[4],79,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 4)
				g.drawImage(gameMain.gameImg.bm[5],83,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 5)
				g.drawImage(gameMain.gameImg.bm[6],87,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 6)
				g.drawImage(gameMain.gameImg.bm[7],91,25,g.BOTTOM|g.LEFT);
			if(myCar.nSpeed > 7)
				g.drawImage(gameMain.gameImg.bm[8],95,25,g.BOTTOM|g.LEFT);
		}
	}
	/**
	 * Grid cells are 44 pixels wide and high with the track starting at y=32; a start cell also
	 * gets the start image, placed at the right of the cell for direction 0 and at the left
	 * otherwise.
	 */
	private void drawTrack(Graphics g) {
		for(int i=0;i<4;i++){
			for(int j=0;j<4;j++){
				if(nATrack[i][j] == 0) {
					g.drawImage(gameMain.gameImg.track[5],(43+1)*j,(43+1)*i+32,g.LEFT|g.TOP);
					if(nADirect[i][j] == 0) {
						g.drawImage(gameMain.gameImg.start,(43 + 1) * j + 30,(43 + 1) * i + 36, g.LEFT | g.TOP);
					} else {
						g.drawImage(gameMain.gameImg.start,(43 + 1) * j,(43 + 1) * i + 36, g.LEFT | g.TOP);
					}
				}
				else
					g.drawImage(gameMain.gameImg.track[nATrack[i][j]],(43+1)*j,(43+1)*i+32,g.LEFT|g.TOP);
			}
		}
	}
	/**
	 * Even headings use image 0 and odd headings image 1, each rotated a further quarter turn for
	 * every two steps; an unknown colour letter draws no body but still draws the shield.
	 */
	private void drawCar(AICar aiCar, Graphics g, char c) {
		if(c=='g'){//green
			if(aiCar.nDirect == 0)
				g.drawImage(gameMain.gameImg.car_g[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 2)
				dg.drawImage(gameMain.gameImg.car_g[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 4)
				dg.drawImage(gameMain.gameImg.car_g[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 6)
				dg.drawImage(gameMain.gameImg.car_g[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(aiCar.nDirect == 7)
				g.drawImage(gameMain.gameImg.car_g[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 1)
				dg.drawImage(gameMain.gameImg.car_g[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 3)
				dg.drawImage(gameMain.gameImg.car_g[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 5)
				dg.drawImage(gameMain.gameImg.car_g[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}else if(c=='b'){//blue
			if(aiCar.nDirect == 0)
				g.drawImage(gameMain.gameImg.car_b[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 2)
				dg.drawImage(gameMain.gameImg.car_b[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 4)
				dg.drawImage(gameMain.gameImg.car_b[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 6)
				dg.drawImage(gameMain.gameImg.car_b[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(aiCar.nDirect == 7)
				g.drawImage(gameMain.gameImg.car_b[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 1)
				dg.drawImage(gameMain.gameImg.car_b[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 3)
				dg.drawImage(gameMain.gameImg.car_b[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 5)
				dg.drawImage(gameMain.gameImg.car_b[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}else if(c=='v'){//violet
			if(aiCar.nDirect == 0)
				g.drawImage(gameMain.gameImg.car_v[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 2)
				dg.drawImage(gameMain.gameImg.car_v[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 4)
				dg.drawImage(gameMain.gameImg.car_v[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 6)
				dg.drawImage(gameMain.gameImg.car_v[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(aiCar.nDirect == 7)
				g.drawImage(gameMain.gameImg.car_v[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 1)
				dg.drawImage(gameMain.gameImg.car_v[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 3)
				dg.drawImage(gameMain.gameImg.car_v[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 5)
				dg.drawImage(gameMain.gameImg.car_v[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}
		// Item 1 draws the shield over the car with the same rotation as the body.
		if(aiCar.nItem == 1){
			if(aiCar.nDirect == 0)
				g.drawImage(gameMain.gameImg.defense[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 2)
				dg.drawImage(gameMain.gameImg.defense[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 4)
				dg.drawImage(gameMain.gameImg.defense[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 6)
				dg.drawImage(gameMain.gameImg.defense[0],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(aiCar.nDirect == 7)
				g.drawImage(gameMain.gameImg.defense[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.nDirect == 1)
				dg.drawImage(gameMain.gameImg.defense[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.nDirect == 3)
				dg.drawImage(gameMain.gameImg.defense[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.nDirect == 5)
				dg.drawImage(gameMain.gameImg.defense[1],aiCar.nX,aiCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}
	}
	private void drawCar(MyCar myCar, Graphics g) {
		if(myCar.nDirect == 0)
			g.drawImage(gameMain.gameImg.car_r[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER);
		else if(myCar.nDirect == 2)
			dg.drawImage(gameMain.gameImg.car_r[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
		else if(myCar.nDirect == 4)
			dg.drawImage(gameMain.gameImg.car_r[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
		else if(myCar.nDirect == 6)
			dg.drawImage(gameMain.gameImg.car_r[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		else if(myCar.nDirect == 7)
			g.drawImage(gameMain.gameImg.car_r[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER);
		else if(myCar.nDirect == 1)
			dg.drawImage(gameMain.gameImg.car_r[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
		else if(myCar.nDirect == 3)
			dg.drawImage(gameMain.gameImg.car_r[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
		else if(myCar.nDirect == 5)
			dg.drawImage(gameMain.gameImg.car_r[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		if(myCar.nItem == 1){
			if(myCar.nDirect == 0)
				g.drawImage(gameMain.gameImg.defense[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER);
			else if(myCar.nDirect == 2)
				dg.drawImage(gameMain.gameImg.defense[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(myCar.nDirect == 4)
				dg.drawImage(gameMain.gameImg.defense[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(myCar.nDirect == 6)
				dg.drawImage(gameMain.gameImg.defense[0],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(myCar.nDirect == 7)
				g.drawImage(gameMain.gameImg.defense[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER);
			else if(myCar.nDirect == 1)
				dg.drawImage(gameMain.gameImg.defense[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(myCar.nDirect == 3)
				dg.drawImage(gameMain.gameImg.defense[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(myCar.nDirect == 5)
				dg.drawImage(gameMain.gameImg.defense[1],myCar.nX,myCar.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}
	}
	public void setItem(boolean bItem){
		// %3 on a signed int gives -2..2, so this yields 1..5; 5 is folded into 2, so item kinds
		// are 1..4 and kind 2 is twice as likely as the others.
		int nRand = rand.nextInt()%3+3;
		if(nRand==5)nRand=2;
		int nX=0, nY=32;
		while(true){
			// nextInt()%88 lies in -87..87, so nX lies in 1..175; the checks below reject the
			// 20-pixel bands around each 44-pixel column boundary and the screen edges, e.g. 40 or
			// 170 is rejected, 60 is kept.
			nX = rand.nextInt()%88+88;//seek necessary between value
			if(nX<10) continue;
			if(nX>34&&nX<54)continue;
			if(nX>78&&nX<98)continue;
			if(nX>122&&nX<142)continue;
			if(nX>166) continue;
			while(true){
				// nY lies in 33..207; the track grid starts at y=32 and each row is 44 high, so
				// the rejected bands straddle the row boundaries at 76, 120 and 164, and anything
				// above 198 is retried.
				nY = rand.nextInt()%88+120;//to restrict between value
				if(nY<42) continue;
				if(nY>66&&nY<86)continue;
				if(nY>110&&nY<130)continue;
				if(nY>154&&nY<174)continue;
				if(nY<=198)break;
			}
			// Retries until the chosen grid cell is neither tile 7 nor 8; (nY-32)/44 and nX/44
			// always fall in 0..3 because of the ranges above.
			if(nATrack[(nY-32)/44][nX/44] != 7 && nATrack[(nY-32)/44][nX/44] != 8)
			break;
		}
		
		// true places the second item and remembers its previous spot in nOldX/nOldY; false only
		// moves the first item and leaves nItemNum as it is.
		if(bItem){
			nOldX = nItem2X;
			nOldY = nItem2Y;
			nItem2X = nX;
			nItem2Y = nY;
			nItemNum = nRand;
		}else{
			nItem1X = nX;
			nItem1Y = nY;
		}
	}
	
	public void drawMissile(MyCar myCar, Graphics g,boolean bBoom){
		if(bBoom)
			g.drawImage(gameMain.gameImg.boom,myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER);
		else{
			// For the player's missile, odd headings use image 1 and even headings image 0.
			if(myCar.missile.nDirect == 1)
				g.drawImage(gameMain.gameImg.missile[1],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER);
			else if(myCar.missile.nDirect == 3)
				dg.drawImage(gameMain.gameImg.missile[1],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(myCar.missile.nDirect == 5)
				dg.drawImage(gameMain.gameImg.missile[1],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(myCar.missile.nDirect == 7)
				dg.drawImage(gameMain.gameImg.missile[1],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
			else if(myCar.missile.nDirect == 0)
				g.drawImage(gameMain.gameImg.missile[0],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER);
			else if(myCar.missile.nDirect == 2)
				dg.drawImage(gameMain.gameImg.missile[0],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(myCar.missile.nDirect == 4)
				dg.drawImage(gameMain.gameImg.missile[0],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(myCar.missile.nDirect == 6)
				dg.drawImage(gameMain.gameImg.missile[0],myCar.missile.nX,myCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}
	}
	
	/**
	 * Only even headings are drawn for the computer cars' missiles.
	 */
	public void drawMissile(AICar aiCar, Graphics g,boolean bBoom){
		if(bBoom)
			g.drawImage(gameMain.gameImg.boom,aiCar.missile.nX,aiCar.missile.nY,g.VCENTER|g.HCENTER);
		else{
			if(aiCar.missile.nDirect == 0)
				g.drawImage(gameMain.gameImg.missile[0],aiCar.missile.nX,aiCar.missile.nY,g.VCENTER|g.HCENTER);
			else if(aiCar.missile.nDirect == 2)
				dg.drawImage(gameMain.gameImg.missile[0],aiCar.missile.nX,aiCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_270);
			else if(aiCar.missile.nDirect == 4)
				dg.drawImage(gameMain.gameImg.missile[0],aiCar.missile.nX,aiCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_180);
			else if(aiCar.missile.nDirect == 6)
				dg.drawImage(gameMain.gameImg.missile[0],aiCar.missile.nX,aiCar.missile.nY,g.VCENTER|g.HCENTER,dg.ROTATE_90);
		}
	}
	private void drawTop(Graphics g){
		g.drawImage(gameMain.gameImg.top,0,0,Graphics.TOP|Graphics.LEFT);
		// Lap digits index num directly, so each lap count has to stay within that array.
		g.drawImage(gameMain.gameImg.num[myCar.nLap],121,21,Graphics.TOP|Graphics.LEFT);
		g.drawImage(gameMain.gameImg.num[aiCar.nLap],135,21,Graphics.TOP|Graphics.LEFT);
		g.drawImage(gameMain.gameImg.num[aiCar2.nLap],149,21,Graphics.TOP|Graphics.LEFT);
		g.drawImage(gameMain.gameImg.num[aiCar3.nLap],163,21,Graphics.TOP|Graphics.LEFT);
		g.setColor(255,255,254);
		g.drawString(myCar.nScore+"",34,14,Graphics.TOP|Graphics.RIGHT);
		if(myCar.nItem == 2)//missile
			g.drawImage(gameMain.gameImg.item[2],121,12,Graphics.TOP|Graphics.HCENTER);
		if(aiCar.nItem == 2)
			g.drawImage(gameMain.gameImg.item[2],135,12,Graphics.TOP|Graphics.HCENTER);
		if(aiCar2.nItem == 2)
			g.drawImage(gameMain.gameImg.item[2],149,12,Graphics.TOP|Graphics.HCENTER);
		if(aiCar3.nItem == 2)
			g.drawImage(gameMain.gameImg.item[2],163,12,Graphics.TOP|Graphics.HCENTER);
	}
}
