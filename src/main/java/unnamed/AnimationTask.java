package unnamed;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
    private byte index;
    private final GameScreen owner;

    public AnimationTask(GameScreen owner, byte index) {
        this.owner = owner;
        new ScreenHelper(owner);
        this.index = index;
    }

    public final void run() {
        // Advances the animation until the piece reaches state 5.
        while (GameScreen.getPieces(owner)[index].getState() != 5) {
            try {
                GameScreen.getAnimationSprite(owner).nextFrame();
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
        }
    }

}
