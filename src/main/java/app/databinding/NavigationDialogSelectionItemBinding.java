/*
 * Typed access to one option row: bind looks up the default and selected images in that order. It
 * returns a holder whose root is the row itself, or throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;

/**
 * View binding of navigation_dialog_selection_item: one option of the personalized modal, with its
 * default and selected images.
 */
public final class NavigationDialogSelectionItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout naturalDialogRoot;
    @NonNull
    public final ImageView ivNaturalDefault;
    @NonNull
    public final ImageView ivNaturalSelect;

    private NavigationDialogSelectionItemBinding(@NonNull RelativeLayout naturalDialogRoot,
            @NonNull ImageView ivNaturalDefault, @NonNull ImageView ivNaturalSelect) {
        this.naturalDialogRoot = naturalDialogRoot;
        this.ivNaturalDefault = ivNaturalDefault;
        this.ivNaturalSelect = ivNaturalSelect;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The root is kept in the public naturalDialogRoot field, so getRoot and that field give
        // the same view.
        return naturalDialogRoot;
    }

    @NonNull
    public static NavigationDialogSelectionItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the throw below names the one that failed.
        int id = R.id.iv_natural_default;
        ImageView ivNaturalDefault = ViewBindings.findChildViewById(rootView, id);
        if (ivNaturalDefault != null) {
            id = R.id.iv_natural_select;
            ImageView ivNaturalSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivNaturalSelect != null) {
                // The cast throws ClassCastException if the root is not a RelativeLayout.
                return new NavigationDialogSelectionItemBinding((RelativeLayout) rootView, ivNaturalDefault, ivNaturalSelect);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
