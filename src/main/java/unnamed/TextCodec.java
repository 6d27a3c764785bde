/*
 * Converts text to byte indices into a fixed alphabet and back, drawing the decoded text in a
 * small bold system font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextCodec
{
	private static final String ALPHABET = " !,.?0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00E0\u00E1\u00E2\u00E3\u00EA\u00ED\u00F3\u00F4\u00F9\u0111\u01A1\u01B0\u1EA1\u1EA3\u1EA5\u1EA9\u1EAB\u1EAD\u1EBF\u1ED1\u1ED3\u1EDB\u1EE3\u1EE5\u1EED";

	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Only encoded.length characters are read, so text must be at least that long; indexOf gives
	 * -1 for characters outside the alphabet.
	 */
	public final void encode(final String text, final byte[] encoded) {
		for (int i = 0; i < encoded.length; ++i) {
			encoded[i] = (byte)ALPHABET.indexOf(text.charAt(i));
		}
	}

	public final void draw(final Graphics g, final byte[] encoded, final int x, final int y, final int anchor) {
		final StringBuffer text = new StringBuffer();
		// The alphabet has fewer than 128 characters, so every valid index fits in a signed byte.
		for (int i = 0; i < encoded.length; ++i) {
			text.append(ALPHABET.charAt(encoded[i]));
		}
		g.setFont(this.font);
		g.drawString(text.toString(), x, y, anchor);
	}
}
