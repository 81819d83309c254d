/*
 * Writes a one-line script to a temporary file and starts the activity on it. Then it checks the
 * page loaded into the WebView, the bridge's link back to its activity and the standalone flag of
 * two activity subclasses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.NewActivity;
import com.smartphoneremote.ioioscript.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** The start. */
public class StartTest extends BridgeCase {
	@Test
	public void loadsTheScriptWithItsBridge() throws Exception {
		File script = File.createTempFile("app", ".js");
		Files.write(script.toPath(), "bridge.showToast('hi', 'short');".getBytes("UTF-8"));
		IOIOScript started = start(IOIOScript.class, script.getPath(), "");
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(IOIOScript.getWebView(started)).getLastLoadDataWithBaseURL();
		assertEquals("<script>bridge.showToast('hi', 'short');</script>", page.data);
		// The script is wrapped in a script tag and loaded with mainDir as its file base URL, so
		// relative paths in the page resolve against mainDir.
		assertEquals("file://" + IOIOScript.mainDir, page.baseUrl);
		// start replaced bridge, so bridge.script must be the activity just started.
		assertSame(started, bridge.script);
		// NewActivity is not standalone and UserActivity is; each of these starts also moves
		// bridge again.
		assertFalse(start(NewActivity.class, script.getPath(), "").standalone);
		assertTrue(start(UserActivity.class, script.getPath(), "").standalone);
	}
}
