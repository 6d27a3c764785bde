/*
 * Builds display labels from a token source by joining each name with the value at the same index,
 * three spaces apart; name A with value 5 gives "A   5". The source is loaded once, in the
 * constructor.
 */
package unnamed;

public final class LabelBuilder
{
	private TokenSource source;
	private String[] labels;

	public LabelBuilder(TokenSource source) {
		this.source = source;
		source.load();
		this.labels = this.buildLabels();
	}

    private String[] buildLabels() {
		final String[] names = this.source.getNames();
		final String[] labels = new String[names.length];
		final int[] values = this.source.getValues();
		for (int i = 0; i < names.length; ++i) {
			labels[i] = names[i] + "   " + values[i];
		}
		return labels;
	}

	public final String[] getLabels() {
		return this.labels;
	}
}
