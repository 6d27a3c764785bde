package unnamed;

import java.util.TimerTask;

// Flag reset task
final class FlagResetTask extends TimerTask
{
	private final GameScreen screen;

	FlagResetTask(GameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameScreen.setFlag(this.screen, false);
		GameScreen.setPending(this.screen, null);
	}
}
