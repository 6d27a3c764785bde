/*
 * Runs one match of a race board game on a full-screen MIDP canvas. The constructor spends one
 * stored play, then builds the track, per-seat state, dice, sprites, two item spawners and two
 * Player objects. A thread repaints every 100 ms for as long as layers is non-null. Turns move
 * through stage: 0 makes keyPressed ignore keys, any other value lets FIRE schedule a
 * PlayerTurnTask, and 2 also lets LEFT/RIGHT pick a piece. Track points carry an owner code, 1 to
 * 9 for a seat's piece and 10 or 11 for the item of spawner 0 or 1; move, walk, enter and take
 * read and rewrite these codes.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements CommandListener, Runnable
{
	/**
	 * Names indexed by a seat's color index minus one; win records the winner under its entry.
	 */
	private static final String[] ANIMALS = {"Tr\u00E2u", "Ng\u1EF1a", "G\u00E0", "V\u1ECBt"};
	private final CoCaNgua midlet;
	/**
	 * Layout mode 6, 7 or 8, chosen in the constructor; it selects sprite sets and is passed to
	 * every component that start builds.
	 */
	final byte mode;
	private final Command exit = new Command("Tho\u00E1t", Command.EXIT, 1);
	/**
	 * Used in turn by schedule, so back-to-back tasks go to alternate timers.
	 */
	private final Timer[] timers = {new Timer(), new Timer()};
	private int timerIndex;
	/**
	 * Separate timer for the highlight animation that choose starts.
	 */
	private final Timer animationTimer = new Timer();
	final TurnNotifier notifier = new TurnNotifier();
	final OptionState option = new OptionState();
	private LayerManager layers;
	private TrackLayout track;
	/**
	 * One GameState per seat, indexed by seat number minus one; it stays null when no play was
	 * left, because start never runs.
	 */
	private GameState[] pieces;
	private Dice dice;
	private ItemBoard itemBoard;
	private RingSprites rings;
	ItemSpawner[] spawners;
	private AnimatedSprite animationSprite;
	private Player[] players;
	/**
	 * Per-seat flag set by the skip item; endTurn clears it when it passes over that seat.
	 */
	private boolean[] skipped;
	/**
	 * True while walk is stepping a piece, so isBusy reports the canvas busy.
	 */
	private boolean walking;
	/**
	 * Together with pending, holds the winner's encoded score; paint draws it while this is true,
	 * and win waits for it to drop.
	 */
	private boolean flag;
	private byte[] pending;
	int turn;
	int stage;
	/**
	 * Set when FIRE schedules a turn task; keyPressed ignores keys while it is true.
	 */
	boolean acting;
	/**
	 * Result of the last question: true when the enabled (yellow "yes") side was highlighted on
	 * FIRE.
	 */
	boolean answer;
	/**
	 * Dice value, used as the distance by choose and nextMovable; a 6 also allows entering.
	 */
	byte value;

	public GameCanvas(final CoCaNgua midlet, final int seats) {
		this.midlet = midlet;
		this.setFullScreenMode(true);
		// Example: a 176-pixel-wide screen fails the 240 test and passes the 176 test, giving 8.
		this.mode = (byte)(this.getWidth() >= 240 ? 6 : this.getWidth() >= 176 ? 8 : 7);
		this.addCommand(this.exit);
		this.setCommandListener(this);
		// Each game costs one stored play. With none left, the canvas only shows message 8, and
		// pieces and layers stay null.
		midlet.settings.open();
		if (midlet.settings.getCount() > 0) {
			midlet.settings.setCount(midlet.settings.getCount() - 1);
			midlet.settings.save();
			try {
				// The constructor declares no checked exceptions, so load failures from start
				// surface as a RuntimeException.
				this.start(seats);
			} catch (final IOException e) {
				throw new RuntimeException(e.toString());
			}
		} else {
			this.notifier.showMessage(this.mode, 8);
		}
	}

	private void start(final int seats) throws IOException {
		this.track = new TrackLayout(this.mode, (byte)1, (byte)2, (byte)3, (byte)4, (byte)seats);
		this.pieces = new GameState[seats];
		this.skipped = new boolean[seats];
		// Seat k gets player id and color k. Every seat after the first is locked, and beginTurn
		// plays locked seats automatically.
		for (byte k = 1; k <= seats; ++k) {
			this.pieces[k - 1] = new GameState(k, k, this.mode, k > 1);
		}
		this.dice = new Dice(this.mode);
		final BoardBackground background = new BoardBackground(this.mode);
		this.itemBoard = new ItemBoard();
		this.itemBoard.load(this.mode);
		this.rings = new RingSprites(this.mode);
		this.animationSprite = this.mode == 6 ? new AnimatedSprite("/ring.png", 18, 18) : this.mode == 7 ? new AnimatedSprite("/ring 128.png", 11, 11) : new AnimatedSprite("/ring 172.png", 15, 16);
		final LayerManager layers = new LayerManager();
		this.dice.addToLayer(layers);
		// Only mode 6 adds piece layers to the LayerManager; paint draws on-board pieces directly
		// in every mode.
		if (this.mode == 6) {
			for (int k = 0; k < seats; ++k) {
				this.pieces[k].addLayer(layers);
			}
		}
		// Appended after the dice and pieces. LayerManager paints later-appended layers
		// underneath, so the background sits behind them.
		layers.append(background.getSprite());
		this.spawners = new ItemSpawner[] {new ItemSpawner(0), new ItemSpawner(1)};
		// Each spawner places its first item, marking a point with owner code 10 plus its number.
		this.spawners[0].dispatchItem(this.mode, this.track);
		this.spawners[1].dispatchItem(this.mode, this.track);
		this.players = new Player[] {new Player(this, false), new Player(this, true)};
		// Assigned only after every part exists, because paint and the repaint loop treat a
		// non-null layers as a ready game.
		this.layers = layers;
		this.beginTurn();
		new Thread(this).start();
	}

	public final void run() {
		while (this.layers != null) {
			this.repaint();
			DelayThread.pause(100);
		}
	}

	/**
	 * Points the dice at the seat's corner. A locked seat then gets a PlayerTurnTask 300 ms later;
	 * any other seat gets stage 1, so keyPressed accepts FIRE.
	 */
	private void beginTurn() {
		final GameState state = this.pieces[this.turn];
		this.dice.setCorner(this.mode, state.getColorIndex());
		if (state.isLocked()) {
			this.schedule(new PlayerTurnTask(this, 1), 300L);
		} else {
			this.stage = 1;
		}
	}

	private void schedule(final TimerTask task, final long delay) {
		// XOR flips timerIndex between 0 and 1 on every call.
		this.timerIndex ^= 1;
		this.timers[this.timerIndex].schedule(task, delay);
	}

	/**
	 * Stage 0 blocks keys, and the highlight and rings are cleared. The game then either ends
	 * through win or passes to the next seat.
	 */
	final void endTurn() {
		final GameState state = this.pieces[this.turn];
		this.stage = 0;
		state.resetFrame();
		this.rings.hideSprites();
		if (state.isAllFinished()) {
			this.win(state);
			return;
		}
		// Example with 3 seats: turn 2 wraps to 0. If seat 0 was flagged, its flag is cleared and
		// turn moves on to 1. Only one skipped seat is passed per call.
		this.turn = (this.turn + 1) % this.pieces.length;
		if (this.skipped[this.turn]) {
			this.skipped[this.turn] = false;
			this.turn = (this.turn + 1) % this.pieces.length;
		}
		this.beginTurn();
	}

	/**
	 * Records the winner's name and score, then keeps the score on screen until FlagResetTask
	 * (scheduled 2 s later) clears flag or a dispose nulls layers. It polls every 100 ms, blocking
	 * the calling thread, then disposes the canvas and returns to the menu.
	 */
	private void win(final GameState state) {
		this.midlet.tokenSource.load();
		this.midlet.tokenSource.insert(ANIMALS[state.getColorIndex() - 1], state.getScore());
		setPending(this, state.getScoreBytes());
		setFlag(this, true);
		this.schedule(new FlagResetTask(this), 2000L);
		while (this.flag && this.layers != null) {
			DelayThread.pause(100);
		}
		this.dispose();
		this.midlet.showMenu();
	}

	/**
	 * Shows a yes/no question with the option selected and enabled, and sets the given stage; the
	 * next FIRE stores the choice in answer.
	 */
	final void ask(final int message, final int stage) {
		this.notifier.showMessage(this.mode, message);
		this.option.enable();
		this.option.setSelected(true);
		this.stage = stage;
	}

	/**
	 * Highlights piece index for the current seat and lays out rings for the dice value. It is
	 * synchronized with paint, so frame and rings change together. The animation task starts only
	 * when nothing was highlighted before (frame 5 means none).
	 */
	final synchronized void choose(final int index) {
		final GameState state = this.pieces[this.turn];
		final boolean marked = state.getFrame() != 5;
		state.currentIndex = (byte)index;
		state.syncFrame();
		this.rings.layoutRings(this.mode, state, this.value, this.track);
		if (!marked) {
			this.animationTimer.schedule(new AnimationTask(this, (byte)this.turn), 0L);
		}
		this.stage = 2;
	}

	/**
	 * A piece may come in only on a 6, when the state allows it, and when the start point isn't
	 * held by this seat; an opponent or an item there doesn't block.
	 */
	final boolean canEnter(final GameState state) {
		return this.value == 6 && state.canEnter() && this.track.getPointOwner(this.startOf(state))[0] != state.getPlayerId();
	}

	final void enter(final GameState state) {
		final byte[] owner = this.track.getPointOwner(this.startOf(state));
		// An opponent piece (code 1 to 9) on the start point is sent home first; codes of 10 or
		// more are not removed here.
		if (owner[0] > 0 && owner[0] < 10) {
			this.pieces[owner[0] - 1].leave(owner[1], this.track);
		}
		state.enter(this.track);
	}

	private int startOf(final GameState state) {
		return new byte[] {this.track.startPoint1, this.track.startPoint2, this.track.startPoint3, this.track.startPoint4}[state.getColorIndex() - 1];
	}

	/**
	 * Searches the seat's four pieces cyclically from from and returns the first that can move
	 * value, or -1 if none can. Adding 3 mod 4 equals subtracting 1, so step 3 searches backward;
	 * the +4 keeps from = -1 non-negative. Example: from 0 with step 3 tries 3, 2, 1, then 0.
	 * canMove may also set state.currentIndex.
	 */
	final int nextMovable(final GameState state, final int from, final int step) {
		for (int k = 1; k <= 4; ++k) {
			final int index = (from + 4 + k * step) % 4;
			if (this.canMove(state, index, this.value)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * On the main track, a piece may not pass pointCount steps. At the lane entrance or inside the
	 * lane, distance names target slot distance - 1, which must be within 1 to 4 and deeper than
	 * the current slot. Example: a piece at 51 refuses distance 2, because slot 1 isn't deeper.
	 */
	final boolean canMove(final GameState state, final int index, final int distance) {
		final PieceMover piece = state.getMover(index);
		final int trackIndex = piece.getTrackIndex();
		if (!piece.isOnBoard() || piece.isFinished()) {
			return false;
		}
		// Steps equal to pointCount mean the piece has gone all the way round and stands before
		// its lane.
		if (trackIndex >= 50 || piece.getSteps() == this.track.pointCount) {
			if (distance > 4 || distance - 1 <= trackIndex - 50) {
				return false;
			}
			// From the entrance only the target slot must be clear; a piece already in the lane
			// falls through to canMoveFromCurrent.
			if (trackIndex < 50) {
				return this.track.isLaneClear(state.getPlayerId(), distance - 1, -1);
			}
		} else if (piece.getSteps() + distance > this.track.pointCount) {
			return false;
		} else if (state.isLocked()) {
			return state.canAdvance((byte)index, (byte)distance, this.track);
		}
		state.currentIndex = (byte)index;
		return state.canMoveFromCurrent((byte)distance, this.track);
	}

	/**
	 * Scores distance first, then either walks along the track or jumps into the lane. In the lane
	 * the piece goes straight to slot distance - 1. It finishes, and is recorded in the lane
	 * state, only when that slot equals findFreeSlot's result. Example: from the entrance,
	 * distance 4 gives index 53.
	 */
	final void move(final GameState state, final int index, final int distance) {
		final PieceMover piece = state.getMover(index);
		final int trackIndex = piece.getTrackIndex();
		state.addScore(distance);
		if (trackIndex < 50 && piece.getSteps() < this.track.pointCount) {
			this.walk(state, index, distance);
			return;
		}
		// Leaving the main track frees the entrance point; a piece already in the lane owns no
		// point.
		if (trackIndex < 50) {
			this.track.setPointOwner(0, -1, trackIndex);
		}
		state.setTrackIndex(index, 50 + distance - 1);
		final short[] slot = this.track.getLaneSlot(state.getPlayerId(), distance - 1);
		piece.setPosition(slot[0], slot[1]);
		if (distance - 1 == this.track.findFreeSlot(state.getPlayerId())) {
			this.track.setLaneState(state.getPlayerId(), distance - 1, (byte)index);
			state.finish(index);
		}
	}

	/**
	 * Moves one point at a time, with a repaint and a 200 ms pause per point, on the calling
	 * thread; a negative distance walks back. The old point is freed first and the landing point
	 * is taken at the end.
	 */
	private void walk(final GameState state, final int index, final int distance) {
		final PieceMover piece = state.getMover(index);
		int trackIndex = piece.getTrackIndex();
		this.track.setPointOwner(0, -1, trackIndex);
		this.walking = true;
		for (int step = 0; step < distance || step < -distance; ++step) {
			// Backward steps add pointCount - 1 to keep the modulo non-negative: with 40 points,
			// index 0 goes to 39.
			trackIndex = (trackIndex + (distance > 0 ? 1 : this.track.pointCount - 1)) % this.track.pointCount;
			state.setTrackIndex(index, trackIndex);
			final short[] point = this.track.getPointCoords(trackIndex);
			piece.setPosition(point[0], point[1]);
			piece.setSteps((byte)(piece.getSteps() + (distance > 0 ? 1 : -1)));
			this.repaint();
			DelayThread.pause(200);
		}
		this.walking = false;
		// The previous owner is read before it is overwritten. A code from 1 to 9 sends that piece
		// home; a code of 10 or more passes the item to take, using spawner code - 10 with its
		// type in owner[1].
		final byte[] owner = this.track.getPointOwner(trackIndex);
		this.track.setPointOwner(state.getPlayerId(), index, trackIndex);
		if (owner[0] > 0 && owner[0] < 10) {
			this.pieces[owner[0] - 1].leave(owner[1], this.track);
		} else if (owner[0] >= 10) {
			this.take(state, index, this.spawners[owner[0] - 10], owner[1]);
		}
	}

	/**
	 * Applies an item's effect to the piece that landed on it. It then waits for the spawner's
	 * effect to end and places a new item. Types 0 to 3 show the message with their own number.
	 */
	private void take(final GameState state, final int index, final ItemSpawner spawner, final int type) {
		final PieceMover piece = state.getMover(index);
		spawner.startMovement(type);
		if (type < 4) {
			this.notifier.showMessage(this.mode, type);
		}
		switch (type) {
			case 0:
			// Type 0 moves 2 more points and type 1 moves 1, each only if allowed; the extra move
			// can land on another item and nest take.
			case 1: {
				if (this.canMove(state, index, 2 - type)) {
					this.move(state, index, 2 - type);
				}
				break;
			}
			case 2: {
				this.skipped[state.getPlayerId() - 1] = true;
				break;
			}
			case 3: {
				// Steps back one point unless the piece has at most 1 step or its own seat holds
				// the point behind.
				if (piece.getSteps() > 1 && this.track.getPointOwner((piece.getTrackIndex() + this.track.pointCount - 1) % this.track.pointCount)[0] != state.getPlayerId()) {
					this.walk(state, index, -1);
				}
				break;
			}
			case 4: {
				// A set second counter absorbs the trap and is decremented; otherwise the point is
				// freed and the piece is sent home.
				if (state.isSecondCounterSet()) {
					state.decrementCounter(1);
					this.notifier.showMessage(this.mode, 4);
				} else {
					this.track.setPointOwner(0, -1, piece.getTrackIndex());
					state.leave(index, this.track);
					this.notifier.showMessage(this.mode, 5);
				}
				break;
			}
			default: {
				state.incrementCounter(type);
			}
		}
		// Polls every 100 ms while the spawner's effect runs, blocking the caller, before
		// dispatchItem chooses a new spot.
		while (spawner.isReady()) {
			DelayThread.pause(100);
		}
		spawner.dispatchItem(this.mode, this.track);
	}

	/**
	 * Stops the timers and the notifier. Only on the first call does it null layers, which ends
	 * the repaint loop, and release the spawners and the item board. A cancelled java.util.Timer
	 * rejects new tasks.
	 */
	final void dispose() {
		this.timers[0].cancel();
		this.timers[1].cancel();
		this.animationTimer.cancel();
		this.notifier.cancelPending();
		if (this.layers != null) {
			this.layers = null;
			this.pieces[this.turn].resetFrame();
			this.spawners[0].dispose();
			this.spawners[1].dispose();
			this.itemBoard.unload();
		}
	}

	/**
	 * Any command, including null, ends the game and shows the menu.
	 */
	public final void commandAction(final Command command, final Displayable displayable) {
		this.dispose();
		this.midlet.showMenu();
	}

	protected final void keyPressed(final int keyCode) {
		final int action = this.getGameAction(keyCode);
		// Raw key codes -6 and -7 leave at once; other keys are ignored in stage 0 or while a turn
		// task runs.
		if (keyCode == -6 || keyCode == -7) {
			this.commandAction(this.exit, this);
			return;
		}
		if (this.stage == 0 || this.acting) {
			return;
		}
		if (action == FIRE) {
			if (this.option.isSelected()) {
				this.answer = this.option.isEnabled();
				this.option.setSelected(false);
				this.notifier.clearState(false);
			}
			this.acting = true;
			this.schedule(new PlayerTurnTask(this, 0), 0L);
		} else if (action == LEFT || action == RIGHT) {
			if (this.option.isSelected()) {
				this.option.toggle();
			} else if (this.stage == 2) {
				final GameState state = this.pieces[this.turn];
				// RIGHT searches forward (step 1) and LEFT backward (step 3) from the highlighted
				// piece.
				this.choose(this.nextMovable(state, state.getFrame(), action == RIGHT ? 1 : 3));
			}
		}
		this.repaint();
	}

	/**
	 * Draws from back to front: layers, rings, items, pieces, highlight, item effects, item board,
	 * counters and score. Messages, the yes/no choice and the winner's score are drawn even
	 * without a game. layers is read once, because dispose may null the field mid-frame.
	 */
	protected final synchronized void paint(final Graphics g) {
		final int width = this.getWidth();
		g.setColor(0);
		g.fillRect(0, 0, width, this.getHeight());
		final LayerManager layers = this.layers;
		if (layers != null) {
			layers.paint(g, 0, 0);
			final short[][] positions = this.rings.positions;
			if (positions != null) {
				for (int k = 0; k < positions.length; ++k) {
					final Sprite ring = this.rings.getFrameSprite(k);
					ring.setPosition(positions[k][0], positions[k][1]);
					ring.paint(g);
				}
			}
			for (int k = 0; k < 2; ++k) {
				if (this.spawners[k].isItemVisible()) {
					this.spawners[k].getItemSprite().paint(g);
				}
			}
			for (int k = 0; k < this.pieces.length; ++k) {
				for (int i = 0; i < 4; ++i) {
					final PieceMover piece = this.pieces[k].getMover(i);
					if (piece.isOnBoard()) {
						final Sprite sprite = this.pieces[k].getSpriteAt(i);
						sprite.setPosition(piece.getX(), piece.getY());
						sprite.paint(g);
					}
				}
			}
			final GameState state = this.pieces[this.turn];
			if (state.getFrame() != 5) {
				final PieceMover piece = state.getMover(state.getFrame());
				this.animationSprite.setPosition(piece.getX(), piece.getY());
				this.animationSprite.paint(g);
			}
			for (int k = 0; k < 2; ++k) {
				if (this.spawners[k].isReady()) {
					final Sprite effect = this.spawners[k].getEffectSprite();
					effect.setPosition(this.spawners[k].getEffectX(), this.spawners[k].getEffectY());
					effect.paint(g);
				}
			}
			this.itemBoard.getSprite().paint(g);
			g.setColor(0xFFFFFF);
			drawNumber(g, state.getCounters()[0], this.itemBoard.bonus, this.itemBoard.bounds[0]);
			drawNumber(g, state.getCounters()[1], this.itemBoard.bonus, this.itemBoard.bounds[1]);
			g.setColor(state.color);
			CoCaNgua.textCodec.draw(g, state.getScoreBytes(), this.itemBoard.bonus * 3, this.itemBoard.bounds[0], Graphics.TOP | Graphics.LEFT);
		}
		final int middle = this.getHeight() / 2;
		final byte[] message = this.notifier.getEncoded();
		g.setColor(0xFFFFFF);
		if (message != null) {
			CoCaNgua.textCodec.draw(g, message, width / 2, middle, Graphics.TOP | Graphics.HCENTER);
		}
		final byte[] yes = this.option.getYesBytes();
		final byte[] no = this.option.getNoBytes();
		if (yes != null && no != null) {
			// The enabled side is drawn yellow and the other white.
			g.setColor(this.option.isEnabled() ? 0xFFFF00 : 0xFFFFFF);
			CoCaNgua.textCodec.draw(g, yes, width / 3, middle + 16, Graphics.TOP | Graphics.HCENTER);
			g.setColor(this.option.isEnabled() ? 0xFFFFFF : 0xFFFF00);
			CoCaNgua.textCodec.draw(g, no, width * 2 / 3, middle + 16, Graphics.TOP | Graphics.HCENTER);
		}
		final byte[] pending = this.pending;
		if (pending != null && this.flag) {
			g.setColor(this.pieces[this.turn].color);
			CoCaNgua.textCodec.draw(g, pending, width / 2, middle, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Encodes the decimal digits, one byte per character, and draws them at (x, y).
	 */
	private static void drawNumber(final Graphics g, final int number, final int x, final int y) {
		final String text = String.valueOf(number);
		final byte[] encoded = new byte[text.length()];
		CoCaNgua.textCodec.encode(text, encoded);
		CoCaNgua.textCodec.draw(g, encoded, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Static accessors give same-package code and tests access to private fields.
	 */
	static GameState[] getPieces(final GameCanvas canvas) {
		return canvas.pieces;
	}

	static AnimatedSprite getAnimationSprite(final GameCanvas canvas) {
		return canvas.animationSprite;
	}

	static boolean setFlag(final GameCanvas canvas, final boolean flag) {
		return canvas.flag = flag;
	}

	static byte[] setPending(final GameCanvas canvas, final byte[] pending) {
		return canvas.pending = pending;
	}

	/**
	 * Busy while a piece walks, a message is active, a question is open or either spawner's effect
	 * runs.
	 */
	static boolean isBusy(final GameCanvas canvas) {
		return canvas.walking || canvas.notifier.isBusy() || canvas.option.isSelected() || canvas.spawners[0].isReady() || canvas.spawners[1].isReady();
	}

	static Player[] getPlayers(final GameCanvas canvas) {
		return canvas.players;
	}

	static TrackLayout getTrack(final GameCanvas canvas) {
		return canvas.track;
	}

	static Dice getDice(final GameCanvas canvas) {
		return canvas.dice;
	}
}
