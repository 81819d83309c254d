/*
 * Keeps the context, the script and the context's ContentResolver, which is fetched once at
 * construction so every later query shares one resolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Media storage access. */
public class MediaStore {
	private final Context context;
	private final IOIOScript script;
	private final ContentResolver resolver;

	/** Keeps its arguments. */
	public MediaStore(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
		resolver = context.getContentResolver();
	}
}
