/*
 * Holds typed references to every required view of the order-detail layout, so callers reach them
 * as final fields instead of repeated lookups. The static inflate methods build the view tree from
 * R.layout.activity_order_detail and hand its root to bind. bind finds each child by id, checks
 * that it is present and passes them all to the private constructor. The root must itself be a
 * DrawerLayout, since bind casts it, and getRoot returns that same root. A missing view stops bind
 * with a NullPointerException naming the first absent id, so a returned instance never holds a
 * null field.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomButton;
import consumer.app.co.za.rain.customViews.CustomTextView;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; it is the same object as drawerLayout because
   * bind uses the root itself for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout cancelledView;

  @NonNull
  public final CustomButton cancelorderBtn;

  @NonNull
  public final LinearLayout completeView;

  @NonNull
  public final LinearLayout deliveryLayout;

  @NonNull
  public final CustomTextView descriptionText;

  /**
   * Not a separate child: bind fills it by casting the root, so it always equals rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomButton editorderBtn;

  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final LinearLayout firstPoint;

  @NonNull
  public final CustomTextView firstText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final CustomButton orderBtn;

  @NonNull
  public final LinearLayout orderStatusLayout;

  @NonNull
  public final LinearLayout secondLine;

  @NonNull
  public final LinearLayout secondPoint;

  @NonNull
  public final CustomTextView secondText;

  @NonNull
  public final LinearLayout thirdPoint;

  @NonNull
  public final CustomTextView thirdText;

  /**
   * Holds the result of ToolbarBinding.bind on the view with id toolbar, not that raw view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout trackLayout;

  @NonNull
  public final LinearLayout trackLayoutText;

  @NonNull
  public final CustomButton trackorderBtn;

  @NonNull
  public final CustomTextView tvAddress;

  @NonNull
  public final CustomTextView tvOrderName;

  @NonNull
  public final CustomTextView tvOrderNumber;

  @NonNull
  public final CustomTextView tvOrderPlan;

  @NonNull
  public final CustomTextView tvOrderStatus;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument unchanged and
   * makes no checks of its own, relying on bind to have rejected any null first.
   */
  private ActivityOrderDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout cancelledView, @NonNull CustomButton cancelorderBtn,
      @NonNull LinearLayout completeView, @NonNull LinearLayout deliveryLayout,
      @NonNull CustomTextView descriptionText, @NonNull DrawerLayout drawerLayout,
      @NonNull CustomButton editorderBtn, @NonNull LinearLayout firstLine,
      @NonNull LinearLayout firstPoint, @NonNull CustomTextView firstText,
      @NonNull RelativeLayout header, @NonNull ProgressBar loadingView,
      @NonNull BottomNavigationView navigationBottom, @NonNull CustomButton orderBtn,
      @NonNull LinearLayout orderStatusLayout, @NonNull LinearLayout secondLine,
      @NonNull LinearLayout secondPoint, @NonNull CustomTextView secondText,
      @NonNull LinearLayout thirdPoint, @NonNull CustomTextView thirdText,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout trackLayout,
      @NonNull LinearLayout trackLayoutText, @NonNull CustomButton trackorderBtn,
      @NonNull CustomTextView tvAddress, @NonNull CustomTextView tvOrderName,
      @NonNull CustomTextView tvOrderNumber, @NonNull CustomTextView tvOrderPlan,
      @NonNull CustomTextView tvOrderStatus) {
    this.rootView = rootView;
    this.cancelledView = cancelledView;
    this.cancelorderBtn = cancelorderBtn;
    this.completeView = completeView;
    this.deliveryLayout = deliveryLayout;
    this.descriptionText = descriptionText;
    this.drawerLayout = drawerLayout;
    this.editorderBtn = editorderBtn;
    this.firstLine = firstLine;
    this.firstPoint = firstPoint;
    this.firstText = firstText;
    this.header = header;
    this.loadingView = loadingView;
    this.navigationBottom = navigationBottom;
    this.orderBtn = orderBtn;
    this.orderStatusLayout = orderStatusLayout;
    this.secondLine = secondLine;
    this.secondPoint = secondPoint;
    this.secondText = secondText;
    this.thirdPoint = thirdPoint;
    this.thirdText = thirdText;
    this.toolbar = toolbar;
    this.trackLayout = trackLayout;
    this.trackLayoutText = trackLayoutText;
    this.trackorderBtn = trackorderBtn;
    this.tvAddress = tvAddress;
    this.tvOrderName = tvOrderName;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderPlan = tvOrderPlan;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the root typed as DrawerLayout, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand only when attachToParent is true;
   * parent must not be null in that case, because addView is then called on it.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build the root's layout params, never to attach it.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout lacking a required id throws here while its root
    // stays added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated root of this layout; the root must be a DrawerLayout, or the cast
   * inside throws ClassCastException.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The block ends in a return, so control passes beyond it only through a break, and id then
    // holds the id whose lookup just gave null. Example: if both cancelledView and tvOrderStatus
    // are missing, the first check breaks with id equal to R.id.cancelledView, and that is the
    // name reported.
    missingId: {
      id = R.id.cancelledView;
      LinearLayout cancelledView = rootView.findViewById(id);
      if (cancelledView == null) {
        break missingId;
      }

      id = R.id.cancelorderBtn;
      CustomButton cancelorderBtn = rootView.findViewById(id);
      if (cancelorderBtn == null) {
        break missingId;
      }

      id = R.id.completeView;
      LinearLayout completeView = rootView.findViewById(id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.deliveryLayout;
      LinearLayout deliveryLayout = rootView.findViewById(id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      CustomTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // No lookup here and id is left unchanged; a root of another type throws ClassCastException
      // at this point, but only after cancelledView through descriptionText have all been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.editorderBtn;
      CustomButton editorderBtn = rootView.findViewById(id);
      if (editorderBtn == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LinearLayout firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.firstPoint;
      LinearLayout firstPoint = rootView.findViewById(id);
      if (firstPoint == null) {
        break missingId;
      }

      id = R.id.firstText;
      CustomTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.orderBtn;
      CustomButton orderBtn = rootView.findViewById(id);
      if (orderBtn == null) {
        break missingId;
      }

      id = R.id.orderStatusLayout;
      LinearLayout orderStatusLayout = rootView.findViewById(id);
      if (orderStatusLayout == null) {
        break missingId;
      }

      id = R.id.secondLine;
      LinearLayout secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.secondPoint;
      LinearLayout secondPoint = rootView.findViewById(id);
      if (secondPoint == null) {
        break missingId;
      }

      id = R.id.secondText;
      CustomTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdPoint;
      LinearLayout thirdPoint = rootView.findViewById(id);
      if (thirdPoint == null) {
        break missingId;
      }

      id = R.id.thirdText;
      CustomTextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to ToolbarBinding.bind rather than stored
      // directly.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from this call ends bind before
      // trackLayout and the views after it are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.trackLayout;
      LinearLayout trackLayout = rootView.findViewById(id);
      if (trackLayout == null) {
        break missingId;
      }

      id = R.id.trackLayoutText;
      LinearLayout trackLayoutText = rootView.findViewById(id);
      if (trackLayoutText == null) {
        break missingId;
      }

      id = R.id.trackorderBtn;
      CustomButton trackorderBtn = rootView.findViewById(id);
      if (trackorderBtn == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      CustomTextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      CustomTextView tvOrderName = rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      CustomTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderPlan;
      CustomTextView tvOrderPlan = rootView.findViewById(id);
      if (tvOrderPlan == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      CustomTextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      // Each local here has passed its null check, so every @NonNull field is filled; rootView is
      // cast again for the first argument and is the same object as drawerLayout.
      return new ActivityOrderDetailBinding((DrawerLayout) rootView, cancelledView, cancelorderBtn,
          completeView, deliveryLayout, descriptionText, drawerLayout, editorderBtn, firstLine,
          firstPoint, firstText, header, loadingView, navigationBottom, orderBtn, orderStatusLayout,
          secondLine, secondPoint, secondText, thirdPoint, thirdText, binding_toolbar, trackLayout,
          trackLayoutText, trackorderBtn, tvAddress, tvOrderName, tvOrderNumber, tvOrderPlan,
          tvOrderStatus);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches the caller of bind or inflate, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
