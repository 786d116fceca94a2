/*
 * Gives typed access to the sheet_speed_test layout: two buttons, a close image, a text view, a
 * linear layout and a TubeSpeedometer from speedviewlib. Both inflate overloads create the view
 * tree and pass it to bind, and bind can also take a tree that already exists. bind resolves the
 * six children in a fixed order and either returns a binding holding all of them or throws, naming
 * the first missing ID. After that, the binding holds fixed references and does no further
 * lookups.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.anastr.speedviewlib.TubeSpeedometer;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class SheetSpeedTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton contactSupportBtn;

  @NonNull
  public final CustomTextView speedTexg;

  @NonNull
  public final ImageView speedtestClose;

  @NonNull
  public final CustomButton testSpeed;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TubeSpeedometer tubeSpeedometer;

  private SheetSpeedTestBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton contactSupportBtn, @NonNull CustomTextView speedTexg,
      @NonNull ImageView speedtestClose, @NonNull CustomButton testSpeed,
      @NonNull LinearLayout textLayout, @NonNull TubeSpeedometer tubeSpeedometer) {
    this.rootView = rootView;
    this.contactSupportBtn = contactSupportBtn;
    this.speedTexg = speedTexg;
    this.speedtestClose = speedtestClose;
    this.testSpeed = testSpeed;
    this.textLayout = textLayout;
    this.tubeSpeedometer = tubeSpeedometer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null for the parent makes the root get no layout params from a container and stay
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding explicitly, keeps parent's layout params
    // while leaving attachment to the caller's flag; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sheet_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSpeedTestBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById, so when a lookup returns null the break carries
    // that exact ID to the throw below. Lookups stop at the first failure, so later missing views
    // are not reported.
    missingId: {
      id = R.id.contactSupportBtn;
      CustomButton contactSupportBtn = rootView.findViewById(id);
      if (contactSupportBtn == null) {
        break missingId;
      }

      id = R.id.speedTexg;
      CustomTextView speedTexg = rootView.findViewById(id);
      if (speedTexg == null) {
        break missingId;
      }

      id = R.id.speedtestClose;
      ImageView speedtestClose = rootView.findViewById(id);
      if (speedtestClose == null) {
        break missingId;
      }

      id = R.id.testSpeed;
      CustomButton testSpeed = rootView.findViewById(id);
      if (testSpeed == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tubeSpeedometer;
      TubeSpeedometer tubeSpeedometer = rootView.findViewById(id);
      if (tubeSpeedometer == null) {
        break missingId;
      }

      // Reached only when all six views were found, so every field of the new binding is non-null.
      return new SheetSpeedTestBinding((RelativeLayout) rootView, contactSupportBtn, speedTexg,
          speedtestClose, testSpeed, textLayout, tubeSpeedometer);
    }
    // getResourceName converts the failing numeric ID, for example R.id.tubeSpeedometer, into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
