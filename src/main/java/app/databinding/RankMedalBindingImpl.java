/*
 * Binds a rank medal layout that has no variables. The constructor maps five slots, passes four
 * views to PointInfoSkeletonBinding and marks itself dirty. executeBindings only clears that flag,
 * so no pass ever changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class RankMedalBindingImpl extends PointInfoSkeletonBinding {

    /**
     * Lists views found by id with their slots. Slot 0 is not listed and holds the LinearLayout
     * whose tag the constructor clears.
     */
    public static final SparseIntArray ID_MAP = new SparseIntArray();

    static {
        ID_MAP.put(R.id.iv_rank_medal1, 1);
        ID_MAP.put(R.id.tv_mem_name1, 2);
        ID_MAP.put(R.id.tv_rank_name1, 3);
        ID_MAP.put(R.id.fontableTextView, 4);
    }

    /**
     * Starts at -1 so a pending pass is reported until invalidateAll sets 1.
     */
    public long dirtyFlags = -1L;

    public RankMedalBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5,
                null, ID_MAP));
    }

    private RankMedalBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Passes a local field count of 0 because nothing is observed. The slot-4 view goes first,
        // ahead of slots 1 to 3.
        super(component, view, 0, (FontableTextView) bindings[4],
                (ImageView) bindings[1], (FontableTextView) bindings[2],
                (FontableTextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value, stores nothing and reports success.
        return true;
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        // With no observed fields, no change is ever reported.
        return false;
    }
}
