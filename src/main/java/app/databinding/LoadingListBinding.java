/*
 * Declares the abstract data-binding base for a screen with a loading view, a shimmer placeholder,
 * two RecyclerViews, list, empty and footer containers and several labels, bound to a
 * CyroVanViewModel. The constructor forwards the binding component, root and observed-field count
 * to ViewDataBinding and stores each of the thirteen views it receives in the final field of the
 * same name; setViewModel is left to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import cyrovan.CyroVanViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class LoadingListBinding extends ViewDataBinding {

    /**
     * Assigned 0 in the static initializer rather than inline, so it is not a compile-time
     * constant and is read from this class at run time instead of being copied into callers.
     */
    public static final int DEFAULT_STATE;

    public final View loadingView;

    public final ConstraintLayout listContainer;

    public final RecyclerView listView;

    public final ConstraintLayout emptyContainer;

    public final RecyclerView secondaryList;

    public final ConstraintLayout footerContainer;

    public final View dividerView;

    public final ImageView iconImage;

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * The only plain TextView here; the other labels are FontableTextView.
     */
    public final TextView titleLabel;

    public final FontableTextView summaryText;

    public final FontableTextView subtitleText;

    public final FontableTextView footnoteText;

    @Bindable
    public CyroVanViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }

    public LoadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 View loadingView, ConstraintLayout listContainer, RecyclerView listView,
                                 ConstraintLayout emptyContainer, RecyclerView secondaryList,
                                 ConstraintLayout footerContainer, View dividerView, ImageView iconImage,
                                 ShimmerFrameLayout shimmerLayout, TextView titleLabel,
                                 FontableTextView summaryText, FontableTextView subtitleText,
                                 FontableTextView footnoteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.listContainer = listContainer;
        this.listView = listView;
        this.emptyContainer = emptyContainer;
        this.secondaryList = secondaryList;
        this.footerContainer = footerContainer;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.shimmerLayout = shimmerLayout;
        this.titleLabel = titleLabel;
        this.summaryText = summaryText;
        this.subtitleText = subtitleText;
        this.footnoteText = footnoteText;
    }

    public abstract void setViewModel(CyroVanViewModel viewModel);
}
