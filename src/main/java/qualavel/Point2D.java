/*
 * A mutable pair of float coordinates that implements Serializable.
 */
package qualavel;

import java.io.Serializable;

public class Point2D implements Serializable {
    public float x;
    public float y;

    public Point2D (float x, float y) {
        this.x = x;
        this.y = y;
    }
}
