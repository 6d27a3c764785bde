/*
 * Timer task that plays the spawner's effect animation; once the frame wraps back to 0 after a
 * full cycle, it clears the ready flag.
 */
package unnamed;

import java.util.TimerTask;

final class MoveTask extends TimerTask
{
	private final ItemSpawner spawner;

	MoveTask(ItemSpawner spawner) {
		this.spawner = spawner;
	}

	public final void run() {
		ItemSpawner.getEffectOf(this.spawner).advanceFrame();
		if (ItemSpawner.getEffectOf(this.spawner).getFrame() == 0) {
			ItemSpawner.clearReady(this.spawner, false);
		}
	}
}
