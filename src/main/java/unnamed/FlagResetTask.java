/*
 * Timer task that clears the canvas flag and its pending value when it fires.
 */
package unnamed;

import java.util.TimerTask;

final class FlagResetTask extends TimerTask
{
	private final GameCanvas canvas;

	FlagResetTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		GameCanvas.setFlag(this.canvas, false);
		GameCanvas.setPending(this.canvas, null);
	}
}
