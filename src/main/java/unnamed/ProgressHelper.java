/*
 * A ProgressDialog that can be built only through show. show sets the title, the message and the
 * indeterminate flag before showing the dialog, so callers always receive a dialog that is already
 * on screen.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** Loading dialog. */
public class ProgressHelper extends ProgressDialog {
	private ProgressHelper(Context context) {
		super(context);
	}

	/** Makes, shows and returns a loading dialog. */
	public static ProgressHelper show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		ProgressHelper dialog = new ProgressHelper(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.show();
		return dialog;
	}
}
