/*
 * Keeps the context, the script and the watchMode flag given at construction; all three are final
 * and cannot change afterwards.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Smartwatch bridge. */
public class SmartWatch {
	private final Context context;
	private final IOIOScript script;
	private final boolean watchMode;

	/** Keeps its arguments. */
	public SmartWatch(Context context, IOIOScript script, boolean watchMode) {
		this.context = context;
		this.script = script;
		this.watchMode = watchMode;
	}
}
