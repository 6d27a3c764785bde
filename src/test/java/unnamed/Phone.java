/*
 * Test helpers that boot a headless MicroEmulator once per JVM and drive the MIDlet through its
 * menu and the canvas's state. They also wipe every record store, so each test starts with fresh
 * settings and scores.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

final class Phone
{
	private static boolean emulator;

	static CoCaNgua start() throws Exception {
		if (!emulator) {
			Headless.main(new String[0]);
			emulator = true;
		}
		final String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; ++i) {
			RecordStore.deleteRecordStore(stores[i]);
		}
		final CoCaNgua midlet = new CoCaNgua();
		midlet.startApp();
		return midlet;
	}

	static Object choose(final CoCaNgua midlet, final int index) throws InterruptedException {
		final List menu = (List)current(midlet);
		menu.setSelectedIndex(index, true);
		midlet.commandAction(List.SELECT_COMMAND, menu);
		return current(midlet);
	}

	static Object current(final CoCaNgua midlet) throws InterruptedException {
		final boolean[] shown = new boolean[1];
		// callSerially runs after pending display events, so once it has run, getCurrent reflects
		// the latest screen change.
		Display.getDisplay(midlet).callSerially(() -> shown[0] = true);
		waitFor(() -> shown[0]);
		return Display.getDisplay(midlet).getCurrent();
	}

	static GameCanvas game(final CoCaNgua midlet, final int seats) throws InterruptedException {
		// Menu index seats - 2 starts a game with that many seats; items are cleared so tests can
		// plant their own.
		final GameCanvas canvas = (GameCanvas)choose(midlet, seats - 2);
		clearItems(GameCanvas.getTrack(canvas));
		return canvas;
	}

	static void clearItems(final TrackLayout track) {
		for (int i = 0; i < track.pointCount; ++i) {
			if (track.getPointOwner(i)[0] >= 10) {
				track.setPointOwner(0, -1, i);
			}
		}
	}

	/**
	 * Sets the dice to 6 and enters a new piece, then moves it off the start to index with the
	 * given steps. Only main-track indexes below 50 get an owner code.
	 */
	static void place(final GameCanvas canvas, final int seat, final int index, final int steps) {
		final GameState state = GameCanvas.getPieces(canvas)[seat];
		final TrackLayout track = GameCanvas.getTrack(canvas);
		canvas.value = 6;
		canvas.enter(state);
		final PieceMover piece = state.getMover(state.currentIndex);
		track.setPointOwner(0, -1, piece.getTrackIndex());
		piece.setTrackIndex((byte)index);
		piece.setSteps((byte)steps);
		if (index < 50) {
			track.setPointOwner(state.getPlayerId(), state.currentIndex, index);
		}
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, and returns silently on timeout, so callers
	 * assert afterwards.
	 */
	static void waitFor(final Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.holds(); ++i) {
			Thread.sleep(50);
		}
	}

	interface Condition
	{
		boolean holds();
	}
}
