package com.smartphoneremote.ioioscript;

/** A script activity opened by another script; holds the intent extra names. */
public class NewActivity extends IOIOScript {
	/** Extra: script path. */
	public static final String aq = "scriptPath";
	/** Extra: build flags. */
	public static final String ar = "buildFlags";
	/** Extra: alarm title. */
	public static final String as = "alarmTitle";
	/** Extra: alarm id. */
	public static final String at = "alarmId";
}
