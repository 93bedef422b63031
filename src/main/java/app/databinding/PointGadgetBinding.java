/*
 * Base type for a point info card bound to a PointInfoViewModel: it keeps the arrow, icon,
 * container and three text views passed in by a subclass, plus two views it finds by id under the
 * root. bindViewModel is left abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.PointGadgetArrowView;

public abstract class PointGadgetBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View pointInterestInvestView;
    public final android.widget.TextView tvInterestTitle;
    public final PointGadgetArrowView arrowView;
    public final RelativeLayout container;
    public final ImageView iconView;
    public final FontableTextView pointText;
    public final FontableTextView subtitleText;
    public final FontableTextView titleText;
    /**
     * Nothing in this type assigns it, so it stays null until a subclass does.
     */
    @Bindable
    public PointInfoViewModel mViewModel;

    public PointGadgetBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final PointGadgetArrowView arrowView, final ImageView iconView,
        final RelativeLayout container,
        final FontableTextView titleText, final FontableTextView subtitleText,
        final FontableTextView pointText) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches the tree below _root; if the layout lacks the id the field is
        // null, so callers must check before use.
        this.pointInterestInvestView = _root.findViewById(jp.co.valvilio.cytevan.android.R.id.point_interest_invest_view);
        this.tvInterestTitle = _root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_interest_title);
        this.arrowView = arrowView;
        this.iconView = iconView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pointText = pointText;
    }

    public abstract void bindViewModel(final PointInfoViewModel model);
}
