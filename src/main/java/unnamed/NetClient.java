/*
 * Keeps the context, the script and the name of a callback for network client use, all fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Network client. */
public class NetClient {
	private final Context context;
	private final IOIOScript script;
	private final String callback;

	/** Keeps its arguments. */
	public NetClient(Context context, IOIOScript script, String callback) {
		this.context = context;
		this.script = script;
		this.callback = callback;
	}
}
