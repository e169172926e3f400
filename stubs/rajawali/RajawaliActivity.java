/*
 * Stand-in for Rajawali 0.9's RajawaliActivity, which is not served by any registry. An OpenGL
 * engine cannot draw here: this activity shows a GL surface but starts no GL thread, and hands the
 * renderer its surface at once so that the renderer builds its scene.
 */
package rajawali;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import rajawali.renderer.RajawaliRenderer;

public class RajawaliActivity extends Activity {
	protected GLSurfaceView mSurfaceView;
	protected FrameLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceView = new GLSurfaceView(this);
		mLayout = new FrameLayout(this);
		mLayout.addView(mSurfaceView);
		setContentView(mLayout);
	}

	protected void setGLBackgroundTransparent(boolean transparent) {
		if (transparent)
			mSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	protected void setRenderer(RajawaliRenderer renderer) {
		renderer.onSurfaceCreated();
	}
}
