/*
 * Binds ranking product items to list rows with the same layout scheme as the book ranking: a
 * title, a struck-through list price, a price reduced by the shared point data, and an image. Here
 * itemPrice arrives as a string and is parsed for the arithmetic. The image is taken from the
 * first medium URL, or else the first small URL. The ImageView tag carries the pending
 * ImageContainer between binds so a recycled row can cancel its old request.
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
import jp.co.valvilio.cytevan.android.model.bean.RankingVelrizoBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/******************************************************************
 * ランキング一覧リストアダプタークラス
 */
public class HomeRankingVelrizoAdapter extends ArrayAdapter<RankingVelrizoBean> {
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
        /**
         * Holder fields are filled once per inflated row and read back through the row's tag on
         * every later bind.
         */
        ImageView imageView;        // 画像
        TextView textView;          // 説明文

        RelativeLayout yellowTable; // お得情報テーブル
        /**
         * Label cell of the table; only its typeface is set here, so its text comes from the
         * layout.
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
    public HomeRankingVelrizoAdapter(Context context, ArrayList<RankingVelrizoBean> objects,
                              ImageLoader imageLoader, PointDetailBean point) {
        // スーパークラスのコンストラクタを呼び出した後に
        super(context, 0, objects);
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
        // A recycled row already has its holder and typefaces, so only the item data below is
        // bound again.
        if(null == view) {
            // ビューの取得
            view = mInflater.inflate(R.layout.list_item_home_ranking_velrizo, parent, false);

            // ビューホルダー
            holder = new ViewHolder();
            holder.imageView = (ImageView)view.findViewById(R.id.item_home_ranking_velrizo_img);
            holder.textView = (TextView)view.findViewById(R.id.item_home_ranking_velrizo_txt);
            holder.yellowTable = (RelativeLayout)view.findViewById(R.id.item_home_ranking_velrizo_tbl);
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
        RankingVelrizoBean item = this.getItem(position);

        // 説明文
        holder.textView.setText(item.Item.itemName);

        // お得情報テーブル
        holder.title.setText(getContext().getString(R.string.home_list_item_table_title_point));

        // 既定価格
        holder.defPrice.setText(CommonUtility.formatNumber(item.Item.itemPrice)
                + getContext().getString(R.string.home_list_item_table_yen));

        // 取り消し線を追加
        TextPaint textPaint = holder.defPrice.getPaint();
        // OR-ing keeps the paint's other flags while adding strike-through; it runs on every bind,
        // so recycled rows keep the line.
        textPaint.setFlags(holder.defPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textPaint.setAntiAlias(true);

        // ポイントを計算
        int newPrice;
        if(mPoint != null) {
            // Both itemPrice and sec_able_point are parsed from strings, so a non-numeric value
            // throws NumberFormatException. Example: itemPrice "3000", and clampToPointLimit
            // returns 800, gives 2200. A negative result is shown as 0.
            newPrice = Integer.parseInt(item.Item.itemPrice) - CommonUtility.clampToPointLimit(Integer.parseInt(mPoint.sec_able_point));
        }else{
            // Without point data the parsed list price is shown unchanged as the new price.
            newPrice = Integer.parseInt(item.Item.itemPrice);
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
        // The tag holds the last ImageContainer for this image view. The condition below matches
        // the two load branches in it; without a URL the else branch shows the placeholder.
        if (container != null) {
            container.cancelRequest();
        }
        // A non-empty medium list wins; the small list is used only when the medium list is null
        // or empty. In both cases only entry 0 is requested.
        if((item.Item.mediumImageUrls != null
                && item.Item.mediumImageUrls.size() > 0)
                || (item.Item.smallImageUrls != null
                && item.Item.smallImageUrls.size() > 0)){

            // ImageLoaderのリスナー
            ImageLoader.ImageListener listener =
                    ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);

            // 画像読み込み
            if(item.Item.mediumImageUrls != null
                    && item.Item.mediumImageUrls.size() > 0) {

                // The container from this request becomes the new tag, so the next bind cancels it
                // if it is still pending.
                holder.imageView.setTag(
                        mImageLoader.get(item.Item.mediumImageUrls.get(0).imageUrl,
                                listener,
                                CommonUtility.dpToPixels(100.0F, getContext()),
                                CommonUtility.dpToPixels(100.0F, getContext())));

            }else if(item.Item.smallImageUrls != null
                    && item.Item.smallImageUrls.size() > 0) {

                // Same maximum size as the medium branch: 100dp converted to pixels for both width
                // and height.
                holder.imageView.setTag(
                        mImageLoader.get(item.Item.smallImageUrls.get(0).imageUrl,
                                listener,
                                CommonUtility.dpToPixels(100.0F, getContext()),
                                CommonUtility.dpToPixels(100.0F, getContext())));
            }
        }else{
            // The no_image resource replaces whatever the recycled row last showed.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.no_image);
        }

        // The same row view is returned whether it was inflated or recycled.
        return view;
    }
}
