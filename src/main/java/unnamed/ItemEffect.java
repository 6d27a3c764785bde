/*
 * Holds one effect sprite plus a position stored apart from it. loadSprite, loadSprite128 and
 * loadSprite172 replace the sprite by effect type, one method per screen size. Types 0, 1, 2, 5
 * and 6 share one image in all three methods, while types 3 and 4 get their own, and the 128 and
 * 172 methods load the same files. getX and getY return the stored position, not the sprite's.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemEffect
{
	private Sprite sprite;
	private short[] position;

	/**
	 * The position stays 0, 0 until setPosition is called.
	 */
	public ItemEffect() {
		this.position = new short[2];
		this.position[0] = 0;
		this.position[1] = 0;
	}

	public final void release() {
		this.sprite = null;
	}

	public final Sprite getSprite() {
		return this.sprite;
	}

	/**
	 * An unknown type, or an image that fails to load, leaves the previous sprite in place, which
	 * is null before any load.
	 */
	public final void loadSprite(final int type) {
		switch (type) {
			case 6:
			case 5:
			case 2:
			case 1:
			case 0: {
				try {
					final Image image = Image.createImage("/hieu-ung-12.png");
					this.sprite = new Sprite(image, 22, 20);
				} catch (final IOException e) {}
				break;
			}
			case 3: {
				try {
					final Image image = Image.createImage("/hieu ung phao.png");
					this.sprite = new Sprite(image, 20, 30);
				} catch (final IOException e) {}
				break;
			}
			case 4: {
				try {
					final Image image = Image.createImage("/hieu-ung-dau-lau.png");
					this.sprite = new Sprite(image, 27, 32);
				} catch (final IOException e) {}
				break;
			}
		}
	}

	public final void loadSprite128(final int type) {
		switch (type) {
			case 6:
			case 5:
			case 2:
			case 1:
			case 0: {
				try {
					final Image image = Image.createImage("/hieu-ung-12.png");
					this.sprite = new Sprite(image, 22, 20);
				} catch (final IOException e) {}
				break;
			}
			case 3: {
				try {
					final Image image = Image.createImage("/hieu ung phao 128.png");
					this.sprite = new Sprite(image, 14, 20);
				} catch (final IOException e) {}
				break;
			}
			case 4: {
				try {
					final Image image = Image.createImage("/hieu-ung-dau-lau 128.png");
					this.sprite = new Sprite(image, 15, 20);
				} catch (final IOException e) {}
				break;
			}
		}
	}

	public final void loadSprite172(final int type) {
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 5:
			case 6: {
				try {
					final Image image = Image.createImage("/hieu-ung-12.png");
					this.sprite = new Sprite(image, 22, 20);
				} catch (final IOException e) {}
				break;
			}
			case 3: {
				try {
					final Image image = Image.createImage("/hieu ung phao 128.png");
					this.sprite = new Sprite(image, 14, 20);
				} catch (final IOException e) {}
				break;
			}
			case 4: {
				try {
					final Image image = Image.createImage("/hieu-ung-dau-lau 128.png");
					this.sprite = new Sprite(image, 15, 20);
				} catch (final IOException e) {}
				break;
			}
		}
	}

	public final void setPosition(final int x, final int y) {
		// Coordinates are narrowed to short, so values outside -32768..32767 wrap around.
		this.position[0] = (short)x;
		this.position[1] = (short)y;
	}

	public final int getX() {
		return this.position[0];
	}

	public final int getY() {
		return this.position[1];
	}

	public final void advanceFrame() {
		// Sprite.nextFrame wraps to frame 0 after the last frame, which lets callers detect the
		// end of a cycle.
		this.sprite.nextFrame();
	}

	public final int getFrame() {
		return this.sprite.getFrame();
	}
}
