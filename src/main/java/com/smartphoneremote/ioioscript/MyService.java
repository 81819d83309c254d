/*
 * Minimal started service that asks to be restarted after it is killed, and refuses binding by
 * returning null.
 */
package com.smartphoneremote.ioioscript;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The background service. */
public class MyService extends Service {
	/** Keeps running until stopped. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/** Not bound. */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
