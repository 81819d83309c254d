/*
 * Hosts one script. onCreate takes the script path and build flags from the launch intent, reads
 * the script from the assets or the app folder, and loads it into a WebView that exposes a
 * ScriptBridge as "bridge". Native code talks back to the page through fireEventDelayed, which
 * runs javascript: URLs, posting them to the main-looper handler when asked. The static accessors
 * hand other classes the private WebView, input-device registry and named-value store. The nested
 * widget classes are what scripts create; most honour a "fillxy" flag, and the layout helpers
 * scale fractions by contentWidth and contentHeight.
 */
package com.smartphoneremote.ioioscript;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FileUtil;
import unnamed.MenuController;
import unnamed.ProgressHelper;
import unnamed.ScriptBridge;

/** The app's main activity: runs one script in a WebView and hands it a ScriptBridge. */
public class IOIOScript extends Activity implements TextToSpeech.OnInitListener {
	/** Log tag. */
	public static final String logTag = "IOIOScript";
	/** Application name. */
	public static final String appName = "IOIOScript";
	/** The app's folder on external storage, ending in "/". */
	public static String mainDir;
	/** Whether this is a local build. */
	public static boolean isLocalBuild = false;
	/** Whether the smallest screen width is at least 600 dp. */
	public static boolean isTablet;

	/** This activity as a context. */
	public Context context;
	/** Handler of the main looper. */
	public Handler handler;
	/** The content view. */
	public FrameLayout mainLayout;
	/** Screen and content sizes in pixels. */
	public int screenWidth, screenHeight, contentWidth, contentHeight;
	/** Script path and build flags. */
	public String scriptPath, buildFlags;
	/** Run modes. */
	public boolean standalone, debugMode, remoteServer, watchMode;
	/** Whether back leaves the activity. */
	public boolean exitOnBack = true;
	/** The menu's state. */
	public MenuController menuController = new MenuController();
	/** Menu items and their labels. */
	public ArrayList<String> menuItems = new ArrayList<String>(), menuLabels = new ArrayList<String>();
	/** Menu text, its description and the loading message. */
	public String menuText, menuDescription, loadingMessage;
	/** Progress and loading dialogs. */
	public ProgressDialog progressDialog, loadingDialog;
	/** Loading dialog without a message. */
	public ProgressHelper loadingHelper;
	/** Text-to-speech engine. */
	public TextToSpeech tts;
	/** Text spoken once the engine is ready. */
	public String speechText;
	/** Time of the last toast. */
	public long lastToastTime;
	/** The last toast. */
	public Toast toast;
	/** Smartwatch content view. */
	public ViewGroup contentView;
	/** Wake lock. */
	public PowerManager.WakeLock wakeLock;
	/** Wifi lock. */
	public WifiManager.WifiLock wifiLock;
	/** Intent of the background service. */
	public Intent serviceIntent;

	/**
	 * Created in onCreate, so fireEventDelayed and getWebView depend on onCreate having run first.
	 */
	private WebView webView;
	/**
	 * Keyed by sensor type; Accelerometer files itself here under Sensor.TYPE_ACCELEROMETER.
	 */
	private final SparseArray<Object> inputDevices = new SparseArray<Object>();
	/**
	 * Handed out by getDataStore so other classes can share named values for the life of the
	 * activity.
	 */
	private final HashMap<String, Object> dataStore = new HashMap<String, Object>();

	/** Sets up the layout and loads the script with its bridge. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new Handler(Looper.getMainLooper());
		// mainDir is static, so every instance and every FileUtil caller that passes it sees the
		// folder set by the latest onCreate. It always ends in "/", so relative paths can be
		// appended to it directly.
		mainDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/";
		// A device whose smallest width is 360 dp gives false, and one at 600 dp or more gives
		// true.
		isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The content size starts equal to the screen size; the layout helpers scale by it, so a
		// width fraction of 0.5 on a 1080-pixel screen gives 540 pixels.
		screenWidth = contentWidth = dm.widthPixels;
		screenHeight = contentHeight = dm.heightPixels;
		// Without the NewActivity.aq extra, the script defaults to main.js in the app folder.
		scriptPath = getIntent().getStringExtra(NewActivity.aq);
		if (scriptPath == null) scriptPath = mainDir + "main.js";
		buildFlags = getIntent().getStringExtra(NewActivity.ar);
		// A missing flags extra becomes an empty string so that the contains check below cannot
		// throw; "debug" matches anywhere in the string.
		if (buildFlags == null) buildFlags = "";
		debugMode = buildFlags.contains("debug");
		mainLayout = new FrameLayout(this);
		setContentView(mainLayout);
		webView = new WebView(this);
		// JavaScript has to be on before loading, or neither the script block nor its bridge calls
		// would run.
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before the page loads, so the script can call bridge methods from its first
		// statement.
		webView.addJavascriptInterface(new ScriptBridge(this), "bridge");
		// A relative path is read from the asset of that name first, then from the file under
		// mainDir; a path starting with "/" is read from the file system.
		String code = FileUtil.readFile(getAssets(), scriptPath, mainDir);
		webView.loadDataWithBaseURL("file://" + mainDir, "<script>" + code + "</script>", "text/html", "utf-8", null);
	}

	/** Speaks the stored text once the engine is ready. */
	public void onInit(int status) {
		// The text is spoken only when the engine reports SUCCESS, and QUEUE_FLUSH drops anything
		// still being spoken. tts must already be assigned by the time the engine calls back.
		if (status == TextToSpeech.SUCCESS) tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
	}

	/** Goes back only when exitOnBack is set. */
	@Override
	public void onBackPressed() {
		// With exitOnBack false, the press does nothing here.
		if (exitOnBack) super.onBackPressed();
	}

	/** The input devices, by key. */
	public static SparseArray<Object> getInputDevices(IOIOScript script) {
		// Returns the live array rather than a copy, so an entry put by one caller is seen by all
		// holders.
		return script.inputDevices;
	}

	/** The registry of named values. */
	public static HashMap<String, Object> getDataStore(IOIOScript script) {
		// Returns the live map, so a value stored by one caller is visible to every other.
		return script.dataStore;
	}

	/** The script's WebView. */
	public static WebView getWebView(IOIOScript script) {
		return script.webView;
	}

	/** The application's label. */
	public static String getAppTitle(IOIOScript script) {
		// Reads the label the package manager reports for this application, so it can differ from
		// appName.
		return script.getApplicationInfo().loadLabel(script.getPackageManager()).toString();
	}

	/** Adds a child view at index. */
	public static void addChildView(ViewGroup parent, View child, int index) {
		parent.addView(child, index);
	}

	/** Sets a view's background colour. */
	public static void setViewBackground(View view, int color) {
		view.setBackgroundColor(color);
	}

	/** "show" makes the view visible, anything else hides it. */
	public static void setVisibilityByName(View view, String name) {
		// The comparison ignores case. Any other name, "hide" included, uses GONE, which also
		// frees the view's layout space instead of leaving a gap.
		view.setVisibility(name.equalsIgnoreCase("show") ? View.VISIBLE : View.GONE);
	}

	/** Removes a child view; destroy also removes its own children. */
	public void removeChildView(ViewGroup parent, View child, boolean destroy) {
		parent.removeView(child);
		// If the removed view was the menu's active view, the menu state is reset so it stops
		// pointing at a detached view.
		if (child == menuController.activeView) menuController.reset();
		// destroy empties only a ViewGroup's direct children; a plain view is just removed.
		if (destroy && child instanceof ViewGroup) ((ViewGroup) child).removeAllViews();
	}

	/** Sizes a view as fractions of the content area; -1 wraps its content. */
	public void setSizeScaled(View view, float width, float height) {
		// A width of 0.25 with contentWidth 1080 gives 270 pixels; -1 or anything lower picks
		// WRAP_CONTENT for that side.
		view.setLayoutParams(new LinearLayout.LayoutParams(width > -1 ? (int)(width * contentWidth) : LinearLayout.LayoutParams.WRAP_CONTENT,
			height > -1 ? (int)(height * contentHeight) : LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Positions a view by margins as fractions of the content area. */
	public void setPosition(View view, float left, float top, float width, float height) {
		// The cast means the view must already carry margin-capable params, for example ones set
		// by setSizeScaled.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.leftMargin = (int)(left * contentWidth);
		params.topMargin = (int)(top * contentHeight);
		// Here a width or height of 0 or less keeps the current size. For example, left 0.1 on a
		// 1080-pixel content width gives a 108-pixel margin.
		if (width > 0) params.width = (int)(width * contentWidth);
		if (height > 0) params.height = (int)(height * contentHeight);
		view.setLayoutParams(params);
	}

	/** Loads an image from a file ("/...") or an asset. */
	public BitmapDrawable loadBitmapDrawable(String path) throws IOException {
		// A leading "/" means an absolute file path; anything else opens from the app's assets,
		// never from mainDir.
		InputStream in = path.startsWith("/") ? new FileInputStream(path) : getAssets().open(path);
		try {
			return new BitmapDrawable(getResources(), in);
		} finally {
			// Closing in finally releases the stream even when decoding throws.
			in.close();
		}
	}

	/** Runs JavaScript in the script's WebView, posted to the handler when delayed. */
	public void fireEventDelayed(final String js, boolean delayed) {
		Runnable task = new Runnable() {
			public void run() {
				// The javascript: URL runs js inside the loaded page; WebView calls belong on the
				// main thread, which is the thread the handler targets.
				webView.loadUrl("javascript:" + js);
			}
		};
		// delayed=true queues the call on the main looper, so callers on other threads can use it;
		// false runs it at once on the calling thread.
		if (delayed) handler.post(task);
		else task.run();
	}

	/** Calls the script's function key with value. */
	public void showMessage(String key, String value) {
		// JSONObject.quote makes value a quoted, escaped JavaScript string, so
		// showMessage("OnMsg", "hi") runs OnMsg("hi"); key is inserted as written.
		fireEventDelayed(key + "(" + JSONObject.quote(value) + ")", true);
	}

	/** Sets the script's variable name to value. */
	public void broadcastMessage(String name, String value) {
		// broadcastMessage("status", "ok") runs status="ok", which assigns a global in the page.
		fireEventDelayed(name + "=" + JSONObject.quote(value), true);
	}

	/** Sends a broadcast of action packageName.type with the message. */
	public void sendBroadcastMessage(String type, String message, boolean sticky) {
		// The action gets the app's package name as a prefix, so type "done" becomes
		// packageName.done, and only receivers filtering for that action get it.
		Intent intent = new Intent(getPackageName() + "." + type).putExtra("message", message);
		// A sticky broadcast stays available to receivers that register later.
		if (sticky) sendStickyBroadcast(intent);
		else sendBroadcast(intent);
	}

	/** Releases the locks, the speech engine and the dialogs. */
	public void shutdown() {
		// Each release is guarded so shutdown works whether or not a lock was ever created or is
		// still held; releasing a wake lock that is not held would throw.
		if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
		if (tts != null) tts.shutdown();
		if (progressDialog != null) progressDialog.dismiss();
		if (loadingDialog != null) loadingDialog.dismiss();
		if (loadingHelper != null) loadingHelper.dismiss();
	}

	private static void fill(View view, String settings) {
		// Only "fillxy" is recognised, in any case. It gives match-parent params in both
		// directions, replacing any earlier params, while other settings leave the params alone.
		if (settings.toLowerCase().contains("fillxy"))
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** Text view. */
	public static class TextViewIF extends TextView {
		/** Text view with its text. */
		public TextViewIF(Context context, IOIOScript script, String text, String settings) {
			super(context);
			setText(text);
			// fill runs after the text is set and only changes layout params, not content.
			fill(this, settings);
		}
	}

	/** Button. */
	public static class ButtonIF extends Button {
		/** Button with its text. */
		public ButtonIF(Context context, IOIOScript script, String text, String settings) {
			super(context);
			setText(text);
			fill(this, settings);
		}
	}

	/** Toggle button. */
	public static class ToggleButtonIF extends ToggleButton {
		/** Toggle with its text on and off. */
		public ToggleButtonIF(Context context, IOIOScript script, String text, String settings) {
			super(context);
			setTextOn(text);
			setTextOff(text);
			// The same text is used for both states, so the label stays the same whether the
			// toggle is checked or not.
			setText(text);
			fill(this, settings);
		}
	}

	/** Check box. */
	public static class CheckBoxIF extends CheckBox {
		/** Check box. */
		public CheckBoxIF(Context context, IOIOScript script, String settings) {
			super(context);
			fill(this, settings);
		}
	}

	/** Seek bar. */
	public static class SeekBarIF extends SeekBar {
		/** Seek bar. */
		public SeekBarIF(Context context, IOIOScript script, String settings) {
			super(context);
			fill(this, settings);
		}
	}

	/** Spinner. */
	public static class SpinnerIF extends Spinner {
		/** Spinner of the comma-separated items. */
		public SpinnerIF(Context context, IOIOScript script, String content, String settings) {
			super(context);
			// Items come from splitting on commas with no trimming, so "a, b" gives "a" and " b",
			// and an empty string gives one empty item.
			setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, content.split(",")));
			fill(this, settings);
		}
	}

	/** Scroll view. */
	public static class ScrollViewIF extends ScrollView {
		/** Scroll view. */
		public ScrollViewIF(Context context, IOIOScript script, String settings) {
			super(context);
			fill(this, settings);
		}
	}

	/** Frame layout. */
	public static class FrameLayoutIF extends FrameLayout {
		/** Frame layout. */
		public FrameLayoutIF(Context context, IOIOScript script, String settings) {
			super(context);
			fill(this, settings);
		}
	}

	/** Absolute layout. */
	public static class AbsoluteLayoutIF extends AbsoluteLayout {
		/** Absolute layout. */
		public AbsoluteLayoutIF(Context context, IOIOScript script, String settings) {
			super(context);
			fill(this, settings);
		}
	}

	/** Web view. */
	public static class WebViewIF extends WebView {
		/** Web view showing url at the initial scale zoom. */
		public WebViewIF(Context context, IOIOScript script, String url, int zoom) {
			super(context);
			// zoom is a percentage, for example 100 for unscaled; the page starts loading straight
			// away.
			setInitialScale(zoom);
			loadUrl(url);
		}
	}

	/** Image button. */
	public static class ImageBtnIF extends ImageButton {
		/** Image button showing the image. */
		public ImageBtnIF(Context context, IOIOScript script, String imgPath, String settings) throws IOException {
			super(context);
			// The image loads in the constructor, so a missing image throws IOException before the
			// button exists.
			setImageDrawable(script.loadBitmapDrawable(imgPath));
			fill(this, settings);
		}
	}

	/** Image view. */
	public static class ImageViewIF extends ImageView {
		/** Image view with its size, scale mode, rotation and transparency. */
		public ImageViewIF(Context context, IOIOScript script, String imgPath, float width, float height, String scaleMode,
				int rotation, int transparency) throws IOException {
			super(context);
			setImageDrawable(script.loadBitmapDrawable(imgPath));
			// Size is set only when both fractions are above -1; for example, 0.5 by 0.25 on a
			// 1080 by 1920 area gives 540 by 480 pixels.
			if (width > -1 && height > -1)
				setLayoutParams(new LinearLayout.LayoutParams((int)(script.contentWidth * width), (int)(script.contentHeight * height)));
			// The mode is matched against the ScaleType names ignoring case, so "center_crop"
			// selects CENTER_CROP; an unknown name keeps the default.
			for (ScaleType type : ScaleType.values())
				if (type.name().equalsIgnoreCase(scaleMode)) setScaleType(type);
			setRotation(rotation);
			// Transparency runs opposite to alpha: 0 gives alpha 255, fully opaque, and 255 gives
			// alpha 0.
			setImageAlpha(255 - transparency);
		}
	}

	/** Linear layout. */
	public static class LinearLayoutIF extends LinearLayout {
		/**
		 * Kept so margins can be scaled by the content size and the animation callback can be
		 * fired.
		 */
		private final IOIOScript script;

		/** Linear layout. */
		public LinearLayoutIF(Context context, IOIOScript script, String settings) {
			super(context);
			this.script = script;
			fill(this, settings);
		}

		/** Sets the margins as fractions of the content area. */
		public void setMargins(float left, float top, float right, float bottom) {
			// A view with no params yet gets wrap-content LinearLayout params first, so the cast
			// below has margins to set. For example, left 0.05 on 1080 pixels becomes 54.
			if (getLayoutParams() == null) setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			((MarginLayoutParams) getLayoutParams()).setMargins((int)(left * script.contentWidth), (int)(top * script.contentHeight),
				(int)(right * script.contentWidth), (int)(bottom * script.contentHeight));
		}

		/** Adds a child view. */
		public void addChild(View child) {
			addView(child);
		}

		/** Animates the layout; fires callback() when the animation ends. */
		public void animate(String type, final String callback) {
			// Only "ScaleToBottom" is handled, ignoring case; any other type returns without
			// animating or firing the callback.
			if (!type.equalsIgnoreCase("ScaleToBottom")) return;
			// Width stays at 1 while height shrinks from 1 to 0, with the pivot on the view's
			// bottom edge, so the layout collapses toward its bottom over 300 ms.
			Animation animation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			animation.setDuration(300);
			// A null callback adds no listener; otherwise the callback name "done" runs done() in
			// the page, posted when the animation ends.
			if (callback != null) animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation a) {}
				public void onAnimationRepeat(Animation a) {}
				public void onAnimationEnd(Animation a) {
					script.fireEventDelayed(callback + "()", true);
				}
			});
			// The animation is not filled after, so the view is drawn at full size again once it
			// ends.
			startAnimation(animation);
		}
	}

	/** Tab host. */
	public static class TabHostIF extends TabHost {
		private final String rootName;

		/** Tab host with its own tab widget and content frame. */
		public TabHostIF(Context context, IOIOScript script, String rootName) {
			super(context);
			this.rootName = rootName;
			// TabHost.setup finds its children by the ids android.R.id.tabs and
			// android.R.id.tabcontent, so both are built here in one vertical column first.
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			TabWidget tabs = new TabWidget(context);
			tabs.setId(android.R.id.tabs);
			FrameLayout content = new FrameLayout(context);
			content.setId(android.R.id.tabcontent);
			root.addView(tabs);
			root.addView(content);
			addView(root);
			// setup has to follow the addView calls, because it looks up the widget and the frame
			// by id.
			setup();
		}

		/** Adds a tab whose content is a vertical linear layout. */
		public void addTab(String name) {
			// The name serves as both tag and label, so two tabs with one name share a tag. Each
			// tab gets a fresh, empty vertical LinearLayout as its content.
			addTab(newTabSpec(name).setIndicator(name).setContent(new TabContentFactory() {
				public View createTabContent(String tag) {
					LinearLayout layout = new LinearLayout(getContext());
					layout.setOrientation(LinearLayout.VERTICAL);
					return layout;
				}
			}));
		}
	}
}
