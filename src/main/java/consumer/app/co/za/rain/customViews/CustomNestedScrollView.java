/*
 * Nested scroll view that lets registered child views keep their own touch gestures. While a touch
 * lies inside one of them, onInterceptTouchEvent returns false so the scroll view leaves the drag
 * alone; other touches get the normal handling.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class CustomNestedScrollView extends NestedScrollView {

    List<View> mInterceptScrollViews = new ArrayList<>();

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addInterceptScrollView(View view) {
        mInterceptScrollViews.add(view);
    }

    public void removeInterceptScrollView(View view) {
        // Removes one entry; a view added twice stays registered until removed twice.
        mInterceptScrollViews.remove(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Don't intercept the touch event if it lies within one of the registered views
        if (mInterceptScrollViews.size() > 0) {

            int x = (int) ev.getX();
            int y = (int) ev.getY();

            Rect rect = new Rect();

            for (View interceptScrollView : mInterceptScrollViews) {

                interceptScrollView.getHitRect(rect);

                int scroll_pos = getScrollY();
                // Touch y is in this view's coordinates, while the hit rect is in the registered
                // view's parent's coordinates, which scroll with the content, so the offset is
                // added: scrolled 300 px, a touch at y 100 tests y 400.
                if (rect.contains(x, y + scroll_pos)) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
