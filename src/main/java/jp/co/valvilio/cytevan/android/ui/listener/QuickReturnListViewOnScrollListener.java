/*
 * onScroll turns the list's pixel scroll offset, read through QuickReturnUtils, into a per-call
 * delta. That delta is added to separate header and footer totals, each clamped to between zero
 * and minus the magnitude of its configured translation. The header takes its total as
 * translationY and the footer takes the negation, so they slide in opposite directions. The type
 * picks which bars move, and a null bar is skipped.
 */
package jp.co.valvilio.cytevan.android.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import jp.co.valvilio.cytevan.android.model.enums.QuickReturnType;
import jp.co.valvilio.cytevan.android.model.util.QuickReturnUtils;

/**
 * Quick-return bars for a list: scrolling down slides the header up and the footer down out of
 * sight by as much as the list moved, scrolling up brings them back.
 */
public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {
    private final QuickReturnType mType;
    private final View mHeader;
    private final int mMinHeaderTranslation;
    private final View mFooter;
    private final int mMinFooterTranslation;
    /**
     * Starts at 0, so the first call's delta is minus the current offset.
     */
    private int mPrevScrollY = 0;
    /**
     * Ranges from -|min translation| to 0; 0 means fully shown.
     */
    private int mHeaderDiffTotal = 0;
    private int mFooterDiffTotal = 0;

    public QuickReturnListViewOnScrollListener(Context context, QuickReturnType type, View headerView,
            int headerTranslation, View footerView, int footerTranslation) {
        mType = type;
        mHeader = headerView;
        mMinHeaderTranslation = headerTranslation;
        mFooter = footerView;
        mMinFooterTranslation = footerTranslation;
    }

    /**
     * Only scroll positions matter here, so state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollY = QuickReturnUtils.getListViewScrollY(listView);
        // The delta is positive when scrolling up (scrollY falls) and negative when scrolling
        // down.
        int diff = mPrevScrollY - scrollY;
        if (diff != 0) {
            if (mHeader != null && (mType == QuickReturnType.HEADER || mType == QuickReturnType.BOTH)) {
                // Example with a header translation of 120: the total is 0 and the list scrolls
                // down 50, so diff is -50 and the total becomes -50. Another 100 down gives -150,
                // clamped to -120. Scrolling up 30 gives -90. Math.abs accepts the translation
                // given with either sign.
                mHeaderDiffTotal = Math.max(Math.min(mHeaderDiffTotal + diff, 0), -Math.abs(mMinHeaderTranslation));
                mHeader.setTranslationY(mHeaderDiffTotal);
            }
            if (mFooter != null && (mType == QuickReturnType.FOOTER || mType == QuickReturnType.BOTH)) {
                mFooterDiffTotal = Math.max(Math.min(mFooterDiffTotal + diff, 0), -Math.abs(mMinFooterTranslation));
                // Negation turns a total of -90 into +90, pushing the footer downward.
                mFooter.setTranslationY(-mFooterDiffTotal);
            }
        }
        // Stored on every call, so the next delta is measured from this position.
        mPrevScrollY = scrollY;
    }
}
