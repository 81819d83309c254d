/*
 * Keeps the context and the script given at construction in two final fields.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Script object. */
public class ScriptObject {
	private final Context context;
	private final IOIOScript script;

	/** Keeps its arguments. */
	public ScriptObject(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
	}
}
