/*
 * Stores a context, script, callback name and the default Bluetooth adapter, which
 * getDefaultAdapter returns as null on a device without Bluetooth.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Bluetooth device list. */
public class BluetoothList {
	private final Context context;
	private final IOIOScript script;
	private final String callback;
	private final BluetoothAdapter adapter;

	/** Keeps its arguments. */
	public BluetoothList(Context context, IOIOScript script, String callback) {
		this.context = context;
		this.script = script;
		this.callback = callback;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
}
