/*
 * Binds a header card layout to the PrimarySollaTraViewModel held in mState. setState, reached
 * directly or through setVariable with ID 10, registers the model in observable slot 0, sets dirty
 * bit 1 and requests a rebind; onFieldChange sets the same bit when the model reports a change.
 * executeBindings takes and clears dirtyFlags under the lock, then reads the model's initialized,
 * headline, sub-headline and fallback-banner values. From these it derives the font, the title
 * icon, the divider color and the visibilities that it writes to the root layout, the title, the
 * subtitle and the divider. The views are written only when bit 1 or bit 2 is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

import app.sollatra.PrimarySollaTraViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class JalriZaBinding extends GarveViaShimmerBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Bit set of the bindings that still have to be executed.
    public long dirtyFlags;

    static {
        // Only the recycler view is found by ID, in slot 7; slots 0 to 6 come from binding tags in
        // the layout.
        viewsWithIds.put(R.id.primary_discover_recycle_view, 7);
    }

    public JalriZaBinding(DataBindingComponent component, View view) {
        // Eight slots cover indices 0 to 7.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewsWithIds));
    }

    private JalriZaBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the single observable slot, the state model registered in setState.
        super(component, view, 1, (ConstraintLayout) bindings[2], (RecyclerView) bindings[7], (ShimmerFrameLayout) bindings[1], (FontableTextView) bindings[5], (FontableTextView) bindings[4], (View) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 6 may be absent, hence the null check; when present, its root must be a
        // LinearLayout or the cast throws.
        if (bindings[6] != null) {
            View includedView = (View) bindings[6];
            Objects.requireNonNull(includedView, "rootView");
            LinearLayout linearLayout = (LinearLayout) includedView;
        }
        this.shimmerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.divider.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // app.databinding.GarveViaShimmerBinding
    public void setState(PrimarySollaTraViewModel primarySollaTraViewModel) {
        // updateRegistration moves the change listener from the previous model to the new one, so
        // onFieldChange only hears from the current model.
        updateRegistration(0, primarySollaTraViewModel);
        this.mState = primarySollaTraViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same ID 10 that setVariable accepts, so observers of this binding learn that
        // the variable changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and clearing under the lock lets changes that arrive during this pass set
            // fresh bits for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PrimarySollaTraViewModel primarySollaTraViewModel = this.mState;
        // Mask 3 keeps bit 1 (new or changed state) and bit 2 (invalidateAll).
        long stateDirty = j & 3;
        Drawable titleDrawable = null;
        String subHeadlineTitle;
        String headlineTitle;
        String fontName;
        int titleVisibility;
        int subtitleVisibility;
        int dividerColor;
        int rootVisibility;
        if (stateDirty != 0) {
            boolean initialized;
            boolean headlineEmpty;
            boolean subHeadlineEmpty;
            boolean fallbackBanner;
            // A null model counts as uninitialized with nothing empty: texts become null, the
            // regular font and the normal divider color apply, and every view stays visible.
            if (primarySollaTraViewModel != null) {
                initialized = primarySollaTraViewModel.isInitialized();
                subHeadlineTitle = primarySollaTraViewModel.getSubHeadlineTitle();
                headlineEmpty = primarySollaTraViewModel.isHeadlineEmpty();
                subHeadlineEmpty = primarySollaTraViewModel.isSubHeadlineEmpty();
                headlineTitle = primarySollaTraViewModel.getHeadlineTitle();
                fallbackBanner = primarySollaTraViewModel.isFallbackBanner();
            } else {
                subHeadlineTitle = null;
                headlineTitle = null;
                fallbackBanner = false;
                initialized = false;
                headlineEmpty = false;
                subHeadlineEmpty = false;
            }
            if (stateDirty != 0) {
                // The higher bits record which branch each condition took; afterwards only bits 1
                // and 2 are tested. For example, an initialized model adds 8, 32 and 2048.
                j = initialized ? j | 8 | 32 | 2048 : j | 4 | 16 | 1024;
            }
            if ((j & 3) != 0) {
                j |= headlineEmpty ? 128L : 64L;
            }
            if ((j & 3) != 0) {
                j |= subHeadlineEmpty ? 512L : 256L;
            }
            if ((j & 3) != 0) {
                j |= fallbackBanner ? 8192L : 4096L;
            }
            // The title and subtitle share this font: the rounded one once the model is
            // initialized, otherwise the regular one.
            fontName = initialized ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            if (initialized) {
                // An uninitialized model leaves titleDrawable null, which clears any start icon
                // set on the title earlier.
                titleDrawable = AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.ic_sbc_title);
            }
            // The color is resolved through the divider's own context.
            dividerColor = ViewDataBinding.getColorFromResource(this.divider,
                    initialized ? R.color.card_divider_theme_panda : R.color.card_divider_theme_normal);
            // 8 is View.GONE
            titleVisibility = headlineEmpty ? 8 : 0;
            subtitleVisibility = subHeadlineEmpty ? 8 : 0;
            // A fallback banner hides the whole card. Example: initialized, headline present,
            // sub-headline empty and no fallback gives a visible title with the rounded font and
            // icon, a gone subtitle and the panda divider color.
            rootVisibility = fallbackBanner ? 8 : 0;
        } else {
            // These defaults are never written to views, because the block below is skipped when
            // neither bit is set.
            fontName = null;
            subHeadlineTitle = null;
            headlineTitle = null;
            rootVisibility = 0;
            titleVisibility = 0;
            subtitleVisibility = 0;
            dividerColor = 0;
        }
        // All view updates run together, so a state change and a full invalidation produce the
        // same writes.
        if ((j & 3) != 0) {
            this.rootLayout.setVisibility(rootVisibility);
            TextViewBindingAdapter.setDrawableStart(this.titleText, titleDrawable);
            TextViewBindingAdapter.setText(this.titleText, headlineTitle);
            FontableTextView.setCustomFontName(this.titleText, fontName);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subHeadlineTitle);
            FontableTextView.setCustomFontName(this.subtitleText, fontName);
            this.subtitleText.setVisibility(subtitleVisibility);
            // The resolved color integer is wrapped as a drawable to become the divider's
            // background.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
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
            // Bit 2 is the full-invalidation bit that executeBindings also tests.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the only registered observable, the state model.
        if (i != 0) {
            return false;
        }
        PrimarySollaTraViewModel viewModel = (PrimarySollaTraViewModel) obj;
        // Field ID 0 means the whole model changed, so the view is rebound on the next pass.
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
        if (10 != i) {
            return false;
        }
        // Delegating to setState gives the same registration, dirty bit and rebind request as a
        // direct call.
        setState((PrimarySollaTraViewModel) obj);
        return true;
    }
}
