/*
 * Keeps the Android context and the project string passed by its creator in two final fields.
 */
package unnamed;

import android.content.Context;

/** IOIO board access. */
public class Ioio {
	private final Context context;
	private final String project;

	/** Keeps its arguments. */
	public Ioio(Context context, String project) {
		this.context = context;
		this.project = project;
	}
}
