package jp.co.valvilio.cytevan.android.ui.listener;

import android.os.Bundle;

/**
 * How the older screens ask the main activity to open a page: a menu code alone goes through
 * {@link #onMenuClick(int)}, a code with arguments (a web page to open, codes 203/801) through
 * {@link #onFragmentClick(int, Bundle, int)}. The other names the fragments call are the same two
 * requests.
 */
public interface FragmentClickListener {

    void onFragmentClick(int action, Bundle data, int flg);

    void onMenuClick(int position);

    default void onFragmentClick(int action) {
        onMenuClick(action);
    }

    default void onFragmentClick(int action, Bundle data) {
        onFragmentClick(action, data, 0);
    }

    default void openFragment(int action) {
        onMenuClick(action);
    }

    default void openFragment(int action, Bundle data, int flg) {
        onFragmentClick(action, data, flg);
    }

    default void openFragmentWithArgs(int action, Bundle data, int flg) {
        onFragmentClick(action, data, flg);
    }

    default void switchFragment(int position) {
        onMenuClick(position);
    }
}
