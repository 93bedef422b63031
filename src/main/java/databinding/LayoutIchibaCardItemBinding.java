/*
 * bind finds seven required child views from an id array, stopping at the first one that is
 * missing. It then casts them by position into the constructor. The holder is immutable and
 * exposes the image, the product name and several price and point text views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_velrizo_card_item.xml: its root and the views with ids. */
public final class LayoutIchibaCardItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivPelriBexItem;
    public final TextView tvPriceValue;
    public final TextView tvDiscountedPrice;
    public final TextView tvYenMark;
    public final TextView tvProductName;
    public final TextView tvPointFilled;
    public final TextView tvPrice;

    private LayoutIchibaCardItemBinding(LinearLayout rootView, ImageView ivPelriBexItem, TextView tvPriceValue,
            TextView tvDiscountedPrice, TextView tvYenMark, TextView tvProductName, TextView tvPointFilled,
            TextView tvPrice) {
        this.rootView = rootView;
        this.ivPelriBexItem = ivPelriBexItem;
        this.tvPriceValue = tvPriceValue;
        this.tvDiscountedPrice = tvDiscountedPrice;
        this.tvYenMark = tvYenMark;
        this.tvProductName = tvProductName;
        this.tvPointFilled = tvPointFilled;
        this.tvPrice = tvPrice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutIchibaCardItemBinding bind(View rootView) {
        // This order must match the casts and constructor arguments below. Index 0 is the image
        // and indexes 1 to 6 are text views, so ids[4], tv_product_name, becomes tvProductName.
        int[] ids = {R.id.iv_pelri_bex_item, R.id.tv_price_value, R.id.tv_discounted_price, R.id.tv_yen_mark,
                R.id.tv_product_name, R.id.tv_point_filled, R.id.tv_price};
        View[] views = new View[ids.length];
        // The first missing id throws at once, and the later ids are not looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // If the ids above are reordered without changing these positions, views go to the wrong
        // fields or the casts throw ClassCastException.
        return new LayoutIchibaCardItemBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
