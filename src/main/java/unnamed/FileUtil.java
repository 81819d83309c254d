/*
 * Static file helpers for the script runtime. A path starting with "/" is absolute and any other
 * is appended to mainDir, except that reads first try the app's asset of that name. Reads go
 * through open and copy and writes through create or writeToFile, and copy closes every stream
 * handed to it. readFile, exists, writeToFile and toInt turn failures into null, false, a log
 * entry or 0, while the copy and save methods throw IOException.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** File and asset helpers; a path not starting with "/" lies under mainDir or in the assets. */
public final class FileUtil {
	private FileUtil() {}

	/**
	 * mainDir must end in "/", as IOIOScript.mainDir does, or a relative name would be joined
	 * without a separator.
	 */
	private static File file(String path, String mainDir) {
		return new File(path.startsWith("/") ? path : mainDir + path);
	}

	/**
	 * Assets are tried first, so an asset shadows a file with the same relative name in mainDir.
	 */
	private static InputStream open(AssetManager assets, String path, String mainDir) throws IOException {
		if (path.startsWith("/")) return new FileInputStream(path);
		try {
			return assets.open(path);
		} catch (IOException ex) {
			// Reached only after the asset lookup fails; if the file is missing as well, its
			// FileNotFoundException propagates.
			return new FileInputStream(mainDir + path);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			// The loop ends at end of stream, when read returns -1.
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	private static OutputStream create(String dst, boolean createDirs) throws IOException {
		File out = new File(dst);
		// Only the parent folders are made, and only when a parent exists in the path.
		if (createDirs && out.getParentFile() != null) out.getParentFile().mkdirs();
		return new FileOutputStream(out);
	}

	/** Writes data to path/name. */
	public static void writeFile(String path, String name, String data, String mainDir) {
		// Path and name are joined with "/" before resolving, so "logs" and "a.txt" give mainDir +
		// "logs/a.txt"; failures are only logged.
		writeToFile(null, file(path + "/" + name, mainDir), data, "");
	}

	/** Writes data to path. */
	public static void writeText(String path, String data, String mainDir) {
		writeToFile(null, file(path, mainDir), data, "");
	}

	/** Makes the folder and its parents. */
	public static void makeDir(String path, String mainDir) {
		// mkdirs returns false on failure or when the folder already exists, and that result is
		// not reported.
		file(path, mainDir).mkdirs();
	}

	/** Deletes a file. */
	public static void deleteFile(String path, String mainDir) {
		// A failed delete is not reported; a folder that is not empty is not removed.
		file(path, mainDir).delete();
	}

	/** The text of a file or asset, null when it can't be read. */
	public static String readFile(AssetManager assets, String path, String mainDir) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(open(assets, path, mainDir), out);
			// The whole stream is buffered before decoding as UTF-8; any read failure, a missing
			// file included, returns null.
			return out.toString("UTF-8");
		} catch (IOException ex) {
			return null;
		}
	}

	/** Whether a file or asset can be read. */
	public static boolean exists(AssetManager assets, String path, String mainDir) {
		try {
			// Existence means the asset or file can actually be opened; the stream is closed at
			// once.
			open(assets, path, mainDir).close();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/** The names under root/relativePath, depth levels deep, joined by separator. */
	public static String listAssets(AssetManager assets, String root, String relativePath, String separator, boolean unused,
			int depth, String mainDir, boolean alphaSort) {
		List<String> names = new ArrayList<String>();
		// An empty relativePath starts at root itself, so root "Img" with relativePath "" lists
		// "Img", and otherwise the listing starts at root + "/" + relativePath.
		collect(assets, relativePath.length() == 0 ? root : root + "/" + relativePath, "", depth, mainDir, names);
		// Sorting runs after the recursion, so nested names such as "a/b" sort among top-level
		// ones by their full string.
		if (alphaSort) Collections.sort(names);
		return TextUtils.join(separator, names);
	}

	private static void collect(AssetManager assets, String dir, String prefix, int depth, String mainDir, List<String> names) {
		String[] list = null;
		try {
			list = assets.list(dir);
		} catch (IOException ex) {
			Log.e(IOIOScript.logTag, "Failed to list assets!", ex);
		}
		// Assets are listed first. An empty asset listing, which is what a missing asset folder
		// gives, falls back to the folder under mainDir.
		if (list == null || list.length == 0) list = file(dir, mainDir).list();
		// File.list is null when the path is not a folder, which is also how recursion stops at
		// plain files.
		if (list == null) return;
		for (String name : list) {
			names.add(prefix + name);
			// Each level extends the prefix, so depth 1 under "img" gives "a" and "a/x.png"; depth
			// 0 lists one level only.
			if (depth > 0) collect(assets, dir + "/" + name, prefix + name + "/", depth - 1, mainDir, names);
		}
	}

	/** Copies a file. */
	public static void copyFile(String src, String dst, boolean createDirs, String unused) throws IOException {
		// Both paths are used exactly as given, not resolved against mainDir.
		copy(new FileInputStream(src), create(dst, createDirs));
	}

	/** Copies an asset to a file. */
	public static void extractAsset(AssetManager assets, String src, String dst, boolean createDirs, boolean unused,
			String unused2) throws IOException {
		// Unlike readFile, the source has to be an asset; nothing falls back to mainDir.
		copy(assets.open(src), create(dst, createDirs));
	}

	/** Saves a bitmap as JPEG when the path or params says jpg, else as PNG. */
	public static void saveBitmap(Context context, String path, Bitmap bitmap, String params) throws IOException {
		// Path and params are checked together, so "photo.jpg" or params "jpg" picks JPEG, while
		// "photo.jpeg" without "jpg" in params gives PNG.
		boolean jpg = (path + params).toLowerCase().contains("jpg");
		OutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** Writes the text, or the base64-decoded bytes when dataScheme is "base64". */
	public static void writeToFile(Context context, File file, String data, String dataScheme) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// For "base64" in any case, the data is decoded with Base64.DEFAULT; otherwise it
				// is written as UTF-8 text. Write failures, a missing parent folder included, are
				// only logged.
				out.write("base64".equalsIgnoreCase(dataScheme) ? Base64.decode(data, Base64.DEFAULT) : data.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			Log.e(IOIOScript.logTag, "Failed to write file!", ex);
		}
	}

	/** The number in text, 0 when it is not one. */
	public static int toInt(String text) {
		try {
			// Null, blank, decimal and out-of-range text all give 0; "12" gives 12, but "12.5"
			// gives 0.
			return Integer.parseInt(text);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
}
