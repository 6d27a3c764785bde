/*
 * Timer task that runs one turn for player 0 or 1: it polls the canvas once per second until it is
 * no longer busy, then calls playTurn with the canvas track and dice. Any other index does
 * nothing.
 */
package unnamed;

import java.util.TimerTask;

final class PlayerTurnTask extends TimerTask
{
	private int playerIndex;
	private DelayThread delayThread;
	private final GameCanvas canvas;

	public PlayerTurnTask(final GameCanvas canvas, final int playerIndex) {
		this.canvas = canvas;
		this.playerIndex = playerIndex;
		this.delayThread = new DelayThread(canvas);
	}

	public final void run() {
		switch (this.playerIndex) {
			case 0: {
				while (GameCanvas.isBusy(this.canvas)) {
					// Sleeping here holds the Timer's thread, so other tasks on the same Timer
					// wait too.
					DelayThread.pause(1000);
				}
				GameCanvas.getPlayers(this.canvas)[0].playTurn(GameCanvas.getTrack(this.canvas), GameCanvas.getDice(this.canvas));
				break;
			}
			case 1: {
				while (GameCanvas.isBusy(this.canvas)) {
					DelayThread.pause(1000);
				}
				GameCanvas.getPlayers(this.canvas)[1].playTurn(GameCanvas.getTrack(this.canvas), GameCanvas.getDice(this.canvas));
				break;
			}
		}
	}
}
