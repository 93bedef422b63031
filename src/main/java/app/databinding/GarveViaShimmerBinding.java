/*
 * Holds references to a discover card's views: a root ConstraintLayout, a RecyclerView, a shimmer
 * placeholder, title and subtitle texts and a divider, plus a @Bindable PrimarySollaTraViewModel
 * field. bind() casts the binding the default component returns for an already-inflated root with
 * that layout. setState is abstract, so a concrete subclass decides how the state reaches the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.sollatra.PrimarySollaTraViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class GarveViaShimmerBinding extends ViewDataBinding {

    /** Binds the {@code fragment_primary_discover_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static GarveViaShimmerBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (GarveViaShimmerBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_primary_discover_card);
    }
    /**
     * Assigned 0 in the static block below.
     */
    public static final int LAYOUT_ID;
    public final View divider;
    public final RecyclerView listView;
    @Bindable
    public PrimarySollaTraViewModel mState;
    public final ConstraintLayout rootLayout;
    public final ShimmerFrameLayout shimmerView;
    public final FontableTextView subtitleText;
    public final FontableTextView titleText;

    static {
        LAYOUT_ID = 0;
    }

    public abstract void setState(PrimarySollaTraViewModel primarySollaTraViewModel);

    /**
     * Passes the component, root and local field count to ViewDataBinding and stores the six view
     * arguments as given; the order must match what the concrete binding passes.
     */
    public GarveViaShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout2, RecyclerView listView2, ShimmerFrameLayout shimmerView2, FontableTextView titleText2, FontableTextView subtitleText2, View divider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout2;
        this.listView = listView2;
        this.shimmerView = shimmerView2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.divider = divider2;
    }
}
