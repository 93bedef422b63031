package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** One row of the drawer menu (nav_drawer_item's included rows): the binding holds the row's root view. */
public final class DrawerMenuRowBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private DrawerMenuRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerMenuRowBinding bind(@NonNull View rootView) {
        return new DrawerMenuRowBinding(rootView);
    }
}
