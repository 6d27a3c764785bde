/*
 * Checks the opening menu and that each seat count builds a ready game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Test;

public class StartTest
{
	private CoCaNgua midlet;

	@After
	public void stop() {
		this.midlet.destroyApp(true);
	}

	@Test
	public void startShowsTheMenu() throws Exception {
		this.midlet = Phone.start();
		final List menu = (List)Phone.current(this.midlet);
		assertEquals(5, menu.size());
		assertEquals("2 ng\u01B0\u1EDDi ch\u01A1i", menu.getString(0));
		assertEquals("Tho\u00E1t", menu.getString(4));
	}

	@Test
	public void newGameMakesSeatsLanesAndTwoItems() throws Exception {
		// Each pass restarts with wiped stores, so a play is available; the emulator's width gives
		// mode 8.
		for (int seats = 2; seats <= 4; ++seats) {
			this.midlet = Phone.start();
			final GameCanvas canvas = (GameCanvas)Phone.choose(this.midlet, seats - 2);
			final GameState[] pieces = GameCanvas.getPieces(canvas);
			final TrackLayout track = GameCanvas.getTrack(canvas);
			assertEquals(8, canvas.mode);
			assertEquals(seats, pieces.length);
			for (int k = 0; k < seats; ++k) {
				assertEquals(k + 1, pieces[k].getPlayerId());
				// Only the first seat is unlocked, and every lane starts clear.
				assertEquals(k > 0, pieces[k].isLocked());
				assertTrue(track.isLaneClear(k + 1, 3, -1));
			}
			int items = 0;
			for (int i = 0; i < track.pointCount; ++i) {
				final byte[] owner = track.getPointOwner(i);
				if (owner[0] >= 10) {
					assertTrue(i % 10 != 0 && i < track.pointCount - 3);
					// owner[0] - 9 adds 1 for spawner 0's item and 2 for spawner 1's, so 3 means
					// one item each. None may lie on a multiple of 10 or on the last three points.
					items += owner[0] - 9;
				}
			}
			assertEquals(3, items);
			assertTrue(canvas.spawners[0].isItemVisible() && canvas.spawners[1].isItemVisible());
			canvas.commandAction(null, canvas);
			assertNotSame(canvas, Phone.current(this.midlet));
			this.midlet.destroyApp(true);
		}
		// Leaves a live MIDlet for stop to destroy.
		this.midlet = Phone.start();
	}
}
