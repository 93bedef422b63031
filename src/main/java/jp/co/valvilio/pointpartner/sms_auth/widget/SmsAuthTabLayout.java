package jp.co.valvilio.pointpartner.sms_auth.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The step tabs of the SMS auth screen (phone number, PIN, done).
 */
public class SmsAuthTabLayout extends TabLayout {
    public SmsAuthTabLayout(Context context) {
        super(context);
    }

    public SmsAuthTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
