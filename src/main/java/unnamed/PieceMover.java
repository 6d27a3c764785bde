/*
 * Plain state holder for one game piece: screen position, display frame, a step count, a track
 * index, and flags for being on the board, finished and flipped. It moves nothing itself; callers
 * read and write each value through the accessors.
 */
package unnamed;

public final class PieceMover {
    private short[] position;
    private byte frame;
    private byte steps = 1;
    private byte trackIndex = 40;
    private boolean onBoard = false;
    private boolean finished = false;
    private boolean flipped = false;

    public PieceMover(int playerId) {
        // Every piece starts at (0, 0) with frame 3, one step, track index 40, not on the board
        // and not finished.
        position = new short[2];
        position[0] = 0;
        position[1] = 0;
        frame = 3;
        // Players 1 and 2 start flipped and 3 and 4 do not; any other id keeps the field's default
        // of false.
        switch (playerId) {
            case 1:
                flipped = true;
                return;
            case 2:
                flipped = true;
                return;
            case 3:
                flipped = false;
                return;
            case 4:
                flipped = false;
                return;
        }
    }

    public final void setFrame(int frame) {
        // Narrowed to a byte, so values outside -128..127 wrap, e.g. 260 is stored as 4.
        this.frame = (byte) frame;
    }

    public final byte getFrame() {
        return frame;
    }

    public final void setPosition(int x, int y) {
        // Stored as shorts, so coordinates outside -32768..32767 wrap; getX and getY widen them
        // back to int.
        position[0] = (short) x;
        position[1] = (short) y;
    }

    public final boolean isOnBoard() {
        return onBoard;
    }

    public final void setOnBoard(boolean onBoard) {
        this.onBoard = onBoard;
    }

    public final byte getSteps() {
        return steps;
    }

    public final void setSteps(byte steps) {
        this.steps = steps;
    }

    public final void setTrackIndex(byte trackIndex) {
        this.trackIndex = trackIndex;
    }

    public final byte getTrackIndex() {
        return trackIndex;
    }

    public final void finish() {
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final int getX() {
        return position[0];
    }

    public final int getY() {
        return position[1];
    }

}
