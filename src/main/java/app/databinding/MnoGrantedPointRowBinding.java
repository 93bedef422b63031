/*
 * Data binding for a points row that observes one PointInfoViewModel and redraws on request.
 * Setting the model, or a whole-object change notice from it, sets dirty bit 1, and invalidateAll
 * sets bit 2. executeBindings snapshots and clears the flags under the lock, then recomputes
 * visibility, title, total and status from the model's layout model. mapBindings fills six view
 * slots from layout tags, which are handed to the base in its declared parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoGrantedPointLayoutModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binding of point_card_home_mno_points_view: the MNO granted points row of the future points
 * panel. It shows the row only when the layout model says so, with the granted total and the
 * mobile breakdown title.
 */
public class MnoGrantedPointRowBinding extends MnoGrantedPointRowBindingBase {
    /**
     * Starts at -1 (all bits set) so a binding counts as pending until the constructor's
     * invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public MnoGrantedPointRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so all six slots come from binding tags in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    // Slots: 0 container (root), 1 arrow, 2 icon, 3 title, 4 value, 5 status.
    private MnoGrantedPointRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes arrow, icon, container, title, value, status, so slots go in as 1, 2, 0,
        // 3, 4, 5; the 1 is the single local field, slot 0, used for the model registration.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ImageView) bindings[2], (RelativeLayout) bindings[0],
                (FontableTextView) bindings[3], (FontableTextView) bindings[4], (FontableTextView) bindings[5]);
        this.arrowImage.setTag(null);
        this.iconImage.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    public void setPointGadgetModel(@Nullable PointInfoViewModel pointGadgetModel) {
        // Registers the model under local field 0 so its property callbacks reach onFieldChange.
        updateRegistration(0, pointGadgetModel);
        this.mPointGadgetModel = pointGadgetModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked: any PointInfoViewModel or null is accepted, so null passed
        // for any variable clears the model.
        if (variable == null || variable instanceof PointInfoViewModel) {
            setPointGadgetModel((PointInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a field 0 notice (whole-object change) on local field 0 marks the row dirty; a
        // change to a single property id returns false and does not rebind.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending bit 1; bit 2 alone still passes the mask
            // 3 check in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 covers bit 1 (model set or changed) and bit 2 (invalidateAll).
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        PointInfoViewModel model = mPointGadgetModel;
        MnoGrantedPointLayoutModel layout = model != null ? model.getMnoGrantedPointLayoutModel() : null;
        // shown is false when there is no model or no layout model.
        boolean shown = layout != null && layout.isShownMNO().getValue();
        // The total falls back to the model's own points when the layout model is missing or
        // reports null, and to 0 when both are null. For example, with no layout model and
        // getMnoPoints giving 120, the value text shows 120 through number_format.
        Long total = layout != null ? layout.getMnoBreakDownArea().getMnoGrantedTotal() : null;
        if (total == null && model != null) {
            total = model.getMnoPoints();
        }
        this.container.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The title is a fixed string resource, reapplied on every pass.
        TextViewBindingAdapter.setText(this.titleText, this.titleText.getResources().getString(R.string.mno_granted_point_title_1));
        TextViewBindingAdapter.setText(this.valueText,
                String.format(this.valueText.getResources().getString(R.string.number_format), total != null ? total : 0L));
        // With no layout model the status text is set to null.
        TextViewBindingAdapter.setText(this.statusText, layout != null ? layout.getMnoBreakDownArea().getMnoMobileTitle() : null);
    }
}
