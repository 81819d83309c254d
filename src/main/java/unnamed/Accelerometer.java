/*
 * Exposes the accelerometer to scripts. The constructor registers for sensor updates at UI rate
 * and files itself in the script's input-device registry; onSensorChanged overwrites the last x, y
 * and z, and getValue returns them by name.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.smartphoneremote.ioioscript.IOIOScript;

/** The accelerometer as a script's input device. */
public class Accelerometer implements ScriptVariable, SensorEventListener {
	/**
	 * Only the latest reading is kept; all three are 0 until the first event arrives.
	 */
	private float x, y, z;

	/** Listens to the default accelerometer and registers itself as an input device. */
	public Accelerometer(Context context, IOIOScript script) {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		// Keyed by Sensor.TYPE_ACCELEROMETER, so a second instance replaces the first in the
		// registry.
		IOIOScript.getInputDevices(script).put(Sensor.TYPE_ACCELEROMETER, this);
	}

	/** Keeps the last reading. */
	public void onSensorChanged(SensorEvent event) {
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];
	}

	/** Nothing to do. */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/** The last reading of "x", "y" or "z", else 0. */
	public float getValue(String property) {
		// Names match ignoring case; an unknown name returns 0, which looks the same as a zero
		// reading.
		if (property.equalsIgnoreCase("x")) return x;
		if (property.equalsIgnoreCase("y")) return y;
		if (property.equalsIgnoreCase("z")) return z;
		return 0;
	}

	/** "Accelerometer". */
	public String getLabel() {
		return "Accelerometer";
	}
}
