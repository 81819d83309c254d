/*
 * Holds a context, a script and the two credential strings given to the constructor, in final
 * fields.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Email sender. */
public class EmailSender {
	private final Context context;
	private final IOIOScript script;
	private final String username;
	private final String password;

	/** Keeps its arguments. */
	public EmailSender(Context context, IOIOScript script, String username, String password) {
		this.context = context;
		this.script = script;
		this.username = username;
		this.password = password;
	}
}
