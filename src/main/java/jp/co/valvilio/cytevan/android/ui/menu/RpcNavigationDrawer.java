package jp.co.valvilio.cytevan.android.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.adapter.DrawerMenuCategoryAdapter;

/**
 * The main screen's drawer: a header (close, the two app icons, the heading) over the menu's
 * categories, each a list of entries. The menu and the icons are the ones the app last loaded
 * (RpcApp); the host hears the header's clicks and the entries' item clicks.
 */
public class RpcNavigationDrawer extends Fragment {

    private View.OnClickListener mClickListener;
    private AdapterView.OnItemClickListener mItemClickListener;
    private View mDrawerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDrawerView = inflater.inflate(R.layout.rpc_navigation_drawer, container, false);
        return mDrawerView;
    }

    public View getDrawerView() {
        return mDrawerView;
    }

    /** The header's views report to the click listener; the menu's entries to the item listener. */
    public void setListeners(View.OnClickListener clickListener,
                             AdapterView.OnItemClickListener itemClickListener) {
        mClickListener = clickListener;
        mItemClickListener = itemClickListener;
        mDrawerView.findViewById(R.id.ic_close).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.rakuten_check_icon).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.rakuten_rpay_icon).setOnClickListener(clickListener);
    }

    /** Shows the given menu, or (null) the one the app last loaded. */
    public void updateMenu(DrawerMenuBean data) {
        if (data != null) {
            RpcApp.mDrawerMenuListBean = data;
        }
        DrawerMenuBean menu = RpcApp.mDrawerMenuListBean;
        if (mDrawerView == null || menu == null || menu.data_v381 == null) {
            return;
        }
        ListView list = mDrawerView.findViewById(R.id.drawer_menu_list);
        list.setAdapter(new DrawerMenuCategoryAdapter(requireContext(), mItemClickListener, menu.data_v381));
    }

    /** Shows the header's heading and the two app icons the icon data names (hidden without it). */
    public void updateIcons(DrawerIconBean icons) {
        RpcApp.mDrawerMenuIconBean = icons;
        if (mDrawerView == null) {
            return;
        }
        boolean check = icons != null && icons.data_app != null && !icons.data_app.isEmpty();
        boolean pay = icons != null && icons.data_app2 != null && !icons.data_app2.isEmpty();
        mDrawerView.findViewById(R.id.rakuten_check_icon).setVisibility(check ? View.VISIBLE : View.GONE);
        mDrawerView.findViewById(R.id.rakuten_rpay_icon).setVisibility(pay ? View.VISIBLE : View.GONE);
        if (check) {
            loadIcon(R.id.rakuten_check_icon, icons.data_app.get(0).icon);
        }
        if (pay) {
            loadIcon(R.id.rakuten_rpay_icon, icons.data_app2.get(0).icon);
        }
        if (icons != null && icons.data_hedder != null && !icons.data_hedder.isEmpty()) {
            ((TextView) mDrawerView.findViewById(R.id.item_drawer_menu_header0))
                    .setText(icons.data_hedder.get(0).title);
        }
    }

    /** Loads an app icon's address into its view, as DrawerMenuAdapter loads its http icons. */
    private void loadIcon(int viewId, String url) {
        if (url != null && url.startsWith("http")) {
            RpcApp.getInstance().getImageLoader().get(url, ImageLoader.getImageListener(
                    (ImageView) mDrawerView.findViewById(viewId), R.drawable.no_image, R.drawable.no_image));
        }
    }
}
