/*
 * Concrete data binding for fragment_evolve_discover that turns a CyroVanViewModel into margins,
 * colours, fonts, drawables, texts and visibilities on the inflated views. The constructor gathers
 * fifteen view slots through mapBindings, verifies the skeleton slot's required children, clears
 * tags and requests a first full bind. setViewModel and observed changes set bit 0x1 of
 * mDirtyFlags, and invalidateAll sets 0x2. executeBindings snapshots and clears the flags under
 * the lock, derives every value once when either low bit is set, and applies all of them in one
 * pass. The view model's isPandaTheme flag chooses between two styles throughout.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import cyrovan.CyroVanViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class EvolveDiscoverBinding extends LoadingListBinding  {

    /** Binds the {@code fragment_evolve_discover} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static EvolveDiscoverBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // The default DataBindingComponent is used, and the cast succeeds only when the layout id
        // resolves to this binding class.
        return (EvolveDiscoverBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_evolve_discover);
    }

    /**
     * No include table is given to mapBindings, which is why the constructor checks slot 11's
     * children by hand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views carrying these ids are placed at slots 12, 13 and 14 of the bindings array, which
        // is exactly where the private constructor reads the main view and the two banner lists.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.evolve_discover_main_view, 12);
        sViewsWithIds.put(R.id.discovery_big_banner_recycle_view, 13);
        sViewsWithIds.put(R.id.discovery_small_banner_recycle_view, 14);
    }
    /**
     * Starts with every bit set and is guarded by synchronized(this). Only 0x1 (view model
     * replaced or changed) and 0x2 (rebind everything) are ever stored here; the higher bits exist
     * only on executeBindings' local copy.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public EvolveDiscoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots means indices 0 to 14. Slot 0 is the root layout, and slot 11 is the
        // skeleton view, which is validated but not handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private EvolveDiscoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setViewModel registers. The
        // slots are passed in the superclass constructor's parameter order, not in index order.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[9]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[6]
            , (jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView) bindings[7]
            );
        // mapBindings only needed these tags to locate the views; once the references are held,
        // the tags are cleared.
        this.loadingView.setTag(null);
        this.listContainer.setTag(null);
        this.emptyContainer.setTag(null);
        this.dividerView.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The included skeleton layout must contain all of its required children
        bindSkeleton:
        {
            // A null slot 11 skips the whole check. Otherwise each level sets missingId to the
            // next child before looking it up, so a failed lookup leaves missingId naming that
            // child. For example, if the big-banner skeleton is found but the small one is not,
            // the exception names discovery_small_banner_skeleton.
            if (bindings[11] != null) {
                View skeletonView = (View) bindings[11];
                int missingId = R.id.discovery_big_banner_skeleton;
                if ((ConstraintLayout) ViewBindings.findChildViewById(skeletonView, R.id.discovery_big_banner_skeleton) != null) {
                    missingId = R.id.discovery_small_banner_skeleton;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(skeletonView, R.id.discovery_small_banner_skeleton) != null) {
                        missingId = R.id.evolve_discover_border;
                        if (ViewBindings.findChildViewById(skeletonView, R.id.evolve_discover_border) != null) {
                            missingId = R.id.input_1;
                            if ((TextView) ViewBindings.findChildViewById(skeletonView, R.id.input_1) != null) {
                                missingId = R.id.input_2;
                                if ((TextView) ViewBindings.findChildViewById(skeletonView, R.id.input_2) != null) {
                                    missingId = R.id.input_3;
                                    if ((TextView) ViewBindings.findChildViewById(skeletonView, R.id.input_3) != null) {
                                        ConstraintLayout skeletonRoot = (ConstraintLayout) skeletonView;
                                        // Reached only when all six children are present, and it
                                        // jumps past the exception.
                                        break bindSkeleton;
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = skeletonView.getResources().getResourceName(missingId);
                // Thrown during construction, so a skeleton layout missing any required child
                // fails at inflation rather than later.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.shimmerLayout.setTag(null);
        this.titleLabel.setTag(null);
        this.summaryText.setTag(null);
        this.subtitleText.setTag(null);
        this.footnoteText.setTag(null);
        // setRootTag attaches this binding to the root so that later lookups on the root find it.
        // invalidateAll then replaces the initial all-ones flags and schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a pending 0x1 is absorbed; 0x2 alone is
                // enough for executeBindings, which tests the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any stored dirty bit remains, that is, until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, which is the same id notified in setViewModel; any
        // other id returns false and changes nothing.
        if (10 == variableId) {
            setViewModel((cyrovan.CyroVanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cyrovan.CyroVanViewModel ViewModel) {
        // Moves the slot-0 observer to the new model, or drops it when the model is null, so that
        // the model's change notifications arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Rebinds even when the same model is set again, because bit 0x1 is set unconditionally.
        super.requestRebind();
    }
      @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable registered, so any other localFieldId reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((cyrovan.CyroVanViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(cyrovan.CyroVanViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty and returns true. A notification for any other
        // field id returns false and causes no rebind, so property-specific notifications do not
        // refresh these views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the same lock means a change arriving mid-bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CyroVanViewModel viewModel = this.viewModel;
        // Nonzero when either 0x1 or 0x2 is set; for example, after invalidateAll the flags are
        // 0x2, 0x2 & 0x3 = 2, and every value is recomputed.
        long viewModelDirty = dirtyFlags & 0x3L;
        boolean canLoad;
        int rootVisibility;
        int listBackgroundColor;
        String footnote;
        int footnoteVisibility;
        int subtitleVisibility;
        int emptyVisibility;
        boolean hasTextPlatform;
        int emptyBackgroundColor;
        float loadingMarginRight;
        float loadingMarginTop;
        int dividerVisibility;
        float titleMarginTop;
        Drawable footnoteDrawableStart;
        float titleMarginRight;
        String subtitle;
        int listVisibility;
        String summary;
        Drawable titleBackground;
        String fontName;
        if (viewModelDirty != 0L) {
            boolean canRefresh;
            boolean visible;
            if (viewModel != null) {
                canRefresh = viewModel.getCanRefresh();
                summary = viewModel.getHeadline();
                visible = viewModel.isVisible();
                subtitle = viewModel.getSubheadline();
                footnote = viewModel.getCaption();
                hasTextPlatform = viewModel.isPandaTheme();
                canLoad = viewModel.getCanLoad();
            } else {
                canRefresh = false;
                subtitle = null;
                footnote = null;
                hasTextPlatform = false;
                canLoad = false;
                summary = null;
                visible = false;
            }
            if (viewModelDirty != 0L) {
                dirtyFlags |= canRefresh ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= visible ? 0x80000L : 0x40000L;
            }
            // Of the theme bits set here, only two are read later in this method: 0x80000000
            // (panda, use pandaIconUrl) and 0x40000000 (default, use iconUrl).
            if ((dirtyFlags & 0x3L) != 0L) {
                if (hasTextPlatform) {
                    dirtyFlags |= 0x8L | 0x20L | 0x800L | 0x8000L | 0x200000L | 0x800000L | 0x2000000L | 0x20000000L
                            | 0x80000000L | 0x200000000L | 0x2000000000L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L | 0x400L | 0x4000L | 0x100000L | 0x400000L | 0x1000000L | 0x10000000L
                            | 0x40000000L | 0x100000000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                dirtyFlags |= hasTextPlatform ? 0x8000000L : 0x4000000L;
            }
            // canLoad false sets 0x100, which makes the padding step at the summary text pick a
            // theme-dependent value.
            if ((dirtyFlags & 0x3L) != 0L) {
                if (canLoad) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            // The empty container depends on canRefresh, not on the list's canLoad, so both
            // containers can be visible at once.
            emptyVisibility = canRefresh ? View.VISIBLE : View.GONE;
            rootVisibility = visible ? View.VISIBLE : View.GONE;
            // Top and right margins swap by theme for both titleLabel and loadingView: the panda
            // theme gets a top margin and no right margin, and the default theme gets the reverse.
            titleMarginTop = this.titleLabel.getResources().getDimension(hasTextPlatform
                    ? R.dimen.evolve_discovery_big_banner_date_margin_top_panda : R.dimen.space_0);
            // These are font file names handed to FontableTextView.setCustomFontName for all three
            // text views below.
            fontName = hasTextPlatform ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            loadingMarginTop = this.loadingView.getResources().getDimension(hasTextPlatform
                    ? R.dimen.evolve_discovery_big_banner_date_margin_top_panda : R.dimen.space_0);
            listBackgroundColor = ViewDataBinding.getColorFromResource(this.listContainer,
                    hasTextPlatform ? R.color.evolve_discovery_big_banner_panda_theme_bg
                    : R.color.evolve_discovery_big_banner_default_theme_bg);
            titleBackground = AppCompatResources.getDrawable(this.titleLabel.getContext(),
                    hasTextPlatform ? R.drawable.left_round_yellow_corner : R.drawable.bottom_round_yellow_corner);
            emptyBackgroundColor = ViewDataBinding.getColorFromResource(this.emptyContainer,
                    hasTextPlatform ? R.color.evolve_discovery_small_banner_panda_pg : R.color.white);
            loadingMarginRight = this.loadingView.getResources().getDimension(hasTextPlatform
                    ? R.dimen.space_0 : R.dimen.evolve_discovery_big_banner_date_margin_right_normal);
            titleMarginRight = this.titleLabel.getResources().getDimension(hasTextPlatform
                    ? R.dimen.space_0 : R.dimen.evolve_discovery_big_banner_date_margin_right_normal);
            // The start drawable is set only in the panda theme; null clears any earlier drawable
            // when the theme switches back.
            if (hasTextPlatform) {
                footnoteDrawableStart = AppCompatResources.getDrawable(this.footnoteText.getContext(), R.drawable.ic_evolve_discovery_title);
            } else {
                footnoteDrawableStart = null;
            }
            dividerVisibility = hasTextPlatform ? View.GONE : View.VISIBLE;
            listVisibility = canLoad ? View.VISIBLE : View.GONE;
            boolean subtitleEmpty;
            boolean footnoteEmpty;
            // With a null model, both flags are forced to false, so the subtitle and footnote end
            // up VISIBLE even though their texts are null.
            if (viewModel != null) {
                subtitleEmpty = subtitle == null || subtitle.length() == 0;
                footnoteEmpty = footnote == null || footnote.length() == 0;
            } else {
                subtitleEmpty = false;
                footnoteEmpty = false;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= subtitleEmpty ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= footnoteEmpty ? 0x2000L : 0x1000L;
            }
            // INVISIBLE rather than GONE keeps the space reserved, so surrounding layout does not
            // shift when a caption is empty.
            footnoteVisibility = footnoteEmpty ? View.INVISIBLE : View.VISIBLE;
            subtitleVisibility = subtitleEmpty ? View.INVISIBLE : View.VISIBLE;
        } else {
            // Placeholder values only; the apply block below is gated by the same 0x3 test, so
            // they never reach a view.
            titleMarginRight = 0.0F;
            titleMarginTop = 0.0F;
            loadingMarginTop = 0.0F;
            loadingMarginRight = 0.0F;
            summary = null;
            titleBackground = null;
            listVisibility = 0;
            emptyVisibility = 0;
            emptyBackgroundColor = 0;
            canLoad = false;
            dividerVisibility = 0;
            rootVisibility = 0;
            hasTextPlatform = false;
            footnoteVisibility = 0;
            listBackgroundColor = 0;
            footnoteDrawableStart = null;
            subtitleVisibility = 0;
            subtitle = null;
            footnote = null;
            fontName = null;
        }
        String iconImageUrl;
        // Non-null only when the panda bit was set on this pass and a model exists.
        if ((dirtyFlags & 0x80000000L) != 0L && viewModel != null) {
            iconImageUrl = viewModel.pandaIconUrl;
        } else {
            iconImageUrl = null;
        }
        float summaryPaddingEnd;
        // When canLoad is false, the panda theme uses the date width and the default theme uses
        // the small-banner title padding. For example, panda with canLoad false gives the
        // evolve_discovery_big_banner_date_width padding and the pandaIconUrl image.
        if ((dirtyFlags & 0x100L) != 0L) {
            summaryPaddingEnd = this.summaryText.getResources().getDimension(hasTextPlatform
                    ? R.dimen.evolve_discovery_big_banner_date_width
                    : R.dimen.evolve_discovery_small_banner_title_padding_right_normal_theme);
        } else {
            summaryPaddingEnd = 0.0F;
        }
        String iconUrl = (dirtyFlags & 0x40000000L) != 0L && viewModel != null ? viewModel.iconUrl : null;
        long bindDirty = dirtyFlags & 0x3L;
        // canLoad true overrides the padding with evolve_discovery_padding_right, and the default
        // theme replaces the icon with iconUrl. For example, default theme with canLoad true gives
        // that padding and iconUrl.
        if (bindDirty != 0L) {
            if (canLoad) {
                summaryPaddingEnd = this.summaryText.getResources().getDimension(R.dimen.evolve_discovery_padding_right);
            }
            if (!hasTextPlatform) {
                iconImageUrl = iconUrl;
            }
        } else {
            summaryPaddingEnd = 0.0F;
            iconImageUrl = null;
        }

        // Every setter runs together, and only when 0x1 or 0x2 was set; a pass with neither
        // touches no view.
        if (bindDirty != 0L) {
            ViewBindingAdapters.setLayoutMarginTop(this.loadingView, loadingMarginTop);
            ViewBindingAdapters.setLayoutMarginRight(this.loadingView, loadingMarginRight);
            ViewBindingAdapter.setBackground(this.listContainer, Converters.convertColorToDrawable(listBackgroundColor));
            this.listContainer.setVisibility(listVisibility);
            this.emptyContainer.setVisibility(emptyVisibility);
            this.emptyContainer.setBackgroundColor(emptyBackgroundColor);
            this.dividerView.setVisibility(dividerVisibility);
            ViewBindingAdapters.loadImage(this.iconImage, iconImageUrl, null);
            this.rootLayout.setVisibility(rootVisibility);
            ViewBindingAdapters.setLayoutMarginTop(this.titleLabel, titleMarginTop);
            ViewBindingAdapters.setLayoutMarginRight(this.titleLabel, titleMarginRight);
            ViewBindingAdapter.setBackground(this.titleLabel, titleBackground);
            ViewBindingAdapter.setPaddingEnd(this.summaryText, summaryPaddingEnd);
            TextViewBindingAdapter.setText(this.summaryText, summary);
            FontableTextView.setCustomFontName(this.summaryText, fontName);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            FontableTextView.setCustomFontName(this.subtitleText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.footnoteText, footnoteDrawableStart);
            TextViewBindingAdapter.setText(this.footnoteText, footnote);
            this.footnoteText.setVisibility(footnoteVisibility);
            FontableTextView.setCustomFontName(this.footnoteText, fontName);
        }
    }
}
