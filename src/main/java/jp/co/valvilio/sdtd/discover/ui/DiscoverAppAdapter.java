/*
 * Feeds DiscoverApp entries into grid item views that show the alternative name, an icon and a new
 * tag, and passes taps to an AppClickListener. The adapter keeps its own DiscoverAppList, which
 * updateAppList overwrites with a copy of the given list before notifying the grid. Icons are
 * loaded from the network through the Volley ImageLoader at the configured icon width. When the
 * IS_OFFLINE system property is anything other than 0, icons are instead decoded from assets by
 * DiscoverUtil.
 */
package jp.co.valvilio.sdtd.discover.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import jp.co.valvilio.sdtd.discover.DiscoverUtil;
import jp.co.valvilio.sdtd.discover.R;
import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

class DiscoverAppAdapter extends BaseAdapter {
  final private ImageLoader mImageLoader;
  final private Context mContext;
  /**
   * Only updateAppList changes this list, so changes to the caller's list do not appear until the
   * next update.
   */
  final private DiscoverAppList mServiceList;
  final private LayoutInflater mLayoutInflater;
  private final AppClickListener mListener;

  public DiscoverAppAdapter(Context context, AppClickListener listener, ImageLoader imageLoader) {
    mContext = context;
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mServiceList = new DiscoverAppList();
    mImageLoader = imageLoader;
    mListener = listener;
  }

  /**
   * Copies through getAll and then setApps; the argument must not be null.
   */
  public void updateAppList(DiscoverAppList servicelist) {
    mServiceList.setApps(servicelist.getAll());
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mServiceList.size();
  }

  @Override
  public Object getItem(int i) {
    return mServiceList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  /**
   * Reuses convertView through the ViewHolder stored in its tag, then rebinds every field. A
   * reused view still carries the previous row's visibility, image and click listener.
   */
  @Override
  public View getView(int i, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;

    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.discover_app_item, parent, false);
      viewHolder = new ViewHolder(convertView);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final DiscoverApp app = mServiceList.get(i);
    viewHolder.mNameTextView.setText(app.getAlternativeName());

    // Size is set from dimension resources on each bind. The same width goes to
    // getImageUrlByWidth, so the requested image matches the displayed size.
    viewHolder.mNetworkImageView.setDefaultImageResId(R.drawable.discover_icon_loading);
    viewHolder.mNetworkImageView.getLayoutParams().width =
        mContext.getResources().getDimensionPixelSize(R.dimen.discover_page_icon_width);
    viewHolder.mNetworkImageView.getLayoutParams().height =
        mContext.getResources().getDimensionPixelSize(R.dimen.discover_page_icon_height);
    // IS_OFFLINE defaults to 0 when unset, which selects the network image; any other value
    // switches to the offline image view. Both visibilities are set every time because views are
    // reused.
    if (System.getProperty("IS_OFFLINE", "0").equals("0")) {
      viewHolder.mOfflineImageView.setVisibility(View.GONE);
      viewHolder.mNetworkImageView.setVisibility(View.VISIBLE);

      viewHolder.mNetworkImageView.setImageUrl(
          DiscoverUtil.getImageUrlByWidth(
              app.getAlternativeIconUrl(),
              mContext.getResources().getDimensionPixelSize(R.dimen.discover_page_icon_width)),
          mImageLoader);
    } else {
      viewHolder.mNetworkImageView.setVisibility(View.GONE);
      viewHolder.mOfflineImageView.setVisibility(View.VISIBLE);
      DiscoverUtil.decodeBitmapFromAssets(mContext, app, viewHolder.mOfflineImageView);
    }

    // Set in both branches so a reused view does not keep the previous row's tag.
    if (app.isMarkedNew()) {
      viewHolder.mNewTagImageView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.mNewTagImageView.setVisibility(View.GONE);
    }

    // A new listener captures this row's app; replacing it on each bind stops a reused view from
    // opening the previous row's app.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.onAppClicked(app);
      }
    });

    return convertView;
  }

  /**
   * Caches the four child views so findViewById runs only when a row is first inflated.
   */
  private static class ViewHolder {
    final TextView mNameTextView;
    final NetworkImageView mNetworkImageView;
    final ImageView mOfflineImageView;
    final ImageView mNewTagImageView;

    public ViewHolder(View view) {
      mNameTextView = (TextView) view.findViewById(R.id.discover_app_name);
      mNetworkImageView = (NetworkImageView) view.findViewById(R.id.discover_app_icon);
      mNewTagImageView = (ImageView) view.findViewById(R.id.discover_new_tag);
      mOfflineImageView = (ImageView) view.findViewById(R.id.discover_app_icon_offline);
    }
  }

  public interface AppClickListener {
    void onAppClicked(DiscoverApp app);
  }
}
