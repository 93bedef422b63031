/*
 * Binds hotel ranking items to list rows that show only a hotel name and an image. Unlike the
 * other ranking adapters, the image URL is not carried by the item. It is built by filling the
 * hotel number into a format string resource. Rows are inflated once and reused through a
 * ViewHolder, and the ImageView tag holds the last ImageContainer so each bind can cancel the
 * previous load.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/******************************************************************
 * ランキング一覧リストアダプタークラス
 */
public class HomeRankingTravelAdapter extends ArrayAdapter<RankingTravelBean> {
    // コンテキストに関するデータを呼び出すインフレータ
    private LayoutInflater mInflater = null;

    // 画像を読み込むImageLoader
    private ImageLoader mImageLoader = null;

    // ノットサンズフォント（Regular）
    private Typeface notoSansRegularFace = null;

    // ビューホルダー
    static class ViewHolder {
        ImageView imageView;        // 画像
        TextView textView;          // 説明文
    }

    /*****************************************************************
     * コンストラクタ
     * @param context	コンテキスト
     * @param objects	項目リスト
     */
    public HomeRankingTravelAdapter(Context context, ArrayList<RankingTravelBean> objects,
                                    ImageLoader imageLoader) {
        // スーパークラスのコンストラクタを呼び出した後に
        super(context, 0, objects);
        // The inflater from the constructor's context creates every new row.
        mInflater = LayoutInflater.from(context);

        // 画像読み込み
        mImageLoader = imageLoader;

        // ノットサンズフォント（Regular）
        notoSansRegularFace = CommonUtility.getRegularTypeface(context);
    }

    /*****************************************************************
     * getView
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // The regular typeface is applied only on first inflation; recycled rows keep it.
        if(null == view) {
            // ビューの取得
            view = mInflater.inflate(R.layout.list_item_home_ranking_travel, parent, false);

            // ビューホルダー
            holder = new ViewHolder();
            holder.imageView = (ImageView)view.findViewById(R.id.item_home_ranking_travel_img);
            holder.textView = (TextView)view.findViewById(R.id.item_home_ranking_travel_txt);

            // Typefaceの設定
            holder.textView.setTypeface(notoSansRegularFace);

            // ホルダーをセット
            view.setTag(holder);

        }else {
            // ホルダーを取得
            holder = (ViewHolder)view.getTag();
        }

        // 項目
        RankingTravelBean item = this.getItem(position);

        // 説明文
        holder.textView.setText(item.hotelName);

        // 画像表示
        String imgurl = String.format(
                this.getContext().getString(R.string.format_json_ranking_travel_img_url),
                item.hotelNo);

        // The URL comes from String.format over the format_json_ranking_travel_img_url resource
        // with hotelNo. Each bind therefore cancels the row's earlier request and starts one for
        // this hotel.
        if(imgurl != null) {
            // キャンセル処理
            ImageLoader.ImageContainer container =
                    (ImageLoader.ImageContainer)holder.imageView.getTag();
            if (container != null) {
                // Cancelling stops a late image for a previous hotel from landing on this recycled
                // row.
                container.cancelRequest();
            }

            // ImageLoaderのリスナー
            ImageLoader.ImageListener listener =
                    ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);

            // 画像読み込み
            holder.imageView.setTag(
                    mImageLoader.get(imgurl,
                            listener,
                            CommonUtility.dpToPixels(100.0F, getContext()),
                            CommonUtility.dpToPixels(100.0F, getContext())));
        }

        // The same row view is returned whether it was inflated or recycled.
        return view;
    }
}
