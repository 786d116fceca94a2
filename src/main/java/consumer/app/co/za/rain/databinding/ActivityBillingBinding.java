/*
 * Holds typed references to the views of the activity_billing layout, so callers reach them as
 * fields instead of repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind can also wrap a root that was inflated elsewhere. It finds each required view
 * by id and builds the instance through the private constructor. The root must be a DrawerLayout,
 * and that one object fills both rootView and drawerLayout. If a required view is absent, bind
 * throws a NullPointerException naming the first missing id rather than returning a partly filled
 * binding.
 */
package consumer.app.co.za.rain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import consumer.app.co.za.rain.R;

/**
 * Every field is final and set once from bind, so a binding reflects the view tree as it was when
 * bound; views later removed or replaced in that tree are not picked up.
 */
public final class ActivityBillingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as DrawerLayout rather
   * than plain View.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView BillingHeader;

  @NonNull
  public final TextView BillingNextBillindate;

  @NonNull
  public final TextView BillingNextBillingmsg;

  @NonNull
  public final RelativeLayout DataLayout;

  @NonNull
  public final RelativeLayout InvoicesLayout;

  @NonNull
  public final RelativeLayout SimsLayout;

  @NonNull
  public final NestedScrollView SimsLayoutScroll;

  @NonNull
  public final RadioButton btnDATA;

  @NonNull
  public final RadioButton btnInvoices;

  @NonNull
  public final RadioButton btnSIMs;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child with a drawer id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final RadioGroup radioButtonGroup;

  @NonNull
  public final RecyclerView recyclerViewInvoices;

  @NonNull
  public final RecyclerView recyclerViewSims;

  @NonNull
  public final TextView tVEdit;

  /**
   * Unlike the other fields this is a nested binding, not a view: it wraps the view found under
   * R.id.toolbar, and that view's children are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvBillingerrears;

  @NonNull
  public final TextView tvCellphone;

  @NonNull
  public final TextView tvDataUsedTotalHeader;

  @NonNull
  public final TextView tvDataUsedTotalValue;

  @NonNull
  public final TextView tvDataUsedheader;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvOffPeakHeader;

  @NonNull
  public final TextView tvOffPeakValue;

  @NonNull
  public final TextView tvPeakHeader;

  @NonNull
  public final TextView tvPeakValue;

  @NonNull
  public final TextView tvSimNameHeader;

  @NonNull
  public final TextView tvSimTotalHeader;

  @NonNull
  public final TextView tvSimTotalValue;

  @NonNull
  public final TextView tvSpendheader;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor only stores them.
   */
  private ActivityBillingBinding(@NonNull DrawerLayout rootView, @NonNull TextView BillingHeader,
      @NonNull TextView BillingNextBillindate, @NonNull TextView BillingNextBillingmsg,
      @NonNull RelativeLayout DataLayout, @NonNull RelativeLayout InvoicesLayout,
      @NonNull RelativeLayout SimsLayout, @NonNull NestedScrollView SimsLayoutScroll,
      @NonNull RadioButton btnDATA, @NonNull RadioButton btnInvoices, @NonNull RadioButton btnSIMs,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout header,
      @NonNull NavigationView navView, @NonNull BottomNavigationView navigationBottom,
      @NonNull RadioGroup radioButtonGroup, @NonNull RecyclerView recyclerViewInvoices,
      @NonNull RecyclerView recyclerViewSims, @NonNull TextView tVEdit,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvBillingerrears,
      @NonNull TextView tvCellphone, @NonNull TextView tvDataUsedTotalHeader,
      @NonNull TextView tvDataUsedTotalValue, @NonNull TextView tvDataUsedheader,
      @NonNull TextView tvEmail, @NonNull TextView tvFullName, @NonNull TextView tvOffPeakHeader,
      @NonNull TextView tvOffPeakValue, @NonNull TextView tvPeakHeader,
      @NonNull TextView tvPeakValue, @NonNull TextView tvSimNameHeader,
      @NonNull TextView tvSimTotalHeader, @NonNull TextView tvSimTotalValue,
      @NonNull TextView tvSpendheader) {
    this.rootView = rootView;
    this.BillingHeader = BillingHeader;
    this.BillingNextBillindate = BillingNextBillindate;
    this.BillingNextBillingmsg = BillingNextBillingmsg;
    this.DataLayout = DataLayout;
    this.InvoicesLayout = InvoicesLayout;
    this.SimsLayout = SimsLayout;
    this.SimsLayoutScroll = SimsLayoutScroll;
    this.btnDATA = btnDATA;
    this.btnInvoices = btnInvoices;
    this.btnSIMs = btnSIMs;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.navView = navView;
    this.navigationBottom = navigationBottom;
    this.radioButtonGroup = radioButtonGroup;
    this.recyclerViewInvoices = recyclerViewInvoices;
    this.recyclerViewSims = recyclerViewSims;
    this.tVEdit = tVEdit;
    this.toolbar = toolbar;
    this.tvBillingerrears = tvBillingerrears;
    this.tvCellphone = tvCellphone;
    this.tvDataUsedTotalHeader = tvDataUsedTotalHeader;
    this.tvDataUsedTotalValue = tvDataUsedTotalValue;
    this.tvDataUsedheader = tvDataUsedheader;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvOffPeakHeader = tvOffPeakHeader;
    this.tvOffPeakValue = tvOffPeakValue;
    this.tvPeakHeader = tvPeakHeader;
    this.tvPeakValue = tvPeakValue;
    this.tvSimNameHeader = tvSimNameHeader;
    this.tvSimTotalHeader = tvSimTotalHeader;
    this.tvSimTotalValue = tvSimTotalValue;
    this.tvSpendheader = tvSpendheader;
  }

  /**
   * Returns the same root object that bind received, with its concrete DrawerLayout type.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout params from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout params can be resolved from it, then optionally
   * attaches; when attachToParent is true, parent must be non-null because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, since with true the inflater would return the
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_billing, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the view is already in the parent if bind then throws
      // for a missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, whether freshly inflated or already on
   * screen; lookups run in a fixed order and stop at the first id that findViewById cannot find
   * below the root.
   */
  @NonNull
  public static ActivityBillingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its constant in id before the lookup, so a break leaves exactly the id that
    // failed; the return at the end of the block is reached only when every lookup succeeded.
    missingId: {
      id = R.id.BillingHeader;
      TextView BillingHeader = rootView.findViewById(id);
      if (BillingHeader == null) {
        break missingId;
      }

      id = R.id.BillingNextBillindate;
      TextView BillingNextBillindate = rootView.findViewById(id);
      if (BillingNextBillindate == null) {
        break missingId;
      }

      id = R.id.BillingNextBillingmsg;
      TextView BillingNextBillingmsg = rootView.findViewById(id);
      if (BillingNextBillingmsg == null) {
        break missingId;
      }

      id = R.id.DataLayout;
      RelativeLayout DataLayout = rootView.findViewById(id);
      if (DataLayout == null) {
        break missingId;
      }

      id = R.id.InvoicesLayout;
      RelativeLayout InvoicesLayout = rootView.findViewById(id);
      if (InvoicesLayout == null) {
        break missingId;
      }

      id = R.id.SimsLayout;
      RelativeLayout SimsLayout = rootView.findViewById(id);
      if (SimsLayout == null) {
        break missingId;
      }

      id = R.id.SimsLayoutScroll;
      NestedScrollView SimsLayoutScroll = rootView.findViewById(id);
      if (SimsLayoutScroll == null) {
        break missingId;
      }

      id = R.id.btnDATA;
      RadioButton btnDATA = rootView.findViewById(id);
      if (btnDATA == null) {
        break missingId;
      }

      id = R.id.btnInvoices;
      RadioButton btnInvoices = rootView.findViewById(id);
      if (btnInvoices == null) {
        break missingId;
      }

      id = R.id.btnSIMs;
      RadioButton btnSIMs = rootView.findViewById(id);
      if (btnSIMs == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a DrawerLayout throws
      // ClassCastException, but only after the ten lookups above succeed; a missing earlier view
      // is reported first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Field names are the ids in camel case, so nav_view becomes navView here and
      // recycler_view_invoices below becomes recyclerViewInvoices.
      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigationBottom;
      BottomNavigationView navigationBottom = rootView.findViewById(id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      RadioGroup radioButtonGroup = rootView.findViewById(id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_invoices;
      RecyclerView recyclerViewInvoices = rootView.findViewById(id);
      if (recyclerViewInvoices == null) {
        break missingId;
      }

      id = R.id.recycler_view_sims;
      RecyclerView recyclerViewSims = rootView.findViewById(id);
      if (recyclerViewSims == null) {
        break missingId;
      }

      id = R.id.tVEdit;
      TextView tVEdit = rootView.findViewById(id);
      if (tVEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only the binding built from it is kept; the null check
      // covers this id before the nested bind runs.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children; if it throws, the exception leaves this
      // method directly, since only a break reaches the missing-id handler below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvBillingerrears;
      TextView tvBillingerrears = rootView.findViewById(id);
      if (tvBillingerrears == null) {
        break missingId;
      }

      id = R.id.tvCellphone;
      TextView tvCellphone = rootView.findViewById(id);
      if (tvCellphone == null) {
        break missingId;
      }

      id = R.id.tvDataUsedTotalHeader;
      TextView tvDataUsedTotalHeader = rootView.findViewById(id);
      if (tvDataUsedTotalHeader == null) {
        break missingId;
      }

      id = R.id.tvDataUsedTotalValue;
      TextView tvDataUsedTotalValue = rootView.findViewById(id);
      if (tvDataUsedTotalValue == null) {
        break missingId;
      }

      id = R.id.tvDataUsedheader;
      TextView tvDataUsedheader = rootView.findViewById(id);
      if (tvDataUsedheader == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvOffPeakHeader;
      TextView tvOffPeakHeader = rootView.findViewById(id);
      if (tvOffPeakHeader == null) {
        break missingId;
      }

      id = R.id.tvOffPeakValue;
      TextView tvOffPeakValue = rootView.findViewById(id);
      if (tvOffPeakValue == null) {
        break missingId;
      }

      id = R.id.tvPeakHeader;
      TextView tvPeakHeader = rootView.findViewById(id);
      if (tvPeakHeader == null) {
        break missingId;
      }

      id = R.id.tvPeakValue;
      TextView tvPeakValue = rootView.findViewById(id);
      if (tvPeakValue == null) {
        break missingId;
      }

      id = R.id.tvSimNameHeader;
      TextView tvSimNameHeader = rootView.findViewById(id);
      if (tvSimNameHeader == null) {
        break missingId;
      }

      id = R.id.tvSimTotalHeader;
      TextView tvSimTotalHeader = rootView.findViewById(id);
      if (tvSimTotalHeader == null) {
        break missingId;
      }

      id = R.id.tvSimTotalValue;
      TextView tvSimTotalValue = rootView.findViewById(id);
      if (tvSimTotalValue == null) {
        break missingId;
      }

      id = R.id.tvSpendheader;
      TextView tvSpendheader = rootView.findViewById(id);
      if (tvSpendheader == null) {
        break missingId;
      }

      // The root is cast again here even though drawerLayout already holds it, so rootView and
      // drawerLayout end up as the same object.
      return new ActivityBillingBinding((DrawerLayout) rootView, BillingHeader,
          BillingNextBillindate, BillingNextBillingmsg, DataLayout, InvoicesLayout, SimsLayout,
          SimsLayoutScroll, btnDATA, btnInvoices, btnSIMs, drawerLayout, header, navView,
          navigationBottom, radioButtonGroup, recyclerViewInvoices, recyclerViewSims, tVEdit,
          binding_toolbar, tvBillingerrears, tvCellphone, tvDataUsedTotalHeader,
          tvDataUsedTotalValue, tvDataUsedheader, tvEmail, tvFullName, tvOffPeakHeader,
          tvOffPeakValue, tvPeakHeader, tvPeakValue, tvSimNameHeader, tvSimTotalHeader,
          tvSimTotalValue, tvSpendheader);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
