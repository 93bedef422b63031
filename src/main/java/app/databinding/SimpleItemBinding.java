/*
 * Abstract binding for a banner item layout. It keeps the item row as a field along with a
 * bindable TallaLioViewModel, and leaves setViewModel to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.welvarix.TallaLioViewModel;

/**
 * Base binding for a banner item, bound to an TallaLioViewModel.
 */
public abstract class SimpleItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout itemRow;
    @Bindable
    public TallaLioViewModel mViewModel;

    public SimpleItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView iconImage, @NonNull LinearLayout footerLayout, @NonNull RelativeLayout itemRow) {
        super(bindingComponent, root, localFieldCount);
        // Of the view arguments, only itemRow is kept as a field for callers to reach.
        this.itemRow = itemRow;
    }

    public abstract void setViewModel(@Nullable TallaLioViewModel viewModel);
}
