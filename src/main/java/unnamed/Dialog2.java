/*
 * Alert dialog built with a title and message; the caller still has to show it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Dialog with a title and a message. */
public class Dialog2 extends AlertDialog {
	/** Dialog of title and contents. */
	public Dialog2(Context context, IOIOScript script, String title, String contents) {
		super(context);
		setTitle(title);
		setMessage(contents);
	}
}
