/*
 * Keeps the context, the script and the default SmsManager, which is fetched once in the
 * constructor and reused afterwards.
 */
package unnamed;

import android.content.Context;
import android.telephony.SmsManager;

import com.smartphoneremote.ioioscript.IOIOScript;

/** SMS interface. */
public class SmsHandler {
	private final Context context;
	private final IOIOScript script;
	private final SmsManager manager;

	/** Keeps its arguments. */
	public SmsHandler(Context context, IOIOScript script) {
		this.context = context;
		this.script = script;
		manager = SmsManager.getDefault();
	}
}
