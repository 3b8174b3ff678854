/*
 * Draws a filled, anti-aliased circle centred in the view, its diameter the view's shorter side,
 * using a paint whose colour is set from outside.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.supportedclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled circle in the view's centre, drawn with the public paint whose colour
 * the palette adapter sets.
 */
public class CircleView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side, so a 40x60 view gets radius 20, touching the left
        // and right edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
