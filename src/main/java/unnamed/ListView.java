/*
 * A ListIF built from the script's initial content that also keeps a class name and an event
 * prefix in final fields for its owner.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.ListIF;

/** A script's list view. */
public class ListView extends ListIF {
	private final String className;
	private final String eventPrefix;

	/** List of initialContent with its class name and event prefix. */
	public ListView(Context context, IOIOScript script, String initialContent, String className, String eventPrefix) {
		super(context, initialContent, "");
		this.className = className;
		this.eventPrefix = eventPrefix;
	}
}
