/*
 * Static image helpers for the eye tools, working with paths, canvases and pixel arrays. Landmark
 * lists become straight or smoothed closed paths, and their bounds become rects clipped to the
 * bitmap. Enlarge remaps pixels inside circles along each eye. Brightness and dark-circle work
 * draws into small rect-sized bitmaps through a shared offscreen canvas and masks them to the eye
 * shape. Some methods expect the path in rect-local coordinates and others in bitmap coordinates,
 * as each notes.
 */
package makeup.face.accessory;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The eye tools' image operations and the lens palette. Paths are eye outlines; the offscreen
 * canvas ("renderer") draws masks into small bitmaps; the pixel buffer is the size of the photo.
 */
public class EyeUtils {

    public static int[] colors = {0xFF1E88E5, 0xFF43A047, 0xFF8D6E63, 0xFF78909C, 0xFF8E24AA, 0xFF00ACC1,
            0xFFFDD835, 0xFFE53935, 0xFF5E35B1, 0xFF6D4C41, 0xFF26A69A, 0xFF9E9E9E};

    /**
     * Straight segments through the points in order, closed back to the first; needs at least one
     * point.
     */
    public static Path buildPath(List<FacePoint> points) {
        Path path = new Path();
        path.moveTo(points.get(0).point.x, points.get(0).point.y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).point.x, points.get(i).point.y);
        }
        path.close();
        return path;
    }

    /** A closed curve through the midpoints of the sides, bending at each point. */
    public static Path buildSmoothPath(List<FacePoint> points) {
        Path path = new Path();
        int n = points.size();
        PointF last = points.get(n - 1).point;
        PointF first = points.get(0).point;
        // Starting at the midpoint of the last-to-first edge lets every point act as a quadratic
        // control. The curve then passes through edge midpoints and rounds each corner: (0,0),
        // (10,0), (10,10) starts at (5,5).
        path.moveTo((last.x + first.x) / 2, (last.y + first.y) / 2);
        for (int i = 0; i < n; i++) {
            PointF p = points.get(i).point;
            // The modulo wraps, so the last curve ends back at the starting midpoint.
            PointF q = points.get((i + 1) % n).point;
            path.quadTo(p.x, p.y, (p.x + q.x) / 2, (p.y + q.y) / 2);
        }
        path.close();
        return path;
    }

    public static Rect getBounds(Path path, Bitmap bitmap) {
        return getPaddedBounds(path, bitmap, 0);
    }

    /** The path's bounds grown by padding on every side, kept inside the bitmap. */
    public static Rect getPaddedBounds(Path path, Bitmap bitmap, int padding) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        // roundOut widens to whole pixels so the rect covers every pixel the path touches.
        bounds.roundOut(rect);
        // A negative inset grows each side: (10,10,50,30) with padding 5 becomes (5,5,55,35)
        // before clipping.
        rect.inset(-padding, -padding);
        // If the path lies fully outside the bitmap, intersect leaves the rect unclipped.
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    public static int averageColor(Bitmap bitmap, Rect rect) {
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        // Sums are long, so large rects cannot overflow the channel totals.
        long r = 0, g = 0, b = 0;
        for (int pixel : pixels) {
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
        }
        // An empty rect has no pixels; n of at least 1 then gives black instead of a division by
        // zero.
        int n = Math.max(1, pixels.length);
        // Alpha is ignored and the result is fully opaque.
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /**
     * The areas to enlarge: warpSteps circles (as bounding squares) spread along the line between
     * the eye corners (points 0 and size/2), each with a radius of warpRadius times the eye width
     * divided by the step count. No points give no areas.
     */
    public static List<Rect> computeWarpAreas(List<FacePoint> points, float warpRadius, int warpSteps) {
        List<Rect> areas = new ArrayList<>();
        if (points.isEmpty()) {
            return areas;
        }
        PointF a = points.get(0).point;
        // Point size/2 is taken as the opposite corner: for a 6-point outline, points 0 and 3.
        PointF b = points.get(points.size() / 2).point;
        float eyeWidth = (float) Math.hypot(b.x - a.x, b.y - a.y);
        // Eye width 60 with warpRadius 0.9 and 2 steps gives radius 27; it is never below 1.
        int radius = Math.max(1, Math.round(warpRadius * eyeWidth / warpSteps));
        for (int k = 1; k <= warpSteps; k++) {
            // k/(steps+1) spaces the centres evenly between the corners, at 1/3 and 2/3 of the way
            // for 2 steps.
            int x = Math.round(a.x + (b.x - a.x) * k / (warpSteps + 1));
            int y = Math.round(a.y + (b.y - a.y) * k / (warpSteps + 1));
            areas.add(new Rect(x - radius, y - radius, x + radius, y + radius));
        }
        return areas;
    }

    /**
     * Bulges the bitmap inside each area's circle: a pixel at distance r from the centre takes the
     * pixel at r * (1 - s * (1 - (r/R)^2)), s = strength / 100, so the middle grows and the rim
     * stays in place. buffer holds the pixels as they were before each area.
     */
    public static void applyEnlarge(Canvas canvas, Bitmap bitmap, List<FacePoint> points, List<Rect> areas, int strength, int[] buffer) {
        int width = bitmap.getWidth();
        float s = strength / 100f;
        for (Rect area : areas) {
            Rect r = new Rect(area);
            // The clipped copy r bounds the pixels read and written, and an area entirely off the
            // bitmap is skipped.
            if (!r.intersect(0, 0, width, bitmap.getHeight())) {
                continue;
            }
            // Pixels land in buffer at their own photo positions (offset top*width+left, stride
            // width), so buffer must hold width*height ints.
            bitmap.getPixels(buffer, r.top * width + r.left, width, r.left, r.top, r.width(), r.height());
            int[] out = new int[r.width() * r.height()];
            // Centre and radius come from the unclipped area, so a circle cut by the edge still
            // bulges about its true centre.
            float cx = area.exactCenterX();
            float cy = area.exactCenterY();
            float radius = area.width() / 2f;
            for (int y = r.top; y < r.bottom; y++) {
                for (int x = r.left; x < r.right; x++) {
                    float dx = x - cx;
                    float dy = y - cy;
                    float d = (float) Math.sqrt(dx * dx + dy * dy) / radius;
                    int sx = x;
                    int sy = y;
                    if (d < 1) {
                        // f scales the source distance: 1 - s at the centre and 1 at the rim; s =
                        // 0.5 and d = 0.5 give f = 1 - 0.5*0.75 = 0.625.
                        float f = 1 - s * (1 - d * d);
                        // Source coordinates are clamped into r, the only place buffer holds this
                        // area's pixels.
                        sx = Math.min(r.right - 1, Math.max(r.left, Math.round(cx + dx * f)));
                        sy = Math.min(r.bottom - 1, Math.max(r.top, Math.round(cy + dy * f)));
                    }
                    // Reading from buffer instead of the bitmap keeps pixels already moved from
                    // feeding later ones.
                    out[(y - r.top) * r.width() + (x - r.left)] = buffer[sy * width + sx];
                }
            }
            // Each area re-reads the bitmap after earlier ones were written, so overlapping
            // circles enlarge twice where they meet.
            bitmap.setPixels(out, 0, r.width(), r.left, r.top, r.width(), r.height());
        }
    }

    /**
     * Brightens the base inside the eye outline (path in rect coordinates): each channel moves
     * amount/255 of the way to white; the brightened patch is cut to the outline with the fill
     * and SRC_IN paints and drawn over the canvas at the rect.
     */
    public static void applyBrightness(Canvas canvas, Canvas renderer, Bitmap base, Path path, Rect rect, Paint fillPaint, Paint maskPaint, int[] buffer, int amount) {
        int w = rect.width();
        int h = rect.height();
        // Stride w packs the rect from index 0, so buffer needs at least w*h ints.
        base.getPixels(buffer, 0, w, rect.left, rect.top, w, h);
        for (int i = 0; i < w * h; i++) {
            int c = buffer[i];
            // Amount 51 takes channel 100 to 100 + 155*51/255 = 131; alpha is kept.
            buffer[i] = Color.argb(Color.alpha(c), lighten(Color.red(c), amount), lighten(Color.green(c), amount), lighten(Color.blue(c), amount));
        }
        Bitmap bright = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bright.setPixels(buffer, 0, w, 0, 0, w, h);
        Bitmap patch = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        renderer.setBitmap(patch);
        // The fill lays down the eye shape, and maskPaint then keeps the brightened pixels only
        // where that shape was drawn.
        renderer.drawPath(path, fillPaint);
        renderer.drawBitmap(bright, 0, 0, maskPaint);
        // Drawn with default SRC_OVER at the rect's position; pixels outside the outline are
        // transparent in patch, so the canvas keeps them.
        canvas.drawBitmap(patch, rect.left, rect.top, null);
        // Both temporaries are freed here while renderer is still bound to patch, so renderer must
        // get a new bitmap before it is used again.
        bright.recycle();
        patch.recycle();
    }

    private static int lighten(int channel, int amount) {
        // Integer maths truncates: amount 0 keeps the channel and 255 gives 255.
        return channel + (255 - channel) * amount / 255;
    }

    /** Fills the area under the eye (path in bitmap coordinates) with the paint into target, the rect's size. */
    public static void drawDarkCircleMask(Canvas renderer, Path path, Rect rect, Bitmap base, Bitmap target, Paint fillPaint) {
        renderer.setBitmap(target);
        renderer.save();
        // Moves bitmap coordinates into the target's rect-local space, so a path point at
        // (rect.left, rect.top) lands at (0,0).
        renderer.translate(-rect.left, -rect.top);
        renderer.drawPath(path, fillPaint);
        // restore drops the translate, so the shared renderer is left with no shift.
        renderer.restore();
    }

    /**
     * The cover for one dark circle: the even-coloured mask, cut to the outline (path in rect
     * coordinates), softened and made as opaque as strength * 5 allows.
     */
    public static Bitmap applyDarkCircle(Canvas renderer, Bitmap mask, Path path, Paint fillPaint, Paint maskPaint, int strength) {
        // A new bitmap on every call; the caller owns it and has to recycle it.
        Bitmap cover = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        renderer.setBitmap(cover);
        Paint shape = new Paint(fillPaint);
        // A 4 px blur softens the outline edge so the cover fades at its border.
        shape.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
        renderer.drawPath(path, shape);
        Paint paint = new Paint(maskPaint);
        // Strength 51 or more is fully opaque; 20 gives alpha 100.
        paint.setAlpha(Math.min(255, strength * 5));
        // maskPaint keeps the mask only where the blurred shape was drawn, at the alpha just set.
        renderer.drawBitmap(mask, 0, 0, paint);
        return cover;
    }
}
