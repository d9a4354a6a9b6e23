package edu.stanford.scgpm.phd.ui.tab_bar;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints the bottom tab bar: a full-width bar whose middle rises in a round bump of the given
 * radius, centred the given distance below the top. The shadow variant is blurred at its edge.
 */
public class TabBarPainter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float centerY;

    public TabBarPainter(int color, float radius, float centerY, boolean shadow) {
        this.radius = radius;
        this.centerY = centerY;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        if (shadow) {
            paint.setMaskFilter(new BlurMaskFilter(radius / 10, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * The bar's flat top lies halfway between the top of the bump and the bottom edge.
     */
    public void paint(Canvas canvas, int width, int height) {
        float bumpTop = centerY - radius;
        Path path = new Path();
        path.addRect(0, bumpTop + (height - bumpTop) / 2, width, height, Path.Direction.CW);
        path.addCircle(width / 2f, centerY, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
