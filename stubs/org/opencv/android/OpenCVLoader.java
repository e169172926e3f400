/*
 * Stand-in for OpenCV's Android bridge. The natives come from org.openpnp:opencv; the OpenCV
 * Manager app that initAsync binds to is not here.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {
	public static final String OPENCV_VERSION_2_4_6 = "2.4.6";

	public static boolean initDebug() {
		try {
			nu.pattern.OpenCV.loadLocally();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
		callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
		return false;
	}
}
