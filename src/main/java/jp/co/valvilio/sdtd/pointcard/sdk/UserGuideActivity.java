package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.CirclePageIndicator;

/**
 * This activity is intended to illustrate the user guide of the point card
 * SDK.
 */

public class UserGuideActivity extends AppCompatActivity {

    public Button skipButton;

    /**
     * Event handler when the skip button is clicked.
     *
     * @param sender the source of the click, i.e: the button's of which that fired the event.
     */
    public void clickSkip(View sender) {
        // Set to tell caller that user guide has been shown
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(
                RPCPreferenceUtils.getHashedUsername(this) + ".rpc.user_guide_shown", true);
        editor.apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_userguide);
        skipButton = (Button) findViewById(R.id.rpcsdk_skip_button);

        ViewPager viewPager = (ViewPager) this.findViewById(R.id.rpcsdk_userguide_pager);

        viewPager.setAdapter(new UserGuideAdapter(getSupportFragmentManager()));

        CirclePageIndicator titleIndicator = (CirclePageIndicator)findViewById(
                R.id.rpcsdk_userguide_circle_indicator);
        titleIndicator.setViewPager(viewPager);
        titleIndicator.setOnPageChangeListener(new PageChangeListener());
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // On the third page, change button text to Close
            if((position+1) == 3) {
                skipButton.setText(R.string.rpcsdk_close);
            } else {
                skipButton.setText(R.string.rpcsdk_skip);
            }
        }
    }
}
