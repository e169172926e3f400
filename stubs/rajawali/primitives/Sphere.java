/* Stand-in for Rajawali 0.9's Sphere: keeps its radius, draws nothing. */
package rajawali.primitives;

import rajawali.BaseObject3D;

public class Sphere extends BaseObject3D {
	private final float mRadius;

	public Sphere(float radius, int segmentsW, int segmentsH) {
		mRadius = radius;
	}
}
