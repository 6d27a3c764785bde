/*
 * Holds a score table of at most five name and value pairs, sorted highest first, in record 1 of
 * its record store. loadRecords parses that record. initRecords adds the current table as a new
 * record. insert places an entry and rewrites record 1. toBytes defines the shared format: a count
 * byte, then a UTF name and an int for each entry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TokenSource extends RecordStoreBase
{
	private String[] names = new String[0];
	private int[] values = new int[0];

	public TokenSource(final String name) {
		super(name);
	}

	public final void load() {
		this.open();
	}

	public final String[] getNames() {
		return this.names;
	}

	public final int[] getValues() {
		return this.values;
	}

	final void loadRecords() {
		try {
			final DataInputStream input = new DataInputStream(new ByteArrayInputStream(this.getStore().getRecord(1)));
			// The count is read back as a signed byte, matching the writeByte in toBytes.
			final int count = input.readByte();
			this.names = new String[count];
			this.values = new int[count];
			for (int i = 0; i < count; ++i) {
				this.names[i] = input.readUTF();
				this.values[i] = input.readInt();
			}
		} catch (final Exception e) {
			throw new RuntimeException(this.getName() + "::load::" + e);
		}
	}

	final void initRecords() {
		try {
			final byte[] data = this.toBytes();
			this.getStore().addRecord(data, 0, data.length);
		} catch (final Exception e) {
			throw new RuntimeException(this.getName() + "::init::" + e);
		}
	}

	public final void insert(final String name, final int value) {
		int place = this.names.length;
		// The scan walks up from the end past strictly smaller values, so ties stay below older
		// entries. For example, inserting 40 into [50, 30] gives place 1, while inserting 30 gives
		// place 2.
		while (place > 0 && this.values[place - 1] < value) {
			--place;
		}
		// A place of 5 means the table is full and the value beats no entry, so nothing changes.
		if (place >= 5) {
			return;
		}
		// Once the table is full it stays at five entries; the old last entry drops off because
		// the copy index stops one short.
		final int count = this.names.length < 5 ? this.names.length + 1 : 5;
		final String[] names = new String[count];
		final int[] values = new int[count];
		for (int i = 0, from = 0; i < count; ++i) {
			if (i == place) {
				names[i] = name;
				values[i] = value;
			} else {
				names[i] = this.names[from];
				// The copy index advances only for copied entries, which skips the inserted slot.
				values[i] = this.values[from++];
			}
		}
		// The in-memory table is replaced before the write, so it stays updated even if setRecord
		// throws.
		this.names = names;
		this.values = values;
		try {
			final byte[] data = this.toBytes();
			this.getStore().setRecord(1, data, 0, data.length);
		} catch (final Exception e) {
			throw new RuntimeException(this.getName() + "::insert::" + e);
		}
	}

	private byte[] toBytes() throws IOException {
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		final DataOutputStream stream = new DataOutputStream(output);
		stream.writeByte(this.names.length);
		for (int i = 0; i < this.names.length; ++i) {
			stream.writeUTF(this.names[i]);
			stream.writeInt(this.values[i]);
		}
		stream.close();
		return output.toByteArray();
	}
}
