/*
 * Blocks the calling thread for the given milliseconds; any exception from sleeping is ignored.
 */
package unnamed;

final class DelayThread extends Thread
{
	DelayThread(GameCanvas canvas) {}

	public static void pause(final int millis) {
		try {
			sleep(millis);
		} catch (Exception e) {}
	}
}
