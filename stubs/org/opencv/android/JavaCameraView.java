/* Stand-in for OpenCV's Android camera view on the Java camera API: see CameraBridgeViewBase. */
package org.opencv.android;

import android.content.Context;

public class JavaCameraView extends CameraBridgeViewBase {
	public JavaCameraView(Context context, int cameraId) {
		super(context, cameraId);
	}
}
