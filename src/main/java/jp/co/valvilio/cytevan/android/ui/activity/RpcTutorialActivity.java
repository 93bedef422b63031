/*
 * Shows a first-run tutorial, or skips it and routes the user onward. A boolean in shared
 * preferences marks the tutorial as done. If it is set, openNextScreen sends a logged-in user who
 * also has loaded config data to the main activity, passing on the "deepLinkCheck" extra, and
 * everyone else to login. Otherwise the pager is sized for small screens and filled with seven
 * images; each page change updates the caption and indicator, and the button marks the tutorial
 * done before opening login.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.valvilio.tech.mobile.perf.core.base.ActivityBase_1;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.view.ViewPagerIndicator;
import jp.co.valvilio.sdtd.user.LoginManager;

/**
 * Show an overview of the app after the splash activity
 */
public class RpcTutorialActivity extends ActivityBase_1 {

    /**
     * The pager view
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpc_tutorial_activity);

        // Tutorial already shown, so continue to the next screen
        // Check if there is a user already logged in
        if(isNewInstallHandled()) {

            // On this path the pager is never set up, so mViewPager stays null and setPageImages
            // must not be called.
            openNextScreen();

        } else {

            mViewPager = (ViewPager)findViewById(R.id.tutorial_pager);

            Typeface tf = CommonUtility.getRegularTypeface(getApplicationContext());
            ((TextView)findViewById(R.id.tutorial_text)).setTypeface(tf);
            ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_1));

            ((Button)findViewById(R.id.tutorial_btn)).setTypeface(tf);

            // The screen size in pixels picks a fixed pager size and text size for a few small
            // displays.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();

            // Before API 14 the older getWidth and getHeight methods are used instead of getSize.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                display.getSize(size);

            } else {

                size.x = display.getWidth();
                size.y = display.getHeight();

            }

            // For example, 480x800 and 480x854 both get a 480x480 pager with 14sp text. A screen
            // at most 320 wide or 480 tall gets a 320x320 pager with 12sp text. Any other larger
            // screen, such as 1080x1920, keeps the layout's own sizes.
            if (size.x > 320 && size.y > 480) {

                if (size.x == 480 && size.y == 800) {

                    findViewById(R.id.tutorial_pager).getLayoutParams().width = 480;
                    findViewById(R.id.tutorial_pager).getLayoutParams().height = 480;
                    ((TextView) findViewById(R.id.tutorial_text)).setTextSize(14);

                } else if (size.x == 480 && size.y == 854) {

                    findViewById(R.id.tutorial_pager).getLayoutParams().width = 480;
                    findViewById(R.id.tutorial_pager).getLayoutParams().height = 480;
                    ((TextView) findViewById(R.id.tutorial_text)).setTextSize(14);

                }

            } else {

                findViewById(R.id.tutorial_pager).getLayoutParams().width = 320;
                findViewById(R.id.tutorial_pager).getLayoutParams().height = 320;
                ((TextView) findViewById(R.id.tutorial_text)).setTextSize(12);

            }

            // There are seven images to match the seven caption cases in onPageSelected; an image
            // added without a new case would keep the previous caption.
            setPageImages(
                    new int[]{
                            R.drawable.img_tutorial_01,
                            R.drawable.img_tutorial_02,
                            R.drawable.img_tutorial_03,
                            R.drawable.img_tutorial_04,
                            R.drawable.img_tutorial_05,
                            R.drawable.img_tutorial_06,
                            R.drawable.img_tutorial_07
                    }
            );

            findViewById(R.id.tutorial_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The flag is saved before leaving, so the next launch goes straight through
                    // openNextScreen.
                    markNewInstallDone();

                    Intent intent = new Intent(getApplicationContext(), RpcLoginActivity.class);
                    // Login opens as a new task with CLEAR_TOP, matching the logged-out branch of
                    // openNextScreen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finish();

                }

            });

        }

    }

    /**
     * Check if the new install has already been handled
     *
     * @return true, if the tutorial was already finished, otherwise false
     */
    private boolean isNewInstallHandled() {

        // Without a stored value this returns false, so a fresh install shows the tutorial.
        SharedPreferences sp = getSharedPreferences(getString(R.string.key_sp_new_install), Context.MODE_PRIVATE);
        return sp.getBoolean(getString(R.string.key_sp_item_new_install), false);

    }

    /**
     * Mark as no longer a new install
     */
    final void markNewInstallDone() {

        SharedPreferences sp = getSharedPreferences(getString(R.string.key_sp_new_install), Context.MODE_PRIVATE);
        // apply() writes asynchronously, and the in-memory preferences see the change at once.
        sp.edit().putBoolean(getString(R.string.key_sp_item_new_install), true).apply();

    }

    /**
     * Open the next screen (main or login screen)
     */
    private void openNextScreen() {

        // Already logged in
        if(LoginManager.getInstance().getLoginService().isLoggedIn()&&
                AppConfig.INSTANCE.getData()!=null){

            // Both a live login and non-null config data are required; the deep link string from
            // the splash screen, possibly null, is passed on to the main activity.
            Intent intent = new Intent(getApplicationContext(), RpcMainActivity.class);
            intent.putExtra("deepLinkCheck", getIntent().getStringExtra("deepLinkCheck"));
            startActivity(intent);

            finish();

        } else {

            Intent intent = new Intent(getApplicationContext(), RpcLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();

        }

    }

    /**
     * Set the tutorial page images for the pager
     * @param imageIds The image resource ids
     */
    public void setPageImages(int[] imageIds) {

        // The adapter receives the application context, so its image views don't depend on this
        // activity instance.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getApplicationContext(), imageIds);
        mViewPager.setAdapter(adapter);

        // The indicator is final so the page listener below can update it.
        final ViewPagerIndicator indicator = (ViewPagerIndicator)findViewById(R.id.tutorial_indicator);
        indicator.setVisibility(View.VISIBLE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The caption starts as tutorial_1 in onCreate and is only replaced when the user
                // changes pages; positions outside 0 to 6 leave the text unchanged.
                switch (position) {

                    case 0:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_1));
                        break;
                    case 1:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_2));
                        break;
                    case 2:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_3));
                        break;
                    case 3:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_4));
                        break;
                    case 4:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_5));
                        break;
                    case 5:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_6));
                        break;
                    case 6:
                        ((TextView)findViewById(R.id.tutorial_text)).setText(getString(R.string.tutorial_7));
                        break;

                }

                indicator.setCurrentPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The indicator's page count comes from the adapter, so it always equals the length of the
        // image array.
        int count = adapter.getCount();
        indicator.setCount(count);

    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onPause() {

        super.onPause();
        Config.pauseCollectingLifecycleData();

    }

    @Override
    protected void onResume() {

        super.onResume();
        Config.collectLifecycleData(this);

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    /**
     * A static nested class holds no hidden reference to the activity, only the context passed in.
     */
    private static class TutorialPagerAdapter extends PagerAdapter {

        final Context mContext;
        final int[] mResIds;

        private TutorialPagerAdapter(Context context, int[] resIds) {

            mContext = context;
            mResIds = resIds;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each call builds a fresh ImageView, adds it to the container and returns it as the
            // page key; destroyItem removes that same view.
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(mResIds[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            container.addView(imageView);

            return imageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The key returned by instantiateItem is the view itself, so comparing them identifies
            // the page.
            return object.equals(view);

        }

        @Override
        public int getCount() {

            // The number of pages equals the number of resource IDs passed in.
            return mResIds.length;

        }

    }

}
