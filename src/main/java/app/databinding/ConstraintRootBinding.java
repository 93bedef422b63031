/*
 * Implements ViewBinding for a layout rooted at a ConstraintLayout. Either of two constructors,
 * told apart only by the order of their parameters, records a layoutKind of 0 or 1 and keeps the
 * root, which getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootBinding implements androidx.viewbinding.ViewBinding {
        // tells which of the two layouts this binding was created for
        public final int layoutKind;
        public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout) {
        // Kind 0 comes from the overload that takes the icon before the content layout; kind 1
        // comes from the reverse order.
        this.layoutKind = 0;
        this.rootLayout = rootLayout;
    }

    public ConstraintRootBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage) {
        this.layoutKind = 1;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (layoutKind) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
