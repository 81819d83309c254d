/*
 * Tells the script OnBackground with the flag, then queues dismissal of the bridge's dialogs on
 * the main thread.
 */
package unnamed;

/** Runs the script's background event, then ends the loading dialogs. */
public class BackgroundTask implements Runnable {
	private final ScriptBridge bridge;
	private final boolean flag;

	/** Task for the bridge with the event's flag. */
	public BackgroundTask(ScriptBridge bridge, boolean flag) {
		this.bridge = bridge;
		this.flag = flag;
	}

	/** Fires OnBackground(flag), then dismisses the loading dialogs on the UI thread. */
	public void run() {
		bridge.script.fireEventDelayed("OnBackground(" + flag + ")", true);
		// Posted after the event is queued on the same handler, so the event runs before the
		// dialogs close.
		bridge.script.handler.post(new Runnable() {
			public void run() {
				bridge.dismissDialogs();
			}
		});
	}
}
