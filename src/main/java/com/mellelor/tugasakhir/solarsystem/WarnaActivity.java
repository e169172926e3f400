package com.mellelor.tugasakhir.solarsystem;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Colour detector, a plain class despite its name. It finds the parts of an RGBA frame whose
 * colour lies in a band around one target colour in the FULL HSV range (hue 0..255).
 */
public class WarnaActivity {
	// Radius of the band: hue, then the wider one of saturation and value.
	private static final double HUE_RADIUS = 25;
	private static final double SV_RADIUS = 64;
	// Contours smaller than this part of the largest one are specks and are dropped.
	private static final double MIN_AREA = 0.1;

	private Scalar mLower = new Scalar(0, 0, 0);
	private Scalar mUpper = new Scalar(0, 0, 0);
	private Mat mSpectrum = new Mat();
	private List<MatOfPoint> mContours = new ArrayList<MatOfPoint>();

	public void setHsvColor(Scalar hsvColor) {
		for (int i = 0; i < 3; i++) {
			double radius = (i == 0) ? HUE_RADIUS : SV_RADIUS;
			mLower.val[i] = Math.max(0, hsvColor.val[i] - radius);
			mUpper.val[i] = Math.min(255, hsvColor.val[i] + radius);
		}
	}

	/** Built on request from the band that setHsvColor set, as tracking frames never show it. */
	public Mat getSpectrum() {
		// One pixel for each hue of the band, at full saturation and value.
		Mat spectrumHsv = new Mat(1, (int) (mUpper.val[0] - mLower.val[0]) + 1, CvType.CV_8UC3);
		for (int j = 0; j < spectrumHsv.cols(); j++)
			spectrumHsv.put(0, j, mLower.val[0] + j, 255, 255);
		Imgproc.cvtColor(spectrumHsv, mSpectrum, Imgproc.COLOR_HSV2RGB_FULL, 4);
		spectrumHsv.release();
		return mSpectrum;
	}

	public void process(Mat rgbaImage) {
		Mat hsv = new Mat();
		Mat mask = new Mat();
		Imgproc.cvtColor(rgbaImage, hsv, Imgproc.COLOR_RGB2HSV_FULL);
		Core.inRange(hsv, mLower, mUpper, mask);
		Imgproc.dilate(mask, mask, new Mat());

		List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
		Imgproc.findContours(mask, contours, new Mat(), Imgproc.RETR_EXTERNAL,
				Imgproc.CHAIN_APPROX_SIMPLE);
		hsv.release();
		mask.release();

		double[] area = new double[contours.size()];
		double maxArea = 0;
		for (int i = 0; i < area.length; i++) {
			area[i] = Imgproc.contourArea(contours.get(i));
			maxArea = Math.max(maxArea, area[i]);
		}

		mContours.clear();
		for (int i = 0; i < area.length; i++)
			if (area[i] > MIN_AREA * maxArea)
				mContours.add(contours.get(i));
	}

	public List<MatOfPoint> getContours() {
		return mContours;
	}
}
