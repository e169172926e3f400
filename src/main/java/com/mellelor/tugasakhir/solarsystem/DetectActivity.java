/*
 * Runs a camera screen that tracks two colour markers in each OpenCV frame and sends their centres
 * to the Rajawali renderer drawn on top. The two marker colours are "R:G:B" strings kept in
 * database row 1 through DBDataSource, seeded in onCreate and read again on every frame. The
 * settings dialog either saves typed values or starts a pick mode. In pick mode the cariwarna
 * flags stop tracking, onTouch averages the touched patch into mPilihWarna, and the action mode's
 * edit item writes that into one column. onTouch and onCameraFrame are synchronized because they
 * share mRgba, mDetector and the blob colour fields.
 */
package com.mellelor.tugasakhir.solarsystem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import rajawali.RajawaliActivity;

public class DetectActivity extends RajawaliActivity implements OnTouchListener, CvCameraViewListener2 {
	private static final String TAG = "OCVSample::DetectActivity";
	// --- Camera
	private CameraBridgeViewBase mOpenCvCameraView;
	private OpenGLRenderer mRenderer;

	/**
	 * While either flag is true, onCameraFrame skips marker tracking and onTouch samples colours;
	 * the settings buttons set them and every action-mode exit clears both.
	 */
	private boolean cariwarna1 = false;
	private boolean cariwarna2 = false;

	/* ----- Findcolor */
	private Mat mRgba;
	private Scalar mBlobColorRgba;
	private Scalar mBlobColorHsv;
	private WarnaActivity mDetector;
	private Mat mSpectrum;
	private Size SPECTRUM_SIZE;
	private Scalar CONTOUR_COLOR;
	private Scalar CONTOUR_COLOR_RED;
	private Scalar CONTOUR_COLOR_BLUE;

	/* Pilih Warna */
	public String mPilihWarna;
	public ActionMode currentActionMode;
	EditText biru;
	EditText hijau;
	Dialog pelanet;
	Dialog penggunaan;
	Dialog tentang;
	Button btn_ok;
	Button cari_warna_1;
	Button cari_warna_2;
	/* Imagetracker */
	String tmpl_warna_biru = null;
	String tmpl_warna_hijau = null;
	String[] array_biru = null;
	String[] array_hijau = null;
	/**
	 * Fallback RGBA values, used when valuesDB is empty; otherwise onCameraFrame overwrites all
	 * four from row 1 on each frame, with the fourth always 255.
	 */
	double biru1 = 0;
	double biru2 = 4;
	double biru3 = 163;
	double biru4 = 255;
	double hijau1 = 13;
	double hijau2 = 136;
	double hijau3 = 103;
	double hijau4 = 255;
	/* Process Findcolor */
	boolean mTap = false;

	/* Data */
	private DBDataSource dataSource;
	private Penanda penanda;
	private ArrayList<Penanda> valuesDB;

	ListView myList;

	// Load library OpenCV dan mengecek apakah dapat terhubung dengan opencv
	// mannager
	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {
			switch (status) {
			case LoaderCallbackInterface.SUCCESS: {
				Log.i(TAG, "OpenCV loaded successfully");
				// INICIALIZA/PROCESSA FRAMES DA OPENCV
				mOpenCvCameraView.enableView();
				// INCICALIZA LISTENER DE TOQUE DE TELAS
				mOpenCvCameraView.setOnTouchListener(DetectActivity.this);
			}
				break;

			default: {
				super.onManagerConnected(status);
			}
				break;
			}
		}
	};

	// onCreateActionMode
	private ActionMode.Callback modeCallBack = new ActionMode.Callback() {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			mode.setTitle("Pilih Warna Penanda");
			mode.getMenuInflater().inflate(R.menu.actions_textview, menu);

			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed here.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {

			case R.id.menu_edit: {
				// onTouch builds this as three doubles, for example "12.0:200.0:30.0", which
				// splits into three parts; after a reset it is "", which splits into one part, so
				// nothing is saved.
				String[] arrwarna = mPilihWarna.split(":");
				if (arrwarna.length == 3) {
					// Row 1 is read first so that the column not being picked keeps its stored
					// value.
					Penanda colom = dataSource.getPenanda(1);
					penanda = new Penanda();
					if (cariwarna1 == true) {
						penanda.setWarna_biru(mPilihWarna);
						penanda.setWarna_hijau(colom.getWarna_hijau());
					} else if (cariwarna2 == true) {
						penanda.setWarna_biru(colom.getWarna_biru());
						penanda.setWarna_hijau(mPilihWarna);
					}
					penanda.setId(1);
					dataSource.updatePenanda(penanda);
				}

			}
				// The pick state is cleared whether or not a value was saved.
				function_cari_warna1(false);
				function_cari_warna2(false);
				mode.finish(); // Action picked, so close the CAB
				mPilihWarna = "";
				break;

			case R.id.menu_close:
				function_cari_warna1(false);
				function_cari_warna2(false);
				mode.finish();

				currentActionMode = null;
				mPilihWarna = "";
				return false;

			default:
				function_cari_warna1(false);
				function_cari_warna2(false);
				mPilihWarna = "";
				return false;
			}
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// mode.finish() leads here after both edit and close, so the settings dialog always
			// reopens with the values now stored.
			function_cari_warna1(false);
			function_cari_warna2(false);
			pengaturan();
			currentActionMode = null;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MATIKAN SCREEN SAVER
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// INICIALIZA A VIEW DO OPENCV
		mOpenCvCameraView = new JavaCameraView(this, CameraBridgeViewBase.CAMERA_ID_ANY);
		// Asks for the back camera even though the view was built with CAMERA_ID_ANY.
		mOpenCvCameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_BACK);
		mOpenCvCameraView.setCvCameraViewListener(this);
		// INICIALIZA A VIEW DO RAJAWALI
		setGLBackgroundTransparent(true);
		mRenderer = new OpenGLRenderer(this);
		mSurfaceView.setZOrderMediaOverlay(true);
		mSurfaceView.setZOrderOnTop(true);
		mRenderer.setSurfaceView(mSurfaceView);
		super.setRenderer(mRenderer);
		// INCICIALIZA A LAYOUT
		mLayout.addView(mOpenCvCameraView);

		if (cariwarna1 == false && cariwarna2 == false) {
			// Mengatur key tahan untuk menampilkan menu
			mLayout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mainMenu();
					return true;
				}
			});
		}

		/* DATA */
		dataSource = new DBDataSource(this);
		// The source must be open before getAllPenanda, and it stays open until onDestroy closes
		// it.
		dataSource.open();

		valuesDB = dataSource.getAllPenanda();

		// The seeded row joins valuesDB, so onCameraFrame reads the database from the first start.
		if (valuesDB.isEmpty()) {

			// These seed strings match the default biru and hijau fields, so tracking starts the
			// same with or without stored data.
			String mBiru = "0:4:163";
			String mHijau = "13:136:103";
			penanda = dataSource.createWarna(mBiru, mHijau);
			valuesDB.add(penanda);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mOpenCvCameraView != null)
			mOpenCvCameraView.disableView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// initDebug tries the library bundled with the app; if that fails, the manager loads it
		// asynchronously. Either way the same callback enables the camera.
		if (!OpenCVLoader.initDebug()) {
			Log.d(TAG,
					"Internal OpenCV library not found. Using OpenCV Manager for initialization");
			OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_2_4_6, this,
					mLoaderCallback);

		} else {
			Log.d(TAG, "OpenCV library found inside package. Using it!");
			mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOpenCvCameraView != null)
			mOpenCvCameraView.disableView();
		dataSource.close();
	}

	private MenuItem mItemPreviewMenu;
	private MenuItem mItemPreviewTentang;
	private MenuItem mItemPreviewPenggunaan;
	private MenuItem mItemPreviewSetting;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mItemPreviewMenu = menu.add("Mulai");
		mItemPreviewTentang = menu.add("About");
		mItemPreviewPenggunaan = menu.add("Help");
		mItemPreviewSetting = menu.add("Setting");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == mItemPreviewMenu)
			pelanet();
		else if (item == mItemPreviewTentang)
			tentang();
		else if (item == mItemPreviewPenggunaan)
			penggunaan();
		else if (item == mItemPreviewSetting)
			pengaturan();
		return true;
	}


	
	@Override
	public void onCameraViewStarted(int width, int height) {
		// Allocated here so onTouch has valid sizes before the first frame; onCameraFrame then
		// replaces it with each frame.
		mRgba = new Mat(height, width, CvType.CV_8UC4);
		mDetector = new WarnaActivity();
		mSpectrum = new Mat();
		// 200x64 fits the spectrum label that onCameraFrame draws from column 70 of the frame.
		SPECTRUM_SIZE = new Size(200, 64);
		mBlobColorRgba = new Scalar(255);
		mBlobColorHsv = new Scalar(255);
		CONTOUR_COLOR_RED = new Scalar(255, 0, 0, 255);
		CONTOUR_COLOR_BLUE = new Scalar(0, 0, 255, 255);
		CONTOUR_COLOR = new Scalar(255, 255, 0, 255);

	}

	@Override
	public void onCameraViewStopped() {
		mRgba.release();
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {

		if (cariwarna1 == true || cariwarna2 == true) {
			int cols = mRgba.cols();
			int rows = mRgba.rows();

			// The frame is centred in the view. For example, a view 1280 wide with 960 columns
			// gives xOffset 160, so a touch at 170 maps to image x 10.
			int xOffset = (mOpenCvCameraView.getWidth() - cols) / 2;
			int yOffset = (mOpenCvCameraView.getHeight() - rows) / 2;

			int x = (int) event.getX() - xOffset;
			int y = (int) event.getY() - yOffset;

			Log.i(TAG, "Touch image coordinates: (" + x + ", " + y + ")");

			if ((x < 0) || (y < 0) || (x > cols) || (y > rows))
				return false;

			Rect touchedRect = new Rect();

			// The patch reaches up to 4 pixels on each side, clipped at the edges. x=10 gives
			// rect.x 6 and width 8; x=2 gives rect.x 0 and width 6.
			touchedRect.x = (x > 4) ? x - 4 : 0;
			touchedRect.y = (y > 4) ? y - 4 : 0;

			touchedRect.width = (x + 4 < cols) ? x + 4 - touchedRect.x : cols
					- touchedRect.x;
			touchedRect.height = (y + 4 < rows) ? y + 4 - touchedRect.y : rows
					- touchedRect.y;

			Mat touchedRegionRgba = mRgba.submat(touchedRect);

			Mat touchedRegionHsv = new Mat();
			Imgproc.cvtColor(touchedRegionRgba, touchedRegionHsv,
					Imgproc.COLOR_RGB2HSV_FULL);

			// Calculate average color of touched region
			mBlobColorHsv = Core.sumElems(touchedRegionHsv);
			// Dividing each channel sum by the pixel count gives the mean HSV colour of the patch.
			int pointCount = touchedRect.width * touchedRect.height;
			for (int i = 0; i < mBlobColorHsv.val.length; i++)
				mBlobColorHsv.val[i] /= pointCount;

			mBlobColorRgba = converScalarHsv2Rgba(mBlobColorHsv);

			Log.i(TAG, "Touched rgba color: (" + mBlobColorRgba.val[0] + ", "
					+ mBlobColorRgba.val[1] + ", " + mBlobColorRgba.val[2]
					+ ", " + mBlobColorRgba.val[3] + ")");

			mDetector.setHsvColor(mBlobColorHsv);

			Imgproc.resize(mDetector.getSpectrum(), mSpectrum, SPECTRUM_SIZE);

			// The stored text is the mean RGB colour with alpha dropped, in the "R:G:B" form that
			// menu_edit checks.
			String data = mBlobColorRgba.val[0]+":"+mBlobColorRgba.val[1]+":"+mBlobColorRgba.val[2];
			pilihWarna(data);

			mDetector.setHsvColor(mBlobColorHsv);
			// From now on the pick branch of onCameraFrame draws contours and labels for this
			// colour.
			mTap = true;

			touchedRegionRgba.release();
			touchedRegionHsv.release();
		}

		return false; // don't need subsequent touch events
	}

	@Override
	public synchronized Mat onCameraFrame(CvCameraViewFrame inputFrame) {
		// INICIALIZA A ATUALIZA O MAT COM A CAPA ATUAL
		mRgba = inputFrame.rgba();

		if (cariwarna1 == false && cariwarna2 == false) {

			// Sends the frame size before any marker position.
			mRenderer.sendDataWH(mRgba.width(), mRgba.height());
			// OpenCV FIND COLOR

			Imgproc.GaussianBlur(mRgba, mRgba, new Size(3, 3), 1, 1);

			if (!valuesDB.isEmpty()) {
				// Row 1 is read on every frame, so a saved setting takes effect on the next frame
				// without a restart.
				Penanda colom = dataSource.getPenanda(1);

				// ":255" adds alpha: "0:4:163" becomes "0:4:163:255", which splits into the four
				// values 0, 4, 163 and 255.
				tmpl_warna_biru = colom.getWarna_biru() + ":255";
				tmpl_warna_hijau = colom.getWarna_hijau() + ":255";

				array_biru = tmpl_warna_biru.split(":");
				array_hijau = tmpl_warna_hijau.split(":");

				biru1 = Double.parseDouble(array_biru[0]);
				biru2 = Double.parseDouble(array_biru[1]);
				biru3 = Double.parseDouble(array_biru[2]);
				biru4 = Double.parseDouble(array_biru[3]);

				hijau1 = Double.parseDouble(array_hijau[0]);
				hijau2 = Double.parseDouble(array_hijau[1]);
				hijau3 = Double.parseDouble(array_hijau[2]);
				hijau4 = Double.parseDouble(array_hijau[3]);
			}

			// First pass: the detector is set to the biru colour, converted to HSV.
			mBlobColorRgba = new Scalar(biru1, biru2, biru3, biru4);
			mBlobColorHsv = converScalarRgba2Hsv(mBlobColorRgba);
			mDetector.setHsvColor(mBlobColorHsv);
			// FUNGSI DETECT
			mDetector.process(mRgba);
			List<MatOfPoint> contours = mDetector.getContours();
			// PEMILIHAN RUANG LING AREA DETECT
			if (contours.size() > 0) {
				// The contour whose rotated bounding box has the largest area wins. Its centre is
				// then taken from the upright bounding rectangle, not from the rotated box.
				RotatedRect box = Imgproc.minAreaRect(new MatOfPoint2f(contours
						.get(0).toArray()));
				double maxWidth = box.size.width;
				double maxHeight = box.size.height;
				int idx = 0;
				for (int i = 1; i < contours.size(); i++) {
					box = Imgproc.minAreaRect(new MatOfPoint2f(contours.get(i)
							.toArray()));
					if ((box.size.width * box.size.height) > (maxWidth * maxHeight)) {
						maxWidth = box.size.width;
						maxHeight = box.size.height;
						idx = i;
					}
				}

				// PENENTUAN TITIK TENGAH
				Rect rect = Imgproc.boundingRect(new MatOfPoint(contours
						.get(idx).toArray()));
				Point tengah = new Point();
				getCenterPoint(rect.tl(), rect.br(), tengah);
				// Marks the centre with a thick circle in CONTOUR_COLOR_BLUE, which is drawn into
				// the frame returned to the preview.
				Imgproc.circle(mRgba, tengah, 5,
						CONTOUR_COLOR_BLUE, 20, Imgproc.LINE_8, 0);

				float kordinat_b_x = (float) tengah.x;
				float kordinat_b_y = (float) tengah.y;

				mRenderer.sendDataBiru(kordinat_b_x, kordinat_b_y);

			} else
				// Tanpa penanda biru, penanda hijau tidak dicari
				return mRgba;

			// Second pass on the same blurred frame, with the hijau colour.
			mBlobColorRgba = new Scalar(hijau1, hijau2, hijau3, hijau4);
			mBlobColorHsv = converScalarRgba2Hsv(mBlobColorRgba);
			mDetector.setHsvColor(mBlobColorHsv);
			// FUNGSI DETECT
			mDetector.process(mRgba);
			List<MatOfPoint> contours2 = mDetector.getContours();
			// PEMILIHAN RUANG LING AREA DETECT
			if (contours2.size() > 0) {
				RotatedRect box2 = Imgproc.minAreaRect(new MatOfPoint2f(contours2
						.get(0).toArray()));
				double maxWidth2 = box2.size.width;
				double maxHeight2 = box2.size.height;
				int idx2 = 0;
				for (int i2 = 1; i2 < contours2.size(); i2++) {
					box2 = Imgproc.minAreaRect(new MatOfPoint2f(contours2.get(i2)
							.toArray()));
					if ((box2.size.width * box2.size.height) > (maxWidth2 * maxHeight2)) {
						maxWidth2 = box2.size.width;
						maxHeight2 = box2.size.height;
						idx2 = i2;
					}
				}

				// PENENTUAN TITIK TENGAH
				Rect rect2 = Imgproc.boundingRect(new MatOfPoint(contours2.get(
						idx2).toArray()));
				Point tengah2 = new Point();
				getCenterPoint(rect2.tl(), rect2.br(), tengah2);
				Imgproc.circle(mRgba, tengah2, 5, CONTOUR_COLOR_RED, 20, Imgproc.LINE_8, 0);

				float kordinat_m_x = (float) tengah2.x;
				float kordinat_m_y = (float) tengah2.y;

				mRenderer.sendDataMerah(kordinat_m_x, kordinat_m_y);

			}

		}

		else {
			
			// In pick mode nothing is tracked; after a touch, the frame shows the contours, a
			// swatch of the colour and the resized spectrum.
			if (mTap == true) {				

				mDetector.process(mRgba);
				List<MatOfPoint> gumpalan = mDetector.getContours();
				Imgproc.drawContours(mRgba, gumpalan, -1, CONTOUR_COLOR);

				// Rows and columns 4 to 68 give a 64x64 swatch in the top-left corner.
				Mat colorLabel = mRgba.submat(4, 68, 4, 68);
				colorLabel.setTo(mBlobColorRgba);

				// The spectrum is copied at rows 4 to 68 and columns 70 to 270, next to the
				// swatch.
				Mat spectrumLabel = mRgba.submat(4, 4 + mSpectrum.rows(), 70,
						70 + mSpectrum.cols());
				mSpectrum.copyTo(spectrumLabel);
			}
		
		}

		return mRgba;
	}

	public static void getCenterPoint(Point topleft, Point bottomright,
			Point dst) {
		// Midpoint of the two corners: tl (10,20) and br (30,60) give (20,40).
		dst.x = (topleft.x + bottomright.x) / 2;
		dst.y = (topleft.y + bottomright.y) / 2;
	}

	private Scalar converScalarHsv2Rgba(Scalar hsvColor) {
		Mat pointMatRgba = new Mat();
		// A 1x1 image lets cvtColor convert a single colour; the _FULL codes use hue 0 to 255
		// instead of 0 to 179.
		Mat pointMatHsv = new Mat(1, 1, CvType.CV_8UC3, hsvColor);
		Imgproc.cvtColor(pointMatHsv, pointMatRgba, Imgproc.COLOR_HSV2RGB_FULL,
				4);

		return new Scalar(pointMatRgba.get(0, 0));
	}

	private Scalar converScalarRgba2Hsv(Scalar rgbaColor) {
		Mat pointMatHsv = new Mat();
		Mat pointMatRgba = new Mat(1, 1, CvType.CV_8UC3, rgbaColor);
		Imgproc.cvtColor(pointMatRgba, pointMatHsv, Imgproc.COLOR_RGB2HSV_FULL,
				4);

		return new Scalar(pointMatHsv.get(0, 0));
	}

	// MENU RAJAWALI
	public void mainMenu() {
		// The indices 0 to 3 map to the same actions as the four options-menu items.
		final String[] arrayMenu = { "Mulai", "About", "Help", "Setting" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Menu Utama");
		builder.setItems(arrayMenu, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0)
					pelanet();
				else if (item == 1)
					tentang();
				else if (item == 2)
					penggunaan();
				else if (item == 3)
					pengaturan();

				builder.setCancelable(false);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 1
	public void pelanet() {
		final String[] arrayMenu = { "Matahari", "Merkurius", "Venus", "Bumi",
				"Mars", "Jupiter", "Saturnus", "Uranus", "Neptunus", "Clear" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Menu Tata Surya");
		builder.setItems(arrayMenu, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				// item+1 sends 1 to 10 for the ten entries, so "Clear" sends 10, the same value
				// pengaturan sends.
				mRenderer.selectMenu(item + 1);
				Toast.makeText(getApplicationContext(), arrayMenu[item],
						Toast.LENGTH_SHORT).show();
				builder.setCancelable(false);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 2
	public void tentang() {
		tentang = new Dialog(DetectActivity.this,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		tentang.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tentang.setCancelable(true);
		tentang.setContentView(R.layout.tentang);
		tentang.show();

	}

	// 3
	public void penggunaan() {
		penggunaan = new Dialog(DetectActivity.this,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		penggunaan.requestWindowFeature(Window.FEATURE_NO_TITLE);
		penggunaan.setCancelable(true);
		penggunaan.setContentView(R.layout.penggunaan);
		penggunaan.show();

	}

	// 4
	public void pengaturan() {

		// Clearing mTap stops the pick overlay until a new touch samples a colour.
		mTap = false;

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.pengaturan);
		dialog.setCancelable(true);
		dialog.setTitle("Pengaturan Warna Penanda (R:G:B)");

		biru = dialog.findViewById(R.id.edt1);
		hijau = dialog.findViewById(R.id.edt2);

		btn_ok = dialog.findViewById(R.id.btnET_ok);
		cari_warna_1 = dialog.findViewById(R.id.cari_warna_1);
		cari_warna_2 = dialog.findViewById(R.id.cari_warna_2);

		// Row 1 is expected to exist, since onCreate seeds it when the table is empty.
		Penanda colom = dataSource.getPenanda(1);

		biru.setText(colom.getWarna_biru());
		hijau.setText(colom.getWarna_hijau());

		cari_warna_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags are set before the action mode starts, so tracking stops and the next
				// touch samples a colour for the first column.
				function_cari_warna1(true);
				function_cari_warna2(false);
				// FATA ACTION MODE PRA APARECER UM MENU KOMUM DE CONTEXTO
				startActionMode(modeCallBack);
				mPilihWarna = "";
				dialog.cancel();

			}
		});

		cari_warna_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				function_cari_warna1(false);
				function_cari_warna2(true);
				// FATA ACTION MODE PRA APARECER UM MENU KOMUM DE CONTEXTO
				startActionMode(modeCallBack);

				mPilihWarna = "";

				dialog.cancel();

			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepts text only when both fields are non-empty and split into exactly three
				// colon parts that are numbers, as onCameraFrame parses them.
				if (!biru.getText().toString().equals("")
						&& !hijau.getText().toString().equals("")) {

					// "0:4:163" splits into three parts and is accepted; "0:4" splits into two and
					// is rejected.
					String[] arrbiru = biru.getText().toString().split(":");
					String[] arrhijau = hijau.getText().toString().split(":");

					if (arrbiru.length == 3 && arrhijau.length == 3
							&& isAngka(arrbiru) && isAngka(arrhijau)) {

						penanda = new Penanda();
						penanda.setWarna_biru(biru.getText().toString());
						penanda.setWarna_hijau(hijau.getText().toString());
						penanda.setId(1);
						dataSource.updatePenanda(penanda);
						Toast.makeText(DetectActivity.this,
								"Data berhsil disimpan.", Toast.LENGTH_LONG)
								.show();
					} else
						Toast.makeText(
								DetectActivity.this,
								"Gunakan format yang benar R:G:B contoh: Biru-> 0:4:163",
								Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(DetectActivity.this, "Data gagal disimpan.",
							Toast.LENGTH_LONG).show();
				}

				// The dialog closes on every branch, including failed input.
				dialog.cancel();

			}
		});

		dialog.show();
		mRenderer.selectMenu(10);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage("Yakin akan keluar dari aplikasi ini?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}

	public void function_cari_warna1(boolean warna1) {
		cariwarna1 = warna1;
	}

	public void function_cari_warna2(boolean warna2) {
		cariwarna2 = warna2;
	}

	public void pilihWarna(String warna) {
		mPilihWarna = warna;
	}

	/**
	 * Succeeds only if every part parses as a double. "12.5" passes, while "a" or an empty part
	 * such as the middle of "1::3" throws and returns false.
	 */
	private static boolean isAngka(String[] bagian) {
		try {
			for (String angka : bagian)
				Double.parseDouble(angka);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
