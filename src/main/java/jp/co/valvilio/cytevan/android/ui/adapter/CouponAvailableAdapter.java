/*
 * Binds coupon beans into list rows, each showing a name, a page URL and an image fetched through
 * Volley. getView reuses recycled rows through a ViewHolder kept in the row's tag. The row's
 * ImageView tag holds the Volley container of its latest request, so a rebind can cancel it. Items
 * without an image URL fall back to the fixed order_128 drawable.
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
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CouponAvailableBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class CouponAvailableAdapter extends ArrayAdapter<CouponAvailableBean> {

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

  public CouponAvailableAdapter(Context context, ArrayList<CouponAvailableBean> couponList,
      ImageLoader loader) {
    // Resource id 0 is passed because getView inflates its own row layout and never uses
    // ArrayAdapter's default row.
    super(context, 0, couponList);
    mInflater = LayoutInflater.from(context);
    this.mImageLoader = loader;
    notoSansRegularFace = CommonUtility.getRegularTypeface(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView =
          mInflater.inflate(R.layout.list_item_coupon_available, parent, false);
      holder = new ViewHolder();
      holder.imageView =
          (ImageView) convertView.findViewById(R.id.list_item_coupon_img_available);
      holder.txt = (TextView) convertView.findViewById(R.id.list_item_coupon_txt_available);
      holder.url = (TextView) convertView.findViewById(R.id.list_item_coupon_url_available);

      // The typeface is applied only when a row is first inflated; recycled rows keep it.
      holder.txt.setTypeface(notoSansRegularFace);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // A null name or page URL clears the text a recycled row already shows.
    CouponAvailableBean item = getItem(position);
    // もとのデータを元にセット
    if (item.name != null) {
      holder.txt.setText(item.name);
    } else {
      holder.txt.setText("");
    }
    if (item.pageUrl != null) {
      holder.url.setText(item.pageUrl);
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
    // When img is present, no_image shows while loading and on failure. The new container is
    // stored so the next rebind of this row can cancel it.
    if (item.img != null) {
      ImageListener imageListener =
          ImageLoader.getImageListener(holder.imageView, R.drawable.no_image, R.drawable.no_image);
      imageContainer = mImageLoader.get(item.img, imageListener);
      holder.imageView.setTag(imageContainer);
    } else {// imgがない場合、既定の画像を表示
      // Clearing the tag drops the cancelled container, so the next rebind finds none. The
      // order_128 drawable replaces whatever image the recycled row showed.
      holder.imageView.setTag(null);
      holder.imageView.setImageDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.order_128));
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
