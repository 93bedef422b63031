/*
 * Declares the binding base for a banner layout with two side images, a RelativeLayout container,
 * title and subtitle texts and a bindable PointInfoViewModel item; a subclass implements setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public abstract class BannerBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.widget.TextView tvTotalPoint;
    public final android.widget.TextView tvPointFilled;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final RelativeLayout container;
    public final FontableTextView titleText;
    public final FontableTextView subtitleText;
    @Bindable
    public PointInfoViewModel item;

    public BannerBinding(final Object obj, final View view, final int n2, final ImageView imageLeft, final ImageView imageRight, final RelativeLayout container, final FontableTextView titleText, final FontableTextView subtitleText) {
        super(obj, view, n2);
        // Unlike the other views, these two are looked up by id on the root view instead of being
        // passed in, so each is null when the view has no descendant with that id.
        this.tvTotalPoint = view.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_total_point);
        this.tvPointFilled = view.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_point_filled);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setItem(final PointInfoViewModel item);
}
