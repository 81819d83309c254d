/*
 * Prints instead of asserting: the HTML last loaded into the activity's WebView and the class name
 * behind its "bridge" interface, so one run shows what a given script produced.
 */
package com.smartphoneremote.ioioscript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs IOIOScript under Robolectric for the script file named by -Dscript. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// System.getProperty returns null when -Dscript is not set, and that null goes into the
		// intent unchanged.
		Intent intent = new Intent().putExtra(NewActivity.aq, System.getProperty("script"));
		WebView webView = IOIOScript.getWebView(Robolectric.buildActivity(IOIOScript.class, intent).setup().get());
		System.out.println("Loaded page: " + shadowOf(webView).getLastLoadDataWithBaseURL().data);
		// If nothing was registered under "bridge", getJavascriptInterface yields null and
		// getClass throws.
		System.out.println("Bridge: " + shadowOf(webView).getJavascriptInterface("bridge").getClass().getName());
	}
}
