/*
 * Drives DetectActivity under Robolectric through its menus, dialogs and camera frames. Before
 * launch, helpers write a PNG whose path goes into the system property camera.picture. frames()
 * then idles the main looper so that posted frame callbacks run. The shown frame (mRgba) and the
 * renderer's planet spheres are read from private fields by reflection, and row1 reads marker row
 * 1 through its own DBDataSource.
 */
package com.mellelor.tugasakhir.solarsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rajawali.primitives.Sphere;

@RunWith(RobolectricTestRunner.class)
public class DetectActivityTest {
	/**
	 * Used both as the position of Bumi in the planet dialog and as the index into the renderer's
	 * planet array, so the tests expect the two orders to match.
	 */
	private static final int BUMI = 3;

	private ActivityController<DetectActivity> controller;
	private DetectActivity activity;

	/** The app's start: the launcher activity that the manifest names, with frames running. */
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launcher through the package manager checks the manifest's choice instead
		// of naming the class directly.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launched = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertSame(DetectActivity.class, launched.getClass());
		activity = (DetectActivity) launched;
		// After 200 ms of idling, several 33 ms frame callbacks have run, so mRgba should be a
		// different object from the one captured here.
		Mat started = frame();
		frames();
		assertNotSame(started, frame());

		// The first start is expected to seed row 1 with these default colours.
		Penanda row = row1();
		assertEquals("0:4:163", row.getWarna_biru());
		assertEquals("13:136:103", row.getWarna_hijau());
	}

	@Test
	public void mainMenuByLongPressAndOptionsMenu() {
		launch(null);
		String[] menu = { "Mulai", "About", "Help", "Setting" };
		// Long-pressing the root layout should offer the same four items, in the same order, as
		// the options menu.
		layout().performLongClick();
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < menu.length; i++)
			assertEquals(menu[i], items.getAdapter().getItem(i));

		Menu options = new RoboMenu(activity);
		activity.onCreateOptionsMenu(options);
		for (int i = 0; i < menu.length; i++)
			assertEquals(menu[i], options.getItem(i).getTitle());
	}

	@Test
	public void aboutAndHelpOpenTheirLayouts() {
		launch(null);
		option(1);
		assertEquals(activity.getString(R.string.tentang), dialogText());
		layout().performLongClick();
		pickItem(2);
		assertEquals(activity.getString(R.string.penggunaan), dialogText());
	}

	@Test
	public void planetMenuShowsPickedPlanetAndClearHidesIt() {
		launch(null);
		option(0);
		// Only the picked index may be visible, and the toast names the planet.
		pickItem(BUMI);
		for (int i = 0; i < 9; i++)
			assertEquals(i == BUMI, planet(i).isVisible());
		assertEquals("Bumi", ShadowToast.getTextOfLatestToast());
		option(0);
		// Item 9 is the tenth entry, Clear, which should hide the planet shown before.
		pickItem(9);
		assertFalse(planet(BUMI).isVisible());
	}

	@Test
	public void trackingPlacesPlanetAtBlueMarkerSizedByGreen() throws IOException {
		// Blue disc at (200, 240) and green disc at (440, 240). x is (200 − 320) / 240 = −0.5 and
		// y is (240 − 240) / 240 = 0. The scale is the 240 px distance over the frame's 480 px
		// height, which gives 0.5.
		launch(picture(new int[] { 200, 240, 40, 0, 4, 163 }, new int[] { 440, 240, 40, 13, 136, 103 }));
		option(0);
		pickItem(BUMI);
		frames();
		// Half the frame's height (240 px) is one scene unit, the origin at the centre (320, 240).
		assertEquals(-0.5, planet(BUMI).getX(), 0.02);
		assertEquals(0, planet(BUMI).getY(), 0.02);
		assertEquals(0.5, planet(BUMI).getScale(), 0.02);
		// The shown frame is expected to paint the blue disc's area (row 240, column 205) pure
		// blue and the green disc's area (column 445) pure red.
		assertArrayEquals(new double[] { 0, 0, 255, 255 }, frame().get(240, 205), 0);
		assertArrayEquals(new double[] { 255, 0, 0, 255 }, frame().get(240, 445), 0);
	}

	@Test
	public void trackingWithoutBlueMarkerPlacesNothing() throws IOException {
		// Only the green disc is drawn, so the planet should keep its untouched position 0 and
		// scale 1.
		launch(picture(new int[] { 440, 240, 40, 13, 136, 103 }));
		frames();
		assertEquals(0, planet(BUMI).getX(), 0);
		assertEquals(1, planet(BUMI).getScale(), 0);
	}

	@Test
	public void settingShowsAndSavesColoursAndClearsPlanet() {
		launch(null);
		option(0);
		pickItem(BUMI);
		// Opening Setting should hide the planet and fill both fields from row 1.
		option(3);
		assertFalse(planet(BUMI).isVisible());
		assertEquals("0:4:163", field(R.id.edt1).getText().toString());
		assertEquals("13:136:103", field(R.id.edt2).getText().toString());

		saveSetting("10:20:30", "40:50:60");
		assertEquals("Data berhsil disimpan.", ShadowToast.getTextOfLatestToast());
		option(3);
		assertEquals("10:20:30", field(R.id.edt1).getText().toString());
		assertEquals("40:50:60", field(R.id.edt2).getText().toString());
	}

	@Test
	public void settingRefusesWrongFormatAndEmptyField() {
		launch(null);
		option(3);
		// Two parts are refused with the format message, an empty field with the failure message,
		// and an empty part or letters with the format message again.
		saveSetting("1:2", "40:50:60");
		assertEquals("Gunakan format yang benar R:G:B contoh: Biru-> 0:4:163",
				ShadowToast.getTextOfLatestToast());
		option(3);
		saveSetting("", "40:50:60");
		assertEquals("Data gagal disimpan.", ShadowToast.getTextOfLatestToast());
		option(3);
		saveSetting("0::163", "a:b:c");
		assertEquals("Gunakan format yang benar R:G:B contoh: Biru-> 0:4:163",
				ShadowToast.getTextOfLatestToast());
		// None of the refused inputs may reach row 1.
		frames();
		assertEquals("0:4:163", row1().getWarna_biru());
		assertEquals("13:136:103", row1().getWarna_hijau());
	}

	@Test
	public void colourSavedOnFirstStartIsTracked() throws IOException {
		// The disc at (400, 300) is saved as the blue marker's colour. x is (400 − 320) / 240 =
		// 80/240 and y is (240 − 300) / 240 = −60/240.
		launch(picture(new int[] { 400, 300, 40, 200, 30, 30 }));
		option(3);
		saveSetting("200:30:30", "13:136:103");
		frames();
		assertEquals(80 / 240.0, planet(BUMI).getX(), 0.02);
		assertEquals(-60 / 240.0, planet(BUMI).getY(), 0.02);
	}

	@Test
	public void colourPickSimpanStoresTappedColourForMarker1() throws IOException {
		pickMarker1(R.id.menu_edit);
		// The tapped colour is stored as R:G:B within 4 of the disc's colour per channel, and the
		// shown frame's pixel at (36, 36) is expected to show that colour too. Afterwards the
		// setting dialog is open again.
		String[] biru = row1().getWarna_biru().split(":");
		double[] disc = { 230, 120, 20 };
		for (int i = 0; i < 3; i++) {
			assertEquals(disc[i], Double.parseDouble(biru[i]), 4);
			assertEquals(disc[i], frame().get(36, 36)[i], 4);
		}
		assertEquals("13:136:103", row1().getWarna_hijau());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edt1) != null);
	}

	@Test
	public void colourPickBatalStoresNothing() throws IOException {
		// Cancelling the pick leaves the default colour and still returns to the setting dialog.
		pickMarker1(R.id.menu_close);
		assertEquals("0:4:163", row1().getWarna_biru());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edt1) != null);
	}

	@Test
	public void backAsksNoStaysYesFinishes() {
		launch(null);
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yakin akan keluar dari aplikasi ini?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the work posted by the dialog's button click run before isFinishing is
		// checked.
		frames();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsCameraAndResumeStartsIt() {
		launch(null);
		frames();
		// While paused no frame is delivered, so mRgba stays the same object, and after resume it
		// is replaced again.
		controller.pause();
		Mat stopped = frame();
		frames();
		assertSame(stopped, frame());
		controller.resume();
		Mat started = frame();
		frames();
		assertNotSame(started, frame());
	}

	/** Setting, "cari warna 1", a tap on the disc's centre, then the action bar item. */
	private void pickMarker1(int action) throws IOException {
		// A disc of radius 60 centred in the 640x480 picture, so a tap at the picture's centre
		// lands on it.
		launch(picture(new int[] { 320, 240, 60, 230, 120, 20 }));
		frames();
		option(3);
		ShadowDialog.getLatestDialog().findViewById(R.id.cari_warna_1).performClick();
		frames();
		// Child 0 of the layout is the GL surface, so the camera view is expected at index 1.
		View camera = layout().getChildAt(1);
		// The offset assumes the picture is centred in a view that may be larger than 640x480. For
		// a 640x480 view, x = 320 and y = 240.
		float x = 320 + (camera.getWidth() - 640) / 2, y = 240 + (camera.getHeight() - 480) / 2;
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		frames();
		// The contextual action bar's class is internal to the platform, so it is found by its
		// name rather than by type.
		View bar = find(activity.getWindow().getDecorView(), "com.android.internal.widget.ActionBarContextView");
		ActionMenuView actions = (ActionMenuView) find(bar, ActionMenuView.class.getName());
		actions.getMenu().performIdentifierAction(action, 0);
	}

	/**
	 * Depth-first search that returns the first view whose class name matches exactly, so
	 * subclasses do not match, and null when none is found.
	 */
	private static View find(View view, String className) {
		if (view.getClass().getName().equals(className))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), className);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Writes a grey 640x480 picture with discs {x, y, radius, r, g, b} for the camera stand-in. */
	private static String picture(int[]... discs) throws IOException {
		// The native library must be loaded before any Mat is built.
		OpenCVLoader.initDebug();
		Mat bgr = new Mat(480, 640, CvType.CV_8UC3, new Scalar(90, 90, 90));
		for (int[] d : discs)
			Imgproc.circle(bgr, new Point(d[0], d[1]), d[2], new Scalar(d[5], d[4], d[3]), -1);
		File file = File.createTempFile("camera", ".png");
		file.deleteOnExit();
		Imgcodecs.imwrite(file.getPath(), bgr);
		return file.getPath();
	}

	private void launch(String picture) {
		if (picture != null)
			System.setProperty("camera.picture", picture);
		// setup() takes the activity through create, start and resume, so the camera view is
		// enabled before the test acts.
		controller = Robolectric.buildActivity(DetectActivity.class).setup();
		activity = controller.get();
	}

	private static void frames() {
		// Advances the paused main looper's clock by 200 ms and runs each callback due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private Mat frame() {
		return ReflectionHelpers.getField(activity, "mRgba");
	}

	private ViewGroup layout() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * A fresh menu is inflated on each call. Items are picked by position: 0 Mulai, 1 About, 2
	 * Help, 3 Setting.
	 */
	private void option(int item) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(item));
	}

	private static void pickItem(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Assumes the dialog's content view holds a TextView as its first child.
		return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString();
	}

	private static EditText field(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static void saveSetting(String biru, String hijau) {
		field(R.id.edt1).setText(biru);
		field(R.id.edt2).setText(hijau);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnET_ok).performClick();
	}

	private Sphere planet(int index) {
		Sphere[] planets = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mRenderer"), "planet");
		return planets[index];
	}

	private Penanda row1() {
		// A separate connection, so closing it does not touch the activity's own DBDataSource.
		DBDataSource dataSource = new DBDataSource(activity);
		dataSource.open();
		Penanda row = dataSource.getPenanda(1);
		dataSource.close();
		return row;
	}
}
