/*
 * Loads the board background image for screen modes 6, 7 and 8 and exposes it as a visible sprite
 * until release frees it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class BoardBackground
{
	private AnimatedSprite background;

	/**
	 * Each of modes 6, 7 and 8 selects a different image file, always placed at the origin.
	 */
	public BoardBackground(final int screenMode) throws IOException {
		switch (screenMode) {
			case 6: {
				this.background = new AnimatedSprite("/bg2.png", 0, 0);
				break;
			}
			case 7: {
				this.background = new AnimatedSprite("/BG-128.png", 0, 0);
				break;
			}
			case 8: {
				this.background = new AnimatedSprite("/BG-172.png", 0, 0);
				break;
			}
		}
		this.background.setVisible(true);
	}

	public final void release() {
		this.background.release();
	}

	public final Sprite getSprite() {
		return this.background.getSprite();
	}
}
