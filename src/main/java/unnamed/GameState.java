/*
 * Holds one player's four pieces, their shared sprite, score and home display, and answers
 * movement questions against a TrackLayout. enter puts the first waiting piece onto this color's
 * start point, leave sends a piece home, and finish retires it; each keeps activeCount,
 * finishedCount and currentIndex in step. canEnterSafely, canAdvance and canMoveFromCurrent only
 * read the track's owner table and change nothing. The home layer is built only in screen mode 6,
 * and enter and leave touch it only in that mode.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class GameState
{
	private Sprite sprite;
	private PieceMover[] pieces;
	private boolean locked;
	private byte playerId;
	private byte colorIndex;
	/**
	 * Pieces on the board and not finished; enter raises it, leave and finish lower it.
	 */
	public byte activeCount;
	/**
	 * Piece that the current-piece queries read; enter sets it to the piece that entered, leave
	 * and finish move it to the first piece still on the board.
	 */
	public byte currentIndex;
	/**
	 * Reaches 4 when every piece is done, which isAllFinished tests.
	 */
	private byte finishedCount;
	/**
	 * Two counters, both starting at 1; incrementCounter maps values 5 and 6 to slots 0 and 1.
	 */
	private byte[] counters;
	/**
	 * Starts at 5; resetFrame restores that value and syncFrame copies currentIndex into it.
	 */
	private byte frame;
	/**
	 * 2 by 2 grid with one cell per piece: a cell holding colorIndex shows that piece at home,
	 * while tile 0 leaves the cell empty.
	 */
	private TiledLayer homeLayer;
	/**
	 * Display color chosen from colorIndex 1 to 4; any other index leaves it 0.
	 */
	public int color;
	/**
	 * Score encoded as text, one byte per decimal digit.
	 */
	private byte[] scoreBytes;
	private int score;

	public GameState(final byte colorIndex, final byte playerId, final byte screenMode, final boolean locked) {
		this.activeCount = 0;
		this.currentIndex = 0;
		this.finishedCount = 0;
		this.frame = 5;
		this.homeLayer = null;
		this.playerId = playerId;
		this.colorIndex = colorIndex;
		this.locked = locked;
		this.pieces = new PieceMover[4];
		this.score = 0;
		this.scoreBytes = new byte[1];
		// The starting score 0 has one digit, hence the one-byte array.
		CoCaNgua.textCodec.encode(String.valueOf(this.score), this.scoreBytes);
		switch (colorIndex) {
			case 1: {
				this.color = 409761;
				break;
			}
			case 2: {
				this.color = 10682882;
				break;
			}
			case 3: {
				this.color = 644338;
				break;
			}
			case 4: {
				this.color = 16047387;
				break;
			}
		}
		// In each of modes 6, 7 and 8 the four pieces are created off the board, and each mode
		// loads its own piece image and frame size; an image that fails to load leaves the sprite
		// null.
		switch (screenMode) {
			case 6: {
				try {
					final Image image = Image.createImage("/1.png");
					this.homeLayer = new TiledLayer(2, 2, image, 16, 20);
					// All four home cells start filled, since every piece begins off the board.
					this.homeLayer.setCell(0, 0, colorIndex);
					this.homeLayer.setCell(0, 1, colorIndex);
					this.homeLayer.setCell(1, 0, colorIndex);
					this.homeLayer.setCell(1, 1, colorIndex);
				} catch (IOException e) {}
				this.homeLayer.setVisible(true);
				for (int i = 0; i < 4; ++i) {
					this.pieces[i] = new PieceMover(playerId);
					this.pieces[i].setOnBoard(false);
				}
				switch (colorIndex) {
					case 1: {
						this.homeLayer.setPosition(190, 60);
						try {
							final Image image = Image.createImage("/trau.png");
							this.sprite = new Sprite(image, 20, 28);
						} catch (IOException e) {}
						break;
					}
					case 2: {
						this.homeLayer.setPosition(15, 60);
						try {
							final Image image = Image.createImage("/ngua.png");
							this.sprite = new Sprite(image, 20, 28);
						} catch (IOException e) {}
						break;
					}
					case 3: {
						this.homeLayer.setPosition(15, 160);
						try {
							final Image image = Image.createImage("/ga.png");
							this.sprite = new Sprite(image, 20, 28);
						} catch (IOException e) {}
						break;
					}
					case 4: {
						this.homeLayer.setPosition(190, 160);
						try {
							final Image image = Image.createImage("/vit.png");
							this.sprite = new Sprite(image, 20, 28);
						} catch (IOException e) {}
						break;
					}
				}
				break;
			}
			case 7: {
				for (int i = 0; i < 4; ++i) {
					this.pieces[i] = new PieceMover(playerId);
					this.pieces[i].setOnBoard(false);
				}
				switch (colorIndex) {
					case 1: {
						try {
							final Image image = Image.createImage("/trau128.png");
							this.sprite = new Sprite(image, 11, 15);
						} catch (IOException e) {}
						break;
					}
					case 2: {
						try {
							final Image image = Image.createImage("/ngua128.png");
							this.sprite = new Sprite(image, 11, 13);
						} catch (IOException e) {}
						break;
					}
					case 3: {
						try {
							final Image image = Image.createImage("/ga128.png");
							this.sprite = new Sprite(image, 11, 15);
						} catch (IOException e) {}
						break;
					}
					case 4: {
						try {
							final Image image = Image.createImage("/vit128.png");
							this.sprite = new Sprite(image, 11, 14);
						} catch (IOException e) {}
						break;
					}
				}
				break;
			}
			case 8: {
				for (int i = 0; i < 4; ++i) {
					this.pieces[i] = new PieceMover(playerId);
					this.pieces[i].setOnBoard(false);
				}
				switch (colorIndex) {
					case 1: {
						try {
							final Image image = Image.createImage("/trau172.png");
							this.sprite = new Sprite(image, 15, 20);
						} catch (IOException e) {}
						break;
					}
					case 2: {
						try {
							final Image image = Image.createImage("/ngua172.png");
							this.sprite = new Sprite(image, 15, 20);
						} catch (IOException e) {}
						break;
					}
					case 3: {
						try {
							final Image image = Image.createImage("/ga172.png");
							this.sprite = new Sprite(image, 15, 20);
						} catch (IOException e) {}
						break;
					}
					case 4: {
						try {
							final Image image = Image.createImage("/vit172.png");
							this.sprite = new Sprite(image, 15, 20);
						} catch (IOException e) {}
						break;
					}
				}
				break;
			}
		}
		this.counters = new byte[2];
		this.counters[0] = 1;
		this.counters[1] = 1;
	}

	public final void addScore(final int amount) {
		this.score += amount;
		// The array is resized to the new digit count before encoding; for example a score of 120
		// gives a 3-byte array.
		this.scoreBytes = new byte[String.valueOf(this.score).length()];
		CoCaNgua.textCodec.encode(String.valueOf(this.score), this.scoreBytes);
	}

	public final int getScore() {
		return this.score;
	}

	public final byte[] getScoreBytes() {
		return this.scoreBytes;
	}

	public final void release() {
		this.sprite = null;
		this.homeLayer = null;
		for (byte b = 0; b < this.activeCount; ++b) {
			this.pieces[b] = null;
		}
	}

	/**
	 * One sprite serves all four pieces and is re-framed and re-mirrored on each call, so each
	 * returned sprite must be drawn before the next call.
	 */
	public final Sprite getSpriteAt(final int index) {
		// Transform 2 is Sprite.TRANS_MIRROR and 0 is TRANS_NONE, so flipped pieces are drawn
		// mirrored.
		if (this.pieces[index].isFlipped()) {
			this.sprite.setTransform(2);
		} else {
			this.sprite.setTransform(0);
		}
		this.sprite.setFrame(this.pieces[index].getFrame());
		return this.sprite;
	}

	public final void addLayer(final LayerManager layerManager) {
		layerManager.append(this.homeLayer);
	}

	public final void enter(final TrackLayout trackLayout) {
		for (byte b = 0; b < 4; ++b) {
			// Only the first piece that is off the board and not finished enters; the break
			// statements below end the loop after it, so at most one piece enters per call.
			if (!this.pieces[b].isOnBoard() && !this.pieces[b].isFinished()) {
				++this.activeCount;
				switch (this.colorIndex) {
					case 1: {
						// Each color starts on its own start point; colors 1 and 2 enter mirrored,
						// colors 3 and 4 unmirrored.
						final short[] pointCoords = trackLayout.getPointCoords(trackLayout.startPoint1);
						this.pieces[b].setPosition(pointCoords[0], pointCoords[1]);
						this.pieces[b].setTrackIndex(trackLayout.startPoint1);
						this.pieces[b].setFlipped(true);
						// Marks the start point as held by this player's piece b, which the
						// blocking checks later read.
						trackLayout.setPointOwner(this.playerId, b, trackLayout.startPoint1);
						break;
					}
					case 2: {
						final short[] pointCoords = trackLayout.getPointCoords(trackLayout.startPoint2);
						this.pieces[b].setPosition(pointCoords[0], pointCoords[1]);
						this.pieces[b].setTrackIndex(trackLayout.startPoint2);
						this.pieces[b].setFlipped(true);
						trackLayout.setPointOwner(this.playerId, b, trackLayout.startPoint2);
						break;
					}
					case 3: {
						final short[] pointCoords = trackLayout.getPointCoords(trackLayout.startPoint3);
						this.pieces[b].setPosition(pointCoords[0], pointCoords[1]);
						this.pieces[b].setTrackIndex(trackLayout.startPoint3);
						this.pieces[b].setFlipped(false);
						trackLayout.setPointOwner(this.playerId, b, trackLayout.startPoint3);
						break;
					}
					case 4: {
						final short[] pointCoords = trackLayout.getPointCoords(trackLayout.startPoint4);
						this.pieces[b].setPosition(pointCoords[0], pointCoords[1]);
						this.pieces[b].setTrackIndex(trackLayout.startPoint4);
						this.pieces[b].setFlipped(false);
						trackLayout.setPointOwner(this.playerId, b, trackLayout.startPoint4);
						break;
					}
				}
				this.pieces[b].setOnBoard(true);
				this.pieces[b].setSteps((byte)1);
				this.currentIndex = b;
				// Other modes have no home layer, so the loop ends here.
				if (trackLayout.screenMode != 6) {
					break;
				}
				// Clearing the piece's own home cell shows that it has left home.
				switch (b) {
					case 0: {
						this.homeLayer.setCell(0, 0, 0);
						break;
					}
					case 1: {
						this.homeLayer.setCell(0, 1, 0);
						break;
					}
					case 2: {
						this.homeLayer.setCell(1, 0, 0);
						break;
					}
					case 3: {
						this.homeLayer.setCell(1, 1, 0);
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * The parameter i is reused as the loop counter below, so it names the leaving piece only
	 * until that loop.
	 */
	public final void leave(int i, final TrackLayout trackLayout) {
		this.pieces[i].setOnBoard(false);
		--this.activeCount;
		if (trackLayout.screenMode == 6) {
			switch (i) {
				case 0: {
					this.homeLayer.setCell(0, 0, this.colorIndex);
					break;
				}
				case 1: {
					this.homeLayer.setCell(0, 1, this.colorIndex);
					break;
				}
				case 2: {
					this.homeLayer.setCell(1, 0, this.colorIndex);
					break;
				}
				case 3: {
					this.homeLayer.setCell(1, 1, this.colorIndex);
					break;
				}
			}
		}
		this.pieces[i].setSteps((byte)1);
		// Step 1 and track index pointCount + 1 put the piece back outside the track's
		// 0..pointCount-1 range.
		this.pieces[i].setTrackIndex((byte)(trackLayout.pointCount + 1));
		// Picks the first piece still on the board as current; with none left, currentIndex falls
		// back to 0.
		for (i = 0; i < 4; ++i) {
			if (this.pieces[i].isOnBoard() && !this.pieces[i].isFinished()) {
				this.currentIndex = (byte)i;
				return;
			}
		}
		this.currentIndex = 0;
	}

	public final PieceMover getMover(final int index) {
		return this.pieces[index];
	}

	public final byte getPlayerId() {
		return this.playerId;
	}

	public final byte getColorIndex() {
		return this.colorIndex;
	}

	/**
	 * Reaching index 18 or 39 clears the mirror flag and 19 or 38 sets it; any other index keeps
	 * the piece's facing.
	 */
	public final void setTrackIndex(final int index, final int trackIndex) {
		this.pieces[index].setTrackIndex((byte)trackIndex);
		if (trackIndex == 39) {
			this.pieces[index].setFlipped(false);
		} else if (trackIndex == 19) {
			this.pieces[index].setFlipped(true);
		} else if (trackIndex == 38) {
			this.pieces[index].setFlipped(true);
		} else if (trackIndex == 18) {
			this.pieces[index].setFlipped(false);
		}
	}

	public final int getTrackIndex(final int index) {
		return this.pieces[index].getTrackIndex();
	}

	public final short getCurrentTrackIndex() {
		return this.pieces[this.currentIndex].getTrackIndex();
	}

	public final int getCurrentStep() {
		return this.pieces[this.currentIndex].getSteps();
	}

	/**
	 * Unlike leave, when no piece remains on the board currentIndex keeps its old value.
	 */
	public final void finish(final int index) {
		this.pieces[index].finish();
		--this.activeCount;
		++this.finishedCount;
		for (byte b = 0; b < 4; ++b) {
			if (this.pieces[b].isOnBoard() && !this.pieces[b].isFinished()) {
				this.currentIndex = b;
				return;
			}
		}
	}

	public final boolean isAllFinished() {
		return this.finishedCount == 4;
	}

	/**
	 * True while fewer than 4 pieces are on the board or finished, so at least one still waits at
	 * home.
	 */
	public final boolean canEnter() {
		return this.activeCount + this.finishedCount < 4;
	}

	public final boolean isLocked() {
		return this.locked;
	}

	/**
	 * Returns true at once when no piece is on the board. Otherwise entry is refused if any of the
	 * 4 points after the start point holds this player, or if any of the 3 points behind it holds
	 * another player with an owner code below 10.
	 */
	public final boolean canEnterSafely(final TrackLayout trackLayout) {
		if (this.activeCount == 0) {
			return true;
		}
		switch (this.colorIndex) {
			case 1: {
				int ahead = trackLayout.startPoint1 + 1;
				for (byte b = 0; b < 4; ++b, ++ahead) {
					if (trackLayout.getPointOwner(ahead)[0] == this.playerId) {
						return false;
					}
				}
				int behind = trackLayout.startPoint1 - 1;
				for (byte b = 0; b < 3; ++b, --behind) {
					final byte[] pointOwner = trackLayout.getPointOwner(behind);
					if (pointOwner[0] > 1 && pointOwner[0] < 10 && pointOwner[0] != this.playerId) {
						return false;
					}
				}
				break;
			}
			case 2: {
				int ahead = trackLayout.startPoint2 + 1;
				for (byte b = 0; b < 4; ++b, ++ahead) {
					if (trackLayout.getPointOwner(ahead)[0] == this.playerId) {
						return false;
					}
				}
				int behind = trackLayout.startPoint2 - 1;
				for (byte b = 0; b < 3; ++b, --behind) {
					final byte[] pointOwner = trackLayout.getPointOwner(behind);
					if (pointOwner[0] > 0 && pointOwner[0] < 10 && pointOwner[0] != this.playerId) {
						return false;
					}
				}
				break;
			}
			case 3: {
				int ahead = trackLayout.startPoint3 + 1;
				for (byte b = 0; b < 4; ++b, ++ahead) {
					if (trackLayout.getPointOwner(ahead)[0] == this.playerId) {
						return false;
					}
				}
				// Color 3 scans backwards from the last point, pointCount - 1, wrapping to the end
				// again if the index drops below 0.
				int behind = trackLayout.pointCount - 1;
				for (byte b = 0; b < 3; ++b) {
					final byte[] pointOwner = trackLayout.getPointOwner(behind);
					if (pointOwner[0] > 0 && pointOwner[0] < 10 && pointOwner[0] != this.playerId) {
						return false;
					}
					if (--behind < 0) {
						behind = trackLayout.pointCount - 1;
					}
				}
				break;
			}
			case 4: {
				int ahead = trackLayout.startPoint4 + 1;
				for (byte b = 0; b < 4; ++b, ++ahead) {
					if (trackLayout.getPointOwner(ahead)[0] == this.playerId) {
						return false;
					}
				}
				int behind = trackLayout.startPoint4 - 1;
				for (byte b = 0; b < 3; ++b, --behind) {
					final byte[] pointOwner = trackLayout.getPointOwner(behind);
					if (pointOwner[0] > 0 && pointOwner[0] < 10 && pointOwner[0] != this.playerId) {
						return false;
					}
				}
				break;
			}
		}
		return true;
	}

	public final void incrementCounter(final int value) {
		// Subtracting 5 sends value 5 to slot 0 and value 6 to slot 1; any other value falls
		// outside the two-slot array.
		++this.counters[value - 5];
	}

	public final void decrementCounter(final int value) {
		// Unlike incrementCounter, this takes the slot index 0 or 1 directly.
		--this.counters[value];
	}

	public final byte[] getCounters() {
		return this.counters;
	}

	public final boolean isSecondCounterSet() {
		return this.counters[1] != 0;
	}

	public final boolean isFirstCounterSet() {
		return this.counters[0] != 0;
	}

	public final void setFrame(final byte frame) {
		this.frame = frame;
	}

	public final void syncFrame() {
		this.frame = this.currentIndex;
	}

	public final byte getFrame() {
		return this.frame;
	}

	public final void resetFrame() {
		this.frame = 5;
	}

	/**
	 * Walks the distance - 1 points the piece passes, wrapping from pointCount to 0, and fails if
	 * any holds an owner code from 1 to 9; the landing point after them must not hold this player.
	 * For example, trackIndex 10 with distance 3 checks points 11 and 12, then lands on 13.
	 */
	public final boolean canAdvance(final byte index, final byte distance, final TrackLayout trackLayout) {
		byte step = this.pieces[index].getSteps();
		byte trackIndex = this.pieces[index].getTrackIndex();
		for (byte end = (byte)(step + distance - 1); step < end; ++step) {
			if (++trackIndex == trackLayout.pointCount) {
				trackIndex = 0;
			}
			final byte[] pointOwner = trackLayout.getPointOwner(trackIndex);
			if (pointOwner[0] > 0 && pointOwner[0] < 10) {
				return false;
			}
		}
		byte next;
		// With distance 1 the loop is skipped and only the next point is checked.
		if ((next = (byte)(trackIndex + 1)) == trackLayout.pointCount) {
			next = 0;
		}
		final byte[] nextOwner = trackLayout.getPointOwner(next);
		return nextOwner[0] != this.playerId;
	}

	/**
	 * Runs the same walk as canAdvance for the current piece while its track index is below 50;
	 * from 50 up the decision goes to the track's isLaneClear with distance - 1 and -1.
	 */
	public final boolean canMoveFromCurrent(final byte distance, final TrackLayout trackLayout) {
		byte step = this.pieces[this.currentIndex].getSteps();
		byte trackIndex = this.pieces[this.currentIndex].getTrackIndex();
		if (trackIndex < 50) {
			for (byte end = (byte)(step + distance - 1); step < end; ++step) {
				// This uses >= where canAdvance uses ==, so an index already past the end, such as
				// pointCount + 1 after leave, also wraps to 0.
				if (++trackIndex >= trackLayout.pointCount) {
					trackIndex = 0;
				}
				final byte[] pointOwner = trackLayout.getPointOwner(trackIndex);
				if (pointOwner[0] > 0 && pointOwner[0] < 10) {
					return false;
				}
			}
			byte next;
			if ((next = (byte)(trackIndex + 1)) == trackLayout.pointCount) {
				next = 0;
			}
			final byte[] nextOwner = trackLayout.getPointOwner(next);
			return nextOwner[0] != this.playerId;
		}
		return trackLayout.isLaneClear(this.playerId, distance - 1, -1);
	}
}
