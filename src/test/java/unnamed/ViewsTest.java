/*
 * Drives the scripting bridge from unit tests and checks its effects on real files, app assets and
 * Android views. Each test calls bridge methods set up by BridgeCase, then inspects the result
 * through the file system, the activity's assets and layouts, or Robolectric shadows. Paths are
 * checked both as absolute paths under IOIOScript.mainDir and as paths relative to it. View sizes
 * are checked against the activity's contentWidth and contentHeight, so fractions, pixels and -1
 * can be compared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.ListIF;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Files, assets, bitmaps, storage and views, through the bridge. */
public class ViewsTest extends BridgeCase {
	/**
	 * Bundled asset used as the source for the asset, extraction, bitmap and image view tests.
	 */
	static final String LOGO = "images/android-logo-mask.png";

	@Test
	public void writesReadsAndDeletesFilesUnderMainDir() {
		bridge.makeDir("docs/sub");
		assertTrue(new File(IOIOScript.mainDir + "docs/sub").isDirectory());
		bridge.writeFile("docs", "a.txt", "h\u00e9llo");
		// readFile takes an absolute path here and a path relative to mainDir below, and both
		// reach the same files.
		assertEquals("h\u00e9llo", bridge.readFile(IOIOScript.mainDir + "docs/a.txt"));
		bridge.writeText("docs/b.txt", "text");
		assertEquals("text", bridge.readFile("docs/b.txt"));
		// With the Base64 flag, the content is decoded before it is written, so the file holds the
		// plain text "hi".
		bridge.writeToFile("docs/c.txt", "aGk=", "Base64");
		assertEquals("hi", bridge.readFile("docs/c.txt"));
		bridge.deleteFile("docs/a.txt");
		// Reading a deleted file gives null rather than an exception.
		assertNull(bridge.readFile("docs/a.txt"));
	}

	@Test
	public void listsTestsAndExtractsAssets() throws Exception {
		// The last argument turns on alphabetical sorting, and it is matched here both as
		// "AlphaSort" and as "alphasort".
		assertEquals("[android-logo-mask.png,android-logo-shine.png,clock_font.png,progress_font.png]",
			bridge.listAssets("images", "", 0, "AlphaSort"));
		bridge.makeDir("data/b");
		bridge.writeText("data/b/c.txt", "");
		bridge.writeText("data/a.txt", "");
		// A depth of 1 also lists one level of subfolders, so "b" appears both as a folder and as
		// the prefix of "b/c.txt".
		assertEquals("[a.txt,b,b/c.txt]", bridge.listAssets("data", "", 1, "alphasort"));
		// With "b" as the second argument, only the entries of data/b come back, without the
		// folder prefix.
		assertEquals("[c.txt]", bridge.listAssets("data", "b", 0, ""));
		assertTrue(bridge.hasAsset(LOGO));
		assertTrue(bridge.assetExists("data/a.txt"));
		assertFalse(bridge.assetExists("data/none.txt"));
		String out = IOIOScript.mainDir + "x/y/logo.png";
		// The test does not create the x/y folders before extracting into them.
		bridge.extractFile(LOGO, out, true);
		InputStream in = activity.getAssets().open(LOGO);
		assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(out).toPath()));
	}

	@Test
	public void savesBitmapsAsPngOrJpeg() throws Exception {
		bridge.saveBitmap(IOIOScript.mainDir + "a.jpg", LOGO, "");
		bridge.saveBitmap(IOIOScript.mainDir + "b.png", LOGO, "");
		// A JPEG file starts with the byte 0xFF and a PNG file with 0x89, so the first byte shows
		// that the format follows the file extension.
		assertEquals((byte) 0xFF, Files.readAllBytes(new File(IOIOScript.mainDir + "a.jpg").toPath())[0]);
		assertEquals((byte) 0x89, Files.readAllBytes(new File(IOIOScript.mainDir + "b.png").toPath())[0]);
	}

	@Test
	public void givesStoragePaths() {
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), bridge.getExternalStoragePath());
		// The secondary storage path is the SECONDARY_STORAGE environment variable, which is null
		// when that variable is unset.
		assertEquals(System.getenv("SECONDARY_STORAGE"), bridge.getSecondaryStorage());
		File folder = new File(bridge.getPrivateFolder("keep"));
		// The requested folder name comes back with an "app_" prefix, and the folder already
		// exists.
		assertTrue(folder.isDirectory() && folder.getName().equals("app_keep"));
	}

	@Test
	public void createsAttachesHidesAndRemovesLayouts() {
		LinearLayout row = (LinearLayout) bridge.createLayout("Linear", "Horizontal");
		assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) bridge.createLayout("linear", "")).getOrientation());
		assertTrue(bridge.createLayout("absolute", "") instanceof IOIOScript.AbsoluteLayoutIF);
		ViewGroup frame = (ViewGroup) bridge.createLayout("FRAME", "smartwatch");
		// The "smartwatch" option makes the new frame the activity's content view.
		assertSame(frame, activity.contentView);
		// A layout type the bridge does not know gives null.
		assertNull(bridge.createLayout("grid", ""));
		frame.addView(new View(activity));
		bridge.attachView(frame, "");
		assertSame(activity.mainLayout, frame.getParent());
		bridge.hideView(frame);
		assertNull(frame.getParent());
		// Hiding a layout detaches it from its parent but keeps its children.
		assertEquals(1, frame.getChildCount());
		bridge.attachView(frame, "");
		bridge.removeView(frame);
		// indexOfChild returns -1 for a view that is not a child, so the sum is 0 only when the
		// frame is empty and gone from mainLayout (0 + -1 + 1).
		assertEquals(0, frame.getChildCount() + activity.mainLayout.indexOfChild(frame) + 1);
	}

	@Test
	public void sizesTextControls() {
		TextView text = (TextView) bridge.createText("Hi", 0.5f, -1, "");
		assertEquals("Hi", text.getText().toString());
		// A size below 1 is a fraction of the content area, so 0.5 gives half of contentWidth, and
		// -1 leaves the limit at -1.
		assertEquals(activity.contentWidth / 2, text.getMaxWidth());
		assertEquals(-1, text.getMaxHeight());
		TextView button = (TextView) bridge.createButton("Go", 100, 40, "px");
		// With the "px" option the sizes are taken as raw pixels.
		assertEquals(100, button.getMaxWidth());
		assertEquals(40, button.getMaxHeight());
		TextView box = (TextView) bridge.createCheckBox("Tick", -1, 0.1f, "");
		assertEquals("Tick", box.getText().toString());
		assertEquals((int) (activity.contentHeight * 0.1f), box.getMaxHeight());
		assertEquals("On", ((TextView) bridge.createToggle("On", 0.25f, -1, "")).getText().toString());
	}

	@Test
	public void sizesSeekBarSpinnerAndTextEdit() {
		View bar = (View) bridge.createSeekBar(0.5f, -1, "");
		assertEquals(activity.contentWidth / 2, bar.getLayoutParams().width);
		// A height of -1 on the seek bar becomes WRAP_CONTENT in its layout params.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bar.getLayoutParams().height);
		IOIOScript.SpinnerIF spinner = (IOIOScript.SpinnerIF) bridge.createSpinner("a,b,c", -1, 0.1f, "");
		assertEquals("c", spinner.getAdapter().getItem(2));
		assertEquals((int) (activity.contentHeight * 0.1f), spinner.getLayoutParams().height);
		assertEquals("typed", ((TextView) bridge.createTextEdit("typed", 0.5f, 0.5f, "")).getText().toString());
	}

	@Test
	public void showsWebScrollAndImageViews() throws Exception {
		View web = (View) bridge.createWebView(0.5f, 0.25f, "http://localhost/", 50);
		assertEquals("http://localhost/", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
		assertEquals(activity.contentHeight / 4, web.getLayoutParams().height);
		View scroll = (View) bridge.createScrollView(-1, 0.5f, "fillxy");
		// A width of -1 with the "fillxy" option gives MATCH_PARENT.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, scroll.getLayoutParams().width);
		ImageView button = (ImageView) bridge.createImageButton(LOGO, 0.1f, 0.1f, "");
		assertTrue(button.getDrawable() instanceof BitmapDrawable);
		ImageView image = (ImageView) bridge.createImageView(LOGO, -1, -1, "center_crop", 90, 55);
		assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
		assertEquals(90f, image.getRotation(), 0);
		// An alpha argument of 55 gives an image alpha of 200, that is 255 minus 55.
		assertEquals(200, image.getImageAlpha());
	}

	@Test
	public void fillsListsFromContent() {
		ListIF list = (ListIF) bridge.createList("a,b", 0.5f, -1, "");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(activity.contentWidth / 2, list.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getLayoutParams().height);
		assertEquals("z", ((ListIF) bridge.createListView("x,y,z", "cls", "On")).getAdapter().getItem(2));
	}

	@Test
	public void addsOneTabPerItem() {
		IOIOScript.TabHostIF tabs = (IOIOScript.TabHostIF) bridge.createTabHost("One,Two,Three", "root");
		for (String name : new String[] {"One", "Two", "Three"})
			assertEquals(name, shadowOf(shadowOf(tabs).getSpecByTag(name)).getIndicatorLabel());
		tabs.setCurrentTab(2);
		assertEquals(2, tabs.getCurrentTab());
	}

	@Test
	public void sizesCameraVideoAndGlViews() {
		View camera = (View) bridge.createCameraView(0.5f, 0.5f, "");
		assertEquals(activity.contentWidth / 2, camera.getLayoutParams().width);
		// Upper-case "PX" is accepted as pixels in the same way as "px".
		View video = (View) bridge.createVideoView(100, 50, "PX");
		assertEquals(50, video.getLayoutParams().height);
		View gl = (View) bridge.createGLView(0.5f, 1, "");
		// A height of 1 is the whole of contentHeight.
		assertEquals(activity.contentHeight, gl.getLayoutParams().height);
	}
}
