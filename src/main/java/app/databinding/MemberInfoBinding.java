/*
 * Holds the views of a card layout bound to a PelriBexViewModel and leaves bindViewModel to a
 * concrete subclass. The constructor stores sixteen of its view parameters as public final fields,
 * and the base ViewDataBinding receives the component, the root and the count of observable
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.android.ads.runa.AdView;

import velrizo.card.PelriBexViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Base binding for the Velrizo card. subtitleTextView holds an AdView. Views passed only to the
 * constructor are not kept as fields.
 */
public abstract class MemberInfoBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LinearLayout cardLayout;
    public final RecyclerView recyclerView;
    public final AdView subtitleTextView;
    public final FontableTextView valueText;
    public final LinearLayout detailLayout;
    public final View divider;
    public final FontableTextView footnoteText;
    public final ConstraintLayout headerContainer;
    public final FontableTextView actionText;
    public final FontableTextView statusText;
    public final FontableTextView descriptionText;
    public final FontableTextView titleText;
    public final FontableTextView subtitleText;
    public final FontableTextView labelText;
    public final ConstraintLayout infoContainer;
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * Nothing in this type assigns it, so it is null until a subclass sets it.
     */
    @Bindable
    public PelriBexViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters are matched by position, so many views of the same type sit next to each other;
     * swapping two FontableTextView arguments still compiles but binds the wrong view.
     */
    public MemberInfoBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final LinearLayout cardLayout,
        final LinearLayout detailLayout, final ConstraintLayout headerContainer,
        final LinearLayout imageContainer, final LinearLayout infoText,
        final ConstraintLayout infoContainer, final RecyclerView recyclerView,
        final AdView subtitleTextView, final View separatorView,
        final ShimmerFrameLayout shimmerLayout, final FontableTextView titleText,
        final FontableTextView subtitleText, final FontableTextView valueText,
        final FontableTextView labelText, final FontableTextView descriptionText,
        final FontableTextView actionText, final FontableTextView statusText,
        final FontableTextView footnoteText, final View divider) {
        // The local field count tells ViewDataBinding how many observable slots to set aside for
        // later registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.detailLayout = detailLayout;
        this.headerContainer = headerContainer;
        this.infoContainer = infoContainer;
        this.recyclerView = recyclerView;
        this.subtitleTextView = subtitleTextView;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.statusText = statusText;
        this.footnoteText = footnoteText;
        this.divider = divider;
    }

    /**
     * Abstract, so each concrete binding decides how the model reaches its views.
     */
    public abstract void bindViewModel(final PelriBexViewModel model);
}
