package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.model.util.CommonAnimation;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

/**
 * A generic header-items list adapter with a floating header effect.
 */
public class FloatingHeaderListAdapter extends ArrayAdapter<FloatingHeaderListBean> implements
        AbsListView.OnScrollListener {
    
    private LayoutInflater mInflater = null;

    // The image header view that will be the floating header,
    // it's visibility will toggle on the header list view depending on 
    // the scroll position
    private View mOverlayHeaderView = null;
    
    // The text title of the current floating header
    private String mCurrentTitleOfOverlayHeader = null;

    // Font : Noto Sans Bold
    private Typeface notoBoldFace = null;
    

    /**
     * A header-items list adapter constructor.
     * 
     * @param context
     * @param list Data set of header and items
     */
    public FloatingHeaderListAdapter(Context context, ArrayList<FloatingHeaderListBean> list) {
        // The layout resource is 0 because getView inflates list_item_floating_header itself.
        super(context, 0, list);
        
        mInflater = LayoutInflater.from(context);
        
        // Font : Noto Bold
        notoBoldFace = CommonUtility.getBoldTypeface(context);
    }


    /**
     * @return The Overlay Header View
     */
    private View getOverlayHeaderView() {
        return mOverlayHeaderView;
    }


    /**
     * Based on the ListView position, set the visibility of the child's header
     * 
     * @param pos the child's position on the ListView 
     * @param view the ListView
     * @param toggle The view visibility
     */
    private void setChildHeaderVisibility(int pos, AbsListView view, int toggle) {
        // getChildAt indexes only the children currently laid out, not adapter positions.
        // Positions past the visible children are ignored.
        if (view.getChildCount() > pos) {
            //Reference the container of the header view
            View headerView = view.getChildAt(pos).findViewById(R.id.list_item_header_container);

            // Rows whose layout has no header container are left unchanged.
            if (headerView != null) {
                //Update the header visibility
                headerView.setVisibility(toggle);
            }
        }
    }


    /**
     * The list header title
     * 
     * @param view The view provided by each item in the list of the adapter.
     * @param title The Header Title
     */
    private void setHeaderTitle(View view, String title) {
        TextView mTitle = (TextView) view.findViewById(R.id.list_item_header_title);
        mTitle.setTypeface(notoBoldFace);
        mTitle.setText(title);
        
        // The border is hidden only for the campaign_hold_title heading and shown for every other
        // heading.
        TextView border = (TextView) view.findViewById(R.id.border);
        if (title.equals(RpcApp.getInstance().getString(R.string.campaign_hold_title))) {
            border.setVisibility(View.GONE);
        } else {
            border.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This method will update the overlay header of this listview according to the current scroll
     * position.
     * 
     * @param view The list view reference.
     * @param pos The current scroll position of the listview.
     */
    private void updateOverlayHeader(AbsListView view, int pos) {

        //Reference the overlay header view
        View headerOverlayContainerView = getOverlayHeaderView();
        // Nothing happens until setOverlayHeaderView has been called and the list has at least one
        // laid-out child.
        if (headerOverlayContainerView == null || view.getChildCount() == 0) {
            return;
        }
        
        String currentTitle = this.getItem(pos).title;

        // check if OVERLAY HEADER NEEDS TO BE REPLACED BY THE NEXT HEADER if any
        // Get the header and check if its visibility is 'invisible' hence, needed to be replaced by next header
        View curHeaderView = view.getChildAt(0); // this is the current position reference from the top of the list
        final View headerContainerCurPos = curHeaderView.findViewById(R.id.list_item_header_container); 

        // get the height and the position of the current header's upper pos - its height
        final int pixelPosition = curHeaderView.getTop() + curHeaderView.getHeight();
        
        // pixelPosition is the bottom edge of the first visible row. While that edge is at or
        // below the overlay's height, the overlay stays pinned at y = 0.
        if (pixelPosition >= headerOverlayContainerView.getHeight()) {
            
            // upper limit reached!
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // View.setY exists from API 11. Older versions move the overlay with a
                // zero-duration slide from its current on-screen y instead.
                headerOverlayContainerView.setY(0);
            } else {
                // Instantly moves the view in the y axis
                int[] headerPos = new int[2];
                headerOverlayContainerView.getLocationOnScreen(headerPos);
                CommonAnimation.slideY(headerOverlayContainerView, headerPos[1], 0.0F, 0);
            }
            
            // check the top of the list position - check if its still sliding behind the header
            if (curHeaderView.getTop() == 0) {
                // the position at the very top - shows the cur pos header and hides the overlay
                headerContainerCurPos.setVisibility(View.VISIBLE);
                // The first row is aligned exactly with the list top, so its own header is already
                // in place. The overlay is hidden so the heading is not drawn twice.
                headerOverlayContainerView.setVisibility(View.GONE);
            } else { // else is still scrolling behind the header or leaving the top of the list
                // the top of the list is already created, we should hide the cur pos header now
                headerContainerCurPos.setVisibility(View.INVISIBLE);

                // overlay must be visible
                headerOverlayContainerView.setVisibility(View.VISIBLE);
            }

            // update the current title of the overlay 
            mCurrentTitleOfOverlayHeader = currentTitle;
            this.setHeaderTitle(headerOverlayContainerView, currentTitle);
            // Force a view invalidation, otherwise we wont see the new title
            ((View) headerOverlayContainerView.getParent()).postInvalidate();
        } else {
            // we should push up (RE-POSITION) the overlay to align with the next header
            final float movePixel = pixelPosition - headerOverlayContainerView.getHeight();
            
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // Example: a first row with top -150 and height 200 gives pixelPosition 50. With
                // an 80px overlay, movePixel is -30, so the overlay sits 30px up as the next
                // header pushes it out.
                headerOverlayContainerView.setY(movePixel);
            } else {
                // Instantly moves the overlay view in the y axis
                int[] headerPos = new int[2];
                headerOverlayContainerView.getLocationOnScreen(headerPos);
                CommonAnimation.slideY(headerOverlayContainerView, headerPos[1], movePixel, 0);
            }

            // both the cur pos header and the overlay are visible while the overlay is pushed up
            headerContainerCurPos.setVisibility(View.VISIBLE);
            headerOverlayContainerView.setVisibility(View.VISIBLE);
            
            // update the current title of the overlay and set it in case it is not yet set or needs to be updated if the current is different from before
            mCurrentTitleOfOverlayHeader = currentTitle;
            this.setHeaderTitle(headerOverlayContainerView, currentTitle);
            // Force a view invalidation, otherwise we wont see changes to the new title
            ((View) headerOverlayContainerView.getParent()).postInvalidate();
            
            // check if the previous title is the same as the current title, otherwise replace it
            if (mCurrentTitleOfOverlayHeader.equals(currentTitle) == false) {
                mCurrentTitleOfOverlayHeader = currentTitle;
                this.setHeaderTitle(headerOverlayContainerView, currentTitle);
                
                // we force to invalidate otherwise we will not be able to see the new title of the overlay
                ((View) headerOverlayContainerView.getParent()).postInvalidate();
            }
        }

        // The colour and bar image are applied only when both are set. Otherwise the overlay keeps
        // the ones from the previous heading.
        if(getItem(pos) != null && getItem(pos).titleColor != null && getItem(pos).barImage != null) {
            TextView textView = (TextView) mOverlayHeaderView.findViewById(R.id.list_item_header_title);
            textView.setTextColor(getItem(pos).titleColor);

            ImageView barImg = (ImageView) mOverlayHeaderView.findViewById(R.id.list_item_header_title_bar);
            barImg.setImageResource(getItem(pos).barImage);
        }

        // keep the header of the next child visible
        setChildHeaderVisibility(1, view, View.VISIBLE);
    }


    /**
     * The overlay header view resource as the overlay reference for the list view
     * 
     * @param headerOverlayView
     */
    public void setOverlayHeaderView(View headerOverlayView) {
        // This must be called before scrolling starts, because updateOverlayHeader does nothing
        // while the overlay is null. The Panda bar width is adjusted only here, and only when the
        // first item has a bar image.
        mOverlayHeaderView = headerOverlayView;
        
        // edit the size of bar_img
        if(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Panda
                && getCount() > 0 && getItem(0) != null && getItem(0).barImage != null) {
            ImageView barImg = (ImageView) mOverlayHeaderView.findViewById(R.id.list_item_header_title_bar);
            ViewGroup.LayoutParams barImgPararams = barImg.getLayoutParams();
            barImgPararams.width = RpcApp.getInstance().getResources().getDimensionPixelSize(R.dimen.campaign_heading_icon_size);
            barImg.setLayoutParams(barImgPararams);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and every call inflates a fresh row. Header visibility changed
        // while scrolling therefore never carries over to another item.
        View rootViewList = mInflater.inflate(R.layout.list_item_floating_header, parent, false);
        LinearLayout containerLinear = (LinearLayout) rootViewList.findViewById(R.id.list_item_float_header_container);

        FloatingHeaderListBean item = getItem(position);

        setHeaderTitle(rootViewList, item.title);
        if(item.titleColor != null) {
            TextView textView = (TextView) rootViewList.findViewById(R.id.list_item_header_title);
            textView.setTextColor(item.titleColor);
        }
        if(item.barImage != null) {
            ImageView barImg = (ImageView) rootViewList.findViewById(R.id.list_item_header_title_bar);
            barImg.setImageResource(item.barImage);
        }

        // item.contents is a single view per item, and a View can have only one parent. It is
        // detached from its previous row first; otherwise addView throws IllegalStateException.
        ViewGroup contentsParent = (ViewGroup) item.contents.getParent();
        if(contentsParent != null) {
            contentsParent.removeView(item.contents);
        }
        containerLinear.addView(item.contents);

        return rootViewList;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll step and uses firstVisibleItem as the position of child 0.
        this.updateOverlayHeader(view, firstVisibleItem);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
