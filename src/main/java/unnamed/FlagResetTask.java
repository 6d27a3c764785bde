package unnamed;

import java.util.TimerTask;

// Flag reset task
final class FlagResetTask extends TimerTask
{
	private final GameCanvas screen;

	FlagResetTask(GameCanvas screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.setFlag(this.screen, false);
		GameCanvas.setPending(this.screen, null);
	}
}
