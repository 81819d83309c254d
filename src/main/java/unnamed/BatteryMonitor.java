/*
 * Keeps a context and a script for battery monitoring; the constructor only stores them.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Battery monitor. */
public class BatteryMonitor {
	private final Context context;
	private final IOIOScript script;

	/** Keeps its arguments. */
	public BatteryMonitor(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
	}
}
