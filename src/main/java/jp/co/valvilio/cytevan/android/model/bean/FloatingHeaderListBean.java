/*
 * Pairs a title and boxed image and colour values, which can be null, with a LinearLayout view
 * holding the contents.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import android.widget.LinearLayout;

import java.io.Serializable;

public class FloatingHeaderListBean implements Serializable {
    public Integer barImage;
    public Integer titleColor;
    public LinearLayout contents;
    public String title;
}
