/*
 * Checks that each game spends one stored play and that the score table keeps the five best.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecordTest
{
	private CoCaNgua midlet;

	@Before
	public void start() throws Exception {
		this.midlet = Phone.start();
	}

	@After
	public void stop() {
		this.midlet.destroyApp(true);
	}

	@Test
	public void aGameSpendsThePlayAndNoneLeftRefusesTheNext() throws Exception {
		// The first game starts on fresh stores. Reopening the settings then shows the count saved
		// as 0.
		final GameCanvas first = (GameCanvas)Phone.choose(this.midlet, 0);
		assertNotNull(GameCanvas.getPieces(first));
		first.commandAction(null, first);
		this.midlet.settings.close();
		this.midlet.settings.open();
		assertEquals(0, this.midlet.settings.getCount());
		// With no play left, the canvas builds nothing and shows only the refusal message,
		// compared byte for byte after encoding.
		final GameCanvas second = (GameCanvas)Phone.choose(this.midlet, 1);
		assertNull(GameCanvas.getPieces(second));
		final String message = "H\u00E3y mua th\u00EAm l\u01B0\u1EE3t.";
		final byte[] encoded = new byte[message.length()];
		CoCaNgua.textCodec.encode(message, encoded);
		assertArrayEquals(encoded, second.notifier.getEncoded());
		second.commandAction(null, second);
	}

	@Test
	public void theTableKeepsTheBestFiveHighestFirst() {
		final TokenSource records = this.midlet.tokenSource;
		records.load();
		// Seven scores in all: 10 and 15 fall out, and the rest come back highest first.
		final int[] scores = {30, 50, 10, 40, 20, 60};
		for (int i = 0; i < scores.length; ++i) {
			records.insert("G\u00E0" + i, scores[i]);
		}
		records.insert("V\u1ECBt", 15);
		final String[] names = {"G\u00E05", "G\u00E01", "G\u00E03", "G\u00E00", "G\u00E04"};
		final int[] values = {60, 50, 40, 30, 20};
		assertArrayEquals(names, records.getNames());
		assertArrayEquals(values, records.getValues());
		records.close();
		// A second source on the same store name reads the same rows, proving they were persisted.
		final TokenSource again = new TokenSource("records");
		again.load();
		assertArrayEquals(names, again.getNames());
		assertArrayEquals(values, again.getValues());
		again.close();
		records.load();
	}
}
