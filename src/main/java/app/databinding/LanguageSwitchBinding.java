/*
 * Binds a language-switch layout whose views are mapped from the root and handed to CardBinding.
 * setModel and the model's own change callbacks set bits in dirtyFlags, and executeBindings
 * consumes them. On each pass that sees model bit 0x1 or full-rebind bit 0x2, it reads the model's
 * language code. It then makes iconView visible only for "en" and badgeView visible only for "ja".
 * setModel registers the model at observable slot 0, so that later changes mark the binding dirty
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import ui.common.ObservableViewModel;

public class LanguageSwitchBinding extends CardBinding {
    /**
     * Bit 0x1 means the model changed and bit 0x2 means rebind everything. Starting at -1 sets
     * every bit, and the constructor then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    /**
     * Maps layout ids to slots 3 to 6 of the seven-slot array built by mapBindings; slots 0 to 2
     * are filled without this map.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.toolbar_container, 3);
        viewIndexMap.put(R.id.tv_use_language, 4);
        viewIndexMap.put(R.id.layout_jp, 5);
        viewIndexMap.put(R.id.layout_en, 6);
    }

    public LanguageSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 3 is an included layout and is wrapped by PointBarBinding.bind; if that slot is
        // null, CardBinding receives null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    private LanguageSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0, which setModel registers the model into.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (ImageView) bindings[1],
                (RelativeLayout) bindings[6], (RelativeLayout) bindings[5],
                bindings[3] != null ? PointBarBinding.bind((View) bindings[3]) : null, (FontableTextView) bindings[4]);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);

        // Forces the first pass to apply both visibilities even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the full-rebind bit.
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
            // The flags are copied and cleared under the lock, so a change made during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String languageCode = null;
        ObservableViewModel model = this.model;
        boolean isEnglish = false;
        boolean isJapanese = false;
        int iconViewVisibility = 0;
        int badgeViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0L) {
            if (model != null) {
                languageCode = model.getLanguageCode();
            }
            // A null model or language code leaves both flags false, which hides both views. For
            // example, "en" gives iconView 0 (VISIBLE) and badgeView 8 (GONE).
            if (languageCode != null) {
                isEnglish = languageCode.equals("en");
                isJapanese = languageCode.equals("ja");
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= isEnglish ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= isJapanese ? 0x20L : 0x10L;
            }
            iconViewVisibility = isEnglish ? 0 : 8;
            badgeViewVisibility = isJapanese ? 0 : 8;
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            this.iconView.setVisibility(iconViewVisibility);
            this.badgeView.setVisibility(badgeViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 10 must carry an ObservableViewModel or the cast throws ClassCastException; any other
        // id returns false as unhandled.
        if (10 == variableId) {
            setModel((ObservableViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(ObservableViewModel model) {
        // Moves the slot-0 listener to the new model, so change callbacks come only from the
        // current model.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldModelChanged((ObservableViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFieldModelChanged(ObservableViewModel model, int fieldId) {
        // Only field id 0, which data binding uses to mean all properties changed, marks the model
        // dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
