/*
 * Shows the home screen's game card. The constructor inflates the layout and sets the fonts,
 * applyTheme restyles the header from RpcThemeSwitcher, and setOnClicked attaches the caller's
 * listener to the game image.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

public class HomeGameView extends FrameLayout {

    public HomeGameView(Context context) {
        super(context);
        // The layout must be inflated into this view before findViewById can find the text views
        // styled below.
        View.inflate(context, R.layout.home_game, this);

        Typeface face = CommonUtility.getRegularTypeface(context);
        Typeface bold = CommonUtility.getBoldTypeface(context);

        ((TextView) findViewById(R.id.home_game_board_title)).setTypeface(bold);
        ((TextView) findViewById(R.id.home_game_text1)).setTypeface(face);
        ((TextView) findViewById(R.id.home_game_text2)).setTypeface(face);
        ((TextView) findViewById(R.id.home_game_text3)).setTypeface(face);
    }

    /**
     * Only the Default theme gets bg_home_velrizo. Other themes pass 0, which clears the
     * background.
     */
    public void applyTheme() {
        findViewById(R.id.home_game_linear)
                .setBackgroundResource(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default ? R.drawable.bg_home_velrizo : 0);
        findViewById(R.id.home_game_header)
                .setBackgroundResource(RpcThemeSwitcher.getCardHeaderBackground());

        ImageView velrizoHeading = (ImageView) findViewById(R.id.game_card_heading_bar);
        velrizoHeading.setImageResource(RpcThemeSwitcher.getPandaBanner04());
        // The margin is changed on the existing params, which are then set back so the view lays
        // itself out again. The cast needs margin-capable params from the parent layout.
        ViewGroup.LayoutParams lp = velrizoHeading.getLayoutParams();
        ((MarginLayoutParams) lp).leftMargin = getResources().getDimensionPixelSize(RpcThemeSwitcher.getCardHeadingBarMargin());
        velrizoHeading.setLayoutParams(lp);

        ((TextView) findViewById(R.id.home_game_board_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(RpcThemeSwitcher.getCardHeadingBarFontSize()));
    }

    public void setOnClicked(View.OnClickListener clickListener) {
        // A null listener is ignored, so any listener set earlier stays on the image.
        if (clickListener != null) {
            findViewById(R.id.home_game_img).setOnClickListener(clickListener);
        }
    }
}
