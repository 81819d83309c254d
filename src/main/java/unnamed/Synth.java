/*
 * Keeps the context, the script and a sound file name given at construction in final fields for
 * the synthesizer.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Sound synthesizer. */
public class Synth {
	private final Context context;
	private final IOIOScript script;
	private final String soundFile;

	/** Keeps its arguments. */
	public Synth(Context context, IOIOScript script, String soundFile) {
		this.context = context;
		this.script = script;
		this.soundFile = soundFile;
	}
}
