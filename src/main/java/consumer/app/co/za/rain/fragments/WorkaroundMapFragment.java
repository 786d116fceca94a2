/*
 * Lays a transparent, full-size FrameLayout over the map view that SupportMapFragment builds, so
 * touches entering the map area pass through TouchableWrapper.dispatchTouchEvent. On each press
 * and release it notifies the listener given to setListener, then hands the event on unchanged.
 */
package consumer.app.co.za.rain.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        public abstract void onTouch();
    }

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The map view from super is cast to ViewGroup below so the wrapper can be added as its
        // last child, on top of the map.
        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());

        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));


        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP notify the listener; moves and other actions pass
            // straight through.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mListener is called without a null check, so setListener must run before the
                    // map receives touches.
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // Dispatch continues normally, so the map still handles pans and zooms.
            return super.dispatchTouchEvent(event);
        }
    }
}
