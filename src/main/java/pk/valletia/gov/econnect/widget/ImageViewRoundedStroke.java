/*
 * Draws the image clipped to the largest circle that fits the view, then draws a white 4-pixel
 * ring over its edge; clip is reset and reused on every draw.
 */
package pk.valletia.gov.econnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image with a white stroke around it.
 */
public class ImageViewRoundedStroke extends ImageView {

    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path clip = new Path();

    public ImageViewRoundedStroke(Context context) {
        this(context, null);
    }

    public ImageViewRoundedStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100x80 view the radius is 40, centred at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // The canvas is restored before the ring is drawn, so the ring itself is not clipped.
        canvas.restore();
        // A 4-pixel stroke is centred on its path, so radius - 2 puts the ring's outer edge
        // exactly on the clip circle and keeps it inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - 2f, strokePaint);
    }
}
