/*
 * ListView that passes every change of its scroll offset to one optional listener. It can also
 * turn off overscroll by passing zero limits to the framework. Both settings are plain fields that
 * take effect from the next scroll.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView which reports scroll changes and can switch off overscroll.
 */
public class NotifyingListView extends ListView {

	/**
	 * Callback interface for scroll changes.
	 */
	public interface OnScrollChangedListener {
		public void onScrollChanged(ListView listview, int curX, int curY, int oldX, int oldY);
	}

	private boolean mIsOverScrollEnabled = true;
	private OnScrollChangedListener mOnScrollChangedListener;

	public void setOverScrollEnabled(boolean enabled) {
		// False makes overScrollBy pass 0 for both maximum distances, so the list stops at its
		// edges. True keeps the limits the framework supplies.
		mIsOverScrollEnabled = enabled;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	public NotifyingListView(Context context) {
		super(context);
	}

	public NotifyingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnScrollChangedListener != null) {
			// Called after super, with this list and the new and old x and y offsets. A null
			// listener means changes go unreported.
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Only the two maximum distances are changed. Deltas, offsets and ranges pass through
		// unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, mIsOverScrollEnabled ? maxOverScrollX : 0,
                mIsOverScrollEnabled ? maxOverScrollY : 0, isTouchEvent);
	}
}
