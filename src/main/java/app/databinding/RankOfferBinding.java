/*
 * Binds a layout that shows the rank_offer string in rankOfferText. setEnabled stores the Boolean
 * in FlagBinding's enabled field and sets bit 0x1. invalidateAll sets bit 0x2, and executeBindings
 * reloads and applies the text whenever either bit is set. localFieldCount is 0, so no observable
 * is registered and field-change callbacks never mark anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.valvilio.cytevan.android.R;

public class RankOfferBinding extends FlagBinding {
    public final TextView rankOfferText;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor replaces it with 0x2 through invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        // errorRankView goes to slot 2 and is passed to FlagBinding; the root (slot 0) and
        // rankOfferText (slot 1) are mapped without this table.
        viewIndexMap.put(R.id.errorRankView, 2);
    }

    public RankOfferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    private RankOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.rankOfferText = (TextView) bindings[1];
        this.rankOfferText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setEnabled call during binding triggers
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean enabled = this.enabled;
        String textRankOffer = null;
        if ((dirtyFlags & 3L) != 0L) {
            // safeUnbox turns a null Boolean into false.
            boolean safeUnboxEnabled = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= safeUnboxEnabled ? 0x8L : 0x4L;
            }
            // The string is read from the view's resources on each pass, so it follows the
            // resources' current configuration.
            textRankOffer = rankOfferText.getResources().getString(R.string.rank_offer);
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(rankOfferText, textRankOffer);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setEnabled((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(Boolean enabled) {
        // enabled is a plain Boolean with no registration, so this setter is the only thing that
        // marks it dirty.
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
