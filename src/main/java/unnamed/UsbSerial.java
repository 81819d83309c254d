/*
 * Finds an attached USB device by vendor id and product id through the system UsbManager, and
 * allocates input and output byte buffers of the requested sizes. The device is chosen once in the
 * constructor and then fixed, so a device plugged in later is never picked up by this object.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.smartphoneremote.ioioscript.IOIOScript;

/** USB serial device. */
public class UsbSerial {
	private final Context context;
	private final IOIOScript script;
	private final UsbManager manager;
	private final UsbDevice device;
	private final byte[] inBuffer;
	private final byte[] outBuffer;

	/** Keeps the attached device of that vendor and product id, or null, and its buffers. */
	public UsbSerial(Context context, IOIOScript script, int vendorId, int productId, int inBufSize, int outBufSize) {
		this.context = context;
		this.script = script;
		manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbDevice found = null;
		// The loop does not stop at a match, so if two devices match, the last one in the map's
		// iteration order wins; if none matches, device stays null.
		for (UsbDevice d : manager.getDeviceList().values())
			if (d.getVendorId() == vendorId && d.getProductId() == productId) found = d;
		device = found;
		// A negative size makes new byte[] throw NegativeArraySizeException; PhoneTest passes 64
		// for both buffers.
		inBuffer = new byte[inBufSize];
		outBuffer = new byte[outBufSize];
	}
}
