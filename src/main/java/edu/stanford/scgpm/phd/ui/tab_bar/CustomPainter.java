package edu.stanford.scgpm.phd.ui.tab_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view of the given height at the bottom of its FrameLayout that draws its TabBarPainter; the
 * shape takes the painter's colour.
 */
public class CustomPainter extends View {
    private final TabBarPainter painter;

    public CustomPainter(Context context, int color, int heightPx, TabBarPainter painter) {
        super(context);
        this.painter = painter;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        painter.paint(canvas, getWidth(), getHeight());
    }
}
