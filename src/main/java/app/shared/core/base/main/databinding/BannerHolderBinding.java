/*
 * Wraps an inflated banner_holder layout and holds its three image views. They are looked up by id
 * once, when the binding is built, so callers read the fields without further lookups.
 */
package app.shared.core.base.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.R;

/** View binding of layout banner_holder: one carousel page of three campaign banners. */
public final class BannerHolderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;

    private BannerHolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no view with that id, and the field then
        // stays null.
        imageView1 = rootView.findViewById(R.id.imageView1);
        imageView2 = rootView.findViewById(R.id.imageView2);
        imageView3 = rootView.findViewById(R.id.imageView3);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BannerHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without attaching
        // it. Attaching, when asked, happens through addView. The cast expects a LinearLayout
        // root.
        View root = inflater.inflate(R.layout.banner_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BannerHolderBinding((LinearLayout) root);
    }
}
