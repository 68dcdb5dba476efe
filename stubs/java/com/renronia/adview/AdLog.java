// Stand-in for the outside ad SDK's logging settings (not available here); there is no ad server.
package com.renronia.adview;

/**
 * Stand-in: the SDK's log level.
 */
public class AdLog {

	/**
	 * This stub ignores the level.
	 */
	public static void setDefaultLogLevel(int level) {
	}
}
