/*
 * Holds typed references to every view of the activity_account layout, whose root is a
 * DrawerLayout, so callers reach them as fields instead of making repeated lookups. Either inflate
 * overload creates the view tree and passes it to bind, and bind alone can wrap a tree inflated
 * elsewhere. bind checks each required id in a fixed order and throws with the resource name of
 * the first absent one. Otherwise it passes everything, including a nested ToolbarBinding for the
 * toolbar subtree, to the private constructor. The fields are final, so a re-inflated tree needs a
 * new binding.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.customViews.CustomEditText;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.customViews.NonScrollListView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to this type, so a root of any other class
   * fails with ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout IPaymentHistoryLayout;

  @NonNull
  public final LinearLayout InvoiceView;

  @NonNull
  public final LinearLayout InvoiceViewLayout;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   * It is public because rootView is private, and getRoot is the only other way to reach it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final ImageView imgLeftArrow;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final NonScrollListView listViewInvoices;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CustomTextView myAccount;

  @NonNull
  public final CustomTextView myPersonalDetails;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final NonScrollListView paymenthistoryList;

  /**
   * Not a view but a nested binding built over the view found at R.id.toolbar, so that subtree's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvCardDetails;

  @NonNull
  public final CustomTextView tvCardHolderName;

  @NonNull
  public final CustomTextView tvCardNumber;

  @NonNull
  public final CustomTextView tvCardType;

  @NonNull
  public final CustomTextView tvChangePaymentDetails;

  @NonNull
  public final CustomTextView tvExpiryDate;

  @NonNull
  public final CustomTextView tvInvoiceHistoryMessage;

  @NonNull
  public final CustomTextView tvInvoicesText;

  @NonNull
  public final CustomTextView tvInvoicesview;

  @NonNull
  public final CustomTextView tvNextDate;

  @NonNull
  public final CustomTextView tvSavePersonalInfo;

  @NonNull
  public final CustomTextView tvpaymentHistoryAmountType;

  @NonNull
  public final CustomTextView tvpaymentHistoryDateText;

  @NonNull
  public final CustomTextView tvpaymentHistoryTypeText;

  @NonNull
  public final CustomTextView tvpaymenthistory;

  @NonNull
  public final CustomTextView txtApr;

  @NonNull
  public final CustomTextView txtAug;

  /**
   * Declared as CustomEditText, as are txtFirstName, txtIdNo, txtLastName and txtPhoneNo. The
   * layout must place that class or a subclass at each of these ids, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomEditText txtEmailProfile;

  @NonNull
  public final CustomTextView txtFeb;

  @NonNull
  public final CustomEditText txtFirstName;

  @NonNull
  public final CustomEditText txtIdNo;

  @NonNull
  public final CustomTextView txtJan;

  @NonNull
  public final CustomTextView txtJul;

  @NonNull
  public final CustomTextView txtJune;

  @NonNull
  public final CustomEditText txtLastName;

  @NonNull
  public final CustomTextView txtMar;

  @NonNull
  public final CustomTextView txtMay;

  @NonNull
  public final CustomTextView txtNov;

  @NonNull
  public final CustomTextView txtOct;

  @NonNull
  public final CustomEditText txtPhoneNo;

  @NonNull
  public final CustomTextView txtSep;

  @NonNull
  public final CustomTextView txtYear;

  @NonNull
  public final CustomTextView txtdec;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * null check. rootView and drawerLayout receive the same object.
   */
  private ActivityAccountBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout IPaymentHistoryLayout, @NonNull LinearLayout InvoiceView,
      @NonNull LinearLayout InvoiceViewLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout heading, @NonNull ImageView imgLeftArrow,
      @NonNull ImageView imgRightArrow, @NonNull NonScrollListView listViewInvoices,
      @NonNull ProgressBar loadingView, @NonNull CustomTextView myAccount,
      @NonNull CustomTextView myPersonalDetails, @NonNull BottomNavigationView navigationBottom,
      @NonNull NonScrollListView paymenthistoryList, @NonNull ToolbarBinding toolbar,
      @NonNull CustomTextView tvCardDetails, @NonNull CustomTextView tvCardHolderName,
      @NonNull CustomTextView tvCardNumber, @NonNull CustomTextView tvCardType,
      @NonNull CustomTextView tvChangePaymentDetails, @NonNull CustomTextView tvExpiryDate,
      @NonNull CustomTextView tvInvoiceHistoryMessage, @NonNull CustomTextView tvInvoicesText,
      @NonNull CustomTextView tvInvoicesview, @NonNull CustomTextView tvNextDate,
      @NonNull CustomTextView tvSavePersonalInfo, @NonNull CustomTextView tvpaymentHistoryAmountType,
      @NonNull CustomTextView tvpaymentHistoryDateText,
      @NonNull CustomTextView tvpaymentHistoryTypeText, @NonNull CustomTextView tvpaymenthistory,
      @NonNull CustomTextView txtApr, @NonNull CustomTextView txtAug,
      @NonNull CustomEditText txtEmailProfile, @NonNull CustomTextView txtFeb,
      @NonNull CustomEditText txtFirstName, @NonNull CustomEditText txtIdNo,
      @NonNull CustomTextView txtJan, @NonNull CustomTextView txtJul,
      @NonNull CustomTextView txtJune, @NonNull CustomEditText txtLastName,
      @NonNull CustomTextView txtMar, @NonNull CustomTextView txtMay, @NonNull CustomTextView txtNov,
      @NonNull CustomTextView txtOct, @NonNull CustomEditText txtPhoneNo,
      @NonNull CustomTextView txtSep, @NonNull CustomTextView txtYear,
      @NonNull CustomTextView txtdec) {
    this.rootView = rootView;
    this.IPaymentHistoryLayout = IPaymentHistoryLayout;
    this.InvoiceView = InvoiceView;
    this.InvoiceViewLayout = InvoiceViewLayout;
    this.drawerLayout = drawerLayout;
    this.heading = heading;
    this.imgLeftArrow = imgLeftArrow;
    this.imgRightArrow = imgRightArrow;
    this.listViewInvoices = listViewInvoices;
    this.loadingView = loadingView;
    this.myAccount = myAccount;
    this.myPersonalDetails = myPersonalDetails;
    this.navigationBottom = navigationBottom;
    this.paymenthistoryList = paymenthistoryList;
    this.toolbar = toolbar;
    this.tvCardDetails = tvCardDetails;
    this.tvCardHolderName = tvCardHolderName;
    this.tvCardNumber = tvCardNumber;
    this.tvCardType = tvCardType;
    this.tvChangePaymentDetails = tvChangePaymentDetails;
    this.tvExpiryDate = tvExpiryDate;
    this.tvInvoiceHistoryMessage = tvInvoiceHistoryMessage;
    this.tvInvoicesText = tvInvoicesText;
    this.tvInvoicesview = tvInvoicesview;
    this.tvNextDate = tvNextDate;
    this.tvSavePersonalInfo = tvSavePersonalInfo;
    this.tvpaymentHistoryAmountType = tvpaymentHistoryAmountType;
    this.tvpaymentHistoryDateText = tvpaymentHistoryDateText;
    this.tvpaymentHistoryTypeText = tvpaymentHistoryTypeText;
    this.tvpaymenthistory = tvpaymenthistory;
    this.txtApr = txtApr;
    this.txtAug = txtAug;
    this.txtEmailProfile = txtEmailProfile;
    this.txtFeb = txtFeb;
    this.txtFirstName = txtFirstName;
    this.txtIdNo = txtIdNo;
    this.txtJan = txtJan;
    this.txtJul = txtJul;
    this.txtJune = txtJune;
    this.txtLastName = txtLastName;
    this.txtMar = txtMar;
    this.txtMay = txtMay;
    this.txtNov = txtNov;
    this.txtOct = txtOct;
    this.txtPhoneNo = txtPhoneNo;
    this.txtSep = txtSep;
    this.txtYear = txtYear;
    this.txtdec = txtdec;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout; the value is the same reference as the
   * drawerLayout field.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from XML are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately keeps root pointing at the
    // layout's own DrawerLayout rather than at parent, and that is what bind must cast. parent is
    // still passed so the root gets layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as its root is a DrawerLayout and every listed id
   * exists somewhere below it. findViewById searches the whole subtree, not only direct children.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id holding the absent view. Only the first absent view in this order is reported, so
    // restoring it may expose the next one.
    missingId: {
      // findViewById is generic, so the declared local type decides the cast. A view of another
      // class at an id throws ClassCastException at that assignment instead of being reported as
      // missing.
      id = R.id.IPaymentHistoryLayout;
      LinearLayout IPaymentHistoryLayout = rootView.findViewById(id);
      if (IPaymentHistoryLayout == null) {
        break missingId;
      }

      id = R.id.InvoiceView;
      LinearLayout InvoiceView = rootView.findViewById(id);
      if (InvoiceView == null) {
        break missingId;
      }

      id = R.id.InvoiceViewLayout;
      LinearLayout InvoiceViewLayout = rootView.findViewById(id);
      if (InvoiceViewLayout == null) {
        break missingId;
      }

      // The drawer is the root itself, so it needs no lookup or null check. This cast sits between
      // lookups, so a root of the wrong class throws after the first three ids succeed but before
      // the rest are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.heading;
      LinearLayout heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.imgLeftArrow;
      ImageView imgLeftArrow = rootView.findViewById(id);
      if (imgLeftArrow == null) {
        break missingId;
      }

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = rootView.findViewById(id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.listViewInvoices;
      NonScrollListView listViewInvoices = rootView.findViewById(id);
      if (listViewInvoices == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.myAccount;
      CustomTextView myAccount = rootView.findViewById(id);
      if (myAccount == null) {
        break missingId;
      }

      id = R.id.myPersonalDetails;
      CustomTextView myPersonalDetails = rootView.findViewById(id);
      if (myPersonalDetails == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      // The resource id is spelled paymenthistory_list while the field is paymenthistoryList, so
      // searching the layout for the field name will not find it.
      id = R.id.paymenthistory_list;
      NonScrollListView paymenthistoryList = rootView.findViewById(id);
      if (paymenthistoryList == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; ToolbarBinding
      // resolves its typed children.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked, so any exception raised inside
      // ToolbarBinding.bind leaves this method ahead of a missing-view error for a later id.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCardDetails;
      CustomTextView tvCardDetails = rootView.findViewById(id);
      if (tvCardDetails == null) {
        break missingId;
      }

      id = R.id.tvCardHolderName;
      CustomTextView tvCardHolderName = rootView.findViewById(id);
      if (tvCardHolderName == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      CustomTextView tvCardNumber = rootView.findViewById(id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      CustomTextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvChangePaymentDetails;
      CustomTextView tvChangePaymentDetails = rootView.findViewById(id);
      if (tvChangePaymentDetails == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      CustomTextView tvExpiryDate = rootView.findViewById(id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvInvoiceHistoryMessage;
      CustomTextView tvInvoiceHistoryMessage = rootView.findViewById(id);
      if (tvInvoiceHistoryMessage == null) {
        break missingId;
      }

      id = R.id.tvInvoicesText;
      CustomTextView tvInvoicesText = rootView.findViewById(id);
      if (tvInvoicesText == null) {
        break missingId;
      }

      id = R.id.tvInvoicesview;
      CustomTextView tvInvoicesview = rootView.findViewById(id);
      if (tvInvoicesview == null) {
        break missingId;
      }

      id = R.id.tvNextDate;
      CustomTextView tvNextDate = rootView.findViewById(id);
      if (tvNextDate == null) {
        break missingId;
      }

      id = R.id.tvSavePersonalInfo;
      CustomTextView tvSavePersonalInfo = rootView.findViewById(id);
      if (tvSavePersonalInfo == null) {
        break missingId;
      }

      id = R.id.tvpaymentHistoryAmountType;
      CustomTextView tvpaymentHistoryAmountType = rootView.findViewById(id);
      if (tvpaymentHistoryAmountType == null) {
        break missingId;
      }

      id = R.id.tvpaymentHistoryDateText;
      CustomTextView tvpaymentHistoryDateText = rootView.findViewById(id);
      if (tvpaymentHistoryDateText == null) {
        break missingId;
      }

      id = R.id.tvpaymentHistoryTypeText;
      CustomTextView tvpaymentHistoryTypeText = rootView.findViewById(id);
      if (tvpaymentHistoryTypeText == null) {
        break missingId;
      }

      id = R.id.tvpaymenthistory;
      CustomTextView tvpaymenthistory = rootView.findViewById(id);
      if (tvpaymenthistory == null) {
        break missingId;
      }

      id = R.id.txtApr;
      CustomTextView txtApr = rootView.findViewById(id);
      if (txtApr == null) {
        break missingId;
      }

      id = R.id.txtAug;
      CustomTextView txtAug = rootView.findViewById(id);
      if (txtAug == null) {
        break missingId;
      }

      id = R.id.txtEmailProfile;
      CustomEditText txtEmailProfile = rootView.findViewById(id);
      if (txtEmailProfile == null) {
        break missingId;
      }

      id = R.id.txtFeb;
      CustomTextView txtFeb = rootView.findViewById(id);
      if (txtFeb == null) {
        break missingId;
      }

      id = R.id.txtFirstName;
      CustomEditText txtFirstName = rootView.findViewById(id);
      if (txtFirstName == null) {
        break missingId;
      }

      id = R.id.txtIdNo;
      CustomEditText txtIdNo = rootView.findViewById(id);
      if (txtIdNo == null) {
        break missingId;
      }

      id = R.id.txtJan;
      CustomTextView txtJan = rootView.findViewById(id);
      if (txtJan == null) {
        break missingId;
      }

      id = R.id.txtJul;
      CustomTextView txtJul = rootView.findViewById(id);
      if (txtJul == null) {
        break missingId;
      }

      id = R.id.txtJune;
      CustomTextView txtJune = rootView.findViewById(id);
      if (txtJune == null) {
        break missingId;
      }

      id = R.id.txtLastName;
      CustomEditText txtLastName = rootView.findViewById(id);
      if (txtLastName == null) {
        break missingId;
      }

      id = R.id.txtMar;
      CustomTextView txtMar = rootView.findViewById(id);
      if (txtMar == null) {
        break missingId;
      }

      id = R.id.txtMay;
      CustomTextView txtMay = rootView.findViewById(id);
      if (txtMay == null) {
        break missingId;
      }

      id = R.id.txtNov;
      CustomTextView txtNov = rootView.findViewById(id);
      if (txtNov == null) {
        break missingId;
      }

      id = R.id.txtOct;
      CustomTextView txtOct = rootView.findViewById(id);
      if (txtOct == null) {
        break missingId;
      }

      id = R.id.txtPhoneNo;
      CustomEditText txtPhoneNo = rootView.findViewById(id);
      if (txtPhoneNo == null) {
        break missingId;
      }

      id = R.id.txtSep;
      CustomTextView txtSep = rootView.findViewById(id);
      if (txtSep == null) {
        break missingId;
      }

      id = R.id.txtYear;
      CustomTextView txtYear = rootView.findViewById(id);
      if (txtYear == null) {
        break missingId;
      }

      // Last check. Reaching the return below means every lookup succeeded and the toolbar binding
      // was created.
      id = R.id.txtdec;
      CustomTextView txtdec = rootView.findViewById(id);
      if (txtdec == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; drawerLayout from the earlier cast is
      // the same reference, so both fields are equal.
      return new ActivityAccountBinding((DrawerLayout) rootView, IPaymentHistoryLayout, InvoiceView,
          InvoiceViewLayout, drawerLayout, heading, imgLeftArrow, imgRightArrow, listViewInvoices,
          loadingView, myAccount, myPersonalDetails, navigationBottom, paymenthistoryList,
          binding_toolbar, tvCardDetails, tvCardHolderName, tvCardNumber, tvCardType,
          tvChangePaymentDetails, tvExpiryDate, tvInvoiceHistoryMessage, tvInvoicesText,
          tvInvoicesview, tvNextDate, tvSavePersonalInfo, tvpaymentHistoryAmountType,
          tvpaymentHistoryDateText, tvpaymentHistoryTypeText, tvpaymenthistory, txtApr, txtAug,
          txtEmailProfile, txtFeb, txtFirstName, txtIdNo, txtJan, txtJul, txtJune, txtLastName,
          txtMar, txtMay, txtNov, txtOct, txtPhoneNo, txtSep, txtYear, txtdec);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form. For
    // example, if txtYear were absent, the message would end with the entry txtYear under the id
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
