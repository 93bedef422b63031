/*
 * Pages a flat list of image URLs through a ViewPager, five per page. getCount sizes the pager
 * from the list length, and instantiateItem inflates a fresh page for a position, takes that
 * page's slice of URLs, starts a Volley load for each filled slot and hides the empty ones. Every
 * image tap goes to the one listener given to the constructor. The list is held by reference, not
 * copied, and both methods read it when called, so its length and contents at that moment decide
 * the pages.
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

import com.android.volley.toolbox.ImageLoader;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;

public class CarouselSbcIconPagerAdapter extends PagerAdapter {

  /**
   * サムネ画像のリスト
   */
  private ArrayList<String> mData = null;
  /**
   * コンテキスト
   */
  private Activity mContext = null;
  /**
   * タッチリスナ
   */
  private OnClickListener mListener = null;
  /**
   * 画像ローダー
   */
  private ImageLoader mImageLoader = null;
  /**
   * 1ページ分の数
   */
  protected static int PAGER_SIZE = 5;

  /**
   * コンストラクタ
   */
  public CarouselSbcIconPagerAdapter(Activity context, ArrayList<String> data, ImageLoader loader,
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

    LayoutInflater inflater =
        (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View viewCarouselSbcIcon = inflater.inflate(R.layout.carousel_sbc_item_page, null);
    ArrayList<String> targetDataList = new ArrayList<>();
    // 1ページ分の画像リストを取得
    for (int i = 0; i < PAGER_SIZE; i++) {
      // Slot i of page p maps to list index 5p+i. With 12 URLs, page 2 reads indices 10 and 11 and
      // pads its last three slots with null, which later hides those images.
      if (mData.size() - 1 >= PAGER_SIZE * position + i) {
        targetDataList.add(mData.get(PAGER_SIZE * position + i));
      } else {
        targetDataList.add(null);
      }
    }

    // 複数コンテンツの表示領域を表示
    viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_multiple_contents)
        .setVisibility(View.VISIBLE);

    ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
    // imageViewを取得
    imageViewList.add(
        (ImageView) viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_content1));
    imageViewList.add(
        (ImageView) viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_content2));
    imageViewList.add(
        (ImageView) viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_content3));
    imageViewList.add(
        (ImageView) viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_content4));
    imageViewList.add(
        (ImageView) viewCarouselSbcIcon.findViewById(R.id.carousel_sbc_item_content5));
    // The five views found above share this loop counter with the URL slice, so a PAGER_SIZE above
    // 5 would make imageViewList.get throw at index 5.
    for (int i = 0; i < PAGER_SIZE; i++) {
      String url = targetDataList.get(i);
      ImageView imageView = imageViewList.get(i);

      // 画像URL有りの場合、画像URLにセット
      if (url != null) {
        ImageLoader.ImageContainer imageContainer = null;

        imageView.setVisibility(View.VISIBLE);
        // The ImageView's tag carries the Volley container of its last request, which is cancelled
        // before a new one starts. sbc_loading is shown both while loading and on error.
        imageContainer = (ImageLoader.ImageContainer) imageView.getTag();
        if (imageContainer != null) {
          imageContainer.cancelRequest();
        }
        ImageLoader.ImageListener imageListener = ImageLoader
            .getImageListener(imageView, R.drawable.sbc_loading, R.drawable.sbc_loading);

        imageContainer = mImageLoader.get(url, imageListener);

        // Storing the new container in the tag lets a later bind of this view cancel it.
        imageView.setTag(imageContainer);
        // Each tap hands the tapped ImageView itself to mListener. The call sits between two
        // Tracker calls, and the second, in finally, gets the int the first returned even if the
        // listener throws.
        imageView.setOnClickListener(new OnClickListener() {

          @Override
          @ReplaceMethod
          public void onClick(View v) {
            Tracker.d();
            int _trace = Tracker.a(this, "onClick");

            try {
              mListener.onClick(v);
            } finally {
              Tracker.a(_trace);
            }
          }
        });
      } else {
        // Null slots are taken out of the layout with GONE instead of being left as blank space.
        imageView.setVisibility(View.GONE);
      }
    }

    // The page is both added to the container and returned as its own key, which isViewFromObject
    // compares and destroyItem removes.
    container.addView(viewCarouselSbcIcon);
    return viewCarouselSbcIcon;
  }

  /**
   * ページのビューを破棄
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return object.equals(view);
  }

  /**
   * ページの数を返す<br/> ページのサイズが、指定数で割り切れる場合は割った数が返却。<br/> 割り切れない場合は、指定数で割って端数が出る場合、小数点以下も加味して表示。 例）PAGER_SIZEが5で、元のサイズが12の場合、2+1で3ページ目の時に存在する
   */
  @Override
  public int getCount() {
    // Divides in double so a partial last page counts: 10 URLs give exactly 2 pages and an empty
    // list gives 0, while integer division would drop the partial page.
    return (int) Math.ceil((double) mData.size() / PAGER_SIZE);
  }
}
