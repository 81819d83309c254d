/*
 * Keeps the context, the script, a callback name and a class hint, passed in at construction, as
 * final fields for service handling.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Service handler. */
public class ServiceHandler {
	private final Context context;
	private final IOIOScript script;
	private final String callback;
	private final String classHint;

	/** Keeps its arguments. */
	public ServiceHandler(Context context, IOIOScript script, String callback, String classHint) {
		this.context = context;
		this.script = script;
		this.callback = callback;
		this.classHint = classHint;
	}
}
