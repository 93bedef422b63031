/*
 * Builds one list row per bean, with a title header above the bean's own content view, and also
 * acts as the list's scroll listener to drive a separate overlay header drawn over the list. On
 * each onScroll it measures the bottom edge of the first visible row. While that edge is at or
 * below the overlay's height, the overlay is pinned at the top and shows that row's title. Once
 * the edge rises above it, the overlay is shifted up by the difference, so the next row's header
 * appears to push it out. Overlay updates do nothing until setOverlayHeaderView supplies the view.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.model.util.CommonAnimation;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class UseFloatingHeaderListAdapter extends ArrayAdapter<FloatingHeaderListBean>
        implements AbsListView.OnScrollListener {

    private LayoutInflater mInflater = null;
    /**
     * Overlay header supplied by the host; while null, updateOverlayHeader returns at once.
     */
    private View mOverlayHeaderView = null;
    /**
     * Last title written to the overlay, so the push phase can skip setText and invalidation when
     * the title has not changed.
     */
    private String mCurrentTitleOfOverlayHeader = null;
    /**
     * Bold typeface loaded once here and applied to every header title, in rows and in the overlay
     * alike.
     */
    private Typeface notoBoldFace = null;

    public UseFloatingHeaderListAdapter(Context context,
                                        ArrayList<FloatingHeaderListBean> floatingHeaderListBeans) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default text binding.
        super(context, 0, floatingHeaderListBeans);
        this.mInflater = LayoutInflater.from(context);
        notoBoldFace = CommonUtility.getBoldTypeface(context);
    }

    private View getOverlayHeaderView() {
        return this.mOverlayHeaderView;
    }

    public void setOverlayHeaderView(View overlayHeaderView) {
        this.mOverlayHeaderView = overlayHeaderView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is never reused, so each call builds a new row.
        final View view = mInflater.inflate(R.layout.list_item_floating_header_use,
                viewGroup, false);

        final LinearLayout headerContentsContainer
                = (LinearLayout) view.findViewById(R.id.list_item_float_header_container_use);

        final FloatingHeaderListBean item = getItem(position);
        setHeaderTitle(view, item.title);

        // A view can have only one parent, so the bean's content view is detached from any earlier
        // row first; addView would throw IllegalStateException otherwise.
        final ViewGroup contentsParent = (ViewGroup) item.contents.getParent();
        if (contentsParent != null) {
            contentsParent.removeView(item.contents);
        }
        headerContentsContainer.addView(item.contents);
        return view;
    }

    private void setHeaderTitle(View headerView, String title) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.list_item_header_title_use);
        txtTitle.setTypeface(notoBoldFace);
        txtTitle.setText(title);
    }

    /**
     * The index counts attached children from the top of the visible area (0 is the topmost row),
     * not adapter positions; the call is skipped when fewer children exist or the row lacks the
     * header container.
     */
    private void setChildHeaderVisibility(int itemPosition, AbsListView listView, int visibility) {
        if (listView.getChildCount() > itemPosition) {
            View childItem = listView.getChildAt(itemPosition);
            View childHeaderContainer = childItem
                    .findViewById(R.id.list_item_header_container_use);

            if (childHeaderContainer != null) {
                childHeaderContainer.setVisibility(visibility);
            }
        }
    }

    private void updateOverlayHeader(AbsListView listView, int firstVisibleItemPosition) {
        View overlayHeader = getOverlayHeaderView();
        if (overlayHeader == null || listView.getChildCount() == 0) {
            return;
        }

        // Child 0 corresponds to the first visible adapter position, so the overlay takes that
        // item's title.
        String nextTitle = getItem(firstVisibleItemPosition).title;

        View firstVisibleItem = listView.getChildAt(0);
        View firstVisibleItemHeaderContainer =
                firstVisibleItem.findViewById(R.id.list_item_header_container_use);
        // Bottom edge of the top row in list coordinates, e.g. top -30 and height 200 give 170;
        // with a 60 px overlay, 170 >= 60 selects the pinned branch.
        int endPositionYOfFirstVisibleItem =
                firstVisibleItem.getTop() + firstVisibleItem.getHeight();

        if (endPositionYOfFirstVisibleItem >= overlayHeader.getHeight()) {
            // setY exists only from Honeycomb on; older devices pass the current screen Y and the
            // target to CommonAnimation.slideY instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                overlayHeader.setY(0);
            } else {
                int[] currentPosition = new int[2];
                overlayHeader.getLocationOnScreen(currentPosition);
                CommonAnimation.slideY(overlayHeader, currentPosition[1], 0f, 0);
            }

            // Flush with the top, the row's own header is already in place, so the overlay is
            // hidden; once partly scrolled off, the row's header goes INVISIBLE (keeping its
            // space) and the overlay replaces it.
            if (firstVisibleItem.getTop() == 0) {
                firstVisibleItemHeaderContainer.setVisibility(View.VISIBLE);
                overlayHeader.setVisibility(View.GONE);
            } else {
                firstVisibleItemHeaderContainer.setVisibility(View.INVISIBLE);
                overlayHeader.setVisibility(View.VISIBLE);
            }

            mCurrentTitleOfOverlayHeader = nextTitle;
            setHeaderTitle(overlayHeader, nextTitle);
            ((View) overlayHeader.getParent()).postInvalidate();
        } else {
            // Push phase, e.g. end 40 with a 60 px overlay gives newY -20, so the overlay slides
            // up 20 px as the row's bottom edge meets it.
            float newY = endPositionYOfFirstVisibleItem - overlayHeader.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                overlayHeader.setY(newY);
            } else {
                int[] currentPosition = new int[2];
                overlayHeader.getLocationOnScreen(currentPosition);
                CommonAnimation.slideY(overlayHeader,
                        currentPosition[1], newY, 0);
            }
            firstVisibleItemHeaderContainer.setVisibility(View.VISIBLE);
            overlayHeader.setVisibility(View.VISIBLE);

            if (mCurrentTitleOfOverlayHeader == null
                    || !mCurrentTitleOfOverlayHeader.equals(nextTitle)) {
                mCurrentTitleOfOverlayHeader = nextTitle;
                setHeaderTitle(overlayHeader, nextTitle);
                ((View) overlayHeader.getParent()).postInvalidate();
            }
        }

        // A row that was child 0 with its header hidden becomes child 1 when scrolling back up, so
        // that header is restored here.
        setChildHeaderVisibility(1, listView, View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No impl
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItemPosition,
                         int visibleItemCount,
                         int totalItemCount) {
        // Only the first visible position is used; the visible and total counts are ignored.
        updateOverlayHeader(view, firstVisibleItemPosition);
    }
}
