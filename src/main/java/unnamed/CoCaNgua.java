/*
 * Runs the game's entry menu with three game sizes, a records screen and an exit item. Picking a
 * game size opens a GameCanvas for that many players. The records screen lists labels that
 * LabelBuilder builds from the shared TokenSource. Commands from any screen other than the menu
 * bring the menu back. destroyApp closes both record stores.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class CoCaNgua extends MIDlet implements CommandListener
{
	static TextCodec textCodec = new TextCodec();
	private final List menu = new List("C\u1EDD C\u00E1 Ng\u1EF1a", List.IMPLICIT, new String[] {"2 ng\u01B0\u1EDDi ch\u01A1i", "3 ng\u01B0\u1EDDi ch\u01A1i", "4 ng\u01B0\u1EDDi ch\u01A1i", "K\u1EF7 l\u1EE5c", "Tho\u00E1t"}, null);
	private final Command back = new Command("Tr\u1EDF v\u1EC1", Command.BACK, 1);
	final SettingsRecord settings = new SettingsRecord("TIMES");
	final TokenSource tokenSource = new TokenSource("records");

	public CoCaNgua() {
		this.menu.setCommandListener(this);
	}

	protected final void startApp() {
		this.showMenu();
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(final boolean unconditional) {
		this.settings.close();
		this.tokenSource.close();
	}

	final void showMenu() {
		Display.getDisplay(this).setCurrent(this.menu);
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		// The records list carries only the back command and this listener, so any command from a
		// screen other than the menu returns to the menu.
		if (displayable != this.menu) {
			this.showMenu();
			return;
		}
		final int index = this.menu.getSelectedIndex();
		// Menu positions 0 to 2 map to 2 to 4 players; for example, position 1 starts a
		// three-player game.
		if (index < 3) {
			Display.getDisplay(this).setCurrent(new GameCanvas(this, index + 2));
		} else if (index == 3) {
			final List records = new List("K\u1EF7 l\u1EE5c", List.IMPLICIT, new LabelBuilder(this.tokenSource).getLabels(), null);
			records.addCommand(this.back);
			records.setCommandListener(this);
			Display.getDisplay(this).setCurrent(records);
		} else {
			// Both stores are closed before notifyDestroyed, because the platform does not call
			// destroyApp again after that.
			this.destroyApp(true);
			this.notifyDestroyed();
		}
	}
}
