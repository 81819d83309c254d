package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smartphoneremote.ioioscript.CamView;
import com.smartphoneremote.ioioscript.EditTextIF;
import com.smartphoneremote.ioioscript.GLViewIF;
import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.ListIF;
import com.smartphoneremote.ioioscript.MyService;
import com.smartphoneremote.ioioscript.NewActivity;
import com.smartphoneremote.ioioscript.PluginIF;
import com.smartphoneremote.ioioscript.UserActivity;
import com.smartphoneremote.ioioscript.VideoViewIF;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/***************************************************************************************
 * This script bridge contains methods that are exposed to the scripts.
 *
 */
public final class ScriptBridge {
	/** Helper function to wait out a moment. */
	public static void sleep(float time) {
		try {
			// Seconds to whole milliseconds, e.g. 0.25 → 250 ms. Anything under 1 ms truncates to
			// 0. An interrupt ends the wait early and is only logged.
			Thread.sleep((int)(time*1000));
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag, "Wait failed!", ex);
		}
	}

	/** Helper function to write file. */
	public static void writeFile(String path, String name, String data) {
		FileUtil.writeFile(path, name, data, IOIOScript.mainDir);
	}

	/** Helper function to write text. */
	public static void writeText(String path, String data) {
		FileUtil.writeText(path, data, IOIOScript.mainDir);
	}

	/** Wrapper for isEnabled. */
	public static boolean isBluetoothEnabled() {
		return BluetoothAdapter.getDefaultAdapter().isEnabled();
	}

	/** Create folder in path. */
	public static void makeDir(String path) {
		FileUtil.makeDir(path, IOIOScript.mainDir);
	}

	/** Delete a file. */
	public static void deleteFile(String path) {
		FileUtil.deleteFile(path, IOIOScript.mainDir);
	}

	/** For convenience. */
	public static String getSecondaryStorage() {
		// getenv returns null when the variable is not set.
		return System.getenv("SECONDARY_STORAGE");
	}

	/** For convenience. */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Info text of the overlay. */
	IOIOScript.TextViewIF infoText;
	/** Menu layout. */
	public IOIOScript.LinearLayoutIF menuLayout;
	/** Menu position/size variables. */
	public float menuWidth, menuHeight, menuLeft;
	/** Menu controller. */
	MenuController menuState;
	/** Overlay layout. */
	private IOIOScript.LinearLayoutIF overlayLayout;
	/** Menu list. */
	private ListIF menuList;
	/** Instance of the actual script. */
	public final IOIOScript script;
	/** Output message. */
	String output;

	/**
	 * Constructor.
	 * @param script The associated {@link IOIOScript}.
	 */
	public ScriptBridge(IOIOScript script) {
		this.script = script;
		this.output = "";
	}

	/** Get accelerometer. */
	public final Object createAccelerometer() {
		return new Accelerometer(script, script);
	}

	/** Create NxtRemote object. */
	public final Object createNxtRemote() {
		try {
			// Build.VERSION.SDK is a string. Below API 5 the result is null, just as on failure.
			if (Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.ECLAIR)
				return new NxtRemote(script, script);
		} catch (Exception e) {
			Log.e(IOIOScript.logTag, "Failed to create NxtTRemote!", e);
		}
		return null;
	}


	/** File downloader. */
	public final Object createDownloader() {
		try {
			return new Downloader(script, script);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Downloader!", ex);
			return null;
		}
	}

	/** Media storage access. */
	public final Object createMediaStore() {
		try {
			return new MediaStore(script, script);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create MediaStore!", ex);
			return null;
		}
	}

	/** Play store access. */
	public final Object createPlayStore() {
		try {
			return new PlayStore(script, script);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create PlayStore object!", ex);
			return null;
		}
	}

	/** SMS interface. */
	public final Object createSms() {
		try {
			return new SmsHandler(script, script);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create SMS object!", ex);
			return null;
		}
	}

	/** Smartwatch bridge. */
	public final Object createSmartWatch() {
		try {
			return new SmartWatch(script, script, script.watchMode);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create SmartWatch object!", ex);
			return null;
		}
	}

	/** Input devices support. */
	public final float getValueAt(int index, String property) {
		// index is a position among the registered devices, not a key; keyAt maps it to the key.
		// Past the end the result is 0.
		if (index<IOIOScript.getInputDevices(script).size()) {
			ScriptVariable dev = (ScriptVariable) IOIOScript.getInputDevices(script).get(IOIOScript.getInputDevices(script).keyAt(index));
			return dev.getValue(property);
		}
		return 0;
	}

	/**
	 * Helper function that creates a SeekBar with size.
	 * @param width Width.
	 * @param height Height.
	 * @param settings General settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createSeekBar(float width, float height, String settings) {
		try {
			IOIOScript.SeekBarIF o = new IOIOScript.SeekBarIF(script, script, settings);
			script.setSizeScaled(o, width, height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create SeekBar!", ex);
			return null;
		}
	}

	/**
	 * Creates an WebView with size.
	 * @param width Width.
	 * @param height Height.
	 * @param url View URL.
	 * @param initialZoom Zoom.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createWebView(float width, float height, String url, int initialZoom) {
		try {
			IOIOScript.WebViewIF view = new IOIOScript.WebViewIF(script, script, url, initialZoom);
			// The size is applied only when both values exceed -1. Both are always fractions of
			// the content area here, with no "px" option.
			if (width>-1 && height>-1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(script.contentWidth*width),
					(int)(script.contentHeight*height));
				view.setLayoutParams(params);
			}
			return view;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create WebView!", ex);
			return null;
		}
	}

	/**
	 * Creates USB serial device.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createUsbSerial(int vendorID, int productID, int inBufSize, int outBufSize) {
		try {
			return new UsbSerial(script, script, vendorID, productID, inBufSize, outBufSize);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create USB Serial object!", ex);
			return null;
		}
	}

	/**
	 * Creates an text view with size.
	 * @param text The text.
	 * @param width Width.
	 * @param height Height.
	 * @param settings Text settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createText(String text, float width, float height, String settings) {
		try {
			IOIOScript.TextViewIF o = new IOIOScript.TextViewIF(script, script, text, settings);
			// "px" leaves the sizes as raw pixels; otherwise they are fractions of the content
			// area, e.g. 0.5 × 720 = 360 px. Scaling happens before the -1 test, so -1 becomes
			// -720 and is still skipped, keeping the default size. The match is case-sensitive
			// here because settings is not lowercased.
			if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
			if (width>-1) o.setWidth((int)width);
			if (height>-1) o.setHeight((int)height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Text!", ex);
			return null;
		}
	}

	/**
	 * Image view.
	 */
	public final Object createImageView(String imgPath, float width, float height, String scaleMode, int rotation, int transparency) throws Exception {
		return new IOIOScript.ImageViewIF(script, script, imgPath, width, height, scaleMode, rotation, transparency);
	}

	/**
	 * List assets.
	 * @param assetRoot Startup path.
	 * @param relativePath Relative path.
	 * @param depth How many levels deeper.
	 * @param sortType "alphaSort".
	 */
	public final String listAssets(String assetRoot, String relativePath, int depth, String sortType) {
		// sortType is matched case-insensitively by substring. The result is comma separated and
		// wrapped in brackets, e.g. "[a,b]".
		boolean alphaSort = (sortType.toLowerCase().indexOf("alphasort")>=0);
		return "[" + FileUtil.listAssets(script.getAssets(), assetRoot, relativePath, ",", true, depth, IOIOScript.mainDir, alphaSort)+ "]";
	}

	/**
	 * Builds the debug info overlay.
	 */
	public final void buildOverlay() {
		// The order matters: infoText goes into the overlay before the overlay is added on top of
		// the main layout. The color string is #AARRGGBB, so "aa" is the alpha.
		overlayLayout = (IOIOScript.LinearLayoutIF)createLayout("linear", "fillxy,touchthrough");
		overlayLayout.setMargins(0.04f, 0.0f, 0.06f, 0.0f);
		IOIOScript.setViewBackground(overlayLayout, Color.parseColor("#aa000000"));
		
		// With -1, -1 and no "px", both sizes scale to negatives and are skipped, leaving sizing
		// to "fillxy".
		infoText = (IOIOScript.TextViewIF) createText("", -1, -1, "left,multiline,fillxy,touchthrough");
		infoText.setHorizontallyScrolling(true);
		overlayLayout.addChild(infoText);
		
		IOIOScript.addChildView(script.mainLayout, overlayLayout, -1);
	}

	/** Sets screen brightness. */
	public final void setScreenBrightness(float value) {
		WindowManager.LayoutParams lp = script.getWindow().getAttributes();
		// The new brightness takes effect only when the attributes are set back on the window. A
		// negative value means the system setting is used; 0..1 overrides it.
		lp.screenBrightness = value;
		script.getWindow().setAttributes(lp);
	}

	/** Kill process. */
	public final void killProcess(int pid) {
		try {
			if (pid!=0) {
				Log.d(IOIOScript.logTag, "Killing process: " + pid);
				android.os.Process.killProcess(pid);
			}
			ActivityManager activityManager = (ActivityManager) script.getSystemService(Context.ACTIVITY_SERVICE);
			boolean isAppRunning = true;
			// Polls the running-process list every 10 ms for up to 5 s, until no entry has this PID.
			// With pid 0 the kill is skipped and the loop ends on the first non-null list,
			// because no app process has PID 0.
			long deadline = System.currentTimeMillis() + 5000;
			while (isAppRunning && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
				List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
				if (procInfos != null)
				{
					isAppRunning = false;
					for (int i = 0; i < procInfos.size(); i++)
					{
						if (procInfos.get(i).pid == pid) isAppRunning = true;
					}
				}
			} // Wait until the PID is no longer in the process list
		} catch (Exception ex) {
			Log.d(IOIOScript.logTag, "Failed to kill process");
		}
	}

	/** Remove view from the main layout. */
	public final void hideView(ViewGroup view) {
		script.removeChildView(script.mainLayout, view, false);
	}

	/**
	 * Attach view to the main layout.
	 * @param scrollView Android view to attach.
	 * @param title
	 */
	public final void attachView(ViewGroup scrollView, String title) {
		IOIOScript.addChildView(script.mainLayout, scrollView, -1);
	}

	/** Run JS code. Call must be performed from the UI thread. */
	public final void runJavascript(String code) {
		Log.d(IOIOScript.logTag, "Executing statement...");
		IOIOScript.getWebView(script).loadUrl("javascript:" + code);
	}

	/**
	 * Shows a progress dialog.
	 * @param message Progress message.
	 * @param progress From 0 to 100.
	 */
	public final void showProgress(String message, float progress) {
		// Any earlier progress dialog is dismissed so that only one stays on screen.
		if (script.progressDialog!=null)
			script.progressDialog.dismiss();
		
		script.progressDialog = new ProgressDialog(script);
		// The new dialog is indeterminate, so the progress value set below does not show until
		// setProgress switches it to determinate with a max of 100.
		script.progressDialog.setIndeterminate(true);
		script.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		script.progressDialog.setMessage(message);
		script.progressDialog.setCancelable(false);
		script.progressDialog.setOwnerActivity(script);
		
		script.progressDialog.show();
		script.progressDialog.setProgress((int)progress);
	}

	/** Queries text-to-speech. The engine is created on the first call. */
	public final void speak(String text, float pitch, float speed) {
		// The first call only creates the engine, with the script as its init listener, and stores
		// the text in speechText. Pitch and speed are applied only here, so later calls keep the
		// first values.
		if (this.script.tts == null) {
			Log.d(IOIOScript.logTag, "Checking for Text-To-Speech engine...");
			this.script.speechText = text;
			Log.d(IOIOScript.logTag, "Creating Text-To-Speech engine");
			this.script.tts = new TextToSpeech(this.script, this.script);
			this.script.tts.setPitch(pitch);
			this.script.tts.setSpeechRate(speed);
		} else {
			Log.d(IOIOScript.logTag, "Doing Text-To-Speech...");
			// QUEUE_FLUSH drops anything still queued or speaking before this text.
			this.script.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/** Sets, repeats or cancels an alarm. */
	public final void setAlarm(String alarmType, int alarmId, String title, long scheduledTime, long interval) {
		alarmType = alarmType.toLowerCase();
		Calendar cal = Calendar.getInstance();
		// The calendar is used only for this log line and plays no part in scheduling.
		Log.d(IOIOScript.logTag, "cal.getTimeInMillis => "+cal.getTimeInMillis());
		
		Intent intent = new Intent();
		intent.setClassName(script.context.getPackageName(), "com.smartphoneremote.ioioscript.AlarmReceiver");  
		intent.putExtra(NewActivity.as, title);
		intent.putExtra(NewActivity.at, alarmId);
		if (script.standalone) {
			intent.putExtra(NewActivity.aq, script.scriptPath);
			intent.putExtra(NewActivity.ar, script.buildFlags);
		}
		
		Log.d(IOIOScript.logTag, "Setting alarm for " + scheduledTime + " ms UTC");
		// The request code is alarmId. FLAG_UPDATE_CURRENT replaces the extras of a pending alarm
		// with the same id, and cancel only finds the alarm set with the same id.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(script.context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)(script.context.getSystemService(Context.ALARM_SERVICE));
		
		// The type is matched by substring in this order, so any type containing "set" schedules
		// once even if it also contains "repeat" or "cancel". A type matching none of the three
		// does nothing.
		if (alarmType.indexOf("set")>=0) {
			// RTC_WAKEUP takes scheduledTime as wall-clock milliseconds since the epoch and wakes
			// the device when it fires.
			am.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
		} else if (alarmType.indexOf("repeat")>=0) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, scheduledTime, interval, pendingIntent);
		} else if (alarmType.indexOf("cancel")>=0) {
			am.cancel(pendingIntent);
		}
	}

	/** Stores a value under a key. */
	public final void putData(String groupId, String contents) {
		IOIOScript.getDataStore(script).put(groupId, contents);
	}

	/** Save bitmap. */
	public final void saveBitmap(String oimgPath, String imgPath, String params) throws Exception {
		Bitmap b = script.loadBitmapDrawable(imgPath).getBitmap();
		FileUtil.saveBitmap(script.getApplicationContext(), oimgPath, b, params);
	}

	/**
	 * Opens an email client to send a mail.
	 * @param address Recipient.
	 * @param subject Subject.
	 * @param body Message text.
	 * @param attachment File path of an attachment, or null.
	 */
	public final void sendMail(String address, String subject, String body, String attachment) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (attachment!=null)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + attachment));
		try {
			// When no app can handle the chooser, a toast is shown instead of throwing.
			script.startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(script, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unpack a file from the assets and place it in its user directory.
	 * @param assetPath Resource to extract.
	 * @param newPath Path.
	 * @param createDirs Create path if it doesn't exist?
	 * @throws IOException Throws IO Exception.
	 */
	public final void extractFile(String assetPath, String newPath, boolean createDirs) throws IOException {
		String srcPath;
		// isLocalBuild is checked before standalone, so a local build always reads from the "user"
		// asset folder. Standalone copies from external storage and returns without touching
		// assets. Otherwise assetPath is used as is.
		if (IOIOScript.isLocalBuild)
			srcPath = "user" + "/" + assetPath;
		else if (script.standalone) {
			FileUtil.copyFile("/sdcard/" + IOIOScript.appName + "/" + IOIOScript.getAppTitle(script) + "/" + assetPath, newPath, createDirs, "");
			return;
		} else
			srcPath = assetPath;
		FileUtil.extractAsset(script.getAssets(), srcPath, newPath, createDirs, false, "");
	}

	/** Show/hide overlay. */
	public final void setOverlayVisible(boolean visible) {
		if (overlayLayout != null)
			IOIOScript.setVisibilityByName(overlayLayout, visible ? "show" : "hide");
	}

	/** Helper function to log a method call. */
	public final void logCall(String[] methodParameters, boolean appendOpenParameter) {
		logCall(methodParameters, appendOpenParameter, false);
	}

	/**
	 * Log a method call.
	 * @param methodParameters Method name with the first parameter, then the other parameters.
	 * @param appendOpenParameter Passed on to the overlay task.
	 * @param openParam Leave the closing bracket out.
	 */
	public final void logCall(String[] methodParameters, boolean appendOpenParameter, boolean openParam) {
		// Nothing is built unless debug mode or the remote server is on.
		if (script.debugMode || script.remoteServer) {
			String line = "";
			for (int i = 0; i < methodParameters.length; i++) {
				if (i>0) line += ", ";

				// "undefined" is removed from every parameter. The first element gets "( " after
				// the name and a 48-character limit; the others get 24. For example, ["print(hi",
				// "x"] gives "print( hi, x )". The " )" terminator matches the "( " spacing.
				String parameter = methodParameters[i].replace("undefined", "");
				if (i == 0) { // Method name & first parameter.
					String processedParam = parameter.replace("(", "( ");
					if (processedParam.length() > 48) processedParam = processedParam.substring(0, 48) + "...";
					line += processedParam;
				} else {
					if (parameter.length()>24) parameter = parameter.substring(0, 24) + "...";
					line += parameter;
				} // if
			} // for

			// Append terminator.
			if (!openParam)
				line += " )";

			if (script.remoteServer) {
				script.sendBroadcastMessage("Debug", line, false);
			}

			if (overlayLayout!=null) {
				// The overlay text is changed through a task posted to script.handler, not
				// directly from this call.
				DebugLogTask task = new DebugLogTask(this, appendOpenParameter, line);
				script.handler.post(task);
			}
		}
	}

	/** A ScrollView instance with size. */
	public final Object createScrollView(float width, float height, String settings) {
		try {
			IOIOScript.ScrollViewIF o = new IOIOScript.ScrollViewIF(script, script, settings);
			if (width>-1 && height>-1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(script.contentWidth*width),
					(int)(script.contentHeight*height));
				o.setLayoutParams(params);
			}
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create ScrollView!", ex);
			return null;
		}
	}

	/** Helper function that creates a WebServer. */
	public final Object createWebServer(int port, String docRoot) {
		try {
			return new WebServer(script, port, docRoot);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Web Server!", ex);
			return null;
		}
	}

	/** Helper function that creates an TextEdit with size. */
	public final Object createTextEdit(String text, float width, float height, String settings) {
		try {
			EditTextIF e = new EditTextIF(script, settings);
			e.setTextValue(text);
			script.setSizeScaled(e, width, height);
			return e;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create TextEdit!", ex);
			return null;
		}
	}

	/** Input devices support. */
	public final String getLabelAt(int index) {
		// Same lookup as getValueAt; past the end the result is "".
		if (index<IOIOScript.getInputDevices(script).size()) {
			ScriptVariable dev = (ScriptVariable) IOIOScript.getInputDevices(script).get(IOIOScript.getInputDevices(script).keyAt(index));
			return dev.getLabel();
		}
		return "";
	}

	/** Helper function. */
	public final String getData(String key) {
		String value = ((String)IOIOScript.getDataStore(script).get(key));
		Log.d(IOIOScript.logTag, "GetData: " + key + "->" + value);
		return value;
	}

	/** Shows the menu if it is not shown and has items. */
	public final void showMenu() {
		// This does nothing while a menu view is active or when there are no items.
		if (script.menuController.activeView==null && script.menuItems.size()>0) {
			script.menuController.reset();
			MenuRefreshTask task = new MenuRefreshTask(this);
			script.handler.post(task);
		}
	}

	/** Remove view from the main layout. */
	public final void removeView(ViewGroup view) {
		script.removeChildView(script.mainLayout, view, true);
	}

	/**
	 * Sets the screen orientation.
	 * @param orientation "landscape", "portrait" or anything else for unspecified.
	 * @param callback Function to call afterwards, or null.
	 */
	public final void setOrientation2(String orientation, String callback) {
		int o = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		// Only an exact case-insensitive match counts. The callback is fired as "name()".
		if (orientation.compareToIgnoreCase("landscape")==0) o = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		else if (orientation.compareToIgnoreCase("portrait")==0) o = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		script.setRequestedOrientation(o);

		if (callback!=null)
			script.fireEventDelayed(callback + "()", true);
	}

	/** Writes a file. */
	public final void writeToFile(String filePath, String data, String dataScheme) {
		// A relative path is prefixed with mainDir by plain concatenation, with no separator
		// added.
		if (!filePath.startsWith("/")) filePath = IOIOScript.mainDir + filePath;
		FileUtil.writeToFile(script, new File(filePath), data, dataScheme);
	}

	/**
	 * Runs a task in the background while a loading dialog is shown.
	 * @return Always true.
	 */
	public final boolean runInBackground(boolean flag) {
		// An empty message selects the ProgressHelper dialog. The method returns at once while the
		// task runs on its own thread.
		showLoading("");
		new Thread(new BackgroundTask(this, flag)).start();
		return true;
	}

	/**
	 * Create camera view.
	 * @param width Width.
	 * @param height Height.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createCameraView(float width, float height, String settings) {
		try {
			settings = settings.toLowerCase();
			CamView o = new CamView(script, script, script, settings);
			if (width>-1 && height>-1) {
				// Settings were lowercased above, so "PX" also selects raw pixels here. Scaling
				// only runs when both sizes are given.
				if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
				o.setLayoutParams(params);
			}
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create CameraView!", ex);
			return null;
		}
	}

	/** Helper function that creates an Button with size. */
	public final Object createButton(String text, float width, float height, String settings) {
		try {
			IOIOScript.ButtonIF o = new IOIOScript.ButtonIF(script, script, text, settings);
			if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
			if (width>-1) o.setWidth((int)width);
			if (height>-1) o.setHeight((int)height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Button!", ex);
			return null;
		}
	}

	/** Builds the menu layout with its list and adds it hidden to the main layout. */
	public final void createMenu() {
		menuLayout = (IOIOScript.LinearLayoutIF)createLayout("linear", "fillxy,left,menu");
		IOIOScript.setVisibilityByName(menuLayout, "Hide");
		boolean portrait = "Portrait".equals(getConfigOrientation());
		menuLeft = 0.1f;
		// The height grows with the item count, e.g. portrait phone with 5 items: 0.06 × 5 × 1.0 =
		// 0.3. Landscape tablet with 5 items: 0.12 × 5 × 0.8 = 0.48. menuItems must therefore be
		// filled by setMenuItems before this call.
		menuHeight = (portrait ? 0.06f : 0.12f) * script.menuItems.size() * (IOIOScript.isTablet ? 0.8f : 1.0f);
		menuWidth = IOIOScript.isTablet ? 0.3f : 0.4f;
		// The list content is menuText, which setMenuItems sets to the full item text.
		menuList = (ListIF)createList(script.menuText, menuWidth, menuHeight, "FillXY");
		// The top is 1.0 - menuHeight, so the list's bottom edge sits at the bottom of the screen,
		// e.g. top 0.7 for height 0.3.
		script.setPosition(menuList, menuLeft, 1.0f - menuHeight, 0.0f, 0.0f);
		IOIOScript.setViewBackground(menuList, Color.parseColor("#222222"));
		menuList.setTextSize(18.0f, "");
		menuList.setHighlight(true);
		menuLayout.addChild(menuList);
		IOIOScript.addChildView(script.mainLayout, menuLayout, -1);
	}

	/** Sets progress position. */
	public final void setProgress(float progress) {
		if (script.progressDialog!=null) {
			// This does nothing when no dialog is shown. It turns an indeterminate dialog from
			// showProgress into a 0..100 bar.
			script.progressDialog.setIndeterminate(false);
			script.progressDialog.setMax(100);
			script.progressDialog.setProgress((int)progress);
		}
	}

	/** Put text in clipboard. */
	public final void setClipboard(String value) {
		ClipboardManager clipboard = (ClipboardManager) script.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(value);
	}

	/**
	 * Sets the menu items.
	 * @param text Comma separated entries, each "name" or "name:label".
	 * @param desc Description.
	 */
	public final void setMenuItems(String text, String desc) {
		try {
			script.menuText = text;
			script.menuDescription = desc;

			// Both lists are cleared before parsing, so an exception part way through leaves only
			// the entries parsed so far.
			script.menuItems.clear();
			script.menuLabels.clear();
			// menuItems and menuLabels stay index-aligned, one label per item, with "" when an
			// entry has no ":". In "a:b:c" only "a" and "b" are kept. Trailing empty entries are
			// dropped by split, but an empty text still yields one empty item.
			String[] entries = text.split(",");
			for (int i = 0; i < entries.length; i++) {
				String[] parts = entries[i].split(":");

				script.menuItems.add(parts[0].trim());
				if (parts.length>1)
					script.menuLabels.add(parts[1].trim());
				else
					script.menuLabels.add("");
			}
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to set menu!", ex);
		}
	}

	/** Exit script. */
	public final void exit(boolean completeExit) {
		// The script is shut down before the activity finishes. With completeExit the whole
		// process is killed, so nothing after this call runs.
		this.script.shutdown();
		this.script.finish();
		if (completeExit) {
			Log.d(IOIOScript.logTag, "Killing process");
			System.runFinalization();
			android.os.Process.killProcess(android.os.Process.myPid() );
		}
	}

	/**
	 * Create video view.
	 * @param width Width.
	 * @param height Height.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createVideoView(float width, float height, String settings) {
		try {
			settings = settings.toLowerCase();
			VideoViewIF o = new VideoViewIF(script, script, settings);
			if (width>-1 && height>-1) {
				if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
				o.setLayoutParams(params);
			}
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create VideoView!", ex);
			return null;
		}
	}

	/**
	 * Creates a Spinner (combo box) with size.
	 * @param initialContent Initial content.
	 * @param width Width.
	 * @param height Height.
	 * @param settings Text settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createSpinner(String initialContent, float width, float height, String settings) {
		try {
			IOIOScript.SpinnerIF o = new IOIOScript.SpinnerIF(script, script, initialContent, settings);
			script.setSizeScaled(o, width, height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Spinner!", ex);
			return null;
		}
	}

	/** Creates a list dialog. */
	public final Object createListDialog(String title, String list, String settings) {
		try {
			ListDialog dialog = new ListDialog(script, script, settings);
			dialog.setContent(title, list);
			return dialog;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create ListDialog!", ex);
			return null;
		}
	}

	/** Hide menu. */
	public final void removeMenu() {
		if (menuLayout != null) {
			// The layout is removed right after the animation starts, and menuLayout becomes null,
			// so createMenu must run again before the menu can be shown.
			menuLayout.animate("ScaleToBottom", null);
			script.removeChildView(script.mainLayout, menuLayout, false);
			menuLayout = null;
		}
	}

	/**
	 * Dials a number.
	 * @param phone Phone number as a String.
	 */
	public final void dialPhone(String phone) {
		// ACTION_CALL places the call directly rather than opening the dialer.
		Intent i = new Intent(Intent.ACTION_CALL);
		Uri u = Uri.parse("tel:"+phone);
		i.setData(u);
		script.startActivity(i);
	}

	/** Launch another activity. */
	public final void openActivity(String scriptPath, String buildFlags) {
		// A relative path is resolved as in writeToFile. Standalone and local builds open
		// UserActivity; others open NewActivity.
		if (!scriptPath.startsWith("/"))
			scriptPath = IOIOScript.mainDir + scriptPath;
		buildFlags = buildFlags.toLowerCase();
		Intent intent;
		if (script.standalone || IOIOScript.isLocalBuild) {
			intent = new Intent(this.script, UserActivity.class);
		} else {
			intent = new Intent(this.script, NewActivity.class);
		}
		intent.putExtra(NewActivity.aq, scriptPath);
		intent.putExtra(NewActivity.ar, buildFlags);
		this.script.startActivity(intent);
	}

	/** Sets the exit-on-back flag of the script. */
	public final void setFlag(boolean exitOnBack) {
		script.exitOnBack = exitOnBack;
	}

	/**
	 * Create OpenGL view.
	 * @param width Width.
	 * @param height Height.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createGLView(float width, float height, String settings) {
		try {
			settings = settings.toLowerCase();
			GLViewIF o = new GLViewIF(script, script, settings);
			if (width>-1 && height>-1) {
				if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
				o.setLayoutParams(params);
			}
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create GLView!", ex);
			return null;
		}
	}

	/**
	 * Creates an checkbox view with size.
	 * @param text The text.
	 * @param width Width.
	 * @param height Height.
	 * @param settings Text settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createCheckBox(String text, float width, float height, String settings) {
		try {
			IOIOScript.CheckBoxIF o = new IOIOScript.CheckBoxIF(script, script, settings);
			o.setText(text);
            if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
            if (width>-1) o.setWidth((int)width);
            if (height>-1) o.setHeight((int)height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create CheckBox!", ex);
			return null;
		}
	}

    /**
     * Create new ListView.
     * @param initialContent Initial content.
     * @param className Class name.
     * @param eventPrefix Event prefix.
     * @return
     */
    public final Object createListView(String initialContent, String className, String eventPrefix) {
        try {
            return new ListView(script, script, initialContent, className, eventPrefix);
        } catch (Exception ex) {
            Log.e(IOIOScript.logTag, "Failed to create ListView!", ex);
            return null;
        }
    }

	/** Hides keyboard. */
	public final void hideKeyboard() {
		Log.d(IOIOScript.logTag, "Hiding keyboard");
		InputMethodManager imm = (InputMethodManager) script.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(script.mainLayout.getApplicationWindowToken(), 0);
	}

	/** Acquire wakelock. */
	public final void acquireWakeLock(String type) {
		type = type.toLowerCase();
		try {
			if (script.wakeLock != null) {
				script.wakeLock.release();
			}
			script.wakeLock = null;
			
			final PowerManager pm = (PowerManager) script.getSystemService(Context.POWER_SERVICE);
			// "full" or "true" wins over "partial". The previous lock is released first, so at
			// most one is held. Any other type leaves no lock held; the acquire then fails and is
			// only logged.
			if ((type.indexOf("full")>=0) || (type.indexOf("true")>=0))
				script.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "NoScrnLock");
			else if (type.indexOf("partial")>=0)
				script.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NoScrnLock");
				
			script.wakeLock.acquire();
			Log.d(IOIOScript.logTag, "Aquired wakelock");
		} catch (Exception ex) {
			Log.e(IOIOScript.logTag, "Failed to set wakelock!", ex);
		}
	}

	/**
	 * Passes a message to the script.
	 * @param key Key.
	 * @param code Value.
	 */
	public final void evalScript(String key, String code) {
		script.showMessage(key, code);
	}

	/**
	 * Creates an toggle with size.
	 * @param text Text.
	 * @param width Width.
	 * @param height Height.
	 * @param settings General settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createToggle(String text, float width, float height, String settings) {
		try {
			IOIOScript.ToggleButtonIF o = new IOIOScript.ToggleButtonIF(script, script, text, settings);
			if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
			if (width>-1) o.setWidth((int)width);
			if (height>-1) o.setHeight((int)height);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Toggle!", ex);
			return null;
		}
	}

	/** Returns clipboard text. */
	public final String getClipboard() {
		ClipboardManager clipboard = (ClipboardManager) script.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clipboard.getText();
		return text == null ? "" : text.toString();
	}

	/**
	 * Open web page.
	 * @param url URL to view.
	 */
	public final void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		script.startActivity(intent);
	}

	/** Passes a value to the script. */
	public final void putValue(String varName, String varValue) {
		script.broadcastMessage(varName, varValue);
	}

	/**
	 * Create image button.
	 * @param imgPath Button image.
	 * @param width Width.
	 * @param height Height.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createImageButton(String imgPath, float width, float height, String settings) {
		try {
			IOIOScript.ImageBtnIF b = new IOIOScript.ImageBtnIF(script, script, imgPath, settings);
			if (width>-1 && height>-1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(script.contentWidth*width),
					(int)(script.contentHeight*height));
				b.setLayoutParams(params);
			}
			return b;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create image button!", ex);
			return null;
		}
	}

	/** Posts a message task on the UI thread. */
	public final void postMessage(String args) {
		PostMessageTask task = new PostMessageTask(this, args);
		script.handler.post(task);
	}

	/** Returns the screen width. */
	public final int getScreenWidth() {
		return script.screenWidth;
	}

	/**
	 * Creates a List.
	 * @param width Width.
	 * @param height Height.
	 * @param settings General list settings string.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createList(String content, float width, float height, String settings) {
		try {
			ListIF o = new ListIF(script, content, settings);
			// Same "px" and -1 rule as createText. Without a size the list fills the parent's
			// width and wraps its content's height.
			if (settings.indexOf("px")==-1) {width=width*script.contentWidth; height*=script.contentHeight;}
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (width>-1) params.width = (int)width;
            if (height>-1) params.height = (int)height;
            o.setLayoutParams(params);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create List!", ex);
			return null;
		}
	}

	/** Vibrates with a comma separated pattern, without repeat. */
	public final void vibrate2(String amount) {
		try {
			// Entries are milliseconds in Vibrator pattern order: a delay first, then alternating
			// on and off, e.g. "0,200,100,200". parseLong does not trim, so "0, 200" fails and is
			// only logged. -1 means the pattern is not repeated.
			String[] entries = amount.split(",");
			long[] timings = new long[entries.length];
			for (int i = 0; i < entries.length; i++)
				timings[i] = Long.parseLong(entries[i]);
			
			Vibrator v = (Vibrator)script.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(timings, -1);
		} catch (Exception ex) {
			Log.e(IOIOScript.logTag, "Failed to vibrate!", ex);
		}
	}

	/**
	 * Displays toast with implementation and duration.
	 * @param message Message.
	 * @param info Hint about how to display the toast.
	 */
	public final void showToast(final String message, final String info) {
		String infoL = info.toLowerCase();
		// Calls within 10 ms of the last shown toast are dropped. Otherwise the previous toast is
		// cancelled so that only one is on screen.
		if (System.currentTimeMillis() - script.lastToastTime > 10) {
            script.lastToastTime = System.currentTimeMillis();
			if (script.toast != null) script.toast.cancel();
			// The default is long. The toast shows near the top, offset a quarter of the screen
			// height (1280 → 320 px), unless "bottom" is given.
			int duration = infoL.indexOf("short")>=0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
			script.toast = Toast.makeText(this.script, message, duration);
			if (infoL.indexOf("bottom")==-1)
				script.toast.setGravity(Gravity.TOP, 0, this.script.screenHeight/4);
			script.toast.show();
		}
    }

	/** Returns the screen height. */
	public final int getScreenHeight() {
		return script.screenHeight;
	}

	/**
	 * Creates a top level layout with specified properties.
	 * @param layoutType "absolute", "frame" or "linear".
	 * @param settings String of general settings.
	 * @return {@link Object} object.
	 */
	public final Object createLayout(String layoutType, String settings) {
		try {
			ViewGroup o = null;
			settings = settings.toLowerCase();
			// Types are compared case-insensitively. An unknown type returns null, yet
			// "smartwatch" in settings still assigns that null to contentView. Linear layouts are
			// vertical unless "horizontal" is given.
			if (layoutType.compareToIgnoreCase("absolute") == 0)
				o = new IOIOScript.AbsoluteLayoutIF(script, script, settings);
			else if (layoutType.compareToIgnoreCase("frame") == 0)
				o = new IOIOScript.FrameLayoutIF(script, script, settings);
			else if (layoutType.compareToIgnoreCase("linear") == 0) {
				o = new IOIOScript.LinearLayoutIF(script, script, settings);
				if (settings.indexOf("horizontal")>=0)
					((LinearLayout)o).setOrientation(LinearLayout.HORIZONTAL);
				else
					((LinearLayout)o).setOrientation(LinearLayout.VERTICAL);
			}
			
			if (settings.indexOf("smartwatch")>=0)
				script.contentView = o;
				
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create layout!", ex);
			return null;
		}
	}

	/** Gets the width (in pixels) of the content area. */
	public final int getWidth() {
		return script.contentWidth;
	}

	/** A tab host instance. */
	public final Object createTabHost(String settings, String rootName) {
		try {
			IOIOScript.TabHostIF o = new IOIOScript.TabHostIF(script, script, rootName);
			String[] items = settings.split(",");
			// One tab is added per comma-separated item, in order.
			for (int i = 0; i < items.length; i++) o.addTab(items[i]);
			return o;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create tabls!", ex);
			return null;
		}
	}

	/** Returns the path of a private app folder. */
	public final String getPrivateFolder(String name) {
		// getDir creates the folder if it does not exist.
		return script.context.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
	}

	/** Gets the height (in pixels) of the content area. */
	public final int getHeight() {
		return script.contentHeight;
	}

	/**
	 * Functional dialog.
	 */
	public final Object createDialog(String title, String contents) {
		try {
			return new Dialog2(script, script, title, contents);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Dialog!", ex);
			return null;
		}
	}

	/**
	 * Asset exists?
	 * @param path Asset path.
	 * @return Return true if file exists.
	 */
	public final boolean hasAsset(String path) {
		return FileUtil.exists(this.script.getAssets(), path, IOIOScript.mainDir);
	}

	/** Gets content top relative to the content height. */
	public final float getContentTop() {
		float height = script.getWindow().findViewById(android.R.id.content).getTop();
		// The content view's top as a fraction of the content height, e.g. 48 / 1200 = 0.04.
		return height/script.contentHeight;
	}

	/**
	 * Plugin object.
	 * @param jsonStr Plugin data.
	 * @param code Code.
	 * @return Plugin object, or null on failure.
	 */
	public final Object createPlugin(String jsonStr, String code) {
		try {
			return new PluginIF(script, script, jsonStr, IOIOScript.isLocalBuild, code);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Plugin object!", ex);
			return null;
		}
	}

	/**
	 * Asset exists?
	 * @param path Asset path.
	 * @return Return true if file exists.
	 */
	public final boolean assetExists(String path) {
		return FileUtil.exists(this.script.getAssets(), path, IOIOScript.mainDir);
	}

	/**
	 * Service handler.
	 * @param callback Callback function.
	 * @param classHint Hint regarding what context to use.
	 */
	public final Object createService(String callback, String classHint) {
		try {
			return new ServiceHandler(script, script, callback, classHint);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Service object!", ex);
			return null;
		}
	}

	/**
	 * The default orientation of the display.
	 * @return
	 */
	public final String getDisplayOrientation() {
		int rotation = script.getWindowManager().getDefaultDisplay().getOrientation();
		return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? "Landscape" : "Portrait";
	}

	/** Reads a file. */
	public final String readFile(String path) {
		return FileUtil.readFile(script.getAssets(), path, IOIOScript.mainDir);
	}

	/** Email sender object. */
	public final Object createEmail(String username, String password) {
		try {
			return new EmailSender(script, script, username, password);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Email object!", ex);
			return null;
		}
	}

	/**
	 * Returns the orientation of the app.
	 * @return
	 */
	public final String getConfigOrientation() {
		return this.script.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait";
	}

	/** Sensor object. */
	public final Object createSensor(String sensorType, String callback) {
		try {
			return new SensorHandler(script, script, sensorType, callback);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Sensor!", ex);
			return null;
		}
	}

	/** Acquires wifi lock. */
	public final void acquireWifiLock() {
		// The previous lock is released first, so this call never holds two wifi locks.
		if (script.wifiLock != null) {
			script.wifiLock.release();
		}
		script.wifiLock = null;
		
		final WifiManager wifiMgr = (WifiManager) script.getSystemService(Context.WIFI_SERVICE);
		script.wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, "WifiLock");
		script.wifiLock.acquire();
		Log.d(IOIOScript.logTag, "Aquired wifi lock");
	}

	/**
	 * Displays a loading dialog.
	 * @param message Message.
	 */
	public final void showLoading(String message) {
		script.loadingMessage = message;

		if (script.loadingHelper!=null) script.loadingHelper.dismiss();
		if (script.loadingDialog!=null) script.loadingDialog.dismiss();
		// Both earlier loading dialogs are dismissed first. An empty message shows the
		// ProgressHelper dialog in loadingHelper; any other message shows a ProgressDialog in
		// loadingDialog. dismissDialogs handles both.
		if (message.length()==0)
			script.loadingHelper = ProgressHelper.show(script, "", message, true);
		else
			script.loadingDialog = ProgressDialog.show(script, "", message, true);
	}

	/**
	 * Creates a yes/no dialog.
	 * @param dialogText Dialog text.
	 * @return
	 */
	public final Object createYesNoDialog(String dialogText) {
		try {
			YesNoDialog instance = new YesNoDialog(script, script);
			instance.setText(dialogText);
			return instance;
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create YesNoDialog!", ex);
			return null;
		}
	}

	/** Locator class that handles location. */
	public final Object createLocator(String hint, String callback) {
		try {
			return new Locator(script, script, hint, callback);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Locator!", ex);
			return null;
		}
	}

	/** Returns whether the screen is on. */
	public final boolean isScreenOn() {
		return ((PowerManager) script.getSystemService(Context.POWER_SERVICE)).isScreenOn();
	}

	/**
	 * Creates an instance of {@link Synth} class.
	 * @param soundFile Sound settings.
	 * @return {@link java.lang.Object} object.
	 */
	public final Object createSynth(String soundFile) {
		try {
			return new Synth(script, script, soundFile);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Synth object!", ex);
			return null;
		}
	}

	/** Turns the screen off. */
	public final void goToSleep() {
		((PowerManager) script.getSystemService(Context.POWER_SERVICE)).goToSleep(SystemClock.uptimeMillis());
	}

	/** Bluetooth list object. */
	public final Object createBluetoothList(String callback) {
		try {
			// Same API 5 gate as createNxtRemote; older devices get null.
			if (Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.ECLAIR) 
				return new BluetoothList(script, script, callback);
		} catch (Exception e) {
			Log.e(IOIOScript.logTag, "Failed to create BluetoothList!", e);
		}
		return null;
	}

	/** Finish result activity. */
	public final void finishResultActivity() {
		// This finishes an activity that this one started for a result with request code 42.
		script.finishActivity(42);
	}

	/** Network client object. */
	public final Object createNetClient(String callback) {
		try {
			return new NetClient(script, script, callback);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create NetClient!", ex);
			return null;
		}
	}

	/** Kills the process whose PID is stored under "PID". */
	public final void killChildProcess() {
		String pid = (String)(IOIOScript.getDataStore(script).get("PID"));
		Log.d(IOIOScript.logTag, "Killing child process " + pid);
		// The PID is stored as a string under "PID", e.g. through putData.
		android.os.Process.killProcess(FileUtil.toInt(pid));
	}

	/** Bluetooth serial object. */
	public final Object createBluetoothSerial(String callback) {
		try {
			return new BluetoothSerial(script, script, callback);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create CreateBluetoothSerial!", ex);
			return null;
		}
	}

	/** Starts the background service. */
	public final void startService() {
		// The intent is kept so that stopService can stop the same service.
		script.serviceIntent = new Intent(script, MyService.class);
		script.startService(script.serviceIntent);
	}

	/** ZIP Util object. */
	public final Object createZipUtil(String unused) {
		try {
			return new ZipUtil(script);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create ZipUtil!", ex);
			return null;
		}
	}

	/** Stops the background service. */
	public final void stopService() {
		script.stopService(script.serviceIntent);
	}

	/** Audio Player object. */
	public final Object createAudioPlayer(String path) {
		// Unlike most factories here, this one does not catch constructor exceptions; they reach
		// the caller.
		return new AudioPlayer(script, script, path);
	}

	/** IOIO object. */
	public final Object createIoio(String project) {
		try {
			return new Ioio(script, project);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create IOIO object!", ex);
			return null;
		}
	}

	/** Cryptography object. */
	public final Object createCryptography(String plainText) {
		try {
			return new Cryptography(script, plainText);
		} catch(Exception ex) {
			Log.e(IOIOScript.logTag,  "Failed to create Cryptography object!", ex);
			return null;
		}
	}

	/**
	 * Dismiss loading dialogs.
	 */
	public final void dismissDialogs() {
		if (script.loadingHelper!=null) script.loadingHelper.dismiss();
		if (script.loadingDialog!=null) script.loadingDialog.dismiss();
	}

	/** Script object; the argument is not used. */
	public final Object createScriptObject(String unused) {
		// Constructor exceptions reach the caller here, as in createAudioPlayer.
		return new ScriptObject(script, script);
	}

	/** Hides progress dialog. */
	public final void dismissProgress() {
		if (script.progressDialog!=null)
			script.progressDialog.dismiss();
	}

	/** Battery monitor object. */
	public final Object createBatteryMonitor() {
		return new BatteryMonitor(script, script);
	}
}
