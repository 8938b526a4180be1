/*
 * Shows the five high scores from gameMain.nScore on a 128 by 160 screen and goes back to the
 * title screen on the back command. When rank is above 0, the matching row is redrawn in red.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreBoard extends Canvas implements CommandListener {
    Image commandImg;
    Command backCmd = new Command("back", Command.BACK, 0);
    Command okCmd = new Command("ok", Command.BACK, 1);
    GameMain gameMain;
    /**
     * One-based row to highlight; 0 or less draws no highlight.
     */
    int rank;

    public ScoreBoard(GameMain gameMain) {
        this.gameMain = gameMain;
        try {
            commandImg = Image.createImage("/img/menu/command.png");
        } catch (IOException e) {
        }
        addCommand(backCmd);
        addCommand(okCmd);
        setCommandListener(this);
    }

    @Override
    public void commandAction(Command c, Displayable d) {
        if (c == backCmd) {
            // Drops the board reference and reuses any existing title canvas, creating one only
            // when none exists.
            gameMain.scoreBoard = null;
            if (gameMain.titleCanvas == null) gameMain.titleCanvas = new TitleCanvas(gameMain);
            gameMain.display.setCurrent(gameMain.titleCanvas);
        }
    }

    @Override
    public void keyPressed(int keyCode) {
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 128, 160);

        // command
        g.drawImage(commandImg, 127, 159, Graphics.RIGHT | Graphics.BOTTOM);

        // title - yellow
        g.setColor(0xFEAE16);
        g.drawString("High Scores", 64, 21, Graphics.HCENTER | Graphics.TOP);

        // head - purple
        g.setColor(0xFF00FF);
        g.drawString("Ranking      Score", 64, 36, Graphics.HCENTER | Graphics.TOP);

        // list score - white
        g.setColor(0xFEFFFF);
        for (int i = 0; i < 5; i++) {
            // Rows sit 16 pixels apart from y 54, which needs nScore to hold at least five
            // entries.
            g.drawString((i + 1) + "", 30, 54 + i * 16, Graphics.RIGHT | Graphics.TOP);
            g.drawString(gameMain.nScore[i] + "", 100, 54 + i * 16, Graphics.RIGHT | Graphics.TOP);
        }

        // current rank - red
        if (rank > 0) {
            g.setColor(0xFF0000);
            // 38 + rank * 16 equals the row's 54 + (rank - 1) * 16, so rank 1 overdraws the first
            // row at y 54.
            g.drawString(rank + "", 30, 38 + rank * 16, Graphics.RIGHT | Graphics.TOP);
            g.drawString(gameMain.nScore[rank - 1] + "", 100, 38 + rank * 16, Graphics.RIGHT | Graphics.TOP);
        }
    }
}
