/*
 * Shows the stored top three, parsed once in the constructor with the same bar-run layout that
 * writeScore uses, so a later save needs a new canvas to appear. paint draws the names and scores
 * in fixed rows in the current language. keyPressed goes back to the main menu for one translated
 * key code.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreCanvas
    extends Canvas
{

	private String scoreData;
	private Diamond game;

	private String name1;
	private String name2;
	private String name3;

	private int score1;
	private int score2;
	private int score3;

	public HighScoreCanvas(Diamond game)
	{
		setFullScreenMode(true);

		this.game = game;

		//Read high score data
		scoreData = "0";
		if (game.scoreStore != null)
		{
			scoreData = game.scoreStore.loadData();
		}
		if (scoreData == null)
		{
			// The default list here ends in a turns field of 0.
			scoreData = "Player1|" + "0" + "||Player2|||" + "0" +
			"||||Player3|||||" + "0" + "||||||0";
		}
		else if (scoreData.indexOf("|||||") < 0)
		{
			scoreData = "Player1|" + "0" + "||Player2|||" + "0" +
			"||||Player3|||||" + "0" + "||||||0";
		}

		// The fields are split by finding the first run of one to six bars, the same way
		// writeScore splits them.
		name1 = scoreData.substring(0, scoreData.indexOf("|"));
		name2 = scoreData.substring(scoreData.indexOf("||") + 2,
									scoreData.indexOf("|||"));
		name3 = scoreData.substring(scoreData.indexOf("||||") + 4,
									scoreData.indexOf("|||||"));

		score1 = Integer.parseInt(scoreData.substring(scoreData.indexOf("|") + 1,
			scoreData.indexOf("||")));
		score2 = Integer.parseInt(scoreData.substring(scoreData.indexOf("|||") +
			3, scoreData.indexOf("||||")));
		score3 = Integer.parseInt(scoreData.substring(scoreData.indexOf(
			"|||||") + 5, scoreData.indexOf("||||||")));
	}

	protected final void paint(Graphics g)
	{

		g.setColor(0x00);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(0x00FFFFFF);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_LARGE));

		// Draw high score text
		if (game.langID == 0)
		{
			g.drawString("HIGH SCORE", (getWidth() / 2), 20,
						 Graphics.HCENTER | Graphics.BASELINE);
		}
		else
		{
			g.drawString("ĐIỂM CAO", (getWidth() / 2), 20,
						 Graphics.HCENTER | Graphics.BASELINE);

		}

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_SMALL));

		// Draw top players names
		g.setColor(0x00FFFFFF);
		g.drawString("1. ", 5, 50, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FF0000);
		// Names start at x = 20 in rows 50, 70 and 90 px; scores are right-aligned 5 px from the
		// right edge.
		g.drawString(name1, 20, 50, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FFFF00);
		g.drawString(score1 + "", getWidth() - 5, 50, Graphics.RIGHT |
					 Graphics.TOP);

		g.setColor(0x00FFFFFF);
		g.drawString("2. ", 5, 70, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FF0000);
		g.drawString(name2, 20, 70, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FFFF00);
		g.drawString(score2 + "", getWidth() - 5, 70, Graphics.RIGHT |
					 Graphics.TOP);

		g.setColor(0x00FFFFFF);
		g.drawString("3. ", 5, 90, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FF0000);
		g.drawString(name3, 20, 90, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FFFF00);
		g.drawString(score3 + "", getWidth() - 5, 90, Graphics.RIGHT |
					 Graphics.TOP);

		//Draw back command
		g.setColor(0x00FFFFFF);
		if (game.langID == 0)
		{
			g.drawString("Back", 10, getHeight() - 5,
						 Graphics.LEFT | Graphics.BOTTOM);
		}
		else
		{
			g.drawString("Quay lại", 10, getHeight() - 5,
						 Graphics.LEFT | Graphics.BOTTOM);
		}

		System.gc();
	}

	protected final void keyPressed(int key)
	{
		System.gc();
		// Only the translated code -201 is handled; every other key is ignored.
		switch (KeyMapper.getInstance().translate(key))
		{
			case -201:
				game.sunnetMenu();
				break;
		}
	}
}
