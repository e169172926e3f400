/*
 * Checks WarnaActivity on synthetic 640x480 RGBA frames. The target is ORANGE converted with the
 * same full-range HSV conversion the detector uses, so the hue band is centred on orange, and each
 * test reads the contours that process leaves.
 */
package com.mellelor.tugasakhir.solarsystem;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class WarnaActivityTest {
	/**
	 * The fourth value is alpha for drawing, and the 1x1 three-channel Mat built from it keeps
	 * only the first three.
	 */
	private static final Scalar ORANGE = new Scalar(230, 120, 20, 255);

	@BeforeClass
	public static void loadOpenCV() {
		OpenCVLoader.initDebug();
	}

	@Test
	public void findsDiscOfTargetColourWhereItIs() {
		// Disc centred at (300, 200) with radius 40. The bounding box's centre should be within 2
		// px of that point.
		List<MatOfPoint> contours = detect(ORANGE, 300, 200, 40);
		assertEquals(1, contours.size());
		Rect box = Imgproc.boundingRect(contours.get(0));
		assertEquals(300, box.x + box.width / 2.0, 2);
		assertEquals(200, box.y + box.height / 2.0, 2);
	}

	@Test
	public void ignoresDiscOfAnotherHue() {
		// Red and blue swapped, which moves the hue outside the ±25 band, so nothing should be
		// found.
		assertEquals(0, detect(new Scalar(20, 120, 230, 255), 300, 200, 40).size());
	}

	@Test
	public void dropsSmallSpeckBesideLargeDisc() {
		// A radius 3 speck has an area of a few dozen px², below 10% of the roughly 5000 px² disc,
		// so only the disc is kept. Its left edge is 300 − 40 = 260.
		List<MatOfPoint> contours = detect(ORANGE, 300, 200, 40, 500, 400, 3);
		assertEquals(1, contours.size());
		assertEquals(260, Imgproc.boundingRect(contours.get(0)).x, 2);
	}

	/** Draws discs {x, y, radius, ...} of the given RGBA colour on grey, looking for orange. */
	private static List<MatOfPoint> detect(Scalar colour, int... discs) {
		// The grey background has zero saturation, far below orange's band, so it never enters the
		// mask.
		Mat rgba = new Mat(480, 640, CvType.CV_8UC4, new Scalar(90, 90, 90, 255));
		for (int i = 0; i < discs.length; i += 3)
			Imgproc.circle(rgba, new Point(discs[i], discs[i + 1]), discs[i + 2], colour, -1);
		Mat hsv = new Mat();
		Imgproc.cvtColor(new Mat(1, 1, CvType.CV_8UC3, ORANGE), hsv, Imgproc.COLOR_RGB2HSV_FULL);
		WarnaActivity detector = new WarnaActivity();
		// The 1x1 Mat's only pixel gives the three HSV values for the band's centre.
		detector.setHsvColor(new Scalar(hsv.get(0, 0)));
		detector.process(rgba);
		return detector.getContours();
	}
}
