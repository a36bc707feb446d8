package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Each record store name holds one byte array, read and written by index.
 * "pvz": [1] the next level to play, [11] and [14] shop perks owned.
 * "pchs": [0] coin packs bought, [1] extra items bought, [3] best challenge loop, [4] game activated.
 */
public final class Storage {

	private static byte[] load(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// Only record 1 is used.
			byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
			store.closeRecordStore();
			if (data != null) {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing store and an error both read as empty.
		return new byte[0];
	}

	/**
	 * 0 when the value was never written.
	 */
	public static byte read(String name, int index) {
		byte[] data = load(name);
		return index < data.length ? data[index] : 0;
	}

	public static void write(String name, int index, int value) {
		byte[] data = load(name);
		if (index >= data.length) {
			// Grows to index + 1 bytes with zero padding. Writing [4] to a 2-byte record gives 5
			// bytes.
			data = readBytes(name, index + 1);
		}
		// Only the low 8 bits are kept, and read returns a signed byte, so 200 reads back as -56.
		data[index] = (byte) value;
		writeBytes(name, data.length, data);
	}

	/**
	 * The first length bytes, padded with zeros.
	 */
	public static byte[] readBytes(String name, int length) {
		byte[] data = load(name);
		byte[] result = new byte[length];
		System.arraycopy(data, 0, result, 0, Math.min(length, data.length));
		return result;
	}

	public static void writeBytes(String name, int length, byte[] bytes) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// Rewrites record 1 if it exists, else adds it as the first.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, bytes, 0, length);
			} else {
				store.addRecord(bytes, 0, length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
