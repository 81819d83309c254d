/*
 * Video view that takes a script and settings but passes only the context on.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.VideoView;

/** Video view. */
public class VideoViewIF extends VideoView {
	/** Video view. */
	public VideoViewIF(Context context, IOIOScript script, String settings) {
		super(context);
	}
}
