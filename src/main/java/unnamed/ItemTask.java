/*
 * Timer task that steps the spawner's item sprite to its next frame, but only while the sprite is
 * visible.
 */
package unnamed;

import java.util.TimerTask;

final class ItemTask extends TimerTask
{
	private final ItemSpawner itemSpawner;

	ItemTask(ItemSpawner spawner) {
		this.itemSpawner = spawner;
	}

	public final void run() {
		if (ItemSpawner.getItemSpriteOf(this.itemSpawner).isVisible()) {
			ItemSpawner.getItemSpriteOf(this.itemSpawner).nextFrame();
		}
	}
}
