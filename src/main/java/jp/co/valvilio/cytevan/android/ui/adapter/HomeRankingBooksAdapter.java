/*
 * Binds ranking book items to list rows. getView inflates a row only when the list has none to
 * recycle and caches its child views in a ViewHolder stored as the row's tag. On every call it
 * fills the title, a struck-through list price, a point-reduced price and an image. The point
 * data, image loader and both typefaces come from the constructor and are shared by all rows. Each
 * row's ImageView tag holds the Volley ImageContainer it last requested, so a recycled row can
 * cancel the load it started for an earlier item.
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
import jp.co.valvilio.cytevan.android.model.bean.PointDetailBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/******************************************************************
 * ランキング一覧リストアダプタークラス
 */
public class HomeRankingBooksAdapter extends ArrayAdapter<RankingBooksBean.BooksJsonListBean> {
    // コンテキストに関するデータを呼び出すインフレータ
    private LayoutInflater mInflater = null;

    // 画像を読み込むImageLoader
    private ImageLoader mImageLoader = null;

    // ポイントデータ
    private PointDetailBean mPoint = null;

    // ノットサンズフォント（Regular）
    private Typeface notoSansRegularFace = null;

    // ノットサンズフォント（Bold）
    private Typeface notoBoldFace = null;

    // ビューホルダー
    static class ViewHolder {
        ImageView imageView;        // 画像
        TextView textView;          // 説明文

        RelativeLayout yellowTable; // お得情報テーブル
        /**
         * Label cell of the table; only its typeface is set here, so its text is whatever the
         * layout defines.
         */
        TextView price;
        TextView defPrice;
        TextView newPrice;
        TextView priceEnd;
        TextView title;
    }

    /*****************************************************************
     * コンストラクタ
     * @param context	コンテキスト
     * @param objects	項目リスト
     */
    public HomeRankingBooksAdapter(Context context, ArrayList<RankingBooksBean.BooksJsonListBean> objects,
                                   ImageLoader imageLoader, PointDetailBean point) {
        // スーパークラスのコンストラクタを呼び出した後に
        super(context, 0, objects);
        // The inflater is taken once from the constructor's context and reused for every new row.
        mInflater = LayoutInflater.from(context);

        // 画像読み込み
        mImageLoader = imageLoader;

        // ポイントデータ
        mPoint = point;

        // ノットサンズフォント（Regular）
        notoSansRegularFace = CommonUtility.getRegularTypeface(context);

        // ノットサンズフォント（Bold）
        notoBoldFace = CommonUtility.getBoldTypeface(context);
    }

    /*****************************************************************
     * getView
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle. A recycled row already carries its
        // ViewHolder and typefaces, so only the per-item data below is bound again.
        if(null == view) {
            // ビューの取得
            view = mInflater.inflate(R.layout.list_item_home_ranking_books, parent, false);

            // ビューホルダー
            holder = new ViewHolder();
            // Each lookup searches inside this row's inflated view only, so rows never share child
            // views even though they share ids.
            holder.imageView = (ImageView)view.findViewById(R.id.item_home_ranking_books_img);
            holder.textView = (TextView)view.findViewById(R.id.item_home_ranking_books_txt);
            holder.yellowTable = (RelativeLayout)view.findViewById(R.id.item_home_ranking_books_tbl);
            holder.price = (TextView)view.findViewById(R.id.yellow_table_str1);
            holder.defPrice = (TextView)view.findViewById(R.id.yellow_table_str2);
            holder.newPrice = (TextView)view.findViewById(R.id.yellow_table_result);
            holder.priceEnd = (TextView)view.findViewById(R.id.yellow_table_result_yen);
            holder.title = (TextView)view.findViewById(R.id.yellow_table_title);

            // Typefaceの設定
            holder.textView.setTypeface(notoSansRegularFace);
            holder.price.setTypeface(notoSansRegularFace);
            holder.priceEnd.setTypeface(notoSansRegularFace);
            holder.defPrice.setTypeface(notoBoldFace);
            holder.newPrice.setTypeface(notoBoldFace);
            holder.title.setTypeface(notoBoldFace);

            // ホルダーをセット
            view.setTag(holder);

        }else {
            // ホルダーを取得
            holder = (ViewHolder)view.getTag();
        }

        // 項目
        RankingBooksBean.BooksJsonListBean item = this.getItem(position);

        // 説明文
        holder.textView.setText(item.Item.title);

        // お得情報テーブル
        holder.title.setText(getContext().getString(R.string.home_list_item_table_title_point));

        // 既定価格
        holder.defPrice.setText(CommonUtility.formatNumber(String.valueOf(item.Item.itemPrice))
                + getContext().getString(R.string.home_list_item_table_yen));

        // 取り消し線を追加
        TextPaint textPaint = holder.defPrice.getPaint();
        // OR-ing in the strike-through flag keeps the paint's other flags; it is applied on every
        // bind, so recycled rows are struck through as well.
        textPaint.setFlags(holder.defPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textPaint.setAntiAlias(true);

        // ポイントを計算
        int newPrice;
        if(mPoint != null) {
            // sec_able_point must be a numeric string, or parseInt throws NumberFormatException.
            // Example: itemPrice 1200, and clampToPointLimit returns 500, gives 700. A result
            // below zero is shown as 0 below.
            newPrice = item.Item.itemPrice - CommonUtility.clampToPointLimit(Integer.parseInt(mPoint.sec_able_point));
        }else{
            // Without point data the list price itself is shown as the new price.
            newPrice = item.Item.itemPrice;
        }

        // マイナスの場合
        if(newPrice < 0) {
            // 値段
            holder.newPrice.setText("0");
        }else{
            // 値段
            holder.newPrice.setText(CommonUtility.formatNumber(String.valueOf(newPrice)));
        }

        // 円
        holder.priceEnd.setText(getContext().getString(R.string.home_list_item_table_yen));

        // 画像表示
        // キャンセル処理
        ImageLoader.ImageContainer container =
                (ImageLoader.ImageContainer)holder.imageView.getTag();
        // Cancelling the earlier request stops a late response for the item this row showed before
        // from replacing the current item's image.
        if (container != null) {
            container.cancelRequest();
        }
        if(item.Item.largeImageUrl != null) {

            // ImageLoaderのリスナー
            ImageLoader.ImageListener listener =
                    ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);

            // 画像読み込み
            if(item.Item.largeImageUrl != null) {
                // The returned ImageContainer goes into the tag so the next bind of this row can
                // cancel it. 100dp converted to pixels is passed as both the maximum width and the
                // maximum height.
                holder.imageView.setTag(
                        mImageLoader.get(item.Item.largeImageUrl,
                                listener,
                                CommonUtility.dpToPixels(100.0F, getContext()),
                                CommonUtility.dpToPixels(100.0F, getContext())));
            }
        }else {
            // Clearing the tag leaves nothing to cancel on the next bind, and the no_image
            // resource replaces whatever the recycled row showed.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.no_image);
        }

        return view;
    }
}
