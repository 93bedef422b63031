/*
 * Binds a card layout to the TallaLioViewModel in pointHomeModel. Setting the model registers it
 * in observer slot 0 and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings takes the
 * bits and clears them, then sets the action text and shows or hides four areas from the model's
 * flags. It also hands the same model to the included error binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.welvarix.TallaLioViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binding of fragment_sb_card (the WelvaRix SB card): the entry button's text and the visibility of the
 * banner, the list, the carousel and the error area follow the TallaLioViewModel.
 */
public class WelvaRixItemBindingImpl extends PointHomeBinding {
    /**
     * Bit 1 marks a model change and bit 2 a full invalidate. The starting -1 sets every bit until
     * the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;
    // The error area (slot 13) includes sb_card_error_view, whose binding lands in slot 20.
    private static final IncludedLayouts sIncludes = new IncludedLayouts(21);
    static {
        sIncludes.setIncludes(13, new String[] {"sb_card_error_view"}, new int[] {20}, new int[] {R.layout.sb_card_error_view});
    }
    @NonNull
    public final FloatingErrorBinding errorViewBinding;

    public WelvaRixItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, null));
    }

    // Slots: 0 root, 1 shimmer, 2 main content, 3 title, 4 user name, 5 banner area, 6-9 icons,
    // 10 list area, 11 list, 12 carousel, 13 error area, 14 loading area, 15 footer, 16 divider,
    // 17-19 texts, 20 the error area's included binding.
    private WelvaRixItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[2], (RelativeLayout) bindings[5], (LinearLayout) bindings[14],
                (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9],
                (LinearLayout) bindings[15], (View) bindings[16], (LinearLayout) bindings[10], (RecyclerView) bindings[11],
                (RecyclerView) bindings[12], (RelativeLayout) bindings[13], (ShimmerFrameLayout) bindings[1],
                (FontableTextView) bindings[3], (FontableTextView) bindings[4], (FontableTextView) bindings[17],
                (FontableTextView) bindings[18], (FontableTextView) bindings[19]);
        // Slot 20 holds a binding object, not a View, so it is cast to the included binding class.
        this.errorViewBinding = (FloatingErrorBinding) bindings[20];
        setContainedBinding(this.errorViewBinding);
        ((FrameLayout) bindings[0]).setTag(null);
        // The loop starts at 1 because slot 0 was cleared above. The instanceof check skips slot
        // 20, which holds the included binding rather than a view.
        for (int i = 1; i < bindings.length; i++) {
            if (bindings[i] instanceof View) {
                ((View) bindings[i]).setTag(null);
            }
        }
        setRootTag(root);
        // A first pass runs before any model is set, so every area starts GONE and the text starts
        // empty.
        invalidateAll();
    }

    @Override
    public void setPointHomeModel(@Nullable TallaLioViewModel pointHomeModel) {
        // The slot must be 0, the only localFieldId onFieldChange accepts. Passing null stops
        // observing the previous model.
        updateRegistration(0, pointHomeModel);
        this.pointHomeModel = pointHomeModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not checked. Null or any TallaLioViewModel is taken, and null clears
        // the model so the next pass hides all areas.
        if (variable == null || variable instanceof TallaLioViewModel) {
            setPointHomeModel((TallaLioViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Any property of the view model (its @Bindable setters notify) rebinds the card.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Neither a model change nor an invalidate has happened since the last pass, so the views
        // are left as they are.
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        TallaLioViewModel model = pointHomeModel;
        String title = model != null ? model.getBannerTitle() : null;
        // A null model gives a null title and false for every flag. Example: bannerVisible true
        // and the rest false leaves only pointsLayout VISIBLE.
        boolean bannerVisible = model != null && model.getBannerVisible();
        boolean listVisible = model != null && model.getListVisible();
        boolean carouselVisible = model != null && model.getCarouselVisible();
        boolean hasError = model != null && model.getHasError();
        TextViewBindingAdapter.setText(this.actionText, title);
        this.pointsLayout.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
        this.listLayout.setVisibility(listVisible ? View.VISIBLE : View.GONE);
        this.secondList.setVisibility(carouselVisible ? View.VISIBLE : View.GONE);
        this.emptyLayout.setVisibility(hasError ? View.VISIBLE : View.GONE);
        // The included error view sets its own text (floating_error_view_text) from the same model.
        this.errorViewBinding.setViewModel(model);
        // The included binding runs now, so its text is set in the same pass as this card's views.
        executeBindingsOn(this.errorViewBinding);
    }
}
