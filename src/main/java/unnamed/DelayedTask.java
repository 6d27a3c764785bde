/*
 * Timer task that, when run, calls TurnNotifier's static clearBusy with false and clearEncoded
 * with null on the notifier it was given.
 */
package unnamed;

import java.util.TimerTask;

final class DelayedTask extends TimerTask
{
	private final TurnNotifier notifier;

	DelayedTask(final TurnNotifier notifier) {
		this.notifier = notifier;
	}

	public final void run() {
		TurnNotifier.clearBusy(this.notifier, false);
		TurnNotifier.clearEncoded(this.notifier, null);
	}
}
