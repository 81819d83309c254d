/*
 * Turns an alarm broadcast into an activity launch: UserActivity when the intent has the
 * NewActivity.aq extra, IOIOScript otherwise.
 */
package com.smartphoneremote.ioioscript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Starts the script's activity when an alarm goes off. */
public class AlarmReceiver extends BroadcastReceiver {
	/** Starts UserActivity for an alarm with a script path, else IOIOScript, with all extras. */
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent start = new Intent(context, intent.hasExtra(NewActivity.aq) ? UserActivity.class : IOIOScript.class);
		// All of the alarm's extras are copied over, so the started activity reads the same keys.
		start.putExtras(intent);
		// A receiver's context is not an activity, so starting one from it needs a new task.
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(start);
	}
}
