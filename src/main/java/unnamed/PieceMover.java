package unnamed;

public final class PieceMover {
    private short[] position;
    private byte level;
    private byte direction = 1;
    private byte speed = 40;
    private boolean moving = false;
    private boolean finished = false;
    private boolean active = false;

    public PieceMover(int type) {
        position = new short[2];
        position[0] = 0;
        position[1] = 0;
        level = 3;
        switch (type) {
            case 1:
                active = true;
                return;
            case 2:
                active = true;
                return;
            case 3:
                active = false;
                return;
            case 4:
                active = false;
                return;
        }
    }

    public final void setFrame(int level) {
        this.level = (byte) level;
    }

    public final byte getFrame() {
        return level;
    }

    public final void setPosition(int x, int y) {
        position[0] = (short) x;
        position[1] = (short) y;
    }

    public final boolean isOnBoard() {
        return moving;
    }

    public final void setOnBoard(boolean moving) {
        this.moving = moving;
    }

    public final byte getSteps() {
        return direction;
    }

    public final void setSteps(byte direction) {
        this.direction = direction;
    }

    public final void setTrackIndex(byte speed) {
        this.speed = speed;
    }

    public final byte getTrackIndex() {
        return speed;
    }

    public final void finish() {
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFlipped(boolean active) {
        this.active = active;
    }

    public final boolean isFlipped() {
        return active;
    }

    public final int getX() {
        return position[0];
    }

    public final int getY() {
        return position[1];
    }

}
