/*
 * Keeps the context and plain-text string it was given; no other work is done.
 */
package unnamed;

import android.content.Context;

/** Cryptography helper. */
public class Cryptography {
	private final Context context;
	private final String plainText;

	/** Keeps its arguments. */
	public Cryptography(Context context, String plainText) {
		this.context = context;
		this.plainText = plainText;
	}
}
