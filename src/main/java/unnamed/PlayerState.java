package unnamed;

public final class PlayerState {
    private short[] position;
    private byte level;
    private byte direction = 1;
    private byte speed = 40;
    private boolean moving = false;
    private boolean finished = false;
    private boolean active = false;

    public PlayerState(int type) {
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

    public final void setLevel(int level) {
        this.level = (byte) level;
    }

    public final byte getLevel() {
        return level;
    }

    public final void setPosition(int x, int y) {
        position[0] = (short) x;
        position[1] = (short) y;
    }

    public final boolean isMoving() {
        return moving;
    }

    public final void setMoving(boolean moving) {
        this.moving = moving;
    }

    public final byte getDirection() {
        return direction;
    }

    public final void setDirection(byte direction) {
        this.direction = direction;
    }

    public final void setSpeed(byte speed) {
        this.speed = speed;
    }

    public final byte getSpeed() {
        return speed;
    }

    public final void finish() {
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getX() {
        return position[0];
    }

    public final int getY() {
        return position[1];
    }

}
