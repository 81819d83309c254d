/*
 * Tracks which menu view is on screen; activeView stays null while none is.
 */
package unnamed;

import android.view.View;

/** The menu's state. */
public class MenuController {
	/** The menu while it is shown. */
	public View activeView;

	/** No menu shown. */
	public void reset() {
		activeView = null;
	}
}
