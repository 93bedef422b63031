/*
 * Builds the rows of a home-screen list of favorited items (HistoryFavoriteBean), each row showing
 * the item's image, its name, its price struck through and a point-adjusted price. getView
 * inflates a row only when no recycled view is offered, sets the regular and bold typefaces once
 * per inflated row, and keeps the looked-up children in a ViewHolder tagged on the row. For each
 * position it rebinds the texts, subtracts the value CommonUtility.clampToPointLimit returns for
 * the optional PointDetailBean from the price, and loads the image through the shared Volley
 * ImageLoader, cancelling any request still pending on the recycled ImageView.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.HistoryFavoriteBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/**
 * The Home velrizo item adapter.
 * <p>
 * HomeVelrizoFavoriteAdapter is responsible for preparing a View for each item in a home data set.
 */
public class HomeVelrizoFavoriteAdapter extends ArrayAdapter<HistoryFavoriteBean> {

    private LayoutInflater mInflater = null;

    private ImageLoader mImageLoader = null;

    /**
     * May be null; then the adjusted price equals the item's price and no points are subtracted.
     */
    private PointDetailBean mPoint = null;

    // Font : Noto Sans Regular
    private Typeface notoSansRegularFace = null;

    // Font : Noto Bold
    private Typeface notoBoldFace = null;


    /**
     * Instantiates a new HomeVelrizoFavoriteAdapter with the specified Context and a list
     * @param currentContext The current Context
     * @param list The lists to display
     * @param imgLoader ImageLoader
     * @param point The point details, may be null
     */
    public HomeVelrizoFavoriteAdapter(Context currentContext,
            ArrayList<HistoryFavoriteBean> list, ImageLoader imgLoader, PointDetailBean point) {
        super(currentContext, 0, list);

        mInflater = LayoutInflater.from(currentContext);

        mImageLoader = imgLoader;

        // Set once here, so the same point value applies to every row this adapter binds.
        mPoint = point;

        // Font : Noto Regular
        notoSansRegularFace = CommonUtility.getRegularTypeface(currentContext);

        // Font : Noto Bold
        notoBoldFace = CommonUtility.getBoldTypeface(currentContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Typefaces are set only on this branch; recycled rows keep the typefaces they were given
        // when first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_item_home_velrizo_favorite, parent, false);

            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_home_velrizo_favorite_img);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.item_home_velrizo_favorite_txt);

            holder.redTable = (RelativeLayout) convertView
                    .findViewById(R.id.item_home_velrizo_favorite_tbl);
            holder.price = (TextView) convertView.findViewById(R.id.red_table_str1);
            holder.defPrice = (TextView) convertView.findViewById(R.id.red_table_str2);
            holder.newPrice = (TextView) convertView.findViewById(R.id.red_table_result);
            holder.priceEnd = (TextView) convertView.findViewById(R.id.red_table_result_yen);
            holder.title = (TextView) convertView.findViewById(R.id.red_table_title);

            // Font : Noto Regular
            holder.textView.setTypeface(notoSansRegularFace);
            holder.price.setTypeface(notoSansRegularFace);
            holder.priceEnd.setTypeface(notoSansRegularFace);

            // Font : Noto Bold
            holder.defPrice.setTypeface(notoBoldFace);
            holder.newPrice.setTypeface(notoBoldFace);
            holder.title.setTypeface(notoBoldFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HistoryFavoriteBean item = getItem(position);

        holder.textView.setText(item.itemName);

        // The table title always displays 表示ポイント
        holder.title.setText(getContext().getString(R.string.home_list_item_table_title_point));

        // The int price is turned into a decimal string before formatting, for example 1200
        // becomes "1200".
        String priceStr = String.valueOf(item.price);
        priceStr = CommonUtility.formatNumber(priceStr);
        holder.defPrice.setText(priceStr + getContext().getString(R.string.home_list_item_table_yen));

        // Strikethrough店頭販売価格
        TextPaint tp = holder.defPrice.getPaint();
        int strikeFlag = Paint.STRIKE_THRU_TEXT_FLAG;
        // The strike-through flag is OR-ed into the existing flags, so repeating this on a
        // recycled row changes nothing and keeps the other paint flags intact.
        tp.setFlags(holder.defPrice.getPaintFlags() | strikeFlag);
        tp.setAntiAlias(true);

        // 表示ポイント
        int newPriceInt = item.price;
        // sec_able_point must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and getView fails; with a price of 1200 and a clamped value of
        // 300, the row shows 900.
        if (mPoint != null) {
            newPriceInt = item.price - CommonUtility.clampToPointLimit(Integer.parseInt(mPoint.sec_able_point));
        }
        // A negative difference is shown as "0": with a price of 1200 and a clamped value of 1500,
        // newPriceInt is -300 and the row shows 0.
        if(newPriceInt < 0) {
            holder.newPrice.setText("0");
        } else {
            holder.newPrice.setText(CommonUtility.formatNumber(String.valueOf(newPriceInt)));
        }

        holder.priceEnd.setText(getContext().getString(R.string.home_list_item_table_yen));

        // The recycled ImageView may still be loading the previous item's image; cancelling stops
        // that image from landing on this row later.
        ImageLoader.ImageContainer imgContainer = (ImageLoader.ImageContainer) holder.imageView.getTag();
        if (imgContainer != null) {
            // Cancel the pending request of the recycled view
            imgContainer.cancelRequest();
        }
        if (item.imageUrl != null) {

            // no_image is shown while the image loads and again if loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.imageView,
                    R.drawable.no_image, R.drawable.no_image);

            // Both bounds come from the same 100.0F value, so ImageLoader.get scales the decoded
            // bitmap down to fit a square box instead of keeping the full-size image.
            int pxWidth = CommonUtility.dpToPixels(100.0F, getContext());
            int pxHeight = CommonUtility.dpToPixels(100.0F, getContext());
            imgContainer = mImageLoader
                    .get(item.imageUrl, listener, pxWidth, pxHeight);
            holder.imageView.setTag(imgContainer);
        } else {
            // Clearing the tag leaves nothing to cancel on the next reuse, and no_image replaces
            // the picture left from the recycled row.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.no_image);
        }

        return convertView;
    }


    /**
     * ViewHolder
     */
    static class ViewHolder {
        ImageView imageView;

        TextView textView;

        RelativeLayout redTable;

        TextView price;

        TextView defPrice;

        TextView newPrice;

        TextView priceEnd;

        TextView title;
    }

}
