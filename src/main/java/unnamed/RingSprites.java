/*
 * Holds two shared ring sprites, small and big, loaded at the frame size for the screen mode, and
 * builds a list of ring positions on a TrackLayout starting at the player's current track index.
 * initRings and layoutRings fill positions and flags in step, one row per ring, and make the
 * needed sprites visible. getFrameSprite then maps row i to the small or big sprite with frame 0
 * or 1 set. Because only two Sprite objects exist, a caller has to place and draw each returned
 * sprite before asking for the next row. hideSprites and isRingVisible work on the visibility of
 * the two sprites.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RingSprites {
    /**
     * Row i holds the x and y of ring i. Each row is the array returned by the layout, with the
     * per-mode offsets added to it. The field is null until initRings or layoutRings runs.
     */
    protected short[][] positions;
    private Sprite smallRing;
    private Sprite bigRing;
    /**
     * In row i, element 0 true picks the big sprite and element 1 true picks frame 1. In every
     * layout built here only the last row has element 1 set.
     */
    protected boolean[][] flags;

    /**
     * Modes 6, 7 and 8 load different image pairs and frame sizes, and each loaded sprite starts
     * hidden. Any other mode, or an IOException, leaves the sprites not yet created null.
     * positions and flags start null, so getFrameSprite needs a layout call first.
     */
    public RingSprites(int screenMode) {
        switch (screenMode) {
            case 6: {
                try {
                    Image img = Image.createImage("/ring.png");
                    smallRing = new Sprite(img, 18, 18);
                    smallRing.setVisible(false);
                    img = Image.createImage("/big-ring.png");
                    bigRing = new Sprite(img, 25, 25);
                    bigRing.setVisible(false);
                } catch (IOException ex) {}
                break;
            }
            case 7: {
                try {
                    Image img = Image.createImage("/ring 128.png");
                    smallRing = new Sprite(img, 11, 11);
                    smallRing.setVisible(false);
                    img = Image.createImage("/big-ring 128.png");
                    bigRing = new Sprite(img, 16, 13);
                    bigRing.setVisible(false);
                } catch (IOException ex) {}
                break;
            }
            case 8: {
                try {
                    Image img = Image.createImage("/ring 172.png");
                    smallRing = new Sprite(img, 15, 16);
                    smallRing.setVisible(false);
                    img = Image.createImage("/big-ring 172.png");
                    bigRing = new Sprite(img, 22, 22);
                    bigRing.setVisible(false);
                } catch (IOException ex) {}
                break;
            }
        }
        flags = null;
        positions = null;
    }

    /**
     * The other methods dereference both sprites, so nothing but dropping this object should
     * follow this call.
     */
    public final void releaseSprites() {
        smallRing = null;
        bigRing = null;
    }

    /**
     * Sets the frame on a shared sprite and returns that sprite, so the next call can change the
     * frame of an object already handed out. index must be below the number of rows in flags.
     */
    public final Sprite getFrameSprite(int index) {
        if (flags[index][0]) {
            if (flags[index][1]) {
                bigRing.setFrame(1);
                return bigRing;
            }
            bigRing.setFrame(0);
            return bigRing;
        }
        if (flags[index][1]) {
            smallRing.setFrame(1);
            return smallRing;
        }
        smallRing.setFrame(0);
        return smallRing;
    }

    /**
     * Chooses among three cases, using the same logic in every mode and differing only in offsets.
     * An index of 50 or more gives one row at lane slot index - 50 for the player. A current step
     * equal to pointCount gives one row at the index. Otherwise rings + 1 rows follow the track
     * forward from the index, wrapping to 0 at pointCount.
     */
    public final void layoutRings(int screenMode, GameState gs, short rings, TrackLayout layout) {
        switch (screenMode) {
            case 6: {
                short start = gs.getCurrentTrackIndex();
                int pos = start;
                // Treats the index as a lane position, so 53 reads lane slot 3 of the current
                // player. Only bigRing is made visible in this case.
                if (start >= 50) {
                    bigRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getLaneSlot(gs.getPlayerId(), start - 50);
                    positions[0][0] += 1;
                    positions[0][1] += 22;
                    return;
                }
                // Once the step count equals pointCount, only one ring at the current index is
                // laid out instead of the forward walk.
                if (gs.getCurrentStep() == layout.pointCount) {
                    smallRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getPointCoords(start);
                    // In this mode, points 21 to 38 get their x shifted right by 3.
                    if (start > 20 && start < 39) {
                        positions[0][0] += 3;
                    }
                    positions[0][1] += 22;
                    return;
                }
                smallRing.setVisible(true);
                bigRing.setVisible(true);
                // Allocates rings + 1 rows, so rings 0 still gives one row at the current index.
                flags = new boolean[rings + 1][2];
                positions = new short[rings + 1][2];
                byte index = 0;
                // With pointCount 40, start 38 and rings 3, the walk covers points 38, 39, 0 and
                // 1. Point 0 is a multiple of 10, so its row uses the big sprite and its offsets,
                // and the row for point 1, which is the last, gets frame 1.
                while (index <= rings) {
                    if (pos % 10 == 0) {
                        flags[index][0] = true;
                        positions[index] = layout.getPointCoords(pos);
                        positions[index][0] -= 2;
                        positions[index][1] += 20;
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        // Wraps past the last point so the walk continues at point 0.
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    } else {
                        flags[index][0] = false;
                        positions[index] = layout.getPointCoords(pos);
                        if (pos > 20 && pos < 39) {
                            positions[index][0] += 3;
                        }
                        positions[index][1] += 22;
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    }
                    ++index;
                }
                break;
            }
            // Follows the mode 6 steps with smaller offsets. On the forward walk, points 21 to 38
            // get no x shift here, although the single-ring step case still shifts them.
            case 7: {
                short start = gs.getCurrentTrackIndex();
                int pos = start;
                if (start >= 50) {
                    bigRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getLaneSlot(gs.getPlayerId(), start - 50);
                    positions[0][0] -= 1;
                    positions[0][1] += 11;
                    return;
                }
                if (gs.getCurrentStep() == layout.pointCount) {
                    smallRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getPointCoords(start);
                    if (start > 20 && start < 39) {
                        positions[0][0] += 3;
                    }
                    positions[0][1] += 11;
                    return;
                }
                smallRing.setVisible(true);
                bigRing.setVisible(true);
                flags = new boolean[rings + 1][2];
                positions = new short[rings + 1][2];
                byte index = 0;
                while (index <= rings) {
                    if (pos % 10 == 0) {
                        flags[index][0] = true;
                        positions[index] = layout.getPointCoords(pos);
                        positions[index][0] -= 1;
                        positions[index][1] += 10;
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    } else {
                        flags[index][0] = false;
                        positions[index] = layout.getPointCoords(pos);
                        positions[index][1] += 11;
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    }
                    ++index;
                }
                break;
            }
            // Here the offsets depend on whether the point is below 20 rather than on the 21 to 38
            // range.
            case 8: {
                short start = gs.getCurrentTrackIndex();
                int pos = start;
                if (start >= 50) {
                    bigRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getLaneSlot(gs.getPlayerId(), start - 50);
                    positions[0][1] += 8;
                    return;
                }
                if (gs.getCurrentStep() == layout.pointCount) {
                    smallRing.setVisible(true);
                    flags = new boolean[1][2];
                    flags[0][0] = false;
                    flags[0][1] = true;
                    positions = new short[1][2];
                    positions[0] = layout.getPointCoords(start);
                    positions[0][1] += 12;
                    return;
                }
                smallRing.setVisible(true);
                bigRing.setVisible(true);
                flags = new boolean[rings + 1][2];
                positions = new short[rings + 1][2];
                byte index = 0;
                while (index <= rings) {
                    if (pos % 10 == 0) {
                        flags[index][0] = true;
                        positions[index] = layout.getPointCoords(pos);
                        // Point 10 ends at (x - 5, y + 13) and point 30 at (x - 1, y + 12).
                        if (pos < 20) {
                            positions[index][0] -= 5;
                            positions[index][1] += 13;
                        } else {
                            positions[index][0] -= 1;
                            positions[index][1] += 12;
                        }
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    } else {
                        flags[index][0] = false;
                        positions[index] = layout.getPointCoords(pos);
                        // A small ring below point 20 moves left 3 and down 15, and one at 20 or
                        // above only moves down 13.
                        if (pos < 20) {
                            positions[index][0] -= 3;
                            positions[index][1] += 15;
                        } else {
                            positions[index][1] += 13;
                        }
                        if (index == rings) {
                            flags[index][1] = true;
                        } else {
                            flags[index][1] = false;
                        }
                        if (++pos == layout.pointCount) {
                            pos = 0;
                        }
                    }
                    ++index;
                }
                break;
            }
        }
    }

    /**
     * Always builds exactly one row, at the current track index, with frame 1. A multiple of 10
     * takes the big sprite and its offsets, and any other index takes the small sprite. Unlike
     * layoutRings there is no lane case for 50 or more, so the index goes straight to
     * getPointCoords.
     */
    public final void initRings(int screenMode, GameState gs, TrackLayout layout) {
        switch (screenMode) {
            case 6: {
                positions = new short[1][2];
                positions[0] = layout.getPointCoords(gs.getCurrentTrackIndex());
                flags = new boolean[1][2];
                if (gs.getCurrentTrackIndex() % 10 == 0) {
                    bigRing.setVisible(true);
                    positions[0][0] -= 2;
                    positions[0][1] += 20;
                    flags[0][0] = true;
                    flags[0][1] = true;
                } else {
                    smallRing.setVisible(true);
                    // Uses the same 21 to 38 x shift as the mode 6 path of layoutRings, so both
                    // methods place a small ring at the same spot.
                    if (gs.getCurrentTrackIndex() > 20 && gs.getCurrentTrackIndex() < 39) {
                        positions[0][0] += 3;
                    }
                    positions[0][1] += 22;
                    flags[0][0] = false;
                    flags[0][1] = true;
                }
                break;
            }
            case 7: {
                positions = new short[1][2];
                positions[0] = layout.getPointCoords(gs.getCurrentTrackIndex());
                flags = new boolean[1][2];
                if (gs.getCurrentTrackIndex() % 10 == 0) {
                    bigRing.setVisible(true);
                    positions[0][0] -= 1;
                    positions[0][1] += 10;
                    flags[0][0] = true;
                    flags[0][1] = true;
                } else {
                    smallRing.setVisible(true);
                    positions[0][1] += 11;
                    flags[0][0] = false;
                    flags[0][1] = true;
                }
                break;
            }
            case 8: {
                positions = new short[1][2];
                positions[0] = layout.getPointCoords(gs.getCurrentTrackIndex());
                flags = new boolean[1][2];
                if (gs.getCurrentTrackIndex() % 10 == 0) {
                    bigRing.setVisible(true);
                    if (gs.getCurrentTrackIndex() < 20) {
                        positions[0][0] -= 5;
                        positions[0][1] += 13;
                    } else {
                        positions[0][0] -= 1;
                        positions[0][1] += 12;
                    }
                    flags[0][0] = true;
                    flags[0][1] = true;
                } else {
                    smallRing.setVisible(true);
                    if (gs.getCurrentTrackIndex() < 20) {
                        positions[0][0] -= 3;
                        positions[0][1] += 15;
                    } else {
                        positions[0][1] += 13;
                    }
                    flags[0][0] = false;
                    flags[0][1] = true;
                }
                break;
            }
        }
    }

    /**
     * Needs both sprites loaded. It leaves positions and flags as they are.
     */
    public final void hideSprites() {
        smallRing.setVisible(false);
        bigRing.setVisible(false);
    }

    /**
     * True while either sprite is visible. Within this class, only the constructor and hideSprites
     * turn the sprites off.
     */
    public final boolean isRingVisible() {
        if (smallRing.isVisible() || bigRing.isVisible()) {
            return true;
        }
        return false;
    }
}
