/*
 * Holds a plugin's context, script, JSON text, local-build flag and code in final fields, each set
 * once by the constructor.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;

/** Plugin object. */
public class PluginIF {
	private final Context context;
	private final IOIOScript script;
	private final String json;
	private final boolean isLocalBuild;
	private final String code;

	/** Keeps the plugin's data. */
	public PluginIF(Context context, IOIOScript script, String json, boolean isLocalBuild, String code) {
		this.context = context;
		this.script = script;
		this.json = json;
		this.isLocalBuild = isLocalBuild;
		this.code = code;
	}
}
