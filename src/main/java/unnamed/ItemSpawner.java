/*
 * Places one collectible item on a random free point of a TrackLayout, loads an item sprite and an
 * ItemEffect sprite sized for the screen mode, and drives the item with two java.util.Timer
 * instances. dispatchItem picks the type and point, records the claim in the layout, positions
 * both sprites and starts a repeating ItemTask. deactivate hides the item. startMovement hides it,
 * raises the ready flag and starts a repeating MoveTask. The static accessors expose the private
 * effect, sprite and ready flag to other classes in the package, and dispose cancels both timers
 * and nulls the fields, so it has to be the last call.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemSpawner {
    /**
     * Set true as soon as any spawn path starts and set false only by deactivate.
     */
    public boolean active;
    private Sprite itemSprite;
    /**
     * Carries the MoveTask started by startMovement. A cancelled Timer accepts no new tasks, so
     * neither timer can be used again after dispose.
     */
    private Timer moveTimer = new Timer();
    /**
     * Constructor id narrowed to a byte. Adding 10 to it gives the owner marker this spawner
     * writes into the layout.
     */
    private byte slot;
    private Timer spawnTimer;
    private ItemEffect effect;
    /**
     * Type index from 0 to 6 drawn by the last spawn. It selects the image, frame size, sprite
     * offsets and effect sprite.
     */
    private int itemType;
    /**
     * Raised by startMovement and lowered only through clearReady.
     */
    private boolean ready = false;

    /**
     * The spawn timer and the effect are created up front. The item sprite stays null until a
     * spawn path runs, which is why isItemVisible checks for null.
     */
    public ItemSpawner(int id) {
        spawnTimer = new Timer();
        effect = new ItemEffect();
        active = false;
        itemSprite = null;
        slot = (byte)id;
        itemType = 0;
    }

    /**
     * Cancels both timers before dropping them, so no scheduled task keeps running, and then
     * releases the effect. Every later call on this object meets null fields.
     */
    public final void dispose() {
        itemSprite = null;
        moveTimer.cancel();
        moveTimer = null;
        spawnTimer.cancel();
        spawnTimer = null;
        effect.release();
        effect = null;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Reports false before the first spawn, while itemSprite is still null, instead of throwing.
     */
    public final boolean isItemVisible() {
        if (itemSprite == null) {
            return false;
        }
        return itemSprite.isVisible();
    }

    public final Sprite getEffectSprite() {
        return effect.getSprite();
    }

    public final Sprite getItemSprite() {
        return itemSprite;
    }

    public final int getEffectX() {
        return effect.getX();
    }

    public final int getEffectY() {
        return effect.getY();
    }

    /**
     * Mode 6 is handled inline. Modes 7 and 8 delegate to spawnItem128 and spawnItem172, which
     * repeat the same steps with their own images, frame sizes and offsets. Any other mode does
     * nothing and leaves active unchanged.
     */
    public final void dispatchItem(int screenMode, TrackLayout layout) {
        switch (screenMode) {
            case 6: {
                short[] coords = null;
                int selected = 0;
                boolean found = false;
                active = true;
                Random rng = new Random();
                // The bound 7 yields one of the seven cases in the switch below, so a type always
                // has an image and frame size assigned.
                itemType = rng.nextInt(7);
                while (!found) {
                    // Draws point indices from 0 to pointCount - 4 until one is not a multiple of
                    // 10 and its owner byte is 0. For example, with pointCount 60 the call is
                    // nextInt(57), which gives 0 to 56, and 0, 10, 20, 30, 40 and 50 are redrawn.
                    // pointCount must be above 3, or nextInt throws, and the loop ends only once a
                    // qualifying point turns up.
                    selected = rng.nextInt(layout.pointCount - 3);
                    byte[] owner = layout.getPointOwner(selected);
                    if (selected % 10 == 0 || owner[0] != 0) continue;
                    coords = layout.getPointCoords(selected);
                    found = true;
                }
                // Records the claim as owner 10 + slot together with the type at the chosen index,
                // so slot 2 writes owner 12.
                layout.setPointOwner(10 + slot, itemType, selected);
                // The effect loads its sprite for this type first, and its position is set in the
                // case below.
                effect.loadSprite(itemType);
                switch (itemType) {
                    case 0: {
                        // Each case places the item's top-left corner and the effect at fixed
                        // offsets from the chosen point. For point (100, 40) this case puts the
                        // item at (95, 45) and the effect at (100, 48). Any exception from loading
                        // the image or building the Sprite is swallowed here.
                        try {
                            Image img = Image.createImage("/item-banh-kem.png");
                            itemSprite = new Sprite(img, 32, 32);
                            itemSprite.setPosition(coords[0] - 5, coords[1] + 5);
                            effect.setPosition(coords[0], coords[1] + 8);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 1: {
                        try {
                            Image img = Image.createImage("/item-vien-thuoc.png");
                            itemSprite = new Sprite(img, 32, 32);
                            itemSprite.setPosition(coords[0] - 7, coords[1] + 5);
                            effect.setPosition(coords[0], coords[1] + 8);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 2: {
                        try {
                            // The 30x30 frame size differs from the 32x32 used by the first two
                            // types and has to fit this image's dimensions for the Sprite
                            // constructor.
                            Image img = Image.createImage("/item-chong-2.png");
                            itemSprite = new Sprite(img, 30, 30);
                            itemSprite.setPosition(coords[0] - 5, coords[1] + 8);
                            effect.setPosition(coords[0] + 1, coords[1] + 8);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 3: {
                        try {
                            Image img = Image.createImage("/item-phao.png");
                            itemSprite = new Sprite(img, 16, 16);
                            itemSprite.setPosition(coords[0] + 1, coords[1] + 10);
                            effect.setPosition(coords[0] + 2, coords[1]);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 4: {
                        try {
                            Image img = Image.createImage("/item-dau-lau.png");
                            itemSprite = new Sprite(img, 30, 30);
                            itemSprite.setPosition(coords[0] - 5, coords[1]);
                            effect.setPosition(coords[0], coords[1] + 5);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 5: {
                        try {
                            Image img = Image.createImage("/item-suc manh.png");
                            itemSprite = new Sprite(img, 16, 14);
                            itemSprite.setPosition(coords[0] + 2, coords[1] + 10);
                            effect.setPosition(coords[0], coords[1]);
                        } catch (Exception ex) {}
                        break;
                    }
                    case 6: {
                        try {
                            Image img = Image.createImage("/item-la.png");
                            itemSprite = new Sprite(img, 25, 25);
                            itemSprite.setPosition(coords[0] - 1, coords[1] + 5);
                            effect.setPosition(coords[0], coords[1]);
                        } catch (Exception ex) {}
                        break;
                    }
                }
                // Shows the sprite this spawn has just built.
                itemSprite.setVisible(true);
                // Runs a fresh ItemTask after 10 ms and then every 400 ms on the spawn timer. A
                // new task instance is needed on each spawn because a TimerTask cannot be
                // scheduled twice.
                spawnTimer.schedule(new ItemTask(this), 10L, 400L);
                break;
            }
            case 7: {
                spawnItem128(layout);
                break;
            }
            case 8: {
                spawnItem172(layout);
                break;
            }
        }
    }

    /**
     * Repeats the mode 6 flow with the -128 images, smaller frames and loadSprite128. For example,
     * type 3 on point (50, 30) places the 14x14 item at (50, 35) and the effect at (50, 27).
     */
    private void spawnItem128(TrackLayout layout) {
        short[] coords = null;
        int selected = 0;
        boolean found = false;
        active = true;
        Random rng = new Random();
        itemType = rng.nextInt(7);
        while (!found) {
            selected = rng.nextInt(layout.pointCount - 3);
            byte[] owner = layout.getPointOwner(selected);
            if (selected % 10 == 0 || owner[0] != 0) continue;
            coords = layout.getPointCoords(selected);
            found = true;
        }
        layout.setPointOwner(10 + slot, itemType, selected);
        effect.loadSprite128(itemType);
        switch (itemType) {
            case 0: {
                try {
                    Image img = Image.createImage("/item-banh-kem-128.png");
                    itemSprite = new Sprite(img, 17, 16);
                    itemSprite.setPosition(coords[0] - 3, coords[1] + 3);
                    effect.setPosition(coords[0], coords[1] + 8);
                } catch (Exception ex) {}
                break;
            }
            case 1: {
                try {
                    Image img = Image.createImage("/item-vien-thuoc-128.png");
                    itemSprite = new Sprite(img, 17, 16);
                    itemSprite.setPosition(coords[0] - 5, coords[1] + 5);
                    effect.setPosition(coords[0], coords[1] + 3);
                } catch (Exception ex) {}
                break;
            }
            case 2: {
                try {
                    // This type uses a 20x20 frame here against 30x30 in mode 6, and the offsets
                    // shrink to match.
                    Image img = Image.createImage("/item-chong-128.png");
                    itemSprite = new Sprite(img, 20, 20);
                    itemSprite.setPosition(coords[0] - 4, coords[1] + 4);
                    effect.setPosition(coords[0], coords[1] + 3);
                } catch (Exception ex) {}
                break;
            }
            case 3: {
                try {
                    Image img = Image.createImage("/item-phao-128.png");
                    itemSprite = new Sprite(img, 14, 14);
                    itemSprite.setPosition(coords[0], coords[1] + 5);
                    effect.setPosition(coords[0], coords[1] - 3);
                } catch (Exception ex) {}
                break;
            }
            case 4: {
                try {
                    Image img = Image.createImage("/item-dau-lau-128.png");
                    itemSprite = new Sprite(img, 26, 22);
                    itemSprite.setPosition(coords[0] - 8, coords[1]);
                    effect.setPosition(coords[0], coords[1] + 5);
                } catch (Exception ex) {}
                break;
            }
            case 5: {
                try {
                    Image img = Image.createImage("/item-suc-manh-128.png");
                    itemSprite = new Sprite(img, 12, 10);
                    itemSprite.setPosition(coords[0] - 2, coords[1] + 3);
                    effect.setPosition(coords[0], coords[1]);
                } catch (Exception ex) {}
                break;
            }
            case 6: {
                try {
                    Image img = Image.createImage("/item-la-128.png");
                    itemSprite = new Sprite(img, 17, 15);
                    itemSprite.setPosition(coords[0] - 2, coords[1] + 2);
                    effect.setPosition(coords[0], coords[1]);
                } catch (Exception ex) {}
                break;
            }
        }
        itemSprite.setVisible(true);
        spawnTimer.schedule(new ItemTask(this), 10L, 400L);
    }

    /**
     * Repeats the same flow with loadSprite172. It reuses the -128 item images and frame sizes and
     * changes only the offsets: type 0 on point (50, 30) lands at (48, 35) here against (47, 33)
     * in spawnItem128.
     */
    private void spawnItem172(TrackLayout layout) {
        short[] coords = null;
        int selected = 0;
        boolean found = false;
        active = true;
        Random rng = new Random();
        itemType = rng.nextInt(7);
        while (!found) {
            selected = rng.nextInt(layout.pointCount - 3);
            byte[] owner = layout.getPointOwner(selected);
            if (selected % 10 == 0 || owner[0] != 0) continue;
            coords = layout.getPointCoords(selected);
            found = true;
        }
        layout.setPointOwner(10 + slot, itemType, selected);
        effect.loadSprite172(itemType);
        switch (itemType) {
            case 0: {
                try {
                    Image img = Image.createImage("/item-banh-kem-128.png");
                    itemSprite = new Sprite(img, 17, 16);
                    itemSprite.setPosition(coords[0] - 2, coords[1] + 5);
                    effect.setPosition(coords[0], coords[1] + 8);
                } catch (Exception ex) {}
                break;
            }
            case 1: {
                try {
                    Image img = Image.createImage("/item-vien-thuoc-128.png");
                    itemSprite = new Sprite(img, 17, 16);
                    itemSprite.setPosition(coords[0] - 3, coords[1] + 5);
                    effect.setPosition(coords[0], coords[1] + 10);
                } catch (Exception ex) {}
                break;
            }
            case 2: {
                try {
                    Image img = Image.createImage("/item-chong-128.png");
                    itemSprite = new Sprite(img, 20, 20);
                    itemSprite.setPosition(coords[0] - 2, coords[1] + 5);
                    // In this mode the effect is also shifted left, unlike the same type in the
                    // other two modes.
                    effect.setPosition(coords[0] - 3, coords[1] + 7);
                } catch (Exception ex) {}
                break;
            }
            case 3: {
                try {
                    Image img = Image.createImage("/item-phao-128.png");
                    itemSprite = new Sprite(img, 14, 14);
                    itemSprite.setPosition(coords[0] + 2, coords[1] + 8);
                    effect.setPosition(coords[0], coords[1] - 3);
                } catch (Exception ex) {}
                break;
            }
            case 4: {
                try {
                    Image img = Image.createImage("/item-dau-lau-128.png");
                    itemSprite = new Sprite(img, 26, 22);
                    itemSprite.setPosition(coords[0] - 5, coords[1]);
                    effect.setPosition(coords[0] - 2, coords[1] + 3);
                } catch (Exception ex) {}
                break;
            }
            case 5: {
                try {
                    Image img = Image.createImage("/item-suc-manh-128.png");
                    itemSprite = new Sprite(img, 12, 10);
                    itemSprite.setPosition(coords[0] + 1, coords[1] + 10);
                    effect.setPosition(coords[0], coords[1]);
                } catch (Exception ex) {}
                break;
            }
            case 6: {
                try {
                    Image img = Image.createImage("/item-la-128.png");
                    itemSprite = new Sprite(img, 17, 15);
                    itemSprite.setPosition(coords[0] - 1, coords[1] + 4);
                    effect.setPosition(coords[0], coords[1]);
                } catch (Exception ex) {}
                break;
            }
        }
        itemSprite.setVisible(true);
        spawnTimer.schedule(new ItemTask(this), 10L, 400L);
    }

    /**
     * Needs a sprite from an earlier spawn. It hides the sprite without releasing it and leaves
     * the point claim in the layout as it is.
     */
    public final void deactivate() {
        active = false;
        itemSprite.setVisible(false);
    }

    /**
     * The parameter shadows the field of the same name. Each type from 0 to 6 starts a MoveTask
     * after 10 ms and then every 310 ms on moveTimer. Any other value schedules nothing, but the
     * item is still hidden and ready is still raised.
     */
    public final void startMovement(int itemType) {
        deactivate();
        ready = true;
        switch (itemType) {
            case 0: 
            case 1: 
            case 2: 
            case 5: 
            case 6: {
                moveTimer.schedule(new MoveTask(this), 10L, 310L);
                break;
            }
            case 3: {
                moveTimer.schedule(new MoveTask(this), 10L, 310L);
                break;
            }
            case 4: {
                moveTimer.schedule(new MoveTask(this), 10L, 310L);
                break;
            }
        }
    }

    /**
     * Static accessors give other classes in the package the private effect, ready flag and item
     * sprite of a given instance.
     */
    static ItemEffect getEffectOf(ItemSpawner item) {
        return item.effect;
    }

    /**
     * Clears ready on the given instance and returns false whatever value is passed in.
     */
    static boolean clearReady(ItemSpawner item, boolean v) {
        item.ready = false;
        return false;
    }

    static Sprite getItemSpriteOf(ItemSpawner item) {
        return item.itemSprite;
    }
}
