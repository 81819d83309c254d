/*
 * Appends a line to the bridge's output string and shows the whole text in its info view, so it
 * belongs on the main thread.
 */
package unnamed;

/** Adds a line to the debug overlay. */
public class DebugLogTask implements Runnable {
	private final ScriptBridge bridge;
	private final boolean appendOpen;
	private final String line;

	/** Task that logs line, on the open line when appendOpen. */
	public DebugLogTask(ScriptBridge bridge, boolean appendOpen, String line) {
		this.bridge = bridge;
		this.appendOpen = appendOpen;
		this.line = line;
	}

	/** Adds the line and shows the output. */
	public void run() {
		// A newline goes first unless appendOpen is set or output is empty, so "a" then "b" gives
		// "a\nb".
		bridge.output += (appendOpen || bridge.output.length() == 0 ? "" : "\n") + line;
		bridge.infoText.setText(bridge.output);
	}
}
