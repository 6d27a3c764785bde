/*
 * Wraps one named RMS record store for subclasses: open creates the store if it is absent, then
 * calls loadRecords when it already has records or initRecords when it is empty. Failures in open
 * and close escape as their original exceptions without being declared.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public abstract class RecordStoreBase
{
	private String name;
	private RecordStore store;

	public RecordStoreBase(final String name) {
		this.name = name;
	}

	abstract void loadRecords();

	abstract void initRecords();

	public final void open() {
		try {
			this.store = RecordStore.openRecordStore(this.name, true);
			if (this.store.getNumRecords() > 0) {
				this.loadRecords();
			} else {
				this.initRecords();
			}
		} catch (Exception ex) {
			throw rethrowUnchecked(ex);
		}
	}

	public final void close() {
		try {
			if (this.store != null) {
				try {
					this.store.closeRecordStore();
				} catch (Exception ex2) {
					// Adds the store name to the message so the failing store can be told apart.
					throw new Exception(this.name + "::close::" + ex2);
				}
			}
		} catch (Exception ex) {
			throw rethrowUnchecked(ex);
		}
	}

	public final RecordStore getStore() {
		return this.store;
	}

	public final String getName() {
		return this.name;
	}

	// Lets a checked exception escape without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the same exception object is thrown; the declared
		// return type only lets callers write throw.
		throw (T) thrown;
	}
}
