package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Answer;
import app.home.CardViewModel;
import jp.co.valvilio.cytevan.android.R;

/**
 * Binds a CardViewModel into the container's visibility and the divider's background colour.
 */
public class BottomAppMsgBinding extends ListBinding  {
    /**
     * Maps views that have an id but no binding expression. The recycler view is found by its id
     * and placed in slot 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.bottom_app_msg_recycle_view, 2);
    }

    public BottomAppMsgBinding(DataBindingComponent bindingComponent, View root) {
        // Maps three slots: 0 container, 1 divider, 2 recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views that were mapped once from the layout.
    private BottomAppMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ConstraintLayout) bindings[0], (View) bindings[1]);
        // Only the container and divider are tagged in the layout for mapping. The recycler view
        // was found by its id, so it has no tag to clear here.
        this.container.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 from the field initialiser with bit 2 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((CardViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(CardViewModel CardViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the item dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setItem(CardViewModel CardViewModel) {
        updateRegistration(0, CardViewModel);
        this.item = CardViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear happen under the lock so changes made during binding are kept for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        CardViewModel item = this.item;
        // Mask 3 covers bit 1 (item) and bit 2 (invalidateAll).
        long itemDirtyFlags = dirtyFlags & 3;
        int visibility = 0;
        int dividerColor;
        if (itemDirtyFlags != 0) {
            Answer answer = null;
            Answer secondaryAnswer;
            if (item != null) {
                // A null item or null answer counts as false, which hides the container.
                answer = item.answer;
                secondaryAnswer = item.appMode;
            } else {
                secondaryAnswer = null;
            }
            boolean value;
            if (answer != null) {
                value = answer.value;
            } else {
                value = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= value ? 32 : 16;
            }
            boolean secondaryValue;
            if (secondaryAnswer != null) {
                secondaryValue = secondaryAnswer.value;
            } else {
                secondaryValue = false;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= secondaryValue ? 8 : 4;
            }
            // 8 is View.GONE. The container stays VISIBLE (0) only when the primary answer's value
            // is true.
            if (!value) {
                visibility = 8;
            }
            View dividerView;
            int colorRes;
            // The secondary answer's value picks the themed divider colour. Null counts as false
            // and gives the normal theme.
            if (secondaryValue) {
                dividerView = this.divider;
                colorRes = R.color.card_divider_theme_panda;
            } else {
                dividerView = this.divider;
                colorRes = R.color.card_divider_theme_normal;
            }
            dividerColor = ViewDataBinding.getColorFromResource(dividerView, colorRes);
        } else {
            dividerColor = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            this.container.setVisibility(visibility);
            // The resolved colour is wrapped in a drawable and set as the divider's background.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (10 != variableId) {
            return false;
        }
        setItem((CardViewModel) variable);
        return true;
    }
}
