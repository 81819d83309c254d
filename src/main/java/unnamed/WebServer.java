/*
 * Keeps the context, the port number and the document root path given at construction in final
 * fields.
 */
package unnamed;

import android.content.Context;

/** Web server. */
public class WebServer {
	private final Context context;
	private final int port;
	private final String docRoot;

	/** Keeps its arguments. */
	public WebServer(Context context, int port, String docRoot) {
		this.context = context;
		this.port = port;
		this.docRoot = docRoot;
	}
}
