/*
 * Wires a PelvaRixViewModel to the lottery card views. The constructor maps the inflated tree into
 * fields, and setShimmerState registers the model and marks it dirty. executeBindings later reads
 * the model once and pushes theme, visibility, font and text values onto the views. Two flag bits
 * drive every pass: 0x1 when the model is replaced or reports a change, and 0x2 after
 * invalidateAll. dirtyFlags is shared between the code that marks changes and the pass that
 * consumes them, so the methods here read and change it only under the binding's own lock.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

import lottery.PelvaRixViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binds a PelvaRixViewModel into the lottery card layout. State enters only through
 * setShimmerState and is applied in executeBindings.
 */
public class PelvaRixBinding extends ShimmerLoadingBindingBase {

    /** Binds the {@code fragment_lottery_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static PelvaRixBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (PelvaRixBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_lottery_card);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before the
     * first pass.
     */
    public long dirtyFlags = -1L;
    /**
     * Divider whose background takes the theme color; the base class has its own divider field,
     * reached below as super.divider.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout innerParent;
    @NonNull
    public final FontableTextView lotteryTitle;

    /**
     * Maps the inflated tree into 12 slots, with no included layouts, and hands the array to the
     * private constructor.
     */
    public PelvaRixBinding(@NonNull DataBindingComponent itemBinding, @NonNull View view) {
        this(itemBinding, view, mapBindings(itemBinding, view, 12, null, null));
    }

    /**
     * Slots 1, 2 and 6 to 10 go to the base class, 3 to 5 to this class's fields, and slot 0 is
     * the root LinearLayout; slot 11 is only null-checked.
     */
    private PelvaRixBinding(DataBindingComponent itemBinding, View view, Object[] objects) {
        super(itemBinding, view, 1, (LinearLayout) objects[2],
                (ImageView) objects[10],
                (ImageView) objects[7],
                (FontableTextView) objects[6],
                (FontableTextView) objects[9],
                (View) objects[8],
                (ShimmerFrameLayout) objects[1]);
        // Clearing each tag removes the layout's binding marker from that view, leaving the tag
        // free after binding.
        this.container.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        ((LinearLayout) objects[0]).setTag(null);
        if (objects[11] != null) {
            LinearLayout rightBackColor = (LinearLayout) objects[11];
            rightBackColor = Objects.requireNonNull(rightBackColor, "rootView");
        }
        this.divider = (View) objects[3];
        this.divider.setTag(null);
        this.innerParent = (RelativeLayout) objects[4];
        this.innerParent.setTag(null);
        this.lotteryTitle = (FontableTextView) objects[5];
        this.lotteryTitle.setTag(null);



        super.divider.setTag(null);
        this.shimmerLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from the root.
        setRootTag(view);

        // Schedules the first full pass, so the views reflect a null model before any setter is
        // called.
        invalidateAll();
    }

    /**
     * True while either flag bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }

    }

    /**
     * Only variable id 10 is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (10 == variableId) {
            setShimmerState((PelvaRixViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Overwrites rather than ORs the flags with 0x2; since executeBindings treats bits 0x1 and 0x2
     * alike, a pending model change is still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        super.requestRebind();
    }

    /**
     * Local field 0 is the model registered in setShimmerState; returning true makes the data
     * binding framework schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShimmerState((PelvaRixViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the model dirty; a notification for any other field id returns false
     * and triggers no rebind.
     */
    private boolean onChangeShimmerState(@Nullable PelvaRixViewModel pelvaRixViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * updateRegistration moves the observer onto the new model first, so changes on a replaced
     * model stop reaching onFieldChange; the view updates themselves wait for the scheduled
     * rebind.
     */
    @Override
    public void setShimmerState(@Nullable PelvaRixViewModel pelvaRixViewModel) {
        updateRegistration(0, pelvaRixViewModel);
        this.shimmerState = pelvaRixViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock before reading the model, so a change that
     * arrives mid-pass sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PelvaRixViewModel pelvaRixViewModel = this.shimmerState;
        // Nonzero when the model was set or changed (0x1) or everything was invalidated (0x2);
        // otherwise no view is touched.
        long cardVisibility = dirtyFlags & 3L;
        boolean isPandaTheme;
        int dividerColor;
        String fontName;
        int containerVisibility;
        int innerParentVisibility;
        boolean isCollapsed;
        boolean isShown;
        int textVisibility;
        String errorText;
        int iconVisibility;

        if (cardVisibility != 0L) {
            boolean isHidden;
            boolean showFloatingError;
            boolean isExpanded;
            // A null model reads as not hidden, normal theme, no floating error and collapsed,
            // which leaves the texts visible, the container and innerParent gone and the left icon
            // shown.
            if (pelvaRixViewModel != null) {
                isHidden = pelvaRixViewModel.isHidden();
                isPandaTheme = pelvaRixViewModel.isPandaTheme();
                showFloatingError = pelvaRixViewModel.getShowFloatingError();
                isExpanded = pelvaRixViewModel.isExpanded();
            } else {
                isExpanded = false;
                isHidden = false;
                isPandaTheme = false;
                showFloatingError = false;
            }
            if (cardVisibility != 0L) {
                if (isPandaTheme) {
                    dirtyFlags |= 0x20000L | 0x200000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x10000L | 0x100000L | 0x400000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x1000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (showFloatingError) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (isExpanded) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            isShown = !isHidden;
            // The panda theme picks the panda divider color and the rounded font; otherwise the
            // normal color and Roboto are used.
            dividerColor = getColorFromResource(this.divider, isPandaTheme ? R.color.card_divider_theme_panda : R.color.card_divider_theme_normal);
            if (isPandaTheme) {
                fontName = "MPLUSRounded1c-Regular.ttf";
            } else {
                fontName = "Roboto-Regular.ttf";
            }
            // The title view gets the same floating-error string on every pass; only the
            // container's visibility depends on showFloatingError.
            errorText = this.lotteryTitle.getResources().getString(R.string.floating_error_view_text);
            // 0 and 8 are View.VISIBLE and View.GONE: the error container shows only with a
            // floating error, and innerParent only when expanded.
            containerVisibility = showFloatingError ? 0 : 8;
            innerParentVisibility = isExpanded ? 0 : 8;
            isCollapsed = !isExpanded;
            if ((dirtyFlags & 3L) != 0L) {
                if (isShown) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (isCollapsed) {
                    // Bits 0x8 and 0x800 mark the collapsed case and gate the reads of the model's
                    // subtitle and title below.
                    dirtyFlags |= 8L | 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 4L | 0x100L | 0x400L;
                }
            }
            textVisibility = isShown ? 0 : 8;
            // The left icon is the collapsed counterpart of innerParent, so exactly one of the two
            // is visible.
            iconVisibility = isCollapsed ? 0 : 8;
        } else {
            textVisibility = 0;
            isCollapsed = false;
            dividerColor = 0;
            iconVisibility = 0;
            containerVisibility = 0;
            fontName = null;
            isPandaTheme = false;
            innerParentVisibility = 0;
            isShown = false;
            errorText = null;
        }
        long pandaDirtyFlags = dirtyFlags & 3L;
        int pandaVisibility;
        if (pandaDirtyFlags != 0L) {
            // the panda views are only shown for the panda theme
            if (!isPandaTheme) {
                isShown = false;
            }
            if (pandaDirtyFlags != 0L) {
                if (isShown) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Panda views need both a shown card and the panda theme; for example, a shown card in
            // the normal theme gets GONE here.
            pandaVisibility = isShown ? 0 : 8;
        } else {
            pandaVisibility = 0;
        }
        // Model text is read only when collapsed. With isExpanded true, bit 0x8 stays clear and
        // subtitle is null, and both texts are then replaced by the default resource strings.
        String subtitle = (dirtyFlags & 8L) != 0L && pelvaRixViewModel != null ? pelvaRixViewModel.getSubtitle() : null;
        String title = (dirtyFlags & 0x800L) != 0L && pelvaRixViewModel != null ? pelvaRixViewModel.getTitle() : null;
        long textDirtyFlags = dirtyFlags & 3L;
        String subtitleValue;
        if (textDirtyFlags != 0L) {
            subtitleValue = isCollapsed ? subtitle : this.subtitleText.getResources().getString(R.string.lottery_card_sub_title_default_value);
            if (!isCollapsed) {
                title = this.titleText.getResources().getString(R.string.lottery_card_title_default_value);
            }
        } else {
            title = null;
            subtitleValue = null;
        }

        // All view writes share one flag test, so a pass with no dirty bit leaves the views as
        // they were.
        if (textDirtyFlags != 0L) {
            this.container.setVisibility(containerVisibility);
            this.iconLeft.setVisibility(iconVisibility);
            this.iconRight.setVisibility(pandaVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
            this.subtitleText.setVisibility(textVisibility);
            FontableTextView.setCustomFontName(this.subtitleText, fontName);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(textVisibility);
            FontableTextView.setCustomFontName(this.titleText, fontName);
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
            this.innerParent.setVisibility(innerParentVisibility);
            TextViewBindingAdapter.setText(this.lotteryTitle, errorText);
            // super.divider shares the panda visibility with iconRight.
            super.divider.setVisibility(pandaVisibility);
        }
    }

}
