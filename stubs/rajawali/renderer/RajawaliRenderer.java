/*
 * Stand-in for Rajawali 0.9's RajawaliRenderer. It draws nothing: the scene's objects keep what is
 * set on them.
 */
package rajawali.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import rajawali.BaseObject3D;

public class RajawaliRenderer {
	protected Context mContext;
	protected GLSurfaceView mSurfaceView;
	protected List<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public void setSurfaceView(GLSurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	/** The surface is ready: the scene is built. */
	public void onSurfaceCreated() {
		initScene();
	}

	protected void initScene() {
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}
}
