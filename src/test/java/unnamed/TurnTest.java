/*
 * Drives a two-seat game with items cleared, by key presses and direct calls. It checks entering,
 * choosing, capture, blocked moves, lane finishing and winning.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TurnTest
{
	private CoCaNgua midlet;
	private GameCanvas canvas;
	private GameState[] pieces;
	private TrackLayout track;

	@Before
	public void start() throws Exception {
		this.midlet = Phone.start();
		this.canvas = Phone.game(this.midlet, 2);
		this.pieces = GameCanvas.getPieces(this.canvas);
		this.track = GameCanvas.getTrack(this.canvas);
	}

	@After
	public void stop() {
		this.canvas.dispose();
		this.midlet.destroyApp(true);
	}

	@Test
	public void humanUsesThePowerToEnterThenTheComputerPlays() throws Exception {
		final int fire = this.canvas.getKeyCode(Canvas.FIRE);
		// The first FIRE starts the human turn, which asks a question (stage 3); the second FIRE
		// accepts it.
		this.canvas.keyPressed(fire);
		Phone.waitFor(() -> this.canvas.option.isSelected());
		assertEquals(3, this.canvas.stage);
		this.canvas.keyPressed(fire);
		// The human piece enters at 20 and uses up the power counter, then the computer's piece
		// enters at 30, and the turn returns to seat 0.
		Phone.waitFor(() -> this.canvas.turn == 0 && this.canvas.stage == 1);
		assertEquals(1, this.pieces[0].activeCount);
		assertEquals(20, this.pieces[0].getMover(0).getTrackIndex());
		assertEquals(1, this.track.getPointOwner(20)[0]);
		assertEquals(0, this.pieces[0].getCounters()[0]);
		assertEquals(1, this.pieces[1].activeCount);
		assertEquals(2, this.track.getPointOwner(30)[0]);
		assertEquals(0, this.pieces[1].getCounters()[0]);
	}

	@Test
	public void humanChoosesAmongPiecesAndMovesOne() throws Exception {
		// Seat 0 has pieces 0 and 1 on 22 and 25 and the dice shows 2. The first movable piece
		// searched from -1 is 0, and RIGHT moves the highlight to 1.
		Phone.place(this.canvas, 0, 22, 3);
		Phone.place(this.canvas, 0, 25, 6);
		this.canvas.value = 2;
		this.canvas.stage = 2;
		this.canvas.choose(this.canvas.nextMovable(this.pieces[0], -1, 1));
		assertEquals(0, this.pieces[0].getFrame());
		this.canvas.keyPressed(this.canvas.getKeyCode(Canvas.RIGHT));
		assertEquals(1, this.pieces[0].getFrame());
		this.canvas.keyPressed(this.canvas.getKeyCode(Canvas.FIRE));
		// FIRE moves piece 1 from 25 to 27: steps 6 + 2 = 8, score 2, point 25 freed, 27 owned by
		// player 1's piece 1. endTurn resets the frame to 5.
		Phone.waitFor(() -> this.canvas.turn == 1);
		assertEquals(27, this.pieces[0].getMover(1).getTrackIndex());
		assertEquals(8, this.pieces[0].getMover(1).getSteps());
		assertEquals(0, this.track.getPointOwner(25)[0]);
		assertEquals(1, this.track.getPointOwner(27)[0]);
		assertEquals(1, this.track.getPointOwner(27)[1]);
		assertEquals(2, this.pieces[0].getScore());
		assertEquals(5, this.pieces[0].getFrame());
	}

	@Test
	public void landingOnOrEnteringOverAnOpponentSendsItHome() {
		Phone.place(this.canvas, 0, 22, 3);
		Phone.place(this.canvas, 1, 24, 35);
		// Moving 22 by 2 lands on seat 1's piece at 24 and sends it home.
		this.canvas.move(this.pieces[0], 0, 2);
		assertFalse(this.pieces[1].getMover(0).isOnBoard());
		assertEquals(0, this.pieces[1].activeCount);
		assertEquals(1, this.track.getPointOwner(24)[0]);
		// Seat 1's piece on 20, seat 0's start point, doesn't stop seat 0 from entering, and
		// entering sends it home. Seat 0's own piece there then blocks another entry.
		Phone.place(this.canvas, 1, 20, 31);
		this.canvas.value = 6;
		assertTrue(this.canvas.canEnter(this.pieces[0]));
		this.canvas.enter(this.pieces[0]);
		assertFalse(this.pieces[1].getMover(0).isOnBoard());
		assertFalse(this.canvas.canEnter(this.pieces[0]));
	}

	@Test
	public void blockedMovesAreRefused() {
		// Each seat has a piece two points ahead of piece 0, so moves of 2 or 3 are refused while
		// 1 is allowed. Piece 2, at 38 steps, may move 2 to reach step 40 but not 3.
		Phone.place(this.canvas, 0, 22, 3);
		Phone.place(this.canvas, 0, 24, 5);
		Phone.place(this.canvas, 1, 33, 4);
		Phone.place(this.canvas, 1, 35, 6);
		Phone.place(this.canvas, 0, 17, 38);
		for (int seat = 0; seat < 2; ++seat) {
			final GameState state = this.pieces[seat];
			assertFalse(this.canvas.canMove(state, 0, 3));
			assertFalse(this.canvas.canMove(state, 0, 2));
			assertTrue(this.canvas.canMove(state, 0, 1));
		}
		assertTrue(this.canvas.canMove(this.pieces[0], 2, 2));
		assertFalse(this.canvas.canMove(this.pieces[0], 2, 3));
	}

	@Test
	public void piecesEnterTheLaneAndFinish() {
		// Piece 0 is at the entrance (19, 40 steps) and piece 1 in lane slot 0 (index 50).
		Phone.place(this.canvas, 0, 19, 40);
		Phone.place(this.canvas, 0, 50, 1);
		assertFalse(this.canvas.canMove(this.pieces[0], 0, 5));
		// Distance 4 targets slot 3, so the piece finishes at 53 and frees point 19.
		this.canvas.move(this.pieces[0], 0, 4);
		assertTrue(this.pieces[0].getMover(0).isFinished());
		assertEquals(53, this.pieces[0].getMover(0).getTrackIndex());
		assertEquals(0, this.track.getPointOwner(19)[0]);
		assertFalse(this.track.isSlotFree(1, 3));
		// From slot 0, distance 1 isn't deeper and 4 is taken. Distance 2 goes to slot 1 without
		// finishing, and slot 1 stays marked free. Distance 3 then finishes in slot 2.
		assertFalse(this.canvas.canMove(this.pieces[0], 1, 1));
		assertFalse(this.canvas.canMove(this.pieces[0], 1, 4));
		assertTrue(this.canvas.canMove(this.pieces[0], 1, 2));
		this.canvas.move(this.pieces[0], 1, 2);
		assertFalse(this.pieces[0].getMover(1).isFinished());
		assertTrue(this.track.isSlotFree(1, 1));
		this.canvas.move(this.pieces[0], 1, 3);
		assertTrue(this.pieces[0].getMover(1).isFinished());
	}

	@Test
	public void theFirstSeatToFinishWinsAndIsRecorded() throws Exception {
		// Three pieces fill slots 3, 2 and 1, and the fourth takes slot 0, for a score of 4 + 3 +
		// 2 + 1 = 10.
		for (int i = 0; i < 3; ++i) {
			Phone.place(this.canvas, 0, 19, 40);
			this.canvas.move(this.pieces[0], i, 4 - i);
		}
		Phone.place(this.canvas, 0, 19, 40);
		this.canvas.move(this.pieces[0], 3, 1);
		assertTrue(this.pieces[0].isAllFinished());
		// endTurn runs win, which blocks until its flag resets and then shows the menu; menu index
		// 3 lists the records with seat 0's entry first.
		this.canvas.endTurn();
		final List records = (List)Phone.choose(this.midlet, 3);
		assertEquals("Tr\u00E2u   10", records.getString(0));
	}
}
