/*
 * Declares the abstract base binding for the point media card. It exposes twenty-three views as
 * final fields, filled in the order a subclass constructor passes them, plus a bindable rankInfo
 * model that subclasses set through setRankInfo. The static bind reattaches to an inflated root of
 * that layout, and no view is read or changed here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import viewmodel2.GarveViaCardViewModel;

/**
 * Carries no binding logic of its own, so a concrete subclass must provide setRankInfo along with
 * the methods ViewDataBinding leaves abstract.
 */
public abstract class GarveViaArticleBindingBase extends ViewDataBinding {

    /** Binds the {@code fragment_point_media_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static GarveViaArticleBindingBase bind(@androidx.annotation.NonNull android.view.View view) {
        // Returns the binding the data binding mapper creates for fragment_point_media_card, and
        // the cast requires that class to extend this one.
        return (GarveViaArticleBindingBase) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_point_media_card);
    }

    public static final int DEFAULT_VALUE;

    public final LinearLayout headerLayout;

    public final RelativeLayout contentLayout;

    public final ImageView iconView;

    public final FontableTextView labelText;

    public final ImageView arrowIcon;

    public final ImageView badgeIcon;

    public final FontableTextView valueText;

    public final FontableTextView subtitleText;

    public final ImageView logoIcon;

    public final ImageView starIcon;

    public final ImageView medalIcon;

    public final FontableTextView rankText;

    public final ImageView bannerIcon;

    public final FontableTextView pointsText;

    public final FontableTextView expiryText;

    public final ImageView closeIcon;

    public final FontableTextView nameText;

    public final FontableTextView levelText;

    public final FontableTextView dateText;

    public final FontableTextView statusText;

    public final ImageView chevronIcon;

    public final FontableTextView captionText;

    /**
     * Only stored here; nothing in this class starts or stops its shimmer.
     */
    public final ShimmerFrameLayout shimmerLayout;

    @Bindable
    public GarveViaCardViewModel rankInfo;

    static {
        // Set in a static block, so the value is read at run time rather than inlined as a
        // constant.
        DEFAULT_VALUE = 0;
    }

    /**
     * Each view parameter goes to the field at the same position in the declaration list. For
     * example, the third argument, imageView, becomes iconView and the last becomes shimmerLayout.
     * Swapping two arguments of the same type compiles but binds the wrong views.
     */
    public GarveViaArticleBindingBase(Object obj, View view, int i,
                               LinearLayout linearLayout, RelativeLayout relativeLayout, ImageView imageView,
                               FontableTextView fontableTextView, ImageView imageView2, ImageView imageView3,
                               FontableTextView fontableTextView2, FontableTextView fontableTextView3, ImageView imageView4,
                               ImageView imageView5, ImageView imageView6, FontableTextView fontableTextView4,
                               ImageView imageView7, FontableTextView fontableTextView5, FontableTextView fontableTextView6,
                               ImageView imageView8, FontableTextView fontableTextView7, FontableTextView fontableTextView8,
                               FontableTextView fontableTextView9, FontableTextView fontableTextView10, ImageView imageView9,
                               FontableTextView fontableTextView11, ShimmerFrameLayout shimmerFrameLayout) {
        // Hands the binding component, root view and local field count to ViewDataBinding before
        // any field is set.
        super(obj, view, i);
        this.headerLayout = linearLayout;
        this.contentLayout = relativeLayout;
        this.iconView = imageView;
        this.labelText = fontableTextView;
        this.arrowIcon = imageView2;
        this.badgeIcon = imageView3;
        this.valueText = fontableTextView2;
        this.subtitleText = fontableTextView3;
        this.logoIcon = imageView4;
        this.starIcon = imageView5;
        this.medalIcon = imageView6;
        this.rankText = fontableTextView4;
        this.bannerIcon = imageView7;
        this.pointsText = fontableTextView5;
        this.expiryText = fontableTextView6;
        this.closeIcon = imageView8;
        this.nameText = fontableTextView7;
        this.levelText = fontableTextView8;
        this.dateText = fontableTextView9;
        this.statusText = fontableTextView10;
        this.chevronIcon = imageView9;
        this.captionText = fontableTextView11;
        this.shimmerLayout = shimmerFrameLayout;
    }

    /**
     * Implementations receive the new card model, and this base sets no rule for null.
     */
    public abstract void setRankInfo(GarveViaCardViewModel viewModel);
}
