/*
 * Calls ScriptBridge's UI and data methods and checks dialogs, toasts, the menu, the overlay text,
 * stored data, JavaScript loads and sensor readings through Robolectric shadows and the activity's
 * fields. Effects that are posted to the main looper are checked only after idle. JavaScript
 * effects are read back as the last URL loaded into the WebView.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.smartphoneremote.ioioscript.ListIF;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/** Dialogs, toast, menu, overlay, data, messages and input devices, through the bridge. */
public class ScriptUiTest extends BridgeCase {
	@Test
	public void showsOneProgressDialogAtATime() {
		bridge.showProgress("First", 5);
		android.app.ProgressDialog first = activity.progressDialog;
		// A second showProgress dismisses the first dialog and puts a new, indeterminate dialog in
		// activity.progressDialog.
		bridge.showProgress("Working", 10);
		assertFalse(first.isShowing());
		assertTrue(activity.progressDialog.isShowing() && activity.progressDialog.isIndeterminate());
		// Setting progress makes the dialog determinate with a max of 100, so 50 shows as half
		// done.
		bridge.setProgress(50);
		assertFalse(activity.progressDialog.isIndeterminate());
		assertEquals(100, activity.progressDialog.getMax());
		assertEquals(50, activity.progressDialog.getProgress());
		bridge.dismissProgress();
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void backgroundTaskEndsTheLoadingDialog() throws Exception {
		bridge.showLoading("Searching");
		assertTrue(activity.loadingDialog.isShowing());
		// runInBackground replaces the loading dialog with the ProgressHelper held in
		// loadingHelper, which closes when the background work finishes.
		bridge.runInBackground(true);
		assertFalse(activity.loadingDialog.isShowing());
		assertTrue(activity.loadingHelper.isShowing());
		// The work ends on another thread, so the loop polls up to 200 times, 10 ms apart, and
		// idles the looper each time so the completion reaches the UI; the last JavaScript call is
		// OnBackground(true).
		for (int i = 0; i < 200 && activity.loadingHelper.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(activity.loadingHelper.isShowing());
		assertEquals("javascript:OnBackground(true)", lastJs());
	}

	@Test
	public void makesDialogsWithTheirContent() {
		// Buttons exist only after show, so show must come before getButton.
		AlertDialog yesNo = (AlertDialog) bridge.createYesNoDialog("Sure?");
		yesNo.show();
		assertEquals("Sure?", shadowOf(yesNo).getMessage().toString());
		assertEquals("Yes", yesNo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", yesNo.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The list dialog's view is the ListIF, whose adapter holds one item per comma-separated
		// entry.
		ShadowAlertDialog list = shadowOf((AlertDialog) bridge.createListDialog("Pick", "a,b", ""));
		assertEquals("Pick", list.getTitle().toString());
		assertEquals("b", ((ListIF) list.getView()).getAdapter().getItem(1));
		ShadowAlertDialog plain = shadowOf((AlertDialog) bridge.createDialog("Title", "Body"));
		assertEquals("Title", plain.getTitle().toString());
		assertEquals("Body", plain.getMessage().toString());
	}

	@Test
	public void showsToastsAtTopOrBottom() {
		// Options form a comma list: "Short,Bottom" gives LENGTH_SHORT and a gravity other than
		// TOP.
		bridge.showToast("Low", "Short,Bottom");
		assertEquals("Low", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		assertFalse(ShadowToast.getLatestToast().getGravity() == Gravity.TOP);
		// A lastToastTime in the future makes the next toast get dropped, so the latest toast is
		// still "Low".
		activity.lastToastTime = System.currentTimeMillis() + 1000;
		bridge.showToast("Dropped", "");
		assertEquals("Low", ShadowToast.getTextOfLatestToast());
		// With the time reset and no options, the toast is long, placed at TOP and moved down by a
		// quarter of screenHeight.
		activity.lastToastTime = 0;
		bridge.showToast("High", "");
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
		assertEquals(activity.screenHeight / 4, ShadowToast.getLatestToast().getYOffset());
	}

	@Test
	public void showsHidesAndShowsTheMenuAgain() {
		// Items are split on commas and trimmed. Text after the first colon is the label and
		// anything after a second colon is dropped, so "Quit:Q:x" gives "Quit" and "Q", and "Save"
		// gets an empty label.
		bridge.setMenuItems("Open:Opens, Save ,Quit:Q:x", "Files");
		assertEquals(java.util.Arrays.asList("Open", "Save", "Quit"), activity.menuItems);
		assertEquals(java.util.Arrays.asList("Opens", "", "Q"), activity.menuLabels);
		// Two rounds prove that the menu can be shown again after removeMenu.
		for (int round = 0; round < 2; round++) {
			bridge.showMenu();
			idle();
			assertSame(bridge.menuLayout, activity.menuController.activeView);
			assertSame(activity.mainLayout, bridge.menuLayout.getParent());
			assertEquals(View.VISIBLE, bridge.menuLayout.getVisibility());
			ListAdapter items = ((ListIF) bridge.menuLayout.getChildAt(0)).getAdapter();
			assertEquals(3, items.getCount());
			View menu = bridge.menuLayout;
			// A second showMenu while the menu is shown keeps the same menuLayout object.
			bridge.showMenu();
			idle();
			assertSame(menu, bridge.menuLayout);
			// removeMenu detaches the layout from its parent and clears activeView at once, with
			// no idle needed.
			bridge.removeMenu();
			assertNull(menu.getParent());
			assertNull(activity.menuController.activeView);
		}
	}

	@Test
	public void logsCallsIntoTheOverlay() {
		bridge.buildOverlay();
		// Each call is rendered as name( args ): the first element splits at its parenthesis, and
		// the prefix undefined is stripped from an argument, so "undefinedx" shows as x.
		bridge.logCall(new String[] {"print(hi", "undefinedx"}, false);
		// This three-argument call is cut short: the entry keeps "next( " plus 42 of the 50
		// characters and ends in "..." with no closing parenthesis; the first two entries are
		// joined directly.
		bridge.logCall(new String[] {"next(" + "a".repeat(50)}, true, true);
		idle();
		assertEquals("print( hi, x )next( " + "a".repeat(42) + "...", bridge.infoText.getText().toString());
		// end lands on a new line, and an empty argument list prints as "(  )" with two spaces.
		bridge.logCall(new String[] {"end("}, false);
		idle();
		assertEquals("print( hi, x )next( " + "a".repeat(42) + "...\nend(  )", bridge.infoText.getText().toString());
		// Visibility is applied to infoText's parent and switches between GONE and VISIBLE.
		bridge.setOverlayVisible(false);
		assertEquals(View.GONE, ((View) bridge.infoText.getParent()).getVisibility());
		bridge.setOverlayVisible(true);
		assertEquals(View.VISIBLE, ((View) bridge.infoText.getParent()).getVisibility());
	}

	@Test
	public void storesDataAndKillsTheChildProcess() {
		bridge.putData("key", "value");
		assertEquals("value", bridge.getData("key"));
		// A missing key reads as null.
		assertNull(bridge.getData("none"));
		// killChildProcess reads the pid stored under "PID" and kills that process.
		bridge.putData("PID", "4321");
		bridge.killChildProcess();
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(4321));
	}

	@Test
	public void passesJavascriptToTheScript() {
		// runJavascript loads a javascript: URL at once, while postMessage needs an idle first.
		bridge.runJavascript("f()");
		assertEquals("javascript:f()", lastJs());
		bridge.postMessage("g()");
		idle();
		assertEquals("javascript:g()", lastJs());
		// evalScript quotes its argument and escapes the inner double quotes, so say "hi" becomes
		// OnMsg("say \"hi\"").
		bridge.evalScript("OnMsg", "say \"hi\"");
		idle();
		assertEquals("javascript:OnMsg(\"say \\\"hi\\\"\")", lastJs());
		// putValue assigns a quoted string to a global name, giving count="1".
		bridge.putValue("count", "1");
		idle();
		assertEquals("javascript:count=\"1\"", lastJs());
	}

	@Test
	public void readsInputDevicesByPosition() {
		// The sensor is added to the shadow SensorManager before createAccelerometer, so it
		// already exists when the accelerometer registers.
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(manager).addSensor(sensor);
		bridge.createAccelerometer();
		shadowOf(manager).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {1, 2, 3}).build());
		// Property names match regardless of case ("X" reads x), and w, which an accelerometer
		// lacks, reads 0.
		assertArrayEquals(new float[] {1, 2, 3, 0},
			new float[] {bridge.getValueAt(0, "X"), bridge.getValueAt(0, "y"), bridge.getValueAt(0, "z"), bridge.getValueAt(0, "w")}, 0);
		assertEquals("Accelerometer", bridge.getLabelAt(0));
		// A position with no device reads 0 and an empty label instead of failing.
		assertEquals(0, bridge.getValueAt(1, "x"), 0);
		assertEquals("", bridge.getLabelAt(1));
	}
}
