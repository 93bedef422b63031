/*
 * Binds ranking coupon items to list rows using the same recycle-and-ViewHolder pattern as the
 * other ranking adapters. Each bind sets the coupon name, fills a value and unit pair chosen by
 * the coupon's discounttype, and loads the 128 image through the shared ImageLoader. The ImageView
 * tag keeps the pending ImageContainer so a recycled row cancels its previous load before starting
 * a new one.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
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
import jp.co.valvilio.cytevan.android.model.bean.RankingCouponBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/******************************************************************
 * ランキング一覧リストアダプタークラス
 */
public class HomeRankingCouponAdapter extends ArrayAdapter<RankingCouponBean> {
    // コンテキストに関するデータを呼び出すインフレータ
    private LayoutInflater mInflater = null;

    // 画像を読み込むImageLoader
    private ImageLoader mImageLoader = null;

    // ノットサンズフォント（Regular）
    private Typeface notoSansRegularFace = null;

    // ノットサンズフォント（Bold）
    private Typeface notoBoldFace = null;

    // ビューホルダー
    static class ViewHolder {
        ImageView imageView;        // 画像
        TextView textView;          // 説明文

        RelativeLayout yellowTable; // お得情報テーブル
        TextView off;
        TextView value;
        TextView title;
    }

    /*****************************************************************
     * コンストラクタ
     * @param context	コンテキスト
     * @param objects	項目リスト
     */
    public HomeRankingCouponAdapter(Context context, ArrayList<RankingCouponBean> objects,
                                    ImageLoader imageLoader) {
        // スーパークラスのコンストラクタを呼び出した後に
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);

        // 画像読み込み
        mImageLoader = imageLoader;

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
        // Typefaces are set only when a row is first inflated; a recycled row keeps the ones it
        // already has.
        if(null == view) {
            // ビューの取得
            view = mInflater.inflate(R.layout.list_item_home_ranking_coupon, parent, false);

            // ビューホルダー
            holder = new ViewHolder();
            holder.imageView = (ImageView)view.findViewById(R.id.item_home_ranking_coupon_img);
            holder.textView = (TextView)view.findViewById(R.id.item_home_ranking_coupon_txt);
            holder.yellowTable = (RelativeLayout)view.findViewById(R.id.item_home_ranking_coupon_tbl);
            // value is bound to the yellow_table_result cell and off to the
            // yellow_table_result_yen cell, so the number and its unit sit in the result cells.
            holder.title = (TextView)view.findViewById(R.id.yellow_table_title);
            holder.value = (TextView)view.findViewById(R.id.yellow_table_result);
            holder.off = (TextView)view.findViewById(R.id.yellow_table_result_yen);

            // Typefaceの設定
            holder.textView.setTypeface(notoSansRegularFace);
            // The number is bold and its unit regular, matching the price cells of the point
            // tables.
            holder.value.setTypeface(notoBoldFace);
            holder.off.setTypeface(notoSansRegularFace);
            holder.title.setTypeface(notoBoldFace);

            // ホルダーをセット
            view.setTag(holder);

        }else {
            // ホルダーを取得
            holder = (ViewHolder)view.getTag();
        }

        // 項目
        RankingCouponBean item = this.getItem(position);

        // 説明文
        holder.textView.setText(item.couponname);

        // お得情報テーブル
        holder.title.setText(getContext().getString(R.string.home_list_item_table_title_coupon));

        // 値引き
        if(item.discounttype == 1) {
            // 値段
            holder.value.setText(CommonUtility.formatNumber(String.valueOf(item.discountfactor)));
            // 円
            holder.off.setText("円" + getContext().getString(R.string.home_list_table_off));

        }else if(item.discounttype == 2) {
            // 値段
            holder.value.setText(String.valueOf(item.discountfactor));
            // ％
            holder.off.setText("％" + getContext().getString(R.string.home_list_table_off));

        }else if(item.discounttype == 3) {
            // 値段
            holder.value.setText("一律 " + CommonUtility.formatNumber(String.valueOf(item.discountfactor)));
            // 円
            holder.off.setText("円");

        }else if(item.discounttype == 4) {
            // 値段
            holder.value.setText(item.discountpreview);
            // Type 4 shows the server-supplied preview text as given, with an empty unit. Type 1
            // passes the factor through formatNumber and adds 円 plus the off text. Type 2 prints
            // the factor unformatted with ％ plus the off text. Type 3 prefixes the formatted
            // factor with 一律 and uses 円 alone.
            holder.off.setText("");
        }

        // 画像表示
        // キャンセル処理
        ImageLoader.ImageContainer container =
                (ImageLoader.ImageContainer)holder.imageView.getTag();
        // Without this cancel, a slow response for the coupon the recycled row showed before could
        // overwrite this coupon's image.
        if (container != null) {
            container.cancelRequest();
        }
        // No URL means no request; unlike the other ranking adapters, the fallback here is the
        // list_item_img_blank drawable rather than no_image.
        if(item.imageurl128 != null) {

            // ImageLoaderのリスナー
            ImageLoader.ImageListener listener =
                    ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);

            // 画像読み込み
            holder.imageView.setTag(
                    mImageLoader.get(item.imageurl128,
                            listener,
                            CommonUtility.dpToPixels(100.0F, getContext()),
                            CommonUtility.dpToPixels(100.0F, getContext())));

        }else{
            // The tag is cleared so the next bind does not cancel a request that this row no
            // longer owns.
            holder.imageView.setTag(null);
            // 画像を設定
            holder.imageView.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.list_item_img_blank));
        }

        // The same view object is returned whether it was inflated or recycled.
        return view;
    }
}
