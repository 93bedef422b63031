/*
 * Holds references to a header layout's views: an icon, a container, two relative layouts and five
 * texts, for a concrete subclass to fill from a PointInfoViewModel. The constructor passes the
 * component, root and local field count to ViewDataBinding and stores each view argument in its
 * field as given. setHeader is left abstract, and mHeader is marked @Bindable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public abstract class GarveViaHeaderBinding extends ViewDataBinding {
    public final FontableTextView actionView;
    public final RelativeLayout bottomLayout;
    public final LinearLayout containerLayout;
    public final FontableTextView footerView;
    public final ImageView iconView;
    public final FontableTextView labelView;
    @Bindable
    public PointInfoViewModel mHeader;
    public final FontableTextView subtitleView;
    public final RelativeLayout topLayout;
    public final FontableTextView titleView;

    public abstract void setHeader(PointInfoViewModel pointInfoViewModel);

    /**
     * Arguments arrive in layout order, not field order, so a caller must keep this exact
     * sequence.
     */
    public GarveViaHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView2, LinearLayout containerLayout2, RelativeLayout topLayout2, RelativeLayout bottomLayout2, FontableTextView titleView2, FontableTextView subtitleView2, FontableTextView actionView2, FontableTextView labelView2, FontableTextView footerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView2;
        this.containerLayout = containerLayout2;
        this.topLayout = topLayout2;
        this.bottomLayout = bottomLayout2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.actionView = actionView2;
        this.labelView = labelView2;
        this.footerView = footerView2;
    }
}
