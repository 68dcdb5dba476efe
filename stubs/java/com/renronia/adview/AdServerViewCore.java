// Stand-in for the outside ad SDK's core ad view (not available here); there is no ad server.
package com.renronia.adview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in: the web view an ad is shown in, and its listener types.
 */
public class AdServerViewCore extends WebView {

	public AdServerViewCore(Context context) {
		super(context);
	}

	public interface OnAdDownload {
		public void begin();

		public void end();

		public void error(String error);
	}

	public interface OnAdClickListener {
		public void click(String url);
	}
}
