/*
 * Creates a MediaPlayer for a path parsed as a URI and keeps it together with its context and
 * script.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.smartphoneremote.ioioscript.IOIOScript;

/** Audio player. */
public class AudioPlayer {
	private final Context context;
	private final IOIOScript script;
	private final String path;
	private final MediaPlayer player;

	/** Keeps its arguments. */
	public AudioPlayer(Context context, IOIOScript script, String path) {
		this.context = context;
		this.script = script;
		this.path = path;
		// MediaPlayer.create returns null when the source cannot be prepared, so player may be
		// null.
		player = MediaPlayer.create(context, Uri.parse(path));
	}
}
