/*
 * Wires an inflated campaign list layout to the view fields of GarveViaListBinding. The
 * constructor has ViewDataBinding.mapBindings fill an 11-slot array, casts each slot to its view
 * type and hands them all to the superclass. Slot 2 becomes a PointBarBinding and slot 3 a
 * MultiLayoutBinding built by bindServiceFilter. No binding expressions are evaluated:
 * executeBindings only clears dirtyFlags, so the bits set by invalidateAll and onFieldChange just
 * record that a rebind was asked for, and hasPendingBindings reports them until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.campaignlist.CampaignListViewModel;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class CampaignListBinding extends GarveViaListBinding {

    /**
     * Maps each layout view ID to its slot in the array that mapBindings returns; slots 0 and 1
     * are not listed, so they are not located by ID.
     */
    public static final SparseIntArray viewsWithIds;

    // Bit set of the bindings that still have to be executed.
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_container, 2);
        sparseIntArray.put(R.id.service_filter_view, 3);
        sparseIntArray.put(R.id.iv_evneren_campaign_list, 4);
        sparseIntArray.put(R.id.campaign_list_loading_view, 5);
        sparseIntArray.put(R.id.campaign_list_error_view, 6);
        sparseIntArray.put(R.id.login_error_image, 7);
        sparseIntArray.put(R.id.tv_retry, 8);
        sparseIntArray.put(R.id.generic_open_point_club_browser, 9);
        sparseIntArray.put(R.id.campaign_recycler_view, 10);
    }

    public CampaignListBinding(DataBindingComponent component, View view) {
        // 11 is the length of the bindings array and must exceed the highest slot used, 10.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewsWithIds));
    }

    private CampaignListBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observable slots, matching onFieldChange, which accepts only slot
        // 0; slot 2 may be absent from the layout, in which case the point bar binding is null.
        super(component, view, 1, (LinearLayout) bindings[6], (ProgressBar) bindings[5], (RelativeLayout) bindings[1], (RecyclerView) bindings[10], (FontableTextView) bindings[9], (ImageView) bindings[4], (ImageView) bindings[7], bindServiceFilter(bindings[3]), bindings[2] != null ? PointBarBinding.bind((View) bindings[2]) : null, (FontableTextView) bindings[8]);
        // -1L sets every bit, so the binding counts as dirty until invalidateAll replaces the
        // value below.
        this.dirtyFlags = -1L;
        // The layout tags used to locate these views are cleared once the views are captured.
        this.emptyLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        invalidateAll();
    }

    // Binds the service filter view, failing when one of its required children is missing.
    private static MultiLayoutBinding bindServiceFilter(Object boundView) {
        if (boundView == null) {
            return null;
        }
        View rootView = (View) boundView;
        // id always names the child being looked up, so the exception below reports the first
        // missing one; for example, with filter_bottom_view present and rv_campaign_list absent,
        // the message names rv_campaign_list.
        int id = R.id.filter_bottom_view;
        View filterBottomView = ViewBindings.findChildViewById(rootView, R.id.filter_bottom_view);
        if (filterBottomView != null) {
            // The root is cast once and passed twice, as the binding's root and as one of its
            // named views.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.rv_campaign_list;
            RecyclerView campaignList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_campaign_list);
            if (campaignList != null) {
                id = R.id.tv_dialog_select;
                FontableTextView dialogSelect = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.tv_dialog_select);
                if (dialogSelect != null) {
                    id = R.id.tv_header_filter;
                    FontableTextView headerFilter = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.tv_header_filter);
                    if (headerFilter != null) {
                        return new MultiLayoutBinding(constraintLayout, filterBottomView, constraintLayout, campaignList, dialogSelect, headerFilter);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the bits is enough for hasPendingBindings to return
            // false.
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; onFieldChange uses bit 1 for view model changes.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0 is registered; field ID 0 is the one data binding uses for a change to the
        // whole object.
        if (i != 0) {
            return false;
        }
        CampaignListViewModel viewModel = (CampaignListViewModel) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // 10 is the only variable ID this layout accepts; returning false tells the caller the
        // variable was not handled here.
        if (10 != i) {
            return false;
        }
        // The variable is not used by any binding expression.
        CampaignListViewModel viewModel = (CampaignListViewModel) obj;
        return true;
    }
}
