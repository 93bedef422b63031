/*
 * Typed holder for the term point details half modal. bind finds ten required views under the
 * root, in header, one-month, then more-month order, and returns an immutable binding once all are
 * found. Each failed lookup goes through missing, which throws, so bind never returns null. The
 * root must be a LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * View binding of term_point_expiry_details_half_modal: the term point details half modal, with
 * the points expiring within one month and later, each with its breakdown list.
 */
public final class TermPointDetailsHalfModalBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FontableTextView headerTitle;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout oneMonthView;
    @NonNull
    public final FontableTextView tvOneMonthTitle;
    @NonNull
    public final FontableTextView tvOneMonthPoint;
    /**
     * No adapter is set here; the binding only hands out the view.
     */
    @NonNull
    public final RecyclerView oneMonthRecycler;
    @NonNull
    public final LinearLayout moreMonthView;
    @NonNull
    public final FontableTextView tvMoreMonthTitle;
    @NonNull
    public final FontableTextView tvMoreMonthPoint;
    @NonNull
    public final RecyclerView moreMonthRecycler;

    private TermPointDetailsHalfModalBinding(@NonNull LinearLayout rootView, @NonNull FontableTextView headerTitle,
            @NonNull ImageView closeButton, @NonNull LinearLayout oneMonthView, @NonNull FontableTextView tvOneMonthTitle,
            @NonNull FontableTextView tvOneMonthPoint, @NonNull RecyclerView oneMonthRecycler, @NonNull LinearLayout moreMonthView,
            @NonNull FontableTextView tvMoreMonthTitle, @NonNull FontableTextView tvMoreMonthPoint, @NonNull RecyclerView moreMonthRecycler) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.closeButton = closeButton;
        this.oneMonthView = oneMonthView;
        this.tvOneMonthTitle = tvOneMonthTitle;
        this.tvOneMonthPoint = tvOneMonthPoint;
        this.oneMonthRecycler = oneMonthRecycler;
        this.moreMonthView = moreMonthView;
        this.tvMoreMonthTitle = tvMoreMonthTitle;
        this.tvMoreMonthPoint = tvMoreMonthPoint;
        this.moreMonthRecycler = moreMonthRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup so missing receives the id that failed. The order of
     * checks decides which absent view is named: if both close_button and one_month_view are
     * absent, the message names close_button.
     */
    @NonNull
    public static TermPointDetailsHalfModalBinding bind(@NonNull View rootView) {
        int id = R.id.header_title;
        FontableTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
        // missing never returns normally; its return type only lets the call be written as a
        // return.
        if (headerTitle == null) return missing(rootView, id);
        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.one_month_view;
        LinearLayout oneMonthView = ViewBindings.findChildViewById(rootView, id);
        if (oneMonthView == null) return missing(rootView, id);
        id = R.id.tv_one_month_title;
        FontableTextView tvOneMonthTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvOneMonthTitle == null) return missing(rootView, id);
        id = R.id.tv_one_month_point;
        FontableTextView tvOneMonthPoint = ViewBindings.findChildViewById(rootView, id);
        if (tvOneMonthPoint == null) return missing(rootView, id);
        id = R.id.one_month_recycler;
        RecyclerView oneMonthRecycler = ViewBindings.findChildViewById(rootView, id);
        if (oneMonthRecycler == null) return missing(rootView, id);
        id = R.id.more_month_view;
        LinearLayout moreMonthView = ViewBindings.findChildViewById(rootView, id);
        if (moreMonthView == null) return missing(rootView, id);
        id = R.id.tv_more_month_title;
        FontableTextView tvMoreMonthTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMoreMonthTitle == null) return missing(rootView, id);
        id = R.id.tv_more_month_point;
        FontableTextView tvMoreMonthPoint = ViewBindings.findChildViewById(rootView, id);
        if (tvMoreMonthPoint == null) return missing(rootView, id);
        id = R.id.more_month_recycler;
        RecyclerView moreMonthRecycler = ViewBindings.findChildViewById(rootView, id);
        if (moreMonthRecycler == null) return missing(rootView, id);
        // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
        // root is not a LinearLayout.
        return new TermPointDetailsHalfModalBinding((LinearLayout) rootView, headerTitle, closeButton, oneMonthView,
                tvOneMonthTitle, tvOneMonthPoint, oneMonthRecycler, moreMonthView, tvMoreMonthTitle, tvMoreMonthPoint,
                moreMonthRecycler);
    }

    /**
     * Declared to return the binding so bind can return its result, but the body always throws
     * NullPointerException carrying the full resource name of the id, for example that of
     * R.id.header_title when the header is absent.
     */
    private static TermPointDetailsHalfModalBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
