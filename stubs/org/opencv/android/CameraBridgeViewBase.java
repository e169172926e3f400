/*
 * Stand-in for OpenCV's Android camera view: the camera is a device that is not here. enableView
 * takes the picture from the image file that the system property camera.picture names (a black
 * 640x480 frame when it is unset), then every 33 ms on the main thread hands the listener a fresh
 * copy of it and keeps what the listener returns as the frame shown.
 */
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public abstract class CameraBridgeViewBase extends View {
	public static final int CAMERA_ID_ANY = -1;
	public static final int CAMERA_ID_BACK = 99;

	private static final long FRAME_MS = 33;

	protected int mCameraIndex;
	private CvCameraViewListener2 mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Mat mPicture;
	private Mat mShownFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final Mat frame = mPicture.clone();
			mShownFrame = mListener.onCameraFrame(new CvCameraViewFrame() {
				@Override
				public Mat rgba() {
					return frame;
				}
			});
			mHandler.postDelayed(this, FRAME_MS);
		}
	};

	public CameraBridgeViewBase(Context context, int cameraId) {
		super(context);
		mCameraIndex = cameraId;
	}

	public void setCameraIndex(int cameraIndex) {
		mCameraIndex = cameraIndex;
	}

	public void setCvCameraViewListener(CvCameraViewListener2 listener) {
		mListener = listener;
	}

	public void enableView() {
		if (mPicture != null)
			return;
		String file = System.getProperty("camera.picture");
		mPicture = new Mat(480, 640, CvType.CV_8UC4, new Scalar(0, 0, 0, 255));
		if (file != null)
			Imgproc.cvtColor(Imgcodecs.imread(file), mPicture, Imgproc.COLOR_BGR2RGBA);
		mListener.onCameraViewStarted(mPicture.cols(), mPicture.rows());
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	public void disableView() {
		if (mPicture == null)
			return;
		mHandler.removeCallbacks(mFrame);
		mPicture.release();
		mPicture = null;
		mListener.onCameraViewStopped();
	}

	public interface CvCameraViewListener2 {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		Mat onCameraFrame(CvCameraViewFrame inputFrame);
	}

	public interface CvCameraViewFrame {
		Mat rgba();
	}
}
