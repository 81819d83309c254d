/*
 * A Runnable that rebuilds the bridge's menu, makes it visible and records it as the active menu
 * view. In ScriptUiTest its effect appears only after the main looper idles.
 */
package unnamed;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Builds and shows the menu. */
public class MenuRefreshTask implements Runnable {
	private final ScriptBridge bridge;

	/** Task that shows the bridge's menu. */
	public MenuRefreshTask(ScriptBridge bridge) {
		this.bridge = bridge;
	}

	/** Builds the menu, shows it and makes it the active view. */
	public void run() {
		// createMenu runs first because the next two steps read menuLayout, which it prepares.
		bridge.createMenu();
		IOIOScript.setVisibilityByName(bridge.menuLayout, "show");
		// Recording the view lets MenuController report the shown menu until reset clears it.
		bridge.script.menuController.activeView = bridge.menuLayout;
	}
}
