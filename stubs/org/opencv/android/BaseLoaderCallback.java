/* Stand-in for OpenCV's Android bridge: on a failed load the activity is finished. */
package org.opencv.android;

import android.app.Activity;
import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
	protected Context mAppContext;

	public BaseLoaderCallback(Context appContext) {
		mAppContext = appContext;
	}

	@Override
	public void onManagerConnected(int status) {
		if (status != SUCCESS)
			((Activity) mAppContext).finish();
	}
}
