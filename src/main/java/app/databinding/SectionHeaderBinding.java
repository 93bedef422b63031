/*
 * Base binding for a section header with an icon, a title, a subtitle and a caption, bound to a
 * point info view model that subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class SectionHeaderBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View clBigTotalPoint;
    public final android.widget.TextView tvBigTotalPointTitle;
    public final FontableTextView caption;
    public final ImageView icon;

    /**
     * Marked Bindable, so replacing the view model can be reported to observers of this binding.
     */
    @Bindable
    public PointInfoViewModel mViewModel;
    public final FontableTextView subtitle;
    public final FontableTextView title;

    public SectionHeaderBinding(Object obj, View view, int i, LinearLayout linearLayout, ImageView imageView, FontableTextView fontableTextView, FontableTextView fontableTextView2, FontableTextView fontableTextView3) {
        super(obj, view, i);
        // These two views are looked up by id in the root view instead of being passed in;
        // findViewById returns null when the layout lacks them.
        this.clBigTotalPoint = view.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_big_total_point);
        this.tvBigTotalPointTitle = view.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_big_total_point_title);
        this.icon = imageView;
        this.title = fontableTextView;
        this.subtitle = fontableTextView2;
        this.caption = fontableTextView3;
    }

    /**
     * Each concrete subclass decides how the model is stored and applied.
     */
    public abstract void setViewModel(PointInfoViewModel pointInfoViewModel);
}
