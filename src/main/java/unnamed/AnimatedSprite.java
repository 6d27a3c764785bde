/*
 * Wraps an MIDP Sprite built from an image resource and forwards position, visibility, frame and
 * paint calls to it, so callers can drive the sprite without handling the Image themselves.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite {
    private Image image;
    private Sprite sprite;

    public AnimatedSprite(String path, int frameWidth, int frameHeight) throws IOException {
        this.image = Image.createImage(path);
        // A zero in either frame dimension makes the whole image a single frame; otherwise Sprite
        // cuts it into frameWidth by frameHeight cells.
        if (frameWidth != 0 && frameHeight != 0) {
            this.sprite = new Sprite(this.image, frameWidth, frameHeight);
        } else {
            this.sprite = new Sprite(this.image);
        }
    }

    /**
     * Drops both references, so any forwarding call made afterwards fails with
     * NullPointerException.
     */
    public final void release() {
        this.image = null;
        this.sprite = null;
    }

    public final void setPosition(int x, int y) {
        this.sprite.setPosition(x, y);
    }

    public final void setVisible(boolean visible) {
        this.sprite.setVisible(visible);
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    public final void setFrame(int frameIndex) {
        this.sprite.setFrame(frameIndex);
    }

    public final int getFrame() {
        return this.sprite.getFrame();
    }

    public final boolean isVisible() {
        return this.sprite.isVisible();
    }

    public final void paint(Graphics g) {
        this.sprite.paint(g);
    }

    public final void nextFrame() {
        this.sprite.nextFrame();
    }
    
    
}
