/*
 * Holds the views of a points item layout, which a subclass passes in after mapping them, together
 * with a bindable PointInfoViewModel meant to be set through setPointsItem. clRankBadge is the
 * exception: it is not passed in but looked up by id on the root during construction. The
 * localFieldCount argument goes straight to ViewDataBinding, which sizes the observable slots with
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class PointsItemBindingBase extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View clRankBadge;
    public final ImageView leadingIcon;
    public final ConstraintLayout container;
    public final ImageView trailingIcon;
    public final RelativeLayout badgeLayout;
    public final FontableTextView titleText;
    public final FontableTextView subtitleText;
    public final FontableTextView valueText;
    public final LinearLayout footer;
    @Bindable
    public PointInfoViewModel item;

    public PointsItemBindingBase(Object bindingComponent, View root, final int localFieldCount,
                                    final ImageView leadingIcon, final ConstraintLayout container,
                                    final ImageView trailingIcon, final RelativeLayout badgeLayout,
                                    final FontableTextView titleText, final FontableTextView subtitleText,
                                    final FontableTextView valueText, final LinearLayout footer) {
        super(bindingComponent, root, localFieldCount);
        // findViewById searches the root and its descendants. It returns null when the inflated
        // layout has no cl_rank_badge, so users of clRankBadge must allow for null.
        this.clRankBadge = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_rank_badge);
        this.leadingIcon = leadingIcon;
        this.container = container;
        this.trailingIcon = trailingIcon;
        this.badgeLayout = badgeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footer = footer;
    }

    public abstract void setPointsItem(app.viewmodel2.PointInfoViewModel item);

}
