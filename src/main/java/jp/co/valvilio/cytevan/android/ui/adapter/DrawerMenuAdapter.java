/*
 * Builds the navigation drawer's rows from menu beans, using one of three layouts chosen by
 * comparing each item's title with two string resources. getItemViewType and getView apply the
 * same title tests, so a recycled row arrives in the layout its branch expects. The reward row
 * shows either a new-item badge or an unclaimed count from the reward SDK, the notice row shows a
 * notification count kept on RpcApp, and every other row shows an icon and a title. Icons are
 * either loaded over the network through Volley or looked up by drawable name through
 * RpcThemeSwitcher.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean.DrawerMenuListBean;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

/**
 * ドロワーメニュー用のAdapterクラス
 */
public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuListBean> {

  /**
   * コンテキスト
   */
  private Context mContext = null;
  /**
   * インフレータ
   */
  private LayoutInflater mInflater = null;
  /**
   * 画像のロード用
   */
  private ImageLoader mImageLoader = null;
  /**
   * フォントの設定
   */
  private Typeface mNotoRegularFace = null;

  /**
   * コンストラクタ
   *
   * @param context コンテキスト
   * @param loader ImageLoader
   * @param drawerMenuList ドロワーメニューのリスト
   */
  public DrawerMenuAdapter(Context context, ImageLoader loader,
      ArrayList<DrawerMenuListBean> drawerMenuList) {
    // Resource id 0 is never used because getView inflates each of the three row layouts itself.
    // The Context is kept separately for string and dimension lookups.
    super(context, 0, drawerMenuList);
    this.mContext = context;
    mInflater = LayoutInflater.from(context);
    this.mImageLoader = loader;

    mNotoRegularFace = CommonUtility.getRegularTypeface(context);
  }

  /** The three row layouts (plain, reward, notice), so the list recycles a row only into its own layout. */
  @Override
  public int getViewTypeCount() {
    return 3;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 covers null items, null titles and plain titles; the reward title maps to 1 and the
    // notice title to 2. getView uses the same title tests to pick the layout, so both must change
    // together, and each type must stay below the 3 from getViewTypeCount.
    DrawerMenuListBean item = getItem(position);
    if (item == null || item.title == null) {
      return 0;
    }
    return item.title.equals(mContext.getString(R.string.drawer_menu_item5)) ? 1
        : item.title.equals(mContext.getString(R.string.drawer_menu_item15)) ? 2 : 0;
  }

  @NonNull
  @Override
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    ViewHolder holder;
    DrawerMenuListBean item = getItem(position);
    // Reward row. Its holder fills every badge field from this layout's own ids, unlike the plain
    // row's holder, which leaves those fields null.
    if (item != null && item.title != null && item.title
        .equals(mContext.getString(R.string.drawer_menu_item5))) {
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.list_item_drawer_menu_reward, parent, false);
        holder = new ViewHolder();
        holder.iconView = convertView.findViewById(R.id.item_drawer_icon_reward);
        holder.textView = convertView.findViewById(R.id.item_drawer_content_reward);
        holder.badgeFrame = convertView.findViewById(R.id.badge_framelayout);
        holder.newBadgeView = convertView.findViewById(R.id.reward_new);
        holder.badgeView = convertView.findViewById(R.id.ab_reward_badgebg);
        holder.badgeTextView = convertView.findViewById(R.id.ab_reward_badgetxt);
        holder.rewardStateLayout = convertView.findViewById(R.id.item_drawer_content_reward_state);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      if (null != item.icon) {
        holder.iconView.setImageResource(RpcThemeSwitcher.getDrawableByName(item.icon));
      }
      // When RpcApp.isMenuFirstLaunch is false, the new-item badge is shown instead of the
      // unclaimed count. The badge frame's left margin is then taken from the theme's dimension
      // resource.
      if (!RpcApp.isMenuFirstLaunch) {
        holder.newBadgeView.setVisibility(View.VISIBLE);
        MarginLayoutParams params3 = (MarginLayoutParams) holder.badgeFrame.getLayoutParams();
        int marginRight3 = mContext.getResources()
            .getDimensionPixelSize(RpcThemeSwitcher.getDrawerMissionBadgeMargin());
        params3.leftMargin = marginRight3;
      } else {
        holder.newBadgeView.setVisibility(View.GONE);
        int unclaimed = RakutenReward.getInstance().getUser().getUnclaimed();
        String unclaimedStr;
        // The count text is capped at two digits: 150 unclaimed shows "99" and 7 shows "7". A
        // count of 0 sets "0" but then hides both the text and its background.
        if (unclaimed > 99) {
          unclaimedStr = "99";
        } else {
          unclaimedStr = String.valueOf(unclaimed);
        }
        holder.badgeTextView.setText(unclaimedStr);
        if (unclaimed > 0) {
          holder.badgeTextView.setVisibility(View.VISIBLE);
          holder.badgeView.setVisibility(View.VISIBLE);
          MarginLayoutParams params3 = (MarginLayoutParams) holder.badgeFrame.getLayoutParams();
          int marginRight3 = mContext.getResources()
              .getDimensionPixelSize(RpcThemeSwitcher.getDrawerMissionBadgeMargin());
          params3.leftMargin = marginRight3;
        } else {
          holder.badgeTextView.setVisibility(View.GONE);
          holder.badgeView.setVisibility(View.GONE);
        }
      }
      boolean isLoggedIn = RewardActionManager.getInstance().isLoggedIn();
      // findViewById on a view returns that view when its own id matches. This therefore toggles
      // rewardStateLayout itself: hidden when the reward user is logged in, shown otherwise.
      holder.rewardStateLayout
          .findViewById(R.id.item_drawer_content_reward_state)
          .setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);

    } else if (item != null && item.title != null && item.title
        .equals(mContext.getString(R.string.drawer_menu_item15))) {
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.list_item_drawer_menu_notice, parent, false);
        holder = new ViewHolder();
        holder.iconView = convertView.findViewById(R.id.item_drawer_icon_notice);
        holder.textView = convertView.findViewById(R.id.item_drawer_content_notice);
        holder.badgeFrame = convertView.findViewById(R.id.notice_badge_framelayout);
        holder.badgeView = convertView.findViewById(R.id.ab_notice_badgebg);
        holder.badgeTextView = convertView.findViewById(R.id.ab_notice_badgetxt);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      if (null != item.icon) {
        holder.iconView.setImageResource(RpcThemeSwitcher.getDrawableByName(item.icon));
      }

      // お知らせ件数のバッジ表示
      if (RpcApp.mNotificationApiBean != null) {
        // The count is a string, and the badge appears for any non-null value other than "0".
        // Every path sets the badge's visibility, so a recycled notice row never keeps a stale
        // badge.
        if (null != RpcApp.mNotificationApiBean.count && !RpcApp.mNotificationApiBean.count
            .equals("0")) {
          holder.badgeTextView.setText(RpcApp.mNotificationApiBean.count);
          holder.badgeTextView.setVisibility(View.VISIBLE);
          holder.badgeView.setVisibility(View.VISIBLE);
          MarginLayoutParams params2 = (MarginLayoutParams) holder.badgeFrame.getLayoutParams();
          int marginRight2 = mContext.getResources()
              .getDimensionPixelSize(RpcThemeSwitcher.getDrawerMissionBadgeMargin());
          params2.leftMargin = marginRight2;
        } else {
          holder.badgeTextView.setVisibility(View.GONE);
          holder.badgeView.setVisibility(View.GONE);
        }
      } else {
        holder.badgeTextView.setVisibility(View.GONE);
        holder.badgeView.setVisibility(View.GONE);
      }

    } else {
      // Plain row. Its typeface is set on every bind, before the null check, so even a row for a
      // null item gets the regular font.
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.list_item_drawer_menu, parent, false);
        holder = new ViewHolder();
        holder.iconView = convertView.findViewById(R.id.item_drawer_icon);
        holder.textView = convertView.findViewById(R.id.item_drawer_text);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // フォントの設定を指定
      holder.textView.setTypeface(mNotoRegularFace);

      if (item == null) {
        return convertView;
      }

      // An icon starting with "http" is treated as a URL. The row's pending Volley request is
      // cancelled, no_image covers loading and failure, and the new container goes into the icon
      // view's tag.
      if (item.icon != null) {
        //httpが頭についている場合、URLとみなして、ImageLoaderを使用して画像をセットする
        if (item.icon.startsWith("http")) {
          //アイコンをセットする
          ImageContainer imageContainer = (ImageContainer) holder.iconView.getTag();
          if (imageContainer != null) {
            imageContainer.cancelRequest();
          }

          ImageListener imageListener = ImageLoader
              .getImageListener(holder.iconView, R.drawable.no_image, R.drawable.no_image);
          imageContainer = mImageLoader.get(item.icon, imageListener);

          holder.iconView.setTag(imageContainer);
        } else {
          // Any other icon is a drawable name, and a trailing ".png" is cut, so "menu_home.png"
          // becomes "menu_home". The shortened name is written back into the bean, so the next
          // bind of the same item skips the cut.
          if (item.icon.endsWith(".png")) {
            item.icon = item.icon.substring(0, item.icon.length() - 4);
          }
          //setImageResourceに渡す際必ず拡張子を抜いてあげることが必要
          holder.iconView.setImageResource(RpcThemeSwitcher.getDrawableByName(item.icon));
        }

      }
      if (item.title != null) {
        holder.textView.setText(item.title);
      }

    }

    return convertView;
  }

  // ここからviewholders
  static class ViewHolder {

    /**
     * Plain rows fill only iconView and textView. The badge fields are set for reward and notice
     * rows, and rewardStateLayout and newBadgeView only for the reward row.
     */
    ImageView iconView;
    TextView textView;
    FrameLayout badgeFrame;
    ImageView badgeView;
    TextView badgeTextView;
    FrameLayout rewardStateLayout;
    ImageView newBadgeView;
  }
}
