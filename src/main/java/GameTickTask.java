/*
 * Timer task that calls the game canvas's tick on each run.
 */
import java.util.TimerTask;

public final class GameTickTask
	extends TimerTask
{
	private GameCanvas gameCanvas;

	public GameTickTask(GameCanvas gc)
	{
		gameCanvas = gc;
	}

	public final void run()
	{
		gameCanvas.tick();
	}
}
