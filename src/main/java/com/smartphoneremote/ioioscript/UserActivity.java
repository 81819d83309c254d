/*
 * IOIOScript variant that marks itself standalone at construction, before onCreate runs.
 */
package com.smartphoneremote.ioioscript;

/** A standalone app's script activity. */
public class UserActivity extends IOIOScript {
	/** Marks the activity standalone. */
	public UserActivity() {
		standalone = true;
	}
}
