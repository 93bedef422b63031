package jp.co.valvilio.cytevan.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SbcPanelBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.adapter.CarouselSbcIconPagerAdapter;
import it.sephiroth.android.library.widget.AdapterView;

/**
 * The home screen's SBC card: the panel's headline and text, the icons of the services the member
 * uses (up to five, from RpcApp.mSbcIcon) or, when they could not be loaded, the empty entry; every
 * part of it opens the SBC details through the home screen's click listener.
 */
public class homeSbcView extends FrameLayout {

    private AdapterView.OnItemClickListener mItemListener;

    public homeSbcView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_sbc, this);
    }

    public void setOnItemClicked(AdapterView.OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnClicked(View.OnClickListener listener) {
        if (listener != null) {
            findViewById(R.id.home_sbc_list_empty).setOnClickListener(listener);
            findViewById(R.id.sbc_touch_area).setOnClickListener(listener);
            findViewById(R.id.home_sbc_details_confirmation).setOnClickListener(listener);
        }
    }

    public void applyTheme() {
        findViewById(R.id.home_sbc_header).setBackgroundResource(
                RpcThemeSwitcher.getCardHeaderBackground());
    }

    /** Shows the panel's texts and the member's service icons. */
    public void showContent(RpcApp app, Activity activity, View.OnClickListener listener) {
        SbcPanelBean panel = RpcApp.mSbcPanelBean;
        if (panel != null) {
            ((TextView) findViewById(R.id.home_sbc_headline)).setText(panel.sbc_headline);
            ((TextView) findViewById(R.id.home_sbc_text)).setText(panel.sbc_text);
        }
        ViewPager icons = findViewById(R.id.home_sbc_icons);
        icons.setAdapter(new CarouselSbcIconPagerAdapter(activity, RpcApp.mSbcIcon,
                app.getImageLoader(), listener));
        ((TextView) findViewById(R.id.home_sbc_count)).setText(String.valueOf(RpcApp.mSbcServiceCount));
        findViewById(R.id.home_sbc_list_empty).setVisibility(View.GONE);
        icons.setVisibility(View.VISIBLE);
    }

    /** The icons could not be loaded: the empty entry shows in their place. */
    public void showNetworkErrorList(RpcApp app, Activity activity, View.OnClickListener listener) {
        findViewById(R.id.home_sbc_icons).setVisibility(View.GONE);
        findViewById(R.id.home_sbc_list_empty).setVisibility(View.VISIBLE);
    }
}
