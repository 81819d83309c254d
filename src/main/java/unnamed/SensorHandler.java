/*
 * Holds the context, the script, a sensor type name and a callback name, and fetches the system
 * SensorManager once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Sensor of a type, with its callback. */
public class SensorHandler {
	private final Context context;
	private final IOIOScript script;
	private final String type;
	private final String callback;
	private final SensorManager manager;

	/** Keeps its arguments. */
	public SensorHandler(Context context, IOIOScript script, String type, String callback) {
		this.context = context;
		this.script = script;
		this.type = type;
		this.callback = callback;
		// The manager is fetched once and kept, so every later use shares the same instance; the
		// cast holds because SENSOR_SERVICE yields a SensorManager.
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}
}
