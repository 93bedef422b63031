/*
 * Holds references to the views of a campaign-list layout: a root layout, a progress bar, an
 * empty-state layout and text, a RecyclerView, two images, a footer text and two nested bindings
 * for included layouts. It declares no bindable variable or setter, so it only exposes views.
 * bind() casts the binding that the default component returns for an already-inflated root
 * carrying that layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class GarveViaListBinding extends ViewDataBinding {

    /** Binds the {@code fragment_campaign_list} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static GarveViaListBinding bind(@NonNull View view) {
        return (GarveViaListBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_campaign_list);
    }
    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_ID;
    public final PointBarBinding errorView;
    public final RelativeLayout emptyLayout;
    public final FontableTextView emptyText;
    public final FontableTextView footerText;
    public final ImageView iconView;
    public final ProgressBar loadingBar;
    public final RecyclerView listView;
    public final ImageView refreshIcon;
    public final LinearLayout rootLayout;
    public final MultiLayoutBinding stateView;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Passes the component, root and local field count to ViewDataBinding. It then stores the ten
     * view and nested-binding arguments in their fields in the order given, so callers must keep
     * this exact sequence.
     */
    public GarveViaListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout2, ProgressBar loadingBar2, RelativeLayout emptyLayout2, RecyclerView listView2, FontableTextView emptyText2, ImageView iconView2, ImageView refreshIcon2, MultiLayoutBinding stateView2, PointBarBinding errorView2, FontableTextView footerText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout2;
        this.loadingBar = loadingBar2;
        this.emptyLayout = emptyLayout2;
        this.listView = listView2;
        this.emptyText = emptyText2;
        this.iconView = iconView2;
        this.refreshIcon = refreshIcon2;
        this.stateView = stateView2;
        this.errorView = errorView2;
        this.footerText = footerText2;
    }
}
