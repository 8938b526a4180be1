/*
 * Drives the whole MIDlet from JUnit. start boots it once, and every test goes on from the screen
 * the one before left, so name order matters. key, menu and tick each make one call into the game
 * and then sync. newGame and race build a fresh game or race from any screen. frame paints a
 * canvas into a 176 by 208 image, and rgb reads single pixels from it.
 */
import static org.junit.Assert.*;

import com.nokia.mid.ui.FullCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The jobs of ../shared/JOBS.md, one MIDlet in MicroEmulator's headless host. The game's timer is
 * swapped for one that only keeps its tasks, so each tick is a call of GameTimer.run; the host
 * paints the canvas on the repaint that follows, and sync() waits for that.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static GameMain m;
	static ManualTimer timer = new ManualTimer();
	static Sounds sounds;
	/** Shown at start: its serviceRepaints waits for any canvas's paint. */
	static Canvas shown;

	/**
	 * schedule drops every task, so Loading and GameTimer advance only when a test calls run. The
	 * daemon thread never holds the JVM open, and cancelled records the call that job18 checks.
	 */
	static class ManualTimer extends Timer {
		boolean cancelled;
		ManualTimer() { super(true); }
		public void schedule(TimerTask task, long delay, long period) { }
		public void cancel() { cancelled = true; super.cancel(); }
	}

	/** Keeps the sounds the game asks for; the host has no sound device. */
	static class Sounds extends NokiaGameEffects {
		/**
		 * Recorded sound kinds in call order. The constructor reads m, so a Sounds can be built
		 * only after start.
		 */
		List<Integer> played = new ArrayList<Integer>();
		Sounds() { super(m); }
		public void eachSound(int n) { played.add(n); }
	}

	@BeforeClass
	public static void start() {
		if (m != null) return;
		// The arguments select the system class loader, an in-memory record store and the MIDlet
		// class to start.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "GameMain"});
		m = (GameMain) MIDletBridge.getCurrentMIDlet();
		// Kept apart from m.titleCanvas, which is set to null once a load ends, so sync always has
		// a canvas to call serviceRepaints on.
		shown = m.titleCanvas;
		// startApp has already made a real Timer, which is cancelled before the swap so that
		// nothing scheduled on it can run.
		m.timer.cancel();
		m.timer = timer;
	}

	/** Waits for the host's events and paints, and for those they start in turn. */
	static void sync() throws InterruptedException {
		// Two rounds are used: callSerially returns only after the events queued before it, and
		// the second round catches any events and paints the first round started.
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			m.display.callSerially(new Runnable() { public void run() { done.countDown(); } });
			done.await();
			shown.serviceRepaints();
		}
	}

	static void key(int keyCode) throws InterruptedException {
		// Calls the handler directly rather than through the host; gameCanvas must not be null.
		m.gameCanvas.keyPressed(keyCode);
		sync();
	}

	static void menu(int index) throws InterruptedException {
		m.titleCanvas.menuList.setSelectedIndex(index, true);
		// Does what selecting an item in an implicit list does: TitleCanvas reads the selected
		// index, not the command.
		m.titleCanvas.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, m.titleCanvas.menuList);
		sync();
	}

	static void tick(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			// One tick is one GameTimer.run; it fails while m.gameTimer is null.
			m.gameTimer.run();
			sync();
		}
	}

	/** From any screen through the menu's New Game to the stage map. */
	static GameCanvas newGame() throws InterruptedException {
		// SOFTKEY1 leaves a game for the menu, and the score board's back command leaves for the
		// title; from either, menu(0) then works.
		if (m.gameCanvas != null) key(FullCanvas.KEY_SOFTKEY1);
		else if (m.scoreBoard != null) m.scoreBoard.commandAction(m.scoreBoard.backCmd, m.scoreBoard);
		menu(0);
		// Loading sets m.loading to null when done; job03 shows 11 steps are enough, and 20 bounds
		// the loop.
		for (int i = 0; i < 20 && m.loading != null; i++) m.loading.run();
		sync();
		// Each load builds a new canvas, so the recorder is swapped in after it; the static sounds
		// points at the same object.
		m.gameCanvas.gameEffects = sounds = new Sounds();
		return m.gameCanvas;
	}

	/** Starts stage n from the map and counts down to the race; the hazard item is moved away. */
	static GameCanvas race(int n) throws InterruptedException {
		GameCanvas c = newGame();
		c.nStage = n;
		key(FullCanvas.KEY_SOFTKEY3);
		// Off-screen coordinates keep the first item from spinning any car during the countdown.
		c.nItem1X = c.nItem1Y = -100;
		// job05 shows the flag is still GAME_READY after 10 ticks and GAME_PLAY after 11.
		tick(11);
		assertEquals(GameCanvas.GAME_PLAY, c.gameFlag);
		return c;
	}

	static Image frame(Canvas c) {
		Image img = Image.createImage(176, 208);
		if (c instanceof GameCanvas) ((GameCanvas) c).paint(img.getGraphics());
		else if (c instanceof TitleCanvas) ((TitleCanvas) c).paint(img.getGraphics());
		else ((ScoreBoard) c).paint(img.getGraphics());
		return img;
	}

	static int rgb(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so results compare as 0xRRGGBB.
		return p[0] & 0xFFFFFF;
	}

	@Test
	public void job01TitleScreenShowsAtStart() throws Exception {
		sync();
		assertSame(m.titleCanvas, m.display.getCurrent());
		TitleCanvas title = m.titleCanvas;
		m.pauseApp();
		// startApp returns at once because display is already set, so the same title stays
		// current.
		m.startApp();
		sync();
		assertSame(title, m.display.getCurrent());
	}

	@Test
	public void job02AnyKeyOpensTheMenu() throws Exception {
		m.titleCanvas.keyPressed(Canvas.KEY_NUM1);
		sync();
		assertSame(m.titleCanvas.menuList, m.display.getCurrent());
		assertEquals(3, m.titleCanvas.menuList.size());
		assertEquals("New Game", m.titleCanvas.menuList.getString(0));
		assertEquals("Continue", m.titleCanvas.menuList.getString(1));
		assertEquals("Exit", m.titleCanvas.menuList.getString(2));
		// Continue does nothing while no game is held.
		m.resumeFlag = false;
		// With resumeFlag false, Continue leaves the list showing.
		menu(1);
		assertSame(m.titleCanvas.menuList, m.display.getCurrent());
	}

	@Test
	public void job03NewGameLoadsToTheStageMap() throws Exception {
		if (m.gameCanvas != null) key(FullCanvas.KEY_SOFTKEY1);
		menu(0);
		assertSame(m.titleCanvas, m.display.getCurrent());
		TitleCanvas title = m.titleCanvas;
		// Step order: image loader by step 2, canvas but no timer by step 6, timer by step 8, and
		// by step 11 the load has ended.
		for (int step = 1; step <= 11; step++) {
			m.loading.run();
			if (step == 2) assertNotNull(m.gameImg);
			if (step == 6) {
				assertNotNull(m.gameCanvas);
				assertNull(m.gameTimer);
				// The bar is filled to six tenths.
				assertEquals(0xFF0000, rgb(frame(title), 38 + 55, 144));
				assertEquals(0x000000, rgb(frame(title), 38 + 65, 144));
			}
			if (step == 8) assertNotNull(m.gameTimer);
		}
		sync();
		assertNull(m.loading);
		assertNull(m.titleCanvas);
		assertSame(m.gameCanvas, m.display.getCurrent());
		assertEquals(GameCanvas.GAME_MAP, m.gameCanvas.gameFlag);
		// The red frame marks the first stage.
		assertEquals(0xFF0000, rgb(frame(m.gameCanvas), 2, 2));
	}

	@Test
	public void job04StageMapMovesWithinTheGridAndSkipsClearedStages() throws Exception {
		GameCanvas c = newGame();
		// Stage index is row times 4 plus column on a 4 by 4 grid of 44-pixel cells. Up and left
		// at stage 0 stay put, right gives 1 and 8 gives 5, and the third down stays on the bottom
		// row at 13.
		key(FullCanvas.KEY_UP_ARROW);
		key(FullCanvas.KEY_LEFT_ARROW);
		assertEquals(0, c.nStage);
		key(FullCanvas.KEY_RIGHT_ARROW);
		key(Canvas.KEY_NUM8);
		assertEquals(5, c.nStage);
		key(FullCanvas.KEY_DOWN_ARROW);
		key(FullCanvas.KEY_DOWN_ARROW);
		key(FullCanvas.KEY_DOWN_ARROW);
		assertEquals(13, c.nStage);
		key(Canvas.KEY_NUM4);
		key(Canvas.KEY_NUM4);
		assertEquals(11, c.nStage);
		key(Canvas.KEY_NUM2);
		assertEquals(7, c.nStage);
		Image map = frame(c);
		// Stage 7 is column 3, row 1, so its frame corner is at 44*3+2 = 134, 44+2 = 46.
		assertEquals(0xFF0000, rgb(map, 44 * 3 + 2, 44 + 2));
		assertNotEquals(0xFF0000, rgb(map, 2, 2));

		// Choosing a cleared stage keeps the map, and its cell is drawn white; moving right to 8
		// and starting reaches GAME_READY.
		c.bStage[7] = true;
		key(Canvas.KEY_NUM5);
		assertEquals(GameCanvas.GAME_MAP, c.gameFlag);
		assertEquals(0xFFFFFF, rgb(frame(c), 44 * 3 + 6, 44 + 6));
		key(Canvas.KEY_NUM6);
		key(FullCanvas.KEY_SOFTKEY3);
		assertEquals(GameCanvas.GAME_READY, c.gameFlag);
		assertEquals(8, c.nStage);
	}

	@Test
	public void job05RaceStartsOnTheChosenTrackAfterTheLights() throws Exception {
		GameCanvas c = newGame();
		c.nStage = 0;
		key(FullCanvas.KEY_SOFTKEY3);
		// Values 0 to 15 of a stage's track are the 4 by 4 cells in row order. Directions follow
		// from 16, so row 1, column 2 is index 16 + 4 + 2 = 22.
		for (int i = 0; i < 16; i++)
			assertEquals(c.myTrack[0][i], c.nATrack[i / 4][i % 4]);
		assertEquals(c.myTrack[0][16 + 6], c.nADirect[1][2]);
		// Start cell column 2, row 0, heading 0 (left).
		assertEquals(123, c.aiCar.nX);
		assertEquals(43, c.aiCar.nY);
		assertEquals(123, c.aiCar2.nX);
		assertEquals(62, c.aiCar2.nY);
		assertEquals(143, c.aiCar3.nX);
		assertEquals(43, c.aiCar3.nY);
		assertEquals(143, c.myCar.nX);
		assertEquals(62, c.myCar.nY);
		tick(1);
		// After one tick the first start light shows red.
		assertEquals(0xFF0000, rgb(frame(c), 68, 60));
		tick(9);
		assertEquals(GameCanvas.GAME_READY, c.gameFlag);
		assertEquals(123, c.aiCar.nX);
		tick(1);
		assertEquals(GameCanvas.GAME_PLAY, c.gameFlag);
		tick(1);
		// Heading 0 runs left, so once racing the first computer car's x falls.
		assertTrue(c.aiCar.nX < 123);
	}

	/**
	 * Road cells of stage 0, [row, column], from its start cell: two forward, back over the line,
	 * the other way round to column 0, row 1, and back again to the line.
	 */
	static final int[][] WANDER = {{0, 1}, {0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 3}, {2, 3}, {3, 3}, {3, 2}, {2, 2}, {2, 1},
		{2, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {3, 2}, {3, 3}, {2, 3}, {1, 3}, {0, 3}, {0, 2}};

	/**
	 * Sets the position and motion directly, without keys or ticks.
	 */
	static void place(MyCar car, int x, int y, int direct, int speed) {
		car.nX = x;
		car.nY = y;
		car.nDirect = direct;
		car.nSpeed = speed;
	}

	@Test
	public void job06RedCarSteersAndBumpsOnTheDrawnGrid() throws Exception {
		GameCanvas c = race(0);
		MyCar car = c.myCar;
		car.nDirect = 0;
		// Headings wrap in 0 to 7: left from 0 gives 7, eight right turns come back to 7, and one
		// more right gives 0.
		key(FullCanvas.KEY_LEFT_ARROW);
		assertEquals(7, car.nDirect);
		for (int i = 0; i < 8; i++) key(Canvas.KEY_NUM6);
		assertEquals(7, car.nDirect);
		key(FullCanvas.KEY_RIGHT_ARROW);
		assertEquals(0, car.nDirect);
		// Nine accelerations leave the speed at its cap of 8.
		for (int i = 0; i < 9; i++) key(FullCanvas.KEY_UP_ARROW);
		assertEquals(8, car.nSpeed);
		place(car, 154, 54, 4, 8);
		Image img = frame(c);
		assertEquals(0x00FF00, rgb(img, 96, 24));
		// Heading right into the curve at column 3, row 0 shows the steering-wheel sign.
		assertEquals(2, c.nDirection);
		assertEquals(0xFFFF00, rgb(img, 50, 18));
		sounds.played.clear();
		// Braking drops the speed by one and plays kind 1.
		key(Canvas.KEY_NUM8);
		assertEquals(7, car.nSpeed);
		assertEquals(Integer.valueOf(1), sounds.played.get(0));

		// The top wall of that curve and the bottom wall of the straight at column 1 push back.
		place(car, 143, 40, 0, 3);
		car.setCar();
		assertEquals(43, car.nY);
		assertEquals(0, car.nSpeed);
		place(car, 66, 68, 0, 3);
		car.setCar();
		assertEquals(65, car.nY);
		assertEquals(0, car.nSpeed);
		assertTrue(sounds.played.contains(0));

		// A lap: every road cell once, then the start cell at column 2, row 0.
		int[][] cells = {{0, 2}, {0, 1}, {0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {3, 2}, {3, 3}, {2, 3}, {1, 3}, {0, 3}};
		// Cell centre is column*44+22 and row*44+54, so row 0, column 2 gives 110, 54; the grid
		// starts 32 pixels down.
		for (int[] cell : cells) {
			place(car, cell[1] * 44 + 22, cell[0] * 44 + 54, 0, 0);
			car.setCar();
		}
		assertEquals(0, car.nLap);
		// The lap counts only when the start cell is reached after all the others.
		place(car, 2 * 44 + 22, 54, 0, 0);
		car.setCar();
		assertEquals(1, car.nLap);
		// Crossing the line again before a lap is done keeps the cells passed until then.
		for (int[] cell : WANDER) {
			place(car, cell[1] * 44 + 22, cell[0] * 44 + 54, 0, 0);
			car.setCar();
		}
		// WANDER crosses the line at its fourth cell before the lap is done, yet nLap rises only
		// once, to 2.
		assertEquals(2, car.nLap);
	}

	@Test
	public void job07ComputerCarsDriveTheTrackAndCountLaps() throws Exception {
		GameCanvas c = race(0);
		AICar[] cars = {c.aiCar, c.aiCar2, c.aiCar3};
		// Runs up to 400 ticks until all three have a lap, checking after each tick that no car
		// stands on a cell of kind 7.
		for (int t = 0; t < 400 && (c.aiCar.nLap < 1 || c.aiCar2.nLap < 1 || c.aiCar3.nLap < 1); t++) {
			tick(1);
			for (AICar car : cars)
				assertNotEquals(7, c.nATrack[(car.nY - 32) / 44][car.nX / 44]);
		}
		for (AICar car : cars)
			assertEquals(1, car.nLap);
		// A new car has no cells yet, so the same WANDER path gives it exactly one lap.
		AICar car = new AICar(c, 1);
		for (int[] cell : WANDER) {
			car.nX = cell[1] * 44 + 22;
			car.nY = cell[0] * 44 + 54;
			car.setCar();
		}
		assertEquals(1, car.nLap);
	}

	@Test
	public void job08ItemsSpinGiveShieldsAndPoints() throws Exception {
		GameCanvas c = race(0);
		MyCar car = c.myCar;
		// Meeting the first item turns heading 4 one step either way, to 3 or 5.
		place(car, 66, 142, 4, 3);
		c.nItem1X = 66;
		c.nItem1Y = 142;
		car.setCar();
		assertTrue(car.nDirect == 3 || car.nDirect == 5);
		c.nItem1X = c.nItem1Y = -100;

		// The second item drops on a road cell when the tick count reaches a multiple of 30.
		c.nItem2X = -1;
		// Ticks until the count is one short of a multiple of 30: from count 41 that is 18 ticks
		// to 59, then one more reaches 60.
		tick(29 - m.gameTimer.count % 30);
		assertEquals(-1, c.nItem2X);
		tick(1);
		assertTrue(c.nItem2X > 0);
		// Row is (y-32)/44 and column x/44; the dropped item never lies on a cell of kind 7 or 8.
		int kind = c.nATrack[(c.nItem2Y - 32) / 44][c.nItem2X / 44];
		assertTrue(kind != 7 && kind != 8);

		sounds.played.clear();
		place(car, 66, 142, 4, 0);
		// Collecting an item of kind 1 gives nItem 1, clears nItemNum, plays kind 2 and draws cyan
		// at the car.
		c.nItemNum = 1;
		c.nItem2X = 66;
		c.nItem2Y = 142;
		car.setCar();
		assertEquals(1, car.nItem);
		assertEquals(0, c.nItemNum);
		assertEquals(Integer.valueOf(2), sounds.played.get(0));
		assertEquals(0x00FFFF, rgb(frame(c), 66, 142));

		int score = car.nScore;
		// Kind 4 adds 20 points and leaves nItem at 0.
		c.nItemNum = 4;
		car.setCar();
		assertEquals(score + 20, car.nScore);
		assertEquals(0, car.nItem);
	}

	@Test
	public void job09MissilesStopAtWallsAndStopTheCarsTheyHit() throws Exception {
		GameCanvas c = race(0);
		MyCar car = c.myCar;
		// Firing with no item launches nothing.
		key(Canvas.KEY_NUM5);
		assertNull(car.missile);
		place(car, 66, 142, 4, 0);
		car.nItem = 2;
		sounds.played.clear();
		// With nItem 2, SOFTKEY3 fires a missile on the car's heading and plays kind 3.
		key(FullCanvas.KEY_SOFTKEY3);
		assertEquals(Integer.valueOf(3), sounds.played.get(0));
		assertEquals(4, car.missile.nDirect);
		// Right along the straight, then the right wall of the curve at column 2 stops it.
		Image img = null;
		// Each paint moves the missile; up to 10 frames are allowed for it to hit the wall.
		for (int i = 0; i < 10 && !c.bMyMiss; i++) img = frame(c);
		assertTrue(c.bMyMiss);
		// The missile stops at x 126 and is drawn orange.
		assertEquals(126, car.missile.nX);
		assertEquals(0xFFA500, rgb(img, 126, 142));
		// The next paint removes it and clears the item.
		frame(c);
		assertNull(car.missile);
		assertEquals(0, car.nItem);

		// A missile at x 10 with heading 0 hits the border: setMissile returns true with x at 5.
		Missile border = new Missile(10, 100, 0);
		assertTrue(border.setMissile(7));
		assertEquals(5, border.nX);

		AICar ai = c.aiCar;
		ai.nItem = 0;
		// A hit on an unshielded car sets nBoom to 10 and marks the shooter's missile spent; the
		// hit car then stops.
		car.missile = new Missile(ai.nX, ai.nY, 0);
		car.checkCar(ai);
		assertEquals(10, ai.nBoom);
		assertTrue(c.bMyMiss);
		ai.setCar();
		assertEquals(0, ai.nSpeed);
		// A shield of nItem 1 takes the hit instead: the item is used up and nBoom stays 0.
		ai.nItem = 1;
		ai.nBoom = 0;
		car.checkCar(ai);
		assertEquals(0, ai.nItem);
		assertEquals(0, ai.nBoom);

		// A computer car fires on a straight by itself, and its missile stops the red car.
		AICar ai3 = c.aiCar3;
		// Row 0, column 1 is a straight, where a computer car holding nItem 2 fires by itself.
		ai3.nX = 66;
		ai3.nY = 54;
		ai3.nItem = 2;
		ai3.missile = null;
		ai3.setCar();
		assertNotNull(ai3.missile);
		ai3.missile.nX = car.nX;
		ai3.missile.nY = car.nY;
		car.checkCar(ai3);
		assertEquals(10, car.nBoom);
		assertTrue(ai3.bMiss);
		assertEquals(Integer.valueOf(0), sounds.played.get(sounds.played.size() - 1));
	}

	@Test
	public void job10CarsThatTouchPushApartAndStop() throws Exception {
		GameCanvas c = race(0);
		// Cars 4 pixels apart on one row each step back one pixel along x, and both stop.
		place(c.myCar, 66, 142, 4, 5);
		c.aiCar.nX = 70;
		c.aiCar.nY = 142;
		c.aiCar.nSpeed = 5;
		c.myCar.checkCar(c.aiCar);
		assertEquals(65, c.myCar.nX);
		assertEquals(71, c.aiCar.nX);
		assertEquals(0, c.myCar.nSpeed);
		assertEquals(0, c.aiCar.nSpeed);

		// Offset on both axes, the two cars step back one pixel on each.
		c.aiCar2.nX = 100;
		c.aiCar2.nY = 100;
		c.aiCar2.nSpeed = 5;
		c.aiCar3.nX = 105;
		c.aiCar3.nY = 104;
		c.aiCar2.checkCar(c.aiCar3);
		assertEquals(99, c.aiCar2.nX);
		assertEquals(99, c.aiCar2.nY);
		assertEquals(106, c.aiCar3.nX);
		assertEquals(105, c.aiCar3.nY);
		assertEquals(0, c.aiCar2.nSpeed);
	}

	@Test
	public void job11WinningAStageChecksItAndReturnsToTheMap() throws Exception {
		// Five laps with 40 points win stage 3: it is checked, kind 6 plays and the total becomes
		// 40. The map returns on the eleventh tick.
		GameCanvas c = race(3);
		c.myCar.nScore = 40;
		c.myCar.nLap = 5;
		tick(1);
		assertEquals(GameCanvas.GAME_SUC, c.gameFlag);
		assertTrue(c.bStage[3]);
		assertTrue(sounds.played.contains(6));
		assertEquals(40, m.totalScore);
		assertEquals(0xFFD700, rgb(frame(c), 88, 60));
		tick(9);
		assertEquals(GameCanvas.GAME_SUC, c.gameFlag);
		tick(1);
		assertEquals(GameCanvas.GAME_MAP, c.gameFlag);
		assertEquals(40, m.totalScore);
	}

	@Test
	public void job12LosingEndsTheGameIntoTheScoreBoard() throws Exception {
		// Emptied high scores let 30 take first place.
		java.util.Arrays.fill(m.nScore, 0);
		GameCanvas c = race(2);
		c.myCar.nScore = 30;
		// A computer car with five laps loses the race. The tenth tick after that keeps the
		// canvas, and the eleventh ends the game into the score board.
		c.aiCar2.nLap = 5;
		tick(1);
		assertEquals(GameCanvas.GAME_FAIL, c.gameFlag);
		assertTrue(sounds.played.contains(7));
		tick(9);
		assertSame(c, m.gameCanvas);
		tick(1);
		assertNull(m.gameCanvas);
		assertNull(m.gameTimer);
		assertFalse(m.resumeFlag);
		assertSame(m.scoreBoard, m.display.getCurrent());
		assertEquals(1, m.scoreBoard.rank);
		assertEquals(30, m.nScore[0]);
	}

	@Test
	public void job13WinningTheLastStageCrownsTheChampion() throws Exception {
		java.util.Arrays.fill(m.nScore, 0);
		GameCanvas c = newGame();
		for (int i = 0; i < 16; i++) c.bStage[i] = i != 9;
		// Every stage except 9 is checked, so winning 9 is the last win.
		c.nStage = 9;
		key(FullCanvas.KEY_SOFTKEY3);
		tick(11);
		c.myCar.nScore = 70;
		c.myCar.nLap = 5;
		tick(1);
		assertEquals(GameCanvas.GAME_SUC2, c.gameFlag);
		assertTrue(redIn(frame(c), 30, 23, 146, 38));
		// GAME_SUC2 holds through ticks until a key turns it to GAME_FAIL; ten more ticks then
		// show the score board.
		tick(20);
		assertEquals(GameCanvas.GAME_SUC2, c.gameFlag);
		key(Canvas.KEY_NUM1);
		assertEquals(GameCanvas.GAME_FAIL, c.gameFlag);
		tick(10);
		assertSame(m.scoreBoard, m.display.getCurrent());
		assertEquals(70, m.nScore[0]);
		assertEquals(1, m.rank);
	}

	@Test
	public void job14PauseStopsTheRaceUntilTheKeyAgain() throws Exception {
		GameCanvas c = race(0);
		// Pause and go on again before any pause frame is painted.
		c.keyPressed(FullCanvas.KEY_SOFTKEY2);
		// Two presses before a paint cancel each other, so the race keeps going.
		c.keyPressed(FullCanvas.KEY_SOFTKEY2);
		assertEquals(GameCanvas.GAME_PLAY, c.gameFlag);
		key(FullCanvas.KEY_SOFTKEY2);
		assertEquals(GameCanvas.GAME_PAUSE, c.gameFlag);
		int x = c.aiCar.nX, y = c.aiCar.nY;
		// Paused ticks do not move the cars, and the pause frame shows its colour.
		tick(5);
		assertEquals(x, c.aiCar.nX);
		assertEquals(y, c.aiCar.nY);
		assertEquals(0xC86400, rgb(frame(c), 70, 64));
		key(FullCanvas.KEY_SOFTKEY2);
		assertEquals(GameCanvas.GAME_PLAY, c.gameFlag);
		tick(1);
		assertTrue(x != c.aiCar.nX || y != c.aiCar.nY);
	}

	@Test
	public void job15LeaveToTheMenuAndContinueTheSameGame() throws Exception {
		GameCanvas c = race(0);
		key(FullCanvas.KEY_SOFTKEY1);
		assertTrue(m.resumeFlag);
		assertSame(m.titleCanvas.menuList, m.display.getCurrent());
		// While the menu shows, ticks leave the count unchanged; Continue sets gameFlag back to 0,
		// and counting resumes.
		int count = m.gameTimer.count;
		tick(3);
		assertEquals(count, m.gameTimer.count);
		menu(1);
		assertSame(c, m.display.getCurrent());
		assertEquals(GameCanvas.GAME_PLAY, c.gameFlag);
		tick(1);
		assertEquals(count + 1, m.gameTimer.count);
	}

	/**
	 * Scans the half-open box from x0,y0 up to x1,y1 for a pure red pixel.
	 */
	static boolean redIn(Image img, int x0, int y0, int x1, int y1) {
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (rgb(img, x, y) == 0xFF0000) return true;
		return false;
	}

	@Test
	public void job16ScoreBoardRanksTheNewTotalAndGoesBack() throws Exception {
		// A total of 35 goes in third: 30 and 20 shift down and 10 drops off, giving rank 3, whose
		// row is drawn red.
		int[] board = {50, 40, 30, 20, 10};
		System.arraycopy(board, 0, m.nScore, 0, 5);
		GameCanvas c = race(1);
		c.myCar.nScore = 35;
		c.aiCar.nLap = 5;
		tick(11);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, m.nScore);
		assertEquals(3, m.rank);
		Image img = frame(m.scoreBoard);
		assertTrue(redIn(img, 0, 86, 128, 100));
		assertFalse(redIn(img, 0, 54, 128, 84));
		// 20 only ties the last entry, and scoreCal needs strictly greater, so rank is 0 and the
		// list stays the same.
		m.totalScore = 20;
		m.scoreCal();
		assertEquals(0, m.rank);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, m.nScore);

		// Back drops the score board and shows a new title canvas.
		m.scoreBoard.commandAction(m.scoreBoard.backCmd, m.scoreBoard);
		sync();
		assertNull(m.scoreBoard);
		assertSame(m.titleCanvas, m.display.getCurrent());
	}

	@Test
	public void job17SoundEffectsPlayAsTones() throws Exception {
		GameCanvas c = newGame();
		key(FullCanvas.KEY_SOFTKEY3);
		tick(11);
		int beeps = 0;
		// The countdown beeps kind 9 three times over its 11 ticks.
		for (int n : sounds.played) if (n == 9) beeps++;
		assertEquals(3, beeps);
		c.aiCar3.nItem = 0;
		// A missile hitting an unshielded computer car plays blast kind 5.
		c.aiCar2.missile = new Missile(c.aiCar3.nX, c.aiCar3.nY, 0);
		c.aiCar2.checkCar(c.aiCar3);
		assertEquals(Integer.valueOf(5), sounds.played.get(sounds.played.size() - 1));
		// This host has no sound device: the tones fail inside MicroEmulator, and the game goes on.
		NokiaGameEffects effects = new NokiaGameEffects(m);
		for (int n : new int[] {0, 1, 2, 3, 5, 6, 7, 9}) effects.eachSound(n);
		effects.resume();
	}

	@Test
	public void job18ExitEndsTheMidlet() throws Exception {
		newGame();
		key(FullCanvas.KEY_SOFTKEY1);
		// Exit runs destroyApp, which cancels the swapped timer, then notifyDestroyed, after which
		// m is no longer the current MIDlet.
		m.titleCanvas.menuList.setSelectedIndex(2, true);
		m.titleCanvas.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, m.titleCanvas.menuList);
		assertTrue(timer.cancelled);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
