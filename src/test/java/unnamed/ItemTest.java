/*
 * Checks each item type by moving seat 0's piece one point onto a planted item, in a fresh
 * two-seat game with items cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ItemTest
{
	private CoCaNgua midlet;
	private GameCanvas canvas;
	private GameState human;
	private TrackLayout track;

	@Before
	public void start() throws Exception {
		this.midlet = Phone.start();
		this.canvas = Phone.game(this.midlet, 2);
		this.human = GameCanvas.getPieces(this.canvas)[0];
		this.track = GameCanvas.getTrack(this.canvas);
	}

	@After
	public void stop() {
		this.canvas.dispose();
		this.midlet.destroyApp(true);
	}

	/**
	 * Plants spawner 0's item of the given type on point 23, brings a new piece to 22 with 3 steps
	 * and moves it 1, so walk lands on the item and take runs.
	 */
	private PieceMover take(final int type) {
		Phone.clearItems(this.track);
		this.track.setPointOwner(10, type, 23);
		Phone.place(this.canvas, 0, 22, 3);
		final int index = this.human.currentIndex;
		this.canvas.move(this.human, index, 1);
		return this.human.getMover(index);
	}

	@Test
	public void itemsMoveThePieceOnOrBack() {
		// Type 0: from 23, 2 more points give 25; steps 3 + 1 + 2 = 6 and score 1 + 2 = 3.
		PieceMover piece = this.take(0);
		assertEquals(25, piece.getTrackIndex());
		assertEquals(6, piece.getSteps());
		assertEquals(3, this.human.getScore());
		piece = this.take(1);
		assertEquals(24, piece.getTrackIndex());
		// Type 3 steps back from 23 to 22 with 3 steps. Point 23 ends empty or holding a new
		// code-10 item, both 0 mod 10.
		piece = this.take(3);
		assertEquals(22, piece.getTrackIndex());
		assertEquals(3, piece.getSteps());
		assertEquals(0, this.track.getPointOwner(23)[0] % 10);
	}

	@Test
	public void theSeatSkipsItsNextTurn() {
		// Seat 0 is flagged, so ending seat 1's turn passes over seat 0 and returns to seat 1.
		this.take(2);
		this.canvas.turn = 1;
		this.canvas.endTurn();
		assertEquals(1, this.canvas.turn);
	}

	@Test
	public void theTrapTakesALeafOrSendsThePieceHome() {
		// The first trap uses up the second counter and the piece stays on 23. Once that piece
		// moves away, a second trap finds the counter at 0 and sends the new piece home.
		PieceMover piece = this.take(4);
		assertEquals(0, this.human.getCounters()[1]);
		assertEquals(23, piece.getTrackIndex());
		assertEquals(1, this.track.getPointOwner(23)[0]);
		Phone.clearItems(this.track);
		this.canvas.move(this.human, this.human.currentIndex, 2);
		piece = this.take(4);
		assertFalse(piece.isOnBoard());
		assertEquals(0, this.track.getPointOwner(23)[0] % 10);
	}

	@Test
	public void powerAndLeafItemsAreCountedAndANewItemIsPlaced() {
		this.take(5);
		assertEquals(2, this.human.getCounters()[0]);
		Phone.clearItems(this.track);
		this.canvas.move(this.human, this.human.currentIndex, 2);
		final PieceMover piece = this.take(6);
		assertEquals(2, this.human.getCounters()[1]);
		// Exactly one code-10 item must be back on the track, visible and away from the piece.
		int items = 0;
		for (int i = 0; i < this.track.pointCount; ++i) {
			if (this.track.getPointOwner(i)[0] == 10) {
				assertNotEquals(piece.getTrackIndex(), i);
				++items;
			}
		}
		assertEquals(1, items);
		assertTrue(this.canvas.spawners[0].isItemVisible());
	}
}
