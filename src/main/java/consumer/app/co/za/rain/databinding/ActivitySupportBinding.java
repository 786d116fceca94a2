/*
 * Binds the support screen's layout to typed fields, so callers reach each child view without
 * repeated lookups. A caller either inflates the activity_support layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated tree straight to bind.
 * bind looks up each required child by id in a fixed order and wraps the toolbar child in its own
 * ToolbarBinding. Only then does it call the private constructor, so an instance exists only when
 * every looked-up view was found. If any lookup fails, bind throws instead of returning a partial
 * binding.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.customViews.MyExpandableListView;

/**
 * Holds only final references, so once bind succeeds the set of bound views cannot change; a
 * caller that needs a different view tree must bind again.
 */
public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; it is the same object as drawerLayout,
   * because bind casts the root rather than searching for a separate drawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CustomTextView Faqs;

  @NonNull
  public final ImageView IconBilling;

  @NonNull
  public final ImageView IconDeliveries;

  @NonNull
  public final ImageView IconNetwork;

  @NonNull
  public final LinearLayout billContactView;

  @NonNull
  public final Button billingBtn;

  @NonNull
  public final LinearLayout billingView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CustomEditText commentsText;

  @NonNull
  public final Button coverageBtn;

  @NonNull
  public final LinearLayout deliveriesView;

  /**
   * Alias of rootView typed as a drawer; a root of any other type makes bind fail with
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MyExpandableListView expandableBillingListView;

  @NonNull
  public final MyExpandableListView expandableDeliveriesListView;

  @NonNull
  public final MyExpandableListView expandableNetworkListView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final CustomTextView headingBilling;

  @NonNull
  public final CustomTextView headingDeliveries;

  @NonNull
  public final CustomTextView headingNetwork;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final LinearLayout networkContactView;

  @NonNull
  public final LinearLayout networkView;

  @NonNull
  public final Button onBoarding;

  @NonNull
  public final LinearLayout onboardingContactView;

  @NonNull
  public final Button ricaBtn;

  @NonNull
  public final LinearLayout ricaContactView;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final RelativeLayout supportContactView;

  /**
   * A nested binding built from the child with id toolbar rather than a plain view, so the
   * toolbar's own children are reached through this object instead of through fields on this
   * class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvNetworkDesc;

  /**
   * Private, so instances come only from bind, which passes in only views it has already found;
   * the constructor just stores the references without checking them.
   */
  private ActivitySupportBinding(@NonNull DrawerLayout rootView, @NonNull CustomTextView Faqs,
      @NonNull ImageView IconBilling, @NonNull ImageView IconDeliveries,
      @NonNull ImageView IconNetwork, @NonNull LinearLayout billContactView,
      @NonNull Button billingBtn, @NonNull LinearLayout billingView,
      @NonNull ImageView closeImage, @NonNull CustomEditText commentsText,
      @NonNull Button coverageBtn, @NonNull LinearLayout deliveriesView,
      @NonNull DrawerLayout drawerLayout, @NonNull MyExpandableListView expandableBillingListView,
      @NonNull MyExpandableListView expandableDeliveriesListView,
      @NonNull MyExpandableListView expandableNetworkListView, @NonNull RelativeLayout header,
      @NonNull LinearLayout heading, @NonNull CustomTextView headingBilling,
      @NonNull CustomTextView headingDeliveries, @NonNull CustomTextView headingNetwork,
      @NonNull ProgressBar loadingView, @NonNull BottomNavigationView navigationBottom,
      @NonNull LinearLayout networkContactView, @NonNull LinearLayout networkView,
      @NonNull Button onBoarding, @NonNull LinearLayout onboardingContactView,
      @NonNull Button ricaBtn, @NonNull LinearLayout ricaContactView,
      @NonNull CustomButton submitButton, @NonNull RelativeLayout supportContactView,
      @NonNull ToolbarBinding toolbar, @NonNull CustomTextView tvNetworkDesc) {
    this.rootView = rootView;
    this.Faqs = Faqs;
    this.IconBilling = IconBilling;
    this.IconDeliveries = IconDeliveries;
    this.IconNetwork = IconNetwork;
    this.billContactView = billContactView;
    this.billingBtn = billingBtn;
    this.billingView = billingView;
    this.closeImage = closeImage;
    this.commentsText = commentsText;
    this.coverageBtn = coverageBtn;
    this.deliveriesView = deliveriesView;
    this.drawerLayout = drawerLayout;
    this.expandableBillingListView = expandableBillingListView;
    this.expandableDeliveriesListView = expandableDeliveriesListView;
    this.expandableNetworkListView = expandableNetworkListView;
    this.header = header;
    this.heading = heading;
    this.headingBilling = headingBilling;
    this.headingDeliveries = headingDeliveries;
    this.headingNetwork = headingNetwork;
    this.loadingView = loadingView;
    this.navigationBottom = navigationBottom;
    this.networkContactView = networkContactView;
    this.networkView = networkView;
    this.onBoarding = onBoarding;
    this.onboardingContactView = onboardingContactView;
    this.ricaBtn = ricaBtn;
    this.ricaContactView = ricaContactView;
    this.submitButton = submitButton;
    this.supportContactView = supportContactView;
    this.toolbar = toolbar;
    this.tvNetworkDesc = tvNetworkDesc;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout, so callers get the drawer type without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching; the root then gets
   * no layout params generated from a parent.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, because inflating
    // with attach set would return the parent instead of the layout's own root, which bind needs
    // as its starting point; passing parent still lets LayoutInflater build matching layout
    // params.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a DrawerLayout containing every id below, whether it was
   * inflated here or elsewhere.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id still names
    // the view that was not found; the checks run in a fixed order and only the first missing view
    // is reported. For example, if both header and loadingView are absent, the break at header
    // comes first and the message names header.
    missingId: {
      id = R.id.Faqs;
      // findViewById searches the root and all its descendants, and its result is assigned to the
      // declared type, so a view with the right id but a different class throws ClassCastException
      // here instead of taking the missing-view path.
      CustomTextView Faqs = rootView.findViewById(id);
      if (Faqs == null) {
        break missingId;
      }

      id = R.id.IconBilling;
      ImageView IconBilling = rootView.findViewById(id);
      if (IconBilling == null) {
        break missingId;
      }

      id = R.id.IconDeliveries;
      ImageView IconDeliveries = rootView.findViewById(id);
      if (IconDeliveries == null) {
        break missingId;
      }

      id = R.id.IconNetwork;
      ImageView IconNetwork = rootView.findViewById(id);
      if (IconNetwork == null) {
        break missingId;
      }

      id = R.id.billContactView;
      LinearLayout billContactView = rootView.findViewById(id);
      if (billContactView == null) {
        break missingId;
      }

      id = R.id.billingBtn;
      Button billingBtn = rootView.findViewById(id);
      if (billingBtn == null) {
        break missingId;
      }

      id = R.id.billingView;
      LinearLayout billingView = rootView.findViewById(id);
      if (billingView == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.commentsText;
      CustomEditText commentsText = rootView.findViewById(id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.coverageBtn;
      Button coverageBtn = rootView.findViewById(id);
      if (coverageBtn == null) {
        break missingId;
      }

      id = R.id.deliveriesView;
      LinearLayout deliveriesView = rootView.findViewById(id);
      if (deliveriesView == null) {
        break missingId;
      }

      // The root itself serves as the drawer, so no id is looked up and nothing is added to the
      // failure path; because the cast sits midway, a root that is not a drawer fails here only
      // after the first eleven lookups succeed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.expandableBillingListView;
      MyExpandableListView expandableBillingListView = rootView.findViewById(id);
      if (expandableBillingListView == null) {
        break missingId;
      }

      id = R.id.expandableDeliveriesListView;
      MyExpandableListView expandableDeliveriesListView = rootView.findViewById(id);
      if (expandableDeliveriesListView == null) {
        break missingId;
      }

      id = R.id.expandableNetworkListView;
      MyExpandableListView expandableNetworkListView = rootView.findViewById(id);
      if (expandableNetworkListView == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.headingBilling;
      CustomTextView headingBilling = rootView.findViewById(id);
      if (headingBilling == null) {
        break missingId;
      }

      id = R.id.headingDeliveries;
      CustomTextView headingDeliveries = rootView.findViewById(id);
      if (headingDeliveries == null) {
        break missingId;
      }

      id = R.id.headingNetwork;
      CustomTextView headingNetwork = rootView.findViewById(id);
      if (headingNetwork == null) {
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

      id = R.id.networkContactView;
      LinearLayout networkContactView = rootView.findViewById(id);
      if (networkContactView == null) {
        break missingId;
      }

      id = R.id.networkView;
      LinearLayout networkView = rootView.findViewById(id);
      if (networkView == null) {
        break missingId;
      }

      id = R.id.onBoarding;
      Button onBoarding = rootView.findViewById(id);
      if (onBoarding == null) {
        break missingId;
      }

      id = R.id.onboardingContactView;
      LinearLayout onboardingContactView = rootView.findViewById(id);
      if (onboardingContactView == null) {
        break missingId;
      }

      id = R.id.ricaBtn;
      Button ricaBtn = rootView.findViewById(id);
      if (ricaBtn == null) {
        break missingId;
      }

      id = R.id.ricaContactView;
      LinearLayout ricaContactView = rootView.findViewById(id);
      if (ricaContactView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CustomButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.supportContactView;
      RelativeLayout supportContactView = rootView.findViewById(id);
      if (supportContactView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is only handed to ToolbarBinding.bind, which binds the
      // toolbar's children; the null check here covers just the toolbar container.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the tvNetworkDesc lookup, so any failure raised while binding the toolbar
      // surfaces ahead of a missing tvNetworkDesc.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNetworkDesc;
      CustomTextView tvNetworkDesc = rootView.findViewById(id);
      if (tvNetworkDesc == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed both as the root and, through
      // drawerLayout, as the drawer field.
      return new ActivitySupportBinding((DrawerLayout) rootView, Faqs, IconBilling, IconDeliveries,
          IconNetwork, billContactView, billingBtn, billingView, closeImage, commentsText,
          coverageBtn, deliveriesView, drawerLayout, expandableBillingListView,
          expandableDeliveriesListView, expandableNetworkListView, header, heading, headingBilling,
          headingDeliveries, headingNetwork, loadingView, navigationBottom, networkContactView,
          networkView, onBoarding, onboardingContactView, ricaBtn, ricaContactView, submitButton,
          supportContactView, binding_toolbar, tvNetworkDesc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // for a missing header ends in id/header and reads by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception escapes to whoever called bind or inflate, and no binding object is returned
    // in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
