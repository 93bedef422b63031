/*
 * Binding with no variables for the personalized modal. It maps eight views, a tagged root plus
 * seven ids, into final fields once and never applies any bindings. inflate and bind both go
 * through ViewDataBinding with the default component. The constructor consumes the slot array that
 * mapBindings builds: slot 0 is the root, and slots 1 to 7 are filled from sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.R;

/** Binding of dialog_personalized_modal, the personalized modal's layout. */
public class PersonalizedLayoutBinding extends ViewDataBinding {

    /** Binds the {@code dialog_personalized_modal} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static PersonalizedLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (PersonalizedLayoutBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.dialog_personalized_modal);
    }

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the tagged root, and
     * the static map is shared by all instances.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personalized_close_button, 1);
        sViewsWithIds.put(R.id.personalized_title, 2);
        sViewsWithIds.put(R.id.personalized_image, 3);
        sViewsWithIds.put(R.id.personalized_description, 4);
        sViewsWithIds.put(R.id.personalized_note, 5);
        sViewsWithIds.put(R.id.personalized_cta_button, 6);
        sViewsWithIds.put(R.id.personalized_options, 7);
    }

    public final ConstraintLayout rootLayout;
    public final ImageView closeButton;
    public final TextView title;
    public final ImageView image;
    public final TextView description;
    public final TextView note;
    public final Button ctaButton;
    public final RecyclerView options;

    public PersonalizedLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: one root plus the seven ids in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PersonalizedLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed.
        super(bindingComponent, root, 0);
        rootLayout = (ConstraintLayout) bindings[0];
        closeButton = (ImageView) bindings[1];
        title = (TextView) bindings[2];
        image = (ImageView) bindings[3];
        description = (TextView) bindings[4];
        note = (TextView) bindings[5];
        ctaButton = (Button) bindings[6];
        options = (RecyclerView) bindings[7];
        // Clears the root's tag, which mapBindings read to find it, then setRootTag ties the root
        // view to this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * attachToParent decides whether the inflated view is added to parent.
     */
    public static PersonalizedLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_personalized_modal, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        // No dirty flags are kept, so this only schedules a pass whose executeBindings does
        // nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
