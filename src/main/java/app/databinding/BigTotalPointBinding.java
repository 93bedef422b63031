/*
 * Binds a PointInfoViewModel to a section header's three text views: the point total (title), an
 * error message (subtitle) and a caption. Setting the view model, or a whole-object change
 * notification from it, sets bit 0x1 of dirtyFlags and schedules a rebind. executeBindings then
 * snapshots and clears the flags under the lock, derives visibility, text, colour, font and top
 * margin from the model, and writes them to the views. Bit 0x2 is the full-refresh bit that
 * invalidateAll sets, so the first pass after construction runs even with no model. Bits above 0x3
 * exist only inside one executeBindings pass and gate which derived values are computed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Displays the total points of the user.
 */
public class BigTotalPointBinding extends SectionHeaderBinding {

    /**
     * Gives the two views that carry no binding expression fixed slots, 4 and 5, in the array that
     * mapBindings fills; slots 0 to 3 are the root and the tagged views cast in the private
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_total_point_title_section, 4);
        sViewsWithIds.put(R.id.iv_help, 5);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2. Every
     * later read and write in this class happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    public BigTotalPointBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once into a 6-slot array; the private constructor
        // then casts each slot to its expected view class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private BigTotalPointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one observable, the view model, is tracked as local field
        // 0. Each cast assumes the view class found at that slot in the inflated layout; a
        // mismatch throws ClassCastException here.
        super(bindingComponent, root, 1, (LinearLayout) bindings[4], (ImageView) bindings[5],
                (FontableTextView) bindings[2], (FontableTextView) bindings[3],
                (FontableTextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        caption.setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding can
        // return it later.
        setRootTag(root);
        // This must run after the view fields are assigned, because the pass it schedules reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 forces every expression to be recomputed, and it falls
            // inside the 0x3 mask that executeBindings tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from any setViewModel, invalidateAll or accepted field change until the
            // next executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 10 belongs to this layout; any other id returns false so the caller
        // knows it was not applied. A value of the wrong type for id 10 throws ClassCastException.
        if (10 == variableId) {
            setViewModel((PointInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PointInfoViewModel viewModel) {
        // Moves the change listener from the previous model to the new one, so the new model's
        // notifications arrive in onFieldChange as local field 0; a null model just drops the
        // listener.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that its variable changed;
        // requestRebind then schedules executeBindings instead of running it inline.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable registered, by updateRegistration(0, ...), so any
        // other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PointInfoViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PointInfoViewModel viewModel, int fieldId) {
        // Field id 0 is the data-binding id for "all properties", so only a whole-object
        // notifyChange marks the binding dirty; a single-property notification returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are snapshot and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PointInfoViewModel viewModel = this.mViewModel;
        // 0x3 covers the view-model bit and the full-refresh bit. When neither is set, the derived
        // values take the defaults in the else branch, and the view writes at the end are skipped
        // as well.
        long viewModelFlags = dirtyFlags & 0x3L;
        String pointText = null;
        int pointTextColor = 0;
        boolean isInvestmentAvailable;
        boolean isDataLoaded;
        int pointVisibility;
        String titleText;
        String errorMessage;
        String fontName;
        int titleTextColor;
        float pointMarginTop;
        int errorMessageVisibility;
        if (viewModelFlags != 0L) {
            boolean hasPoints;
            boolean isGrantAnimating;
            boolean showErrorMessage;
            if (viewModel != null) {
                // safeUnbox maps a null availablePoints to 0. Despite its name, this local holds
                // availablePoints.
                long pointsCacheTime = ViewDataBinding.safeUnbox(viewModel.availablePoints);
                // Example: availablePoints 0 gives hasPoints true. A value of -1 with isDataLoaded
                // false gives hasPoints false and showErrorMessage true. A value of -1 with
                // isDataLoaded true gives hasPoints true and no error message.
                hasPoints = pointsCacheTime > -1L || viewModel.isDataLoaded;
                isInvestmentAvailable = viewModel.isPanda;
                isGrantAnimating = viewModel.isGrantAnimating();
                isDataLoaded = viewModel.isDataLoaded;
                showErrorMessage = pointsCacheTime == -1L && !isDataLoaded;
            } else {
                hasPoints = false;
                showErrorMessage = false;
                isGrantAnimating = false;
                isDataLoaded = false;
                isInvestmentAvailable = false;
            }
            // Dirty bits per branch; only 0x100 and 0x40000 are read further on
            if (viewModelFlags != 0L) {
                dirtyFlags |= hasPoints ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags = dirtyFlags | 0x4000L | 0x100000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isInvestmentAvailable) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                dirtyFlags |= isInvestmentAvailable ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= isGrantAnimating ? 0x2000L : 0x1000L;
            }
            // When isDataLoaded is false, this sets 0x100 and 0x40000, the two bits that enable
            // pointLabelColor and formattedPoints below. When it is true, both stay clear, because
            // the point text becomes the error text.
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isDataLoaded) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= showErrorMessage ? 0x80L : 0x40L;
            }
            pointVisibility = hasPoints ? View.VISIBLE : View.GONE;
            titleText = caption.getResources().getString(R.string.big_total_point_title);
            errorMessage = subtitle.getResources().getString(R.string.big_total_point_error_message);
            // The font depends only on isPanda, and the same name is applied to both subtitle and
            // caption.
            if (isInvestmentAvailable) {
                fontName = "MPLUSRounded1c-Regular.ttf";
            } else {
                fontName = "Roboto-Regular.ttf";
            }
            titleTextColor = isInvestmentAvailable
                    ? ViewDataBinding.getColorFromResource(caption, R.color.point_info_point_label_text_color_theme_panda)
                    : ViewDataBinding.getColorFromResource(caption, R.color.point_info_point_label_text_color_theme_normal);
            // The point view is pushed down by the section margin only while a grant animation
            // runs; otherwise it uses the space_0 dimension.
            pointMarginTop = title.getResources().getDimension(
                    isGrantAnimating ? R.dimen.big_total_point_section_point_margin_top : R.dimen.space_0);
            errorMessageVisibility = showErrorMessage ? View.VISIBLE : View.GONE;
        } else {
            pointMarginTop = 0.0F;
            errorMessage = null;
            fontName = null;
            titleText = null;
            pointVisibility = 0;
            titleTextColor = 0;
            errorMessageVisibility = 0;
            isDataLoaded = false;
            isInvestmentAvailable = false;
        }
        // The label colour is looked up only when isDataLoaded was false in this pass (bit 0x100).
        // Otherwise it stays 0, and the error colour is used instead.
        int pointLabelColor = (dirtyFlags & 0x100L) != 0L
                ? ViewDataBinding.getColorFromResource(title,
                isInvestmentAvailable ? R.color.point_info_point_label_text_color_theme_panda
                        : R.color.point_info_point_label_text_color_theme_normal) : 0;
        String formattedPoints;
        // A null model gives isDataLoaded false, so this still runs and formats 0 with the
        // number_format resource. The value is passed boxed as a Long.
        if ((dirtyFlags & 0x40000L) != 0L) {
            long pointsCacheTime = viewModel != null ? ViewDataBinding.safeUnbox(viewModel.availablePoints) : 0L;
            formattedPoints = String.format(title.getResources().getString(R.string.number_format),
                    Long.valueOf(pointsCacheTime));
        } else {
            formattedPoints = null;
        }
        long bindingFlags = dirtyFlags & 0x3L;
        if (bindingFlags != 0L) {
            // With isDataLoaded true the point view shows point_error_text in
            // point_error_text_color. Otherwise it shows the formatted number in the theme label
            // colour.
            pointTextColor = isDataLoaded
                    ? ViewDataBinding.getColorFromResource(title, R.color.point_error_text_color) : pointLabelColor;
            pointText = isDataLoaded ? title.getResources().getString(R.string.point_error_text) : formattedPoints;
        }
        // Each view property is written only in passes where the view-model bit or the
        // full-refresh bit was set.
        if (bindingFlags != 0L) {
            ViewBindingAdapters.setLayoutMarginTop(title, pointMarginTop);
            title.setVisibility(pointVisibility);
            TextViewBindingAdapter.setText(title, pointText);
            title.setTextColor(pointTextColor);
            FontableTextView.setCustomFontName(subtitle, fontName);
            subtitle.setVisibility(errorMessageVisibility);
            TextViewBindingAdapter.setText(subtitle, errorMessage);
            caption.setTextColor(titleTextColor);
            TextViewBindingAdapter.setText(caption, titleText);
            FontableTextView.setCustomFontName(caption, fontName);
        }
    }
}
