package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that can measure its full content height so that all rows show without the grid
 * scrolling.
 */
public class GridViewExpandable extends GridView {
    /**
     * Nothing in this class sets the flag to false, so the grid always expands.
     */
    boolean expanded = true;

    public GridViewExpandable(Context context) {
        super(context);
    }

    public GridViewExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewExpandable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Flag enables grid view to expand vertically.
     *
     * @return true if the grid expands to show all of its rows
     */
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  {

        // MeasureSpec keeps the mode in the top two bits, so the size has to fit in the remaining
        // bits. 2147483647 >> 2 gives 536870911, which fits under AT_MOST.
        if (isExpanded()) {
            // measure with the largest possible height so that all rows are laid out
            super.onMeasure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                            View.MeasureSpec.AT_MOST));
            // The height of all rows is written into the layout params, so the parent must have
            // attached them before measuring.
            int height =getMeasuredHeight();
            // hardcoding the height
            getLayoutParams().height = height;
        }
        else
        {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
}
