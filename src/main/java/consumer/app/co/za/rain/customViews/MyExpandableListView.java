/*
 * Expandable list that measures all of its rows and fixes its layout height to that total, for use
 * inside a scrolling parent.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Non-scrolling ExpandableListView: it takes its full content height, as NonScrollListView does.
 */
public class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in 30 bits, so MAX_VALUE >> 2 (536870911) is a large size
        // that still fits; AT_MOST with it lets every row be measured.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writes the measured height into the layout params so later layouts keep the full height;
        // this needs the view to already have layout params from its parent.
        params.height = getMeasuredHeight();
    }
}
