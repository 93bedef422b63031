/*
 * Declares an abstract data-binding class that holds final references to the views of a settings
 * layout, together with a bindable SettingsObservableViewModel field. A concrete subclass supplies
 * setViewModel and the binding logic. The static bind takes an already inflated view, gets the
 * default binding component, asks ViewDataBinding to bind the view against the fragment_settings
 * layout, and casts the result to this type. The constructor passes the component, root and local
 * field count up to ViewDataBinding and keeps some of its view arguments in public fields so
 * callers can reach them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import settings.SettingsObservableViewModel;

public abstract class AbstractSwitchRowBinding extends ViewDataBinding {

    /** Binds the {@code fragment_settings} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static AbstractSwitchRowBinding bind(@NonNull View view) {
        // The cast succeeds only if the binding the library creates for fragment_settings is this
        // type or a subclass of it.
        return (AbstractSwitchRowBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_settings);
    }
    public static final int sDefaultIndex = 0;

    @NonNull
    public final PointBarBinding pointBar;
    @NonNull
    public final FontableTextView actionText;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final SwitchCompat switchCompat;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final RelativeLayout detailRow;
    @NonNull
    public final RelativeLayout spacerRow;
    @NonNull
    public final RelativeLayout toggleRow;
    @NonNull
    public final RelativeLayout dividerRow;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final FontableTextView statusText;
    @NonNull
    public final FontableTextView subtitleText;
    @NonNull
    public final FontableTextView valueText;
    @NonNull
    public final FontableTextView descriptionText;
    @NonNull
    public final RelativeLayout labelRow;
    @Bindable
    public SettingsObservableViewModel mViewModel;

    public AbstractSwitchRowBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull SwitchCompat switchCompat, @NonNull FontableTextView labelText, @NonNull RelativeLayout labelRow, @NonNull RelativeLayout detailRow, @NonNull RelativeLayout toggleRow, @NonNull RelativeLayout dividerRow, @NonNull RelativeLayout spacerRow, @NonNull FontableTextView detailText, @NonNull NestedScrollView summaryScroll, @NonNull FontableTextView hintText, @NonNull ImageView arrowImage, @NonNull ImageView iconImage, @NonNull RelativeLayout containerLayout, FontableTextView digitOneText, FontableTextView digitTwoText, FontableTextView digitThreeText, @NonNull FontableTextView titleText, FontableTextView digitFourText, FontableTextView digitFiveText, @NonNull FontableTextView subtitleText, @NonNull PointBarBinding pointBar, @NonNull FontableTextView valueText, @NonNull FontableTextView statusText, @NonNull FontableTextView descriptionText, @NonNull FontableTextView actionText, FontableTextView spreadText) {
        // localFieldCount sizes the set of observable slots that the base class tracks through
        // updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.switchCompat = switchCompat;
        this.labelRow = labelRow;
        this.detailRow = detailRow;
        this.toggleRow = toggleRow;
        this.dividerRow = dividerRow;
        this.spacerRow = spacerRow;
        this.arrowImage = arrowImage;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pointBar = pointBar;
        this.valueText = valueText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable SettingsObservableViewModel viewModel);
}
