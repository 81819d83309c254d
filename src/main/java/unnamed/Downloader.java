/*
 * Holds a context, a script and the system DownloadManager, fetched once at construction.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

/** File downloader. */
public class Downloader {
	private final Context context;
	private final IOIOScript script;
	private final DownloadManager manager;

	/** Keeps its arguments. */
	public Downloader(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
		manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}
}
