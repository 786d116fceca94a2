/*
 * Stops a scrolling parent from taking over drags once this list has been scrolled off its top:
 * each touch asks the parent not to intercept. Its own onInterceptTouchEvent returns true, so the
 * list takes all touches ahead of its row views.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {


    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScrollVertically(this))
            getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(ev);
    }

    public boolean canScrollVertically(AbsListView listView) {
        if (listView == null) {
            return false;
        }
        if (listView.getChildCount() > 0) {
            // True when row 0 is not the first visible row or its top sits above 0, e.g. a top of
            // -12 after a short scroll.
            boolean isAtTop = (listView.getFirstVisiblePosition() != 0 || listView.getChildAt(0).getTop() != 0);
            boolean isAtBottom = (isAtTop && listView.getLastVisiblePosition() == listView.getChildCount());

            if (isAtTop || isAtBottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
