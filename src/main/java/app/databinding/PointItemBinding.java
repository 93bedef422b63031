/*
 * Binds a PointInfoViewModel item to a row made of two images and two FontableTextViews. Whenever
 * the item changes or invalidateAll runs, it recomputes the icons, title font and colour, and
 * subtitle text, colour and size. The model's isPanda flag picks the panda or normal resources.
 * isDataLoaded being true switches the left image to the error arrow and the subtitle to the error
 * text and colour. Dirty tracking follows the same pattern as the other bindings: bit 1 for the
 * item, bit 2 for invalidateAll, and a snapshot cleared under the lock at the start of each pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class PointItemBinding extends BannerBinding  {
    public long mDirtyFlags;

    public PointItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots with no includes and no extra id map: 0 container, 1 imageRight, 2 titleText,
        // 3 subtitleText and 4 imageLeft, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    // Receives the views that were mapped once from the layout.
    private PointItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[4], (ImageView) bindings[1], (RelativeLayout) bindings[0], (FontableTextView) bindings[2], (FontableTextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Forces the first pass to fill every view.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((PointInfoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 marks the item dirty; other field ids are ignored.
     */
    private boolean onChangeItem(PointInfoViewModel PointInfoViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setItem(PointInfoViewModel PointInfoViewModel) {
        // Slot 0 is re-pointed at the new item, so its later notifications reach onChangeItem.
        updateRegistration(0, PointInfoViewModel);
        this.item = PointInfoViewModel;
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
            this.mDirtyFlags = 0;
        }
        PointInfoViewModel item = this.item;
        // 3 covers bit 1 (item) and bit 2 (invalidateAll).
        long itemDirtyFlags = dirtyFlags & 3;
        boolean isDataLoaded;
        boolean isInvestmentAvailable;
        float titleTextSize;
        Drawable arrowDrawable;
        String pointLabel;
        String fontName;
        int pointLabelColor;
        Drawable pointIcon;
        if (itemDirtyFlags != 0) {
            int arrowRes;
            if (item != null) {
                isDataLoaded = item.isDataLoaded;
                arrowRes = isDataLoaded ? R.drawable.ic_error_arrow
                        : item.isPanda ? R.drawable.ic_chevron_right_panda : R.drawable.ic_chevron_right;
                isInvestmentAvailable = item.isPanda;
                // This size is applied to the subtitle view, not the title.
                titleTextSize = item.itemTitleSize;
            } else {
                titleTextSize = 0.0f;
                isDataLoaded = false;
                isInvestmentAvailable = false;
                arrowRes = 0;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= 0x4000L;
            }
            if ((dirtyFlags & 3) != 0) {
                if (isInvestmentAvailable) {
                    dirtyFlags = dirtyFlags | 8 | 0x20 | 2048;
                } else {
                    dirtyFlags = dirtyFlags | 4 | 0x10 | 1024;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                dirtyFlags |= isInvestmentAvailable ? 128 : 64;
            }
            // When data is not loaded, bits 0x100 and 0x1000 are set, and these bits gate the
            // subtitle colour and points text below. When it is loaded, those values stay 0 and
            // null but are replaced by the error colour and string.
            if ((dirtyFlags & 3) != 0) {
                if (isDataLoaded) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000L;
                }
            }
            arrowDrawable = arrowRes != 0 ? getRoot().getContext().getDrawable(arrowRes) : null;
            // The title label uses the same string resource in both themes.
            pointLabel = this.titleText.getResources().getString(R.string.point_filled);
            // The typeface asset name is chosen by the theme flag and applied through
            // FontableTextView.setCustomFontName.
            fontName = isInvestmentAvailable ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            pointLabelColor = ViewDataBinding.getColorFromResource(this.titleText,
                    isInvestmentAvailable ? R.color.point_info_point_label_text_color_theme_panda
                    : R.color.point_info_point_label_text_color_theme_normal);
            pointIcon = isInvestmentAvailable
                    ? AppCompatResources.getDrawable(this.imageRight.getContext(), R.drawable.ic_point_filled_panda)
                    : AppCompatResources.getDrawable(this.imageRight.getContext(), R.drawable.ic_point_filled);
        } else {
            // These are placeholders only; the apply block uses the same bit-1-or-2 test, so they
            // are never shown.
            titleTextSize = 0.0f;
            isDataLoaded = false;
            pointIcon = null;
            pointLabel = null;
            fontName = null;
            arrowDrawable = null;
            pointLabelColor = 0;
            isInvestmentAvailable = false;
        }
        // Computed only when bit 0x100 is set, which happens only when isDataLoaded is false.
        int subtitleColor = (dirtyFlags & 0x100L) != 0
                ? ViewDataBinding.getColorFromResource(this.subtitleText,
                isInvestmentAvailable ? R.color.point_info_point_label_text_color_theme_panda
                : R.color.point_info_point_label_text_color_theme_normal) : 0;
        String pointsText;
        if ((dirtyFlags & 0x1000L) != 0) {
            // With a null item this passes a null Long to the format call.
            Long fixedPoints = item != null ? item.fixedPoints : null;
            pointsText = String.format(this.subtitleText.getResources().getString(R.string.number_format), fixedPoints);
        } else {
            pointsText = null;
        }
        long bindFlags = dirtyFlags & 3;
        int subtitleTextColor;
        String subtitle;
        if (bindFlags != 0) {
            // For example, isDataLoaded true gives the error colour and point_error_text, while
            // false gives the theme colour and the formatted fixedPoints.
            subtitleTextColor = isDataLoaded ? ViewDataBinding.getColorFromResource(this.subtitleText, R.color.point_error_text_color) : subtitleColor;
            subtitle = isDataLoaded ? this.subtitleText.getResources().getString(R.string.point_error_text) : pointsText;
        } else {
            subtitleTextColor = 0;
            subtitle = null;
        }
        if (bindFlags != 0) {
            // All eight view updates run together in one pass, so the row never mixes values from
            // two different items.
            ImageViewBindingAdapter.setImageDrawable(this.imageLeft, arrowDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.imageRight, pointIcon);
            this.titleText.setTextColor(pointLabelColor);
            TextViewBindingAdapter.setText(this.titleText, pointLabel);
            FontableTextView.setCustomFontName(this.titleText, fontName);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setTextColor(subtitleTextColor);
            // A null item leaves titleTextSize at 0.0f, and that value is still passed to the
            // adapter.
            ViewBindingAdapters.setTextSizeSp(this.subtitleText, titleTextSize);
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
            // Assigning bit 2 alone is enough to trigger a full recompute.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted; others return false.
        if (10 != variableId) {
            return false;
        }
        setItem((PointInfoViewModel) variable);
        return true;
    }
}
