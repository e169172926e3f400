package com.mellelor.tugasakhir.solarsystem;

import android.content.Context;

import rajawali.primitives.Sphere;
import rajawali.renderer.RajawaliRenderer;

/**
 * Draws the planet picked from the planet menu at the blue marker. The frame's centre is the
 * scene's origin, right and up are positive, and half the frame's height is one scene unit. The
 * planet's diameter spans the distance from the blue marker to the second one.
 */
public class OpenGLRenderer extends RajawaliRenderer {
	// Plain colours of Matahari, Merkurius, Venus, Bumi, Mars, Jupiter, Saturnus, Uranus, Neptunus,
	// in the planet menu's order.
	private static final int[] WARNA_PLANET = { 0xffffc020, 0xff9a9a9a, 0xffe6c87a, 0xff2f6fd6,
			0xffc4502a, 0xffd2a574, 0xffe8d9a0, 0xff8fdde6, 0xff3a55d0 };

	private final Sphere[] planet = new Sphere[WARNA_PLANET.length];
	private float lebar, tinggi;
	private float biruX, biruY;

	public OpenGLRenderer(Context context) {
		super(context);
	}

	@Override
	protected void initScene() {
		for (int i = 0; i < planet.length; i++) {
			// Radius 1, so the scale is the planet's radius in scene units.
			planet[i] = new Sphere(1, 24, 24);
			planet[i].setColor(WARNA_PLANET[i]);
			planet[i].setVisible(false);
			addChild(planet[i]);
		}
	}

	/** 1..9 show that planet alone; 10 (Clear) hides them all. */
	public void selectMenu(int menu) {
		for (int i = 0; i < planet.length; i++)
			planet[i].setVisible(i == menu - 1);
	}

	public void sendDataWH(int width, int height) {
		lebar = width;
		tinggi = height;
	}

	public void sendDataBiru(float x, float y) {
		biruX = x;
		biruY = y;
		float unit = tinggi / 2;
		for (Sphere p : planet)
			p.setPosition((x - lebar / 2) / unit, (unit - y) / unit, 0);
	}

	public void sendDataMerah(float x, float y) {
		// Half the distance in pixels, over half the frame's height.
		float radius = (float) Math.hypot(x - biruX, y - biruY) / tinggi;
		for (Sphere p : planet)
			p.setScale(radius);
	}
}
