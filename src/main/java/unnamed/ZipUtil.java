/*
 * Keeps only the context handed over at construction, in a final field.
 */
package unnamed;

import android.content.Context;

/** ZIP utility. */
public class ZipUtil {
	private final Context context;

	/** Keeps its arguments. */
	public ZipUtil(Context context) {
		this.context = context;
	}
}
