/*
 * Shows top-screen content entries in a ViewPager, three per page, each as an image with its link
 * held in a matching TextView. getCount and instantiateItem use the same three-per-page arithmetic
 * over the held list. instantiateItem inflates a new page, fills up to three slots with Volley
 * image loads and hides the empty ones. A tap on an image calls the constructor's listener with
 * that slot's link TextView, so the listener reaches the link through the view's text rather than
 * through the bean.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean.TopDetail;

public class CarouselUsePagerAdapter extends PagerAdapter {

  /**
   * コンテキスト
   */
  private Activity mContext = null;
  /**
   * リスナー
   */
  private OnClickListener mListener = null;
  /**
   * 画像ローダー
   */
  private ImageLoader mImageLoader = null;
  /**
   * トップ画面-コンテンツ データクラス
   */
  private ArrayList<TopDetail> mData = null;

  /**
   * コンストラクタ
   *
   * @param context コンテキスト
   * @param data トップ画面-コンテンツ データクラス
   * @param loader 画像ローダー
   * @param listener リスナー
   */
  public CarouselUsePagerAdapter(Activity context, ArrayList<TopDetail> data, ImageLoader loader,
      OnClickListener listener) {
    mContext = context;
    mListener = listener;
    mImageLoader = loader;
    mData = data;
  }

  /**
   * 生成
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflator =
        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View viewCarouselUse = inflator.inflate(R.layout.carousel_use_page, null);

    TopDetail bean1 = null;
    TopDetail bean2 = null;
    TopDetail bean3 = null;
    // Page p covers indices 3p to 3p+2, and each bound check leaves its bean null when the list
    // ends first. With 7 entries, page 2 fills only bean1 from index 6, so bean2 and bean3 stay
    // null and their slots are hidden.
    if (mData.size() - 1 >= position * 3) {
      bean1 = mData.get(position * 3);
    }
    if (mData.size() - 1 >= position * 3 + 1) {
      bean2 = mData.get(position * 3 + 1);
    }
    if (mData.size() - 1 >= position * 3 + 2) {
      bean3 = mData.get(position * 3 + 2);
    }
    // 3つ表示
    viewCarouselUse.findViewById(R.id.carousel_page_use_contents).setVisibility(View.VISIBLE);

    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    final TextView urlView1;
    final TextView urlView2;
    final TextView urlView3;

    // Each image and link view is looked up by a fixed id, so slot n of the page binds to the nth
    // image and the nth link view.
    imageView1 = (ImageView) viewCarouselUse.findViewById(R.id.carousel_use_content1);
    imageView2 = (ImageView) viewCarouselUse.findViewById(R.id.carousel_use_content2);
    imageView3 = (ImageView) viewCarouselUse.findViewById(R.id.carousel_use_content3);
    urlView1 = (TextView) viewCarouselUse.findViewById(R.id.carousel_use_content1_url);
    urlView2 = (TextView) viewCarouselUse.findViewById(R.id.carousel_use_content2_url);
    urlView3 = (TextView) viewCarouselUse.findViewById(R.id.carousel_use_content3_url);

    // 画像URL有りの場合、画像URLにセット
    if (bean1 == null || bean1.image == null) {
      imageView1.setVisibility(View.GONE);
    } else {// 画像登録してある場合
      imageView1.setVisibility(View.VISIBLE);
      // Link text and click handling are set only in this branch. An entry whose image is null
      // gets neither its link text nor a listener, even when its link is present.
      urlView1.setText(bean1.link);
      // Any container already in the tag is cancelled before a new request. no_image stands in
      // while loading and on failure, and the new container goes back into the tag.
      ImageContainer imageContainer = (ImageContainer) imageView1.getTag();
      if (imageContainer != null) {
        imageContainer.cancelRequest();
      }
      ImageListener imageListener =
          ImageLoader.getImageListener(imageView1, R.drawable.no_image, R.drawable.no_image);
      // ImageContainerの取得
      imageContainer = mImageLoader.get(bean1.image, imageListener);
      imageView1.setTag(imageContainer);

      // The listener passes urlView1 to mListener, not the tapped image; urlView1 is final so the
      // anonymous class can capture it. The Tracker pair brackets the call, and the closing call
      // runs in finally even when the listener throws.
      imageView1.setOnClickListener(new OnClickListener() {

        @Override
        @ReplaceMethod
        public void onClick(View v) {
          Tracker.d();
          int _trace = Tracker.a(this, "onClick");

          try {
            mListener.onClick(urlView1);
          } finally {
            Tracker.a(_trace);
          }
        }
      });
    }

    // Slots two and three repeat slot one's steps with their own beans, views and captured link
    // views, so a change to one slot has to be copied to the others.
    if (bean2 == null || bean2.image == null) {
      imageView2.setVisibility(View.GONE);
    } else {// 画像登録してある場合
      imageView2.setVisibility(View.VISIBLE);
      urlView2.setText(bean2.link);
      ImageContainer imageContainer = (ImageContainer) imageView2.getTag();
      if (imageContainer != null) {
        imageContainer.cancelRequest();
      }
      ImageListener imageListener =
          ImageLoader.getImageListener(imageView2, R.drawable.no_image, R.drawable.no_image);
      // ImageContainerの取得
      imageContainer = mImageLoader.get(bean2.image, imageListener);
      imageView2.setTag(imageContainer);

      imageView2.setOnClickListener(new OnClickListener() {

        @Override
        @ReplaceMethod
        public void onClick(View v) {
          Tracker.d();
          int _trace = Tracker.a(this, "onClick");

          try {
            mListener.onClick(urlView2);
          } finally {
            Tracker.a(_trace);
          }
        }
      });
    }

    if (bean3 == null || bean3.image == null) {
      imageView3.setVisibility(View.GONE);
    } else {// 画像登録してある場合
      imageView3.setVisibility(View.VISIBLE);
      urlView3.setText(bean3.link);
      ImageContainer imageContainer = (ImageContainer) imageView3.getTag();
      if (imageContainer != null) {
        imageContainer.cancelRequest();
      }
      ImageListener imageListener =
          ImageLoader.getImageListener(imageView3, R.drawable.no_image, R.drawable.no_image);
      // ImageContainerの取得
      imageContainer = mImageLoader.get(bean3.image, imageListener);
      imageView3.setTag(imageContainer);

      imageView3.setOnClickListener(new OnClickListener() {

        @Override
        @ReplaceMethod
        public void onClick(View v) {
          Tracker.d();
          int _trace = Tracker.a(this, "onClick");

          try {
            mListener.onClick(urlView3);
          } finally {
            Tracker.a(_trace);
          }
        }
      });
    }

    // The inflated page is both the added child and the returned key. destroyItem removes it, and
    // no later call reuses it.
    container.addView(viewCarouselUse);
    return viewCarouselUse;
  }

  /**
   * ページの破壊
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // A page matches only when the key returned by instantiateItem is this same view.
    return object.equals(view);
  }

  /**
   * ページの数を返す
   */
  @Override
  public int getCount() {
    // Uses the same divisor as the 3p indexing above and rounds up: 7 entries give 3 pages, 6 give
    // 2 and none give 0. The two 3s must change together.
    return (int) Math.ceil(mData.size() / (double) 3);
  }
}
