/*
 * An AlertDialog with a positive "Yes" button, a negative "No" button and message text set through
 * setText.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Dialog with "Yes" and "No" buttons. */
public class YesNoDialog extends AlertDialog {
	/** Yes/no dialog. */
	public YesNoDialog(Context context, IOIOScript script) {
		super(context);
		// A null listener still adds the button; ScriptUiTest reads both button texts after show.
		setButton(BUTTON_POSITIVE, "Yes", (DialogInterface.OnClickListener) null);
		setButton(BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
	}

	/** Sets the message. */
	public void setText(String text) {
		setMessage(text);
	}
}
