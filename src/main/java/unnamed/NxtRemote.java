/*
 * Keeps the context, the script and the device's default BluetoothAdapter, which is taken once
 * when the object is built.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** NXT remote control. */
public class NxtRemote {
	private final Context context;
	private final IOIOScript script;
	private final BluetoothAdapter adapter;

	/** Keeps its arguments. */
	public NxtRemote(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
		// getDefaultAdapter returns null on a device without Bluetooth, so adapter may be null.
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
}
