/*
 * Speed gauge from speedviewlib that adds getDegreeNew, a public method returning whatever the
 * inherited getDegree gives; the constructors only forward to SpeedView.
 */
package consumer.app.co.za.rain.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.github.anastr.speedviewlib.SpeedView;

public class CustomSpeedView extends SpeedView {

    public CustomSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpeedView(Context context) {
        super(context);
    }

    public float getDegreeNew() {
        return getDegree();
    }


}
