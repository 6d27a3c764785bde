/*
 * Plays one seat's turn through fields shared with GameCanvas: value, answer, stage and acting. A
 * computer player rolls, pauses 500 ms, then either enters a piece or moves the first movable one,
 * and ends the turn at once. A human player's turn depends on the canvas stage. Stages 1 and 3
 * roll and offer choices, stage 2 applies the chosen move, and stage 4 acts on the enter-or-move
 * answer.
 */
package unnamed;

final class Player
{
	private final GameCanvas canvas;
	private final boolean computer;

	Player(final GameCanvas canvas, final boolean computer) {
		this.canvas = canvas;
		this.computer = computer;
	}

	public final void playTurn(final TrackLayout track, final Dice dice) {
		final GameState state = GameCanvas.getPieces(this.canvas)[this.canvas.turn];
		if (this.computer) {
			// The computer spends counter 0 on a forced six only when that counter is set and it
			// has no active pieces.
			this.roll(state, dice, state.isFirstCounterSet() && state.activeCount == 0);
			DelayThread.pause(500);
			if (this.canvas.canEnter(state) && state.canEnterSafely(track)) {
				this.canvas.enter(state);
			} else {
				final int index = this.canvas.nextMovable(state, -1, 1);
				if (index >= 0) {
					this.canvas.move(state, index, this.canvas.value);
				}
			}
			this.canvas.endTurn();
			return;
		}
		switch (this.canvas.stage) {
			case 1: {
				if (state.isFirstCounterSet()) {
					// The question asked here is answered before stage 3, which passes the answer
					// as the power flag to roll.
					this.canvas.ask(7, 3);
				} else {
					this.roll(state, dice, false);
					this.offer(state);
				}
				break;
			}
			case 2: {
				this.canvas.move(state, state.currentIndex, this.canvas.value);
				this.canvas.endTurn();
				break;
			}
			case 3: {
				this.roll(state, dice, this.canvas.answer);
				this.offer(state);
				break;
			}
			case 4: {
				if (this.canvas.answer) {
					this.canvas.enter(state);
					this.canvas.endTurn();
				} else {
					this.canvas.choose(this.canvas.nextMovable(state, -1, 1));
				}
				break;
			}
		}
		// The computer branch has already returned, so only human turns clear acting here.
		this.canvas.acting = false;
	}

	private void roll(final GameState state, final Dice dice, final boolean power) {
		if (power) {
			state.decrementCounter(0);
			this.canvas.value = dice.showSix();
		} else {
			this.canvas.value = dice.roll();
			// The frame is the value minus one; for example, a roll of 4 shows frame 3.
			dice.setFrame((byte)(this.canvas.value - 1));
		}
	}

	private void offer(final GameState state) {
		final int index = this.canvas.nextMovable(state, -1, 1);
		// If both entering and moving are possible, the canvas asks a question that stage 4 reads.
		// If only one is possible, it is taken directly. If neither is possible, the turn ends.
		if (this.canvas.canEnter(state) && index >= 0) {
			this.canvas.ask(6, 4);
		} else if (this.canvas.canEnter(state)) {
			this.canvas.enter(state);
			this.canvas.endTurn();
		} else if (index >= 0) {
			this.canvas.choose(index);
		} else {
			this.canvas.endTurn();
		}
	}
}
