/*
 * Tracks an option's enabled and selected flags. Selecting encodes the two answer strings into
 * byte arrays sized by their character counts, 2 and 5, and deselecting drops both arrays, so the
 * getters return null until the option is selected again.
 */
package unnamed;

public final class OptionState
{
	private boolean enabled = true;
	private boolean selected;
	private byte[] yesBytes;
	private byte[] noBytes;

	public final void setSelected(final boolean selected) {
		this.selected = selected;
		if (selected) {
			this.yesBytes = new byte[2];
			CoCaNgua.textCodec.encode("Có", this.yesBytes);
			this.noBytes = new byte[5];
			CoCaNgua.textCodec.encode("Không", this.noBytes);
		} else {
			this.yesBytes = null;
			this.noBytes = null;
		}
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final byte[] getYesBytes() {
		return this.yesBytes;
	}

	public final byte[] getNoBytes() {
		return this.noBytes;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void enable() {
		this.enabled = true;
	}

	/**
	 * Flips enabled, while enable always sets it to true.
	 */
	public final void toggle() {
		if (this.enabled) {
			this.enabled = false;
		} else {
			this.enabled = true;
		}
	}
}
