/*
 * Inflates the services card, gives its title the bold face and its five entry labels the regular
 * face, and lets applyTheme restyle the card from RpcThemeSwitcher. applyTheme reads the current
 * theme on each call, so it must run again after the theme changes. setOnClicked wires one
 * listener to all five service entries, and that listener tells them apart by view id.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

public class HomeServiceView extends FrameLayout {

	public HomeServiceView(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.home_service, this);

		Typeface regTypeface = CommonUtility.getRegularTypeface(context);
		Typeface boldTypeface = CommonUtility.getBoldTypeface(context);

		((TextView)findViewById(R.id.home_service_board_title)).setTypeface(boldTypeface);
		((TextView)findViewById(R.id.home_service_velrizo_txt)).setTypeface(regTypeface);
		((TextView)findViewById(R.id.home_service_travel_txt)).setTypeface(regTypeface);
		((TextView)findViewById(R.id.home_service_books_txt)).setTypeface(regTypeface);
		((TextView)findViewById(R.id.home_service_deli_txt)).setTypeface(regTypeface);
		((TextView)findViewById(R.id.home_service_all_txt)).setTypeface(regTypeface);
	}

	public void applyTheme() {
		// Only the Default theme gets the velrizo background. Resource 0 clears the background for
		// other themes.
		findViewById(R.id.home_service_linear).setBackgroundResource(
				RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default 
						? R.drawable.bg_home_velrizo : 0);
		// The header background follows the theme in every theme, not only Default.
		findViewById(R.id.home_service_header).setBackgroundResource(
				RpcThemeSwitcher.getCardHeaderBackground());
		
		// Uses banner 05 for its heading bar, where the ranking card uses banner 02. The left
		// margin is read as a pixel dimension, and setting the params again makes it take effect.
		ImageView image = (ImageView)findViewById(R.id.service_card_heading_bar);
		image.setImageResource(RpcThemeSwitcher.getPandaBanner05());
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
		params.leftMargin = getResources().getDimensionPixelSize(
				RpcThemeSwitcher.getCardHeadingBarMargin());
		image.setLayoutParams(params);

		
		((TextView)findViewById(R.id.home_service_board_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(RpcThemeSwitcher.getCardHeadingBarFontSize()));
	}

	/**
	 * A null listener is ignored, so earlier listeners stay. One listener serves all five entries.
	 */
	public void setOnClicked(View.OnClickListener mOnClickListener) {
		if (mOnClickListener != null) {
			findViewById(R.id.home_service_velrizo).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_service_travel).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_service_books).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_service_deli).setOnClickListener(mOnClickListener);
			findViewById(R.id.home_service_all).setOnClickListener(mOnClickListener);
		}
	}
}
