/*
 * Draws a filled circle inscribed in the drawable's bounds, coloured by the public paint field,
 * which callers set before drawing.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Round background behind a header icon, filled with paint's colour.
 */
public class HeaderBackgroundDrawable extends Drawable {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public HeaderBackgroundDrawable(Resources resources) {
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius is half the shorter side and the circle is centred in the bounds; 120×80
        // bounds give radius 40.
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
