/*
 * Binds a discover card to a SecondarySollaTraViewModel: title and subtitle text, their visibility
 * and font, a start icon on the title, the divider colour and the container's visibility all come
 * from the view model in one executeBindings pass. bindViewModel, onChangeViewModel and
 * invalidateAll only set bits in mDirtyFlags (0x1 for the view model, 0x2 for a full invalidation)
 * and request a rebind. executeBindings takes and clears those bits under the lock and then writes
 * every view. The isLoaded flag drives three things together, the font, the divider colour and the
 * title icon, so a loaded card differs from an unloaded one in all three.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

import cybedex.viewmodel.SecondarySollaTraViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class CybeDexBinding extends SecondaryListBinding {
    /**
     * Only the recycler view is looked up by id, at slot 7; mapBindings fills the other slots
     * without an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public CybeDexBinding(final DataBindingComponent bindingComponent,
        final View root) {
        // 8 slots, for indices 0 to 7.
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 8, null, CybeDexBinding.sViewsWithIds));
    }

    private CybeDexBinding(final DataBindingComponent bindingComponent, final View root,
        final Object[] bindings) {
        // Slots are passed in the base class's parameter order: 2 container, 7 recycler, 1
        // shimmer, 5 title, 4 subtitle, 3 divider.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[2],
            (RecyclerView) bindings[7], (ShimmerFrameLayout) bindings[1],
            (FontableTextView) bindings[5], (FontableTextView) bindings[4],
            (View) bindings[3]);
        this.mDirtyFlags = -1L;
        this.constraintContainer.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        if (bindings[6] != null) {
            // the included layout is only checked; its binding is not kept
            final View includedRoot = (View) bindings[6];
            Objects.requireNonNull(includedRoot, "rootView");
            // The cast throws ClassCastException if the view in slot 6 is not a LinearLayout.
            final LinearLayout includedLayout = (LinearLayout) includedRoot;
        }
        this.shimmerContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.divider.setTag(null);
        this.setRootTag(root);
        // Sets the full-invalidation bit 0x2 so the first pass writes every view, with defaults if
        // no view model is bound yet.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; a pending 0x1 is replaced by 0x2, and either bit passes the
            // 0x3 test.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only id 10 is taken as the view model, and a value of another type throws
        // ClassCastException; any other id returns false.
        if (10 == variableId) {
            this.bindViewModel((SecondarySollaTraViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindViewModel(final SecondarySollaTraViewModel ViewModel) {
        // Registers the model as observable field 0, replacing any earlier registration, so its
        // changes come back through onFieldChange.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((SecondarySollaTraViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(final SecondarySollaTraViewModel ViewModel,
        final int fieldId) {
        // Field id 0 is the whole-object change; other field ids return false and set no bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during the view writes are
            // kept for the next pass.
            this.mDirtyFlags = 0L;
        }
        int viewModelContainerVisibility = 0;
        String dynamicTextViewTypefaceValue = null;
        Drawable titleDrawableStart = null;
        String viewModelSubTitle = null;
        boolean viewModelIsSubTitleEmpty = false;
        String viewModelTitle = null;
        int dividerColor = 0;
        int subtitleLayoutTextVisibility = 0;
        boolean viewModelIsLoaded = false;
        boolean viewModelIsTitleEmpty = false;
        boolean viewModelIsContainerHidden = false;
        int titleTextVisibility = 0;
        SecondarySollaTraViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // With a null view model every flag stays false and both texts null, so all views stay
            // visible with empty text, the Roboto font, the normal divider colour and no title
            // icon.
            if (viewModel != null) {
                viewModelIsLoaded = viewModel.isLoaded();
                viewModelSubTitle = viewModel.getSubTitle();
                viewModelIsTitleEmpty = viewModel.isTitleEmpty();
                viewModelIsSubTitleEmpty = viewModel.isSubTitleEmpty();
                viewModelTitle = viewModel.getTitle();
                // The value read from isBannerEmpty decides whether constraintContainer is hidden.
                viewModelIsContainerHidden = viewModel.isBannerEmpty();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsLoaded) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsLoaded) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsLoaded) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsTitleEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsSubTitleEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (viewModelIsContainerHidden) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // isLoaded picks the font file given to setCustomFontName for both title and subtitle:
            // MPLUSRounded1c-Regular.ttf when loaded, Roboto-Regular.ttf otherwise.
            if (viewModelIsLoaded) {
                dynamicTextViewTypefaceValue = "MPLUSRounded1c-Regular.ttf";
            }
            else {
                dynamicTextViewTypefaceValue = "Roboto-Regular.ttf";
            }
            // getColorFromResource resolves the colour through the divider view; the panda colour
            // when loaded, the normal one otherwise.
            if (viewModelIsLoaded) {
                dividerColor = ViewDataBinding.getColorFromResource(this.divider,
                    R.color.card_divider_theme_panda);
            }
            else {
                dividerColor = ViewDataBinding.getColorFromResource(this.divider,
                    R.color.card_divider_theme_normal);
            }
            // Loaded cards get ic_sbc_title at the start of the title; otherwise null is passed,
            // which clears an icon set by an earlier pass.
            if (viewModelIsLoaded) {
                titleDrawableStart = AppCompatResources.getDrawable(this.titleText.getContext(),
                    R.drawable.ic_sbc_title);
            }
            else {
                titleDrawableStart = null;
            }
            // Visibilities start at 0 (VISIBLE) and only become 8 (GONE) when their flag is true:
            // isTitleEmpty true with isSubTitleEmpty false hides the title and keeps the subtitle.
            if (viewModelIsContainerHidden) {
                viewModelContainerVisibility = 8;
            }
            if (viewModelIsTitleEmpty) {
                titleTextVisibility = 8;
            }
            if (viewModelIsSubTitleEmpty) {
                subtitleLayoutTextVisibility = 8;
            }
        }
        // Every view is rewritten on each pass that has 0x1 or 0x2 set, even if only one value
        // changed.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.constraintContainer.setVisibility(viewModelContainerVisibility);
            TextViewBindingAdapter.setDrawableStart(this.titleText, titleDrawableStart);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            FontableTextView.setCustomFontName(this.titleText, dynamicTextViewTypefaceValue);
            this.titleText.setVisibility(titleTextVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubTitle);
            FontableTextView.setCustomFontName(this.subtitleText, dynamicTextViewTypefaceValue);
            this.subtitleText.setVisibility(subtitleLayoutTextVisibility);
            // The colour int is wrapped as a drawable and set as the divider's background, so the
            // divider view shows as a coloured strip.
            ViewBindingAdapter.setBackground((View) this.divider,
                Converters.convertColorToDrawable(dividerColor));
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CybeDexBinding.sViewsWithIds.put(R.id.secondary_discover_recycle_view, 7);
    }
}
