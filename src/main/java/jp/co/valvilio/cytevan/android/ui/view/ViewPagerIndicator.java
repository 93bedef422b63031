/*
 * Draws page dots as a horizontal, centred RadioGroup with one non-clickable RadioButton per page.
 * setCount throws away and rebuilds every dot and then checks the first one. setCurrentPosition
 * clamps its argument into range before checking a dot, and RadioGroup unchecks the previously
 * checked one. Call setCount first, because while the count is 0 no position can be checked.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

public class ViewPagerIndicator extends RadioGroup
{

    private int mCount;

    public ViewPagerIndicator(Context context)
    {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setCount(int count)
    {
        // A later setCount replaces all existing dots, so the previous selection is lost.
        mCount = count;

        this.removeAllViews();

        for (int i = 0; i < mCount; i++)
        {
            RadioButton v = new RadioButton(getContext());
            // Because the dots are neither focusable nor clickable, they change only through
            // setCurrentPosition.
            v.setFocusable(false);
            v.setClickable(false);
            
            // From API 17 the icon resource id is passed straight to the button. Older versions
            // load the Drawable themselves and size the layout params to its intrinsic width and
            // height. Both paths use 10-pixel side margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                v.setButtonDrawable(RpcThemeSwitcher.getIndicatorIcon());

                LinearLayout.LayoutParams lp = this
                        .generateDefaultLayoutParams();
                lp.leftMargin = 10;
                lp.rightMargin = 10;

                v.setLayoutParams(lp);
            }
            else
            {
                Drawable image = ContextCompat.getDrawable(getContext(),
                        RpcThemeSwitcher.getIndicatorIcon());

                v.setButtonDrawable(image);

                LinearLayout.LayoutParams lp = this
                        .generateDefaultLayoutParams();
                lp.width = image.getIntrinsicWidth();
                lp.height = image.getIntrinsicHeight();
                lp.leftMargin = 10;
                lp.rightMargin = 10;

                v.setLayoutParams(lp);
            }

            this.addView(v);
        }

        // A position of -1 is clamped to 0, so after a rebuild with at least one dot the first dot
        // is checked.
        setCurrentPosition(-1);
    }

    public void setCurrentPosition(int position)
    {
        // Clamping examples: with mCount 3, position 5 becomes 2 and -4 becomes 0. With mCount 0,
        // any position becomes -1 and nothing is checked.
        if(position >= mCount)
            position = mCount - 1;
        if(position < 0){
            if(mCount > 0)
                position = 0;
            else
                position = -1 ;
        }

        if(position >= 0 && position < mCount){
            RadioButton v = (RadioButton)this.getChildAt(position);
            v.setChecked(true);
        }
    }
}
