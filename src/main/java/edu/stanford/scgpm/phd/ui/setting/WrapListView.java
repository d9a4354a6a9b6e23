/*
 * A ListView whose onMeasure swaps the incoming height limit for a very large AT_MOST bound, so
 * the list reports the full height of its rows.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapListView extends ListView {

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures with the largest AT_MOST height so every row is shown without scrolling.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores the mode in the top two bits of the int. Shifting MAX_VALUE right by
        // two keeps the size inside the remaining size bits, so it cannot spill into the mode.
        int heightMeasure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 , MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }
}
