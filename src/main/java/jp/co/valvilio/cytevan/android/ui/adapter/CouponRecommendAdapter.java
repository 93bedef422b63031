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
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CouponRankBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/**
 * List adapter for recommended coupons. Each row shows a name, a detail URL and a 128 image.
 * Recycled rows are reused through a ViewHolder kept in the row's tag.
 */
public class CouponRecommendAdapter extends ArrayAdapter<CouponRankBean> {

  /**
   * 画像ローダー
   */
  private ImageLoader mImageLoader = null;
  /**
   * インフレータ
   */
  private LayoutInflater mInflater = null;
  /**
   * フォント
   */
  private Typeface notoSansRegularFace = null;

  /**
   * コンストラクタ
   *
   * @param context コンテキスト
   * @param couponList クーポン一覧
   * @param loader 画像ローダー
   */
  public CouponRecommendAdapter(Context context, ArrayList<CouponRankBean> couponList,
      ImageLoader loader) {
    // Resource id 0 is passed because getView inflates the rows itself.
    super(context, 0, couponList);
    mInflater = LayoutInflater.from(context);
    this.mImageLoader = loader;
    notoSansRegularFace = CommonUtility.getRegularTypeface(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.list_item_coupon, parent, false);
      holder = new ViewHolder();
      holder.imageView = (ImageView) convertView.findViewById(R.id.list_item_coupon_img);
      holder.txt = (TextView) convertView.findViewById(R.id.list_item_coupon_txt);
      holder.url = (TextView) convertView.findViewById(R.id.list_item_coupon_url);

      // The font is set only when a row is first created. Recycled rows keep it.
      holder.txt.setTypeface(notoSansRegularFace);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // A null couponname or coupondetailurl clears the text a recycled row already shows.
    CouponRankBean item = getItem(position);
    // もとのデータを元にセット
    if (item.couponname != null) {
      holder.txt.setText(item.couponname);
    } else {
      holder.txt.setText("");
    }
    if (item.coupondetailurl != null) {
      holder.url.setText(item.coupondetailurl);
    } else {
      holder.url.setText("");
    }

    // 画像URLがある場合
    // A container left by the row's previous item is passed to a() before a new request replaces
    // it in the tag.
    ImageContainer imageContainer = (ImageContainer) holder.imageView.getTag();
    if (imageContainer != null) {
      imageContainer.cancelRequest();
    }
    if (item.imageurl128 != null) {
      ImageListener imageListener =
          ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);
      imageContainer = mImageLoader.get(item.imageurl128, imageListener);
      holder.imageView.setTag(imageContainer);
    } else {
      // When imageurl128 is null, the row's pending request is already cancelled and no_image is
      // shown.
      holder.imageView.setTag(null);
      holder.imageView.setImageResource(R.drawable.no_image);
    }
    return convertView;
  }

  // ここからviewholders
  static class ViewHolder {

    ImageView imageView;
    TextView txt;
    TextView url;
  }
}
