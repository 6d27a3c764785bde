/*
 * A timer task that steps the canvas's shared animation sprite every 300 ms until the piece at its
 * index shows frame 5.
 */
package unnamed;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
    private byte index;
    private final GameCanvas owner;

    public AnimationTask(GameCanvas owner, byte index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        // Advances the animation until the piece reaches state 5.
        while (GameCanvas.getPieces(owner)[index].getFrame() != 5) {
            try {
                GameCanvas.getAnimationSprite(owner).nextFrame();
                // run never changes the piece's frame, so the loop ends only when other code sets
                // it to 5.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
        }
    }

}
