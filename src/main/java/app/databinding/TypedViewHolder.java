/*
 * Holds a root view and one child view under a type code that records which constructor was used:
 * 0 for a ConstraintLayout with a FontableTextView, 1 for a ConstraintLayout with a RecyclerView,
 * and 2 for a CardView with an ImageView. getRoot casts the stored root back according to that
 * code.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class TypedViewHolder implements androidx.viewbinding.ViewBinding {

    public final int type;
    public final Object root;
    public final Object view;

    public TypedViewHolder(ConstraintLayout root, FontableTextView view) {
        this.type = 0;
        this.root = root;
        this.view = view;
    }

    public TypedViewHolder(ConstraintLayout root, RecyclerView view) {
        this.type = 1;
        this.root = root;
        this.view = view;
    }

    public TypedViewHolder(CardView root, ImageView view) {
        this.type = 2;
        this.root = root;
        this.view = view;
    }

    @Override
    public View getRoot() {
        switch (type) {
            case 0: return (ConstraintLayout)root;
            case 1: return (ConstraintLayout)root;
            // Type 2 reaches this branch; since the constructors only ever set 0, 1 or 2, the root
            // here is always the CardView.
            default: return (CardView)root;
        }
    }
}
