/*
 * Shows a live camera preview whose lifetime follows its surface. The camera is opened and started
 * once the surface exists, and released when the surface goes away, with the camera field shared
 * between the two callbacks.
 */
package com.smartphoneremote.ioioscript;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Camera preview. */
public class CamView extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;

	/** Camera preview that opens the camera with its surface. */
	public CamView(Context context, IOIOScript script, Activity activity, String settings) {
		super(context);
		// Registering for surface callbacks is what drives the camera; the other constructor
		// arguments are not kept.
		getHolder().addCallback(this);
	}

	/** Opens the camera and previews on the surface. */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception ex) {
			Log.e(IOIOScript.logTag, "Failed to open camera!", ex);
		}
	}

	/** Nothing to do. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	/** Releases the camera. */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Null when opening failed or the surface was already destroyed, so stop and release run
		// at most once per open.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
