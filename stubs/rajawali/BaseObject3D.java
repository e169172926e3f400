/*
 * Stand-in for Rajawali 0.9's BaseObject3D: an object of the scene that keeps its position, scale,
 * visibility and colour instead of drawing.
 */
package rajawali;

public class BaseObject3D {
	private float mX, mY, mZ;
	private float mScale = 1;
	private boolean mVisible = true;
	private int mColor;

	public void setPosition(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setColor(int color) {
		mColor = color;
	}
}
