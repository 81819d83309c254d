/*
 * OpenGL surface view built from the context alone; the script and settings are not stored.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** OpenGL view. */
public class GLViewIF extends GLSurfaceView {
	/** OpenGL view. */
	public GLViewIF(Context context, IOIOScript script, String settings) {
		super(context);
	}
}
