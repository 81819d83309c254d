/*
 * Defers a runJavascript call on the bridge: the string is captured now and passed on only when
 * the task runs. In ScriptUiTest that happens after the main looper idles.
 */
package unnamed;

/** Runs a script's JavaScript on the UI thread. */
public class PostMessageTask implements Runnable {
	private final ScriptBridge bridge;
	private final String js;

	/** Task that runs js through the bridge. */
	public PostMessageTask(ScriptBridge bridge, String js) {
		this.bridge = bridge;
		this.js = js;
	}

	/** Runs the JavaScript. */
	public void run() {
		bridge.runJavascript(js);
	}
}
