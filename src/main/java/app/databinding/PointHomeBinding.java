/*
 * Abstract binding for the point home card layout. It keeps two lists, a loading shimmer, four
 * icons, five text views and several section layouts as public final fields. The bindable
 * TallaLioViewModel is declared here and applied by a subclass via setPointHomeModel. The static
 * bind resolves the binding of an already-inflated view using the default DataBindingComponent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.welvarix.TallaLioViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class PointHomeBinding extends ViewDataBinding {

    /** Binds the {@code fragment_sb_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static PointHomeBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // The cast assumes that the binding data binding resolves for this layout id and view is a
        // PointHomeBinding.
        return (PointHomeBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_sb_card);
    }


    /**
     * Arguments are positional and many share a type: four ImageViews, five FontableTextViews,
     * four LinearLayouts, two RelativeLayouts and two RecyclerViews. A swapped argument in a
     * subclass therefore compiles and assigns the wrong view, so this order and the subclass's
     * slot casts must change together.
     */
    public PointHomeBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout containerLayout, RelativeLayout pointsLayout, LinearLayout loadingLayout
        , ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth
        , LinearLayout footerLayout, View dividerView, LinearLayout listLayout, RecyclerView firstList
        , RecyclerView secondList, RelativeLayout emptyLayout, ShimmerFrameLayout shimmerView
        , FontableTextView titleText, FontableTextView subtitleText, FontableTextView valueText
        , FontableTextView captionText, FontableTextView actionText) {
        // The superclass constructor must run first; the fields are assigned only after it
        // returns.
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.pointsLayout = pointsLayout;
        this.loadingLayout = loadingLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
        this.listLayout = listLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.emptyLayout = emptyLayout;
        this.shimmerView = shimmerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.actionText = actionText;
    }

    /**
     * The two lists are exposed directly, so their adapters and layout managers are left to the
     * code that uses this binding.
     */
    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final LinearLayout listLayout;

    /**
     * Shimmer container exposed as a field, so code using the binding can start or stop it
     * directly.
     */
    public final ShimmerFrameLayout shimmerView;

    public final ImageView iconFirst, iconSecond, iconThird, iconFourth;

    public final View dividerView;

    public final FontableTextView titleText, subtitleText, valueText, captionText, actionText;

    public final LinearLayout containerLayout, loadingLayout, footerLayout;

    public final RelativeLayout pointsLayout, emptyLayout;

    /**
     * Assigned once in the static block and always 0.
     */
    public static final int LAYOUT_VERSION;

    static {
        LAYOUT_VERSION = 0;
    }

    @Bindable
    public TallaLioViewModel pointHomeModel;

    /**
     * A subclass is expected to store the model in pointHomeModel and schedule a rebind.
     */
    public abstract void setPointHomeModel(TallaLioViewModel pointHomeModel);

}
