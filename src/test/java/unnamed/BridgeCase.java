/*
 * Base for the bridge tests. Before each test it builds the activity through Robolectric and takes
 * the ScriptBridge that the activity registered on its WebView under the name "bridge". It also
 * offers helpers to drain the main looper and to read the last JavaScript URL. start reassigns
 * bridge, so after a test calls it, bridge belongs to the newer activity while activity still
 * points to the first one.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.NewActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Starts the activity as the app does and takes the bridge it hands the script. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeCase {
	IOIOScript activity;
	ScriptBridge bridge;

	@Before
	public void startActivity() {
		activity = start(IOIOScript.class, "/nothing.js", "debug");
		// The directory is made after the activity starts; mkdirs returns false without error if
		// it already exists.
		new File(IOIOScript.mainDir).mkdirs();
	}

	/** Starts an activity with a script path and build flags, and takes its bridge. */
	<T extends IOIOScript> T start(Class<T> type, String scriptPath, String flags) {
		Intent intent = new Intent().putExtra(NewActivity.aq, scriptPath).putExtra(NewActivity.ar, flags);
		T started = Robolectric.buildActivity(type, intent).setup().get();
		// The cast throws ClassCastException if the object registered under "bridge" is not a
		// ScriptBridge.
		bridge = (ScriptBridge) shadowOf(IOIOScript.getWebView(started)).getJavascriptInterface("bridge");
		return started;
	}

	/** Runs what was posted to the main looper. */
	static void idle() {
		// Tests call this after actions whose effect is posted, such as showMenu or postMessage,
		// before they assert on that effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The JavaScript URL that last reached the script's WebView. */
	String lastJs() {
		// Only the latest URL is kept, so each check must come right after the call it checks and
		// before any other load.
		return shadowOf(IOIOScript.getWebView(activity)).getLastLoadedUrl();
	}
}
