/*
 * An AlertDialog whose body is a ListIF built from a comma-separated string. The settings string
 * given at construction is stored and handed to that ListIF each time setContent runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.ListIF;

/** Dialog with a list. */
public class ListDialog extends AlertDialog {
	private final String settings;

	/** List dialog with the list's settings. */
	public ListDialog(Context context, IOIOScript script, String settings) {
		super(context);
		this.settings = settings;
	}

	/** Sets the title and the comma-separated list. */
	public void setContent(String title, String list) {
		setTitle(title);
		// A new ListIF replaces the dialog's view on every call, so calling this again rebuilds
		// the list; in ScriptUiTest the list "a,b" gives "b" as adapter item 1.
		setView(new ListIF(getContext(), list, settings));
	}
}
