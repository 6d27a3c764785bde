/*
 * Holds one die sprite and its random roller for screen modes 6, 7 and 8. The constructor picks
 * the image and frame size per mode, roll draws a face value, and setFrame shows a face. roll does
 * not change the frame, so callers show the result themselves. setCorner moves the die next to one
 * of four board corners whose pixel spots differ per mode.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.game.LayerManager;

public final class Dice
{
	private AnimatedSprite sprite;
	private Random random;
	/**
	 * Last rolled face: 1 to 6 after a roll, 0 before any roll.
	 */
	private int value;

	public Dice(final int screenMode) throws IOException {
		this.value = 0;
		switch (screenMode) {
			case 6: {
				this.sprite = new AnimatedSprite("/dice.png", 24, 24);
				this.value = 0;
				this.sprite.setFrame(0);
				// In mode 6 the die stays hidden until the first roll makes it visible.
				this.sprite.setVisible(false);
				this.random = new Random();
				break;
			}
			case 8: {
				this.sprite = new AnimatedSprite("/dice.png", 24, 24);
				this.value = 0;
				this.sprite.setFrame(0);
				this.sprite.setVisible(true);
				this.random = new Random();
				break;
			}
			case 7: {
				this.sprite = new AnimatedSprite("/dice128.png", 18, 18);
				this.value = 0;
				this.sprite.setFrame(0);
				this.sprite.setVisible(true);
				this.random = new Random();
				// Mode 7 uses smaller 18-pixel frames and starts at a fixed spot; the other modes
				// keep the default position until setCorner.
				this.sprite.setPosition(105, 141);
				break;
			}
		}
	}

	public final void release() {
		this.sprite.release();
		this.random = null;
	}

	public final void addToLayer(final LayerManager layerManager) {
		layerManager.append(this.sprite.getSprite());
	}

	public final void setFrame(final byte frame) {
		this.sprite.setFrame(frame);
	}

	public final byte roll() {
		this.sprite.setVisible(true);
		// The generator is reseeded from the clock on every roll, then nextInt(6) + 1 maps 0..5 to
		// faces 1..6.
		this.random.setSeed(System.currentTimeMillis());
		return (byte)(this.value = this.random.nextInt(6) + 1);
	}

	public final byte showSix() {
		// Frame indexes count from 0, so 5 selects the sixth frame; the generator and the stored
		// value are left untouched.
		this.sprite.setFrame(5);
		return 6;
	}

	/**
	 * In every mode, corners 1 to 4 run right-top, left-top, left-bottom, right-bottom; an unknown
	 * mode or corner leaves the die where it is.
	 */
	public final void setCorner(final int screenMode, final int corner) {
		switch (screenMode) {
			case 6: {
				switch (corner) {
					case 1: {
						this.sprite.setPosition(160, 68);
						break;
					}
					case 2: {
						this.sprite.setPosition(60, 68);
						break;
					}
					case 3: {
						this.sprite.setPosition(60, 170);
						break;
					}
					case 4: {
						this.sprite.setPosition(160, 170);
						break;
					}
				}
				break;
			}
			case 8: {
				switch (corner) {
					case 1: {
						this.sprite.setPosition(110, 40);
						break;
					}
					case 2: {
						this.sprite.setPosition(40, 40);
						break;
					}
					case 3: {
						this.sprite.setPosition(40, 120);
						break;
					}
					case 4: {
						this.sprite.setPosition(110, 120);
						break;
					}
				}
				break;
			}
			case 7: {
				switch (corner) {
					case 1: {
						this.sprite.setPosition(105, 23);
						break;
					}
					case 2: {
						this.sprite.setPosition(30, 23);
						break;
					}
					case 3: {
						this.sprite.setPosition(30, 100);
						break;
					}
					case 4: {
						this.sprite.setPosition(105, 100);
						break;
					}
				}
				break;
			}
		}
	}
}
