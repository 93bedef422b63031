package jp.co.valvilio.cytevan.android.model.util;

import android.view.View;
import android.widget.AbsListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class QuickReturnUtils {

    /**
     * Heights are keyed by position alone, in one static table shared by every list.
     */
    private static final Dictionary<Integer, Integer> sListViewItemHeights = new Hashtable<>();

    /**
     * Returns the scroll y-position of a ListView.
     * @param listView a ListView
     * @return the scroll y-position of a ListView
     */
    public static int getListViewScrollY(AbsListView listView) {
        View topChild = listView.getChildAt(0);
        if (topChild == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int scrollY = -topChild.getTop();
        sListViewItemHeights.put(listView.getFirstVisiblePosition(), topChild.getHeight());
        if (scrollY < 0) {
            scrollY = 0;
        }

        // Positions that were never seen contribute nothing. Example: rows 0–2 of 100 px each, and
        // row 3 on top at -40, give 340.
        for (int i = 0; i < firstVisiblePosition; ++i) {
            // Skip if not exist
            if (sListViewItemHeights.get(i) != null) {
                scrollY += sListViewItemHeights.get(i);  // Add all heights of the views that are gone
            }
        }

        return scrollY;
    }
}
