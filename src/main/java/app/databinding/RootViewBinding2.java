/*
 * Wraps an already inflated root view for view binding. bind rejects null with a
 * NullPointerException whose message is "rootView". The only constructor sets kind to 0, so
 * getRoot returns the stored object cast to View.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RootViewBinding2 implements ViewBinding {
    public final int kind;
    public final Object rootView;

    public RootViewBinding2(View root) {
        this.kind = 0;
        this.rootView = root;
    }

    public static RootViewBinding2 bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new RootViewBinding2(view);
    }


    @Override
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return (View) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }
}
