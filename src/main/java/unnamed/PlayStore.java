/*
 * Keeps the context and the script handed over at construction in final fields for Play store
 * access.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Play store access. */
public class PlayStore {
	private final Context context;
	private final IOIOScript script;

	/** Keeps its arguments. */
	public PlayStore(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
	}
}
