/*
 * Holds the item board sprite and its placement for one of three screen layouts (modes 6, 7 and
 * 8), chosen by load, together with a bonus value and a pair of bounds; unload and releaseSprite
 * drop the sprite again.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemBoard { 
    /**
     * Set by load to 50, 30 or 25 for modes 6, 7 and 8; any other mode keeps the previous value, 0
     * at first.
     */
    public byte bonus = 0;
    /**
     * Two values set by load, e.g. 257 and 285 in mode 6, where the sprite sits at y 247.
     */
    public short[] bounds = new short[2];
    private Sprite sprite;
    private boolean loaded = false;

    /**
     * Clears only the sprite, so isLoaded still returns true, unlike after unload.
     */
    public final void releaseSprite() {
        sprite = null;
    }

    public final Sprite getSprite() {
        return sprite;
    }

    public final void load(int screenMode) {
        // The flag is set before the switch, so isLoaded is true even for a mode other than 6, 7
        // or 8, where no sprite is created.
        this.loaded = true;
        switch(screenMode) {
        case 6:
            try {
                Image image = Image.createImage("/itemboard.png");
                this.sprite = new Sprite(image);
            } catch (IOException e) {
            }

            this.sprite.setPosition(6, 247);
            this.bonus = 50;
            this.bounds[0] = 257;
            this.bounds[1] = 285;
            break;

        // Modes 7 and 8 share the smaller image and differ only in position, bonus and bounds.
        case 7:
            try {

                Image image = Image.createImage("/itemboard128.png");
                this.sprite = new Sprite(image);
            } catch (IOException e) {
            }

            this.sprite.setPosition(3, 123);
            this.bonus = 30;
            this.bounds[0] = 124;
            this.bounds[1] = 144;
            break;

        case 8:
            try {

                Image image = Image.createImage("/itemboard128.png");
                this.sprite = new Sprite(image);
            } catch (IOException e) {
            }

            this.sprite.setPosition(3, 163);
            this.bonus = 25;
            this.bounds[0] = 165;
            this.bounds[1] = 185;
        }

    }

    public final void unload() {
        this.loaded = false;
        this.sprite = null;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

}
