// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        if (text instanceof Spanned) {
            if (text.equals(oldText)) return;
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static void setDrawableStart(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        // The relative drawables (API 17) are used on every release, whereas the library falls
        // back to setDrawableLeft below API 17.
        Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(drawable, d[1], d[2], d[3]);
    }

    public static void setDrawableEnd(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(d[0], d[1], drawable, d[3]);
    }

    public static void setDrawableLeft(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] d = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, d[1], d[2], d[3]);
    }

    public static void setDrawableRight(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] d = view.getCompoundDrawables();
        view.setCompoundDrawables(d[0], d[1], drawable, d[3]);
    }

    private static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) return true;
        if (str1 == null) return false;
        final int length = str1.length();
        if (length != str2.length()) return true;
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) return true;
        }
        return false;
    }
}
