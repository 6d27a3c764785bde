/*
 * Persists a counter and a label as one record in the RecordStoreBase store. The record holds a
 * DataOutputStream int followed by a modified-UTF string. initRecords adds it, and in a new record
 * store addRecord yields id 1, the id that loadRecords reads and save overwrites. count must be
 * set before save for the new value to be stored.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SettingsRecord extends RecordStoreBase {
    /**
     * Only loadRecords replaces this; it is always written after the count.
     */
    private String label = "TIMES";
    private int count = 1;

    public SettingsRecord(String name) {
        super(name);
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    final void loadRecords() {
        try {
            byte[] data = this.getStore().getRecord(1);
            // Fields are read back in write order, int first and then UTF, matching initRecords
            // and save.
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));
            count = input.readInt();
            label = input.readUTF();
        } catch (Throwable thrown) {
            // sneakyThrow throws before returning, so the caller gets the original throwable; if
            // readUTF fails, count has already been replaced.
            throw sneakyThrow(thrown);
        }
    }

    final void initRecords() {
        try {
            // 12 is only the starting capacity; the buffer grows if the label needs more room.
            ByteArrayOutputStream output = new ByteArrayOutputStream(12);
            DataOutputStream stream = new DataOutputStream(output);
            stream.writeInt(count);
            stream.writeUTF(label);
            stream.flush();
            stream.close();
            byte[] data = output.toByteArray();
            this.getStore().addRecord(data, 0, data.length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void save() {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream(12);
            DataOutputStream stream = new DataOutputStream(output);
            stream.writeInt(count);
            stream.writeUTF(label);
            stream.flush();
            stream.close();
            byte[] data = output.toByteArray();
            // Replaces record 1 in place, so initRecords must already have run on this store, or
            // RecordStore rejects the record id.
            this.getStore().setRecord(1, data, 0, data.length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
