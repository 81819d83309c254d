/*
 * Drives ScriptBridge methods on the activity started in BridgeCase and checks their effects
 * through Robolectric's shadows of system services, activities, services and processes. Where a
 * bridge method returns nothing, the result is read from the shadow or from activity fields.
 * Several tests call start again, which moves bridge to the new activity while activity keeps the
 * first, so the calls after that act on the newer one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Surface;
import android.view.inputmethod.InputMethodManager;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.MyService;
import com.smartphoneremote.ioioscript.NewActivity;
import com.smartphoneremote.ioioscript.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Objects, phone services, intents, alarms, speech, service and exit, through the bridge. */
public class PhoneTest extends BridgeCase {
	@Test
	public void factoriesReturnTheirObjects() {
		// The media info must be registered before createAudioPlayer, because ShadowMediaPlayer
		// rejects a data source it has no info for; 100 is the duration and 0 the preparation
		// delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("/a.mp3")), new ShadowMediaPlayer.MediaInfo(100, 0));
		// The two arrays are matched by index: made[i] must have the simple class name names[i],
		// so adding a factory means adding to both arrays at the same position.
		Object[] made = {bridge.createSensor("Light", "cb"), bridge.createLocator("GPS", "cb"), bridge.createBluetoothList("cb"),
			bridge.createBluetoothSerial("cb"), bridge.createNxtRemote(), bridge.createUsbSerial(1, 2, 64, 64), bridge.createIoio("p"),
			bridge.createSmartWatch(), bridge.createBatteryMonitor(), bridge.createNetClient("cb"), bridge.createWebServer(8080, "/"),
			bridge.createEmail("u", "p"), bridge.createSms(), bridge.createDownloader(), bridge.createMediaStore(),
			bridge.createPlayStore(), bridge.createZipUtil(""), bridge.createCryptography("t"), bridge.createSynth("s"),
			bridge.createAudioPlayer("/a.mp3"), bridge.createScriptObject(""), bridge.createService("cb", ""), bridge.createPlugin("{}", "")};
		String[] names = {"SensorHandler", "Locator", "BluetoothList", "BluetoothSerial", "NxtRemote", "UsbSerial", "Ioio", "SmartWatch",
			"BatteryMonitor", "NetClient", "WebServer", "EmailSender", "SmsHandler", "Downloader", "MediaStore", "PlayStore", "ZipUtil",
			"Cryptography", "Synth", "AudioPlayer", "ScriptObject", "ServiceHandler", "PluginIF"};
		// Only simple names are compared, so each factory is tied to its class name but not to a
		// package.
		for (int i = 0; i < names.length; i++) assertEquals(names[i], made[i].getClass().getSimpleName());
	}

	@Test
	public void vibratesAPatternAndOnlyLogsABadOne() {
		// A well-formed comma-separated list becomes the vibrator pattern as longs.
		bridge.vibrate2("0,200,100");
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] {0, 200, 100}, shadowOf(vibrator).getPattern());
		// With a space after the comma the input is rejected and the earlier pattern {0, 200, 100}
		// stays in place.
		bridge.vibrate2("0, 300");
		assertArrayEquals(new long[] {0, 200, 100}, shadowOf(vibrator).getPattern());
	}

	@Test
	public void roundTripsTheClipboard() {
		// An empty clipboard reads back as an empty string, not null.
		assertEquals("", bridge.getClipboard());
		bridge.setClipboard("copied");
		assertEquals("copied", bridge.getClipboard());
	}

	@Test
	public void holdsOneLockOfTheRightType() {
		// "Partial" yields a PARTIAL_WAKE_LOCK; the flags are read from the mFlags field by
		// reflection because WakeLock has no getter for them.
		bridge.acquireWakeLock("Partial");
		PowerManager.WakeLock partial = ShadowPowerManager.getLatestWakeLock();
		assertEquals(PowerManager.PARTIAL_WAKE_LOCK, (int) ReflectionHelpers.getField(partial, "mFlags"));
		// A second acquire releases the previous lock first, so one lock is held after each call;
		// "true" selects a full wake lock.
		bridge.acquireWakeLock("true");
		assertFalse(partial.isHeld());
		assertTrue(activity.wakeLock.isHeld());
		assertEquals(PowerManager.FULL_WAKE_LOCK, (int) ReflectionHelpers.getField(activity.wakeLock, "mFlags"));
		PowerManager.WakeLock full = activity.wakeLock;
		// An unrecognised type releases the current lock and leaves activity.wakeLock null instead
		// of taking a new one.
		bridge.acquireWakeLock("other");
		assertFalse(full.isHeld());
		assertNull(activity.wakeLock);
		// Wifi locks follow the same rule: a second acquire releases the first lock and holds a
		// new one.
		bridge.acquireWifiLock();
		android.net.wifi.WifiManager.WifiLock wifi = activity.wifiLock;
		bridge.acquireWifiLock();
		assertFalse(wifi.isHeld());
		assertTrue(activity.wifiLock.isHeld());
		// The brightness goes straight into the window attributes, where 0.25 reads back exactly.
		bridge.setScreenBrightness(0.25f);
		assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0);
		assertTrue(bridge.isScreenOn());
		// goToSleep is checked only for not throwing, and isBluetoothEnabled must read false in
		// this environment.
		bridge.goToSleep();
		assertFalse(bridge.isBluetoothEnabled());
	}

	@Test
	public void givesScreenFacts() {
		// Screen size comes from the resources' display metrics, and getWidth and getHeight return
		// the same numbers.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bridge.getScreenWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, bridge.getScreenHeight());
		assertEquals(bridge.getScreenWidth(), bridge.getWidth());
		assertEquals(bridge.getScreenHeight(), bridge.getHeight());
		// getContentTop is the content view's top divided by activity.contentHeight, so it is a
		// fraction rather than pixels; a top of 0 gives 0.
		assertEquals(activity.findViewById(android.R.id.content).getTop() / (float) activity.contentHeight, bridge.getContentTop(), 0);
		// getDisplayOrientation follows the display rotation, so turning the display to
		// ROTATION_90 changes Portrait to Landscape.
		assertEquals("Portrait", bridge.getDisplayOrientation());
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		assertEquals("Landscape", bridge.getDisplayOrientation());
		// getConfigOrientation ignores that rotation and follows the configuration, which changes
		// only once the land qualifier is applied.
		assertEquals("Portrait", bridge.getConfigOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals("Landscape", bridge.getConfigOrientation());
	}

	@Test
	public void setsOrientationAndFiresTheCallback() {
		// "LANDSCAPE" sets the requested orientation at once, while the callback "turned" runs
		// only after the looper idles, as javascript:turned().
		bridge.setOrientation2("LANDSCAPE", "turned");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		idle();
		assertEquals("javascript:turned()", lastJs());
		// An unknown name falls back to UNSPECIFIED, and a null callback is accepted.
		bridge.setOrientation2("sideways", null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void hidesTheKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown on mainLayout first, so the assertion proves that hideKeyboard
		// closed it.
		imm.showSoftInput(activity.mainLayout, 0);
		bridge.hideKeyboard();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void startsTheRightActivities() {
		bridge.sendMail("a@localhost", "Subject", "Body", "/x.txt");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.parse("file:///x.txt"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// dialPhone uses ACTION_CALL with a tel: URI, which places the call instead of opening the
		// dialer.
		bridge.dialPhone("123");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:123", call.getAction() + " " + call.getData());
		bridge.openUrl("http://localhost/");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		// The relative name next.js is resolved against IOIOScript.mainDir, the flags come out
		// lowercased ("Debug" becomes "debug") and the target is NewActivity.
		bridge.openActivity("next.js", "Debug");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(IOIOScript.mainDir + "next.js", next.getStringExtra(NewActivity.aq));
		assertEquals("debug", next.getStringExtra(NewActivity.ar));
		// Starting a UserActivity moves bridge to it; from then on openActivity targets
		// UserActivity, and the intent is read from that activity's shadow.
		UserActivity user = start(UserActivity.class, "/app.js", "");
		bridge.openActivity("/b.js", "");
		assertEquals(UserActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
		// finishResultActivity is checked only for not throwing.
		bridge.finishResultActivity();
	}

	@Test
	public void alarmsReachTheReceiver() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// "Repeat" schedules a repeating alarm with the given 60000 ms interval.
		bridge.setAlarm("Repeat", 7, "Wake", 5000, 60000);
		assertEquals(60000, alarms.peekNextScheduledAlarm().interval);
		// "cancel" with id 7 leaves no alarm scheduled.
		bridge.setAlarm("cancel", 7, "Wake", 0, 0);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// "SetRepeat" schedules an RTC_WAKEUP alarm at 5000 with interval 0, so for this type the
		// interval argument does not reach the alarm.
		bridge.setAlarm("SetRepeat", 7, "Wake", 5000, 60000);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP + " 5000 0", alarm.type + " " + alarm.triggerAtTime + " " + alarm.interval);
		// Firing the PendingIntent and idling lets the receiver start IOIOScript carrying "Wake"
		// and 7 as extras; the start shows up on the application's shadow, not the activity's.
		alarm.operation.send();
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IOIOScript.class.getName(), started.getComponent().getClassName());
		assertEquals("Wake", started.getStringExtra(NewActivity.as));
		assertEquals(7, started.getIntExtra(NewActivity.at, 0));
		// Once a UserActivity has started, the bridge belongs to it, and a fired alarm starts
		// UserActivity with its script path /app.js instead.
		start(UserActivity.class, "/app.js", "");
		bridge.setAlarm("set", 8, "Up", 1000, 0);
		alarms.getNextScheduledAlarm().operation.send();
		idle();
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("/app.js", started.getStringExtra(NewActivity.aq));
	}

	@Test
	public void speaksOnceTheEngineIsReady() {
		// Text passed before the engine reports SUCCESS is held back, so nothing has been spoken
		// yet.
		bridge.speak("Hello", 1, 1);
		assertNull(shadowOf(activity.tts).getLastSpokenText());
		// onInit(SUCCESS) speaks the held text, and later calls speak at once.
		shadowOf(activity.tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
		assertEquals("Hello", shadowOf(activity.tts).getLastSpokenText());
		bridge.speak("Again", 1, 1);
		assertEquals("Again", shadowOf(activity.tts).getLastSpokenText());
	}

	@Test
	public void startsAndStopsTheService() {
		// Both the start and the stop target MyService, read from the next started and next
		// stopped service on the activity's shadow.
		bridge.startService();
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		bridge.stopService();
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void backExitsOnlyWithTheFlagAndExitFinishes() {
		// With the flag false, back leaves the activity running; with the flag true, back finishes
		// it.
		bridge.setFlag(false);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		bridge.setFlag(true);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// A fresh activity is started so that exit acts on it: bridge.script is the new activity
		// while activity is still the first.
		start(IOIOScript.class, "/app.js", "");
		bridge.acquireWakeLock("partial");
		// exit(true) finishes the activity, releases the held wake lock and kills the app's own
		// process, all checked below.
		bridge.exit(true);
		assertTrue(bridge.script.isFinishing());
		assertFalse(bridge.script.wakeLock.isHeld());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// killProcess passes the given pid straight through, here 4321.
		bridge.killProcess(4321);
		assertTrue(ShadowProcess.wasKilled(4321));
	}

	@Test
	public void sleepWaits() {
		// 0.05 seconds is 50,000,000 ns, so sleep must block at least that long; there is no upper
		// bound in the check.
		long start = System.nanoTime();
		ScriptBridge.sleep(0.05f);
		assertTrue(System.nanoTime() - start >= 50000000L);
	}
}
