/*
 * Holds the context, script, hint and callback name for location access, and looks up the system
 * LocationManager once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Location access. */
public class Locator {
	private final Context context;
	private final IOIOScript script;
	private final String hint;
	private final String callback;
	private final LocationManager manager;

	/** Keeps its arguments. */
	public Locator(Context context, IOIOScript script, String hint, String callback) {
		this.context = context;
		this.script = script;
		this.hint = hint;
		this.callback = callback;
		// The lookup runs once, so every later use shares this one LocationManager; the cast holds
		// because LOCATION_SERVICE yields a LocationManager.
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
