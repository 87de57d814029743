/*
 * Binds one inflated dashboard item layout, whose root is a CardView, to typed references for each
 * child view that the item's code reads or updates. The inflate overloads build the view tree from
 * R.layout.dashboard_item_view and pass it to bind. bind also serves when the tree already exists.
 * It finds every required child by id and hands them all to the private constructor. A binding
 * exists only once every listed id has been found, so none of its fields is ever null, and holding
 * it spares repeated lookups.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

/**
 * @noinspection NullableProblems
 */
public final class DashboardItemViewBinding implements ViewBinding {
  /**
   * The same CardView object is also exposed as cardLinearLayout, because bind fills both from the
   * root view passed to it. getRoot returns this field to meet the ViewBinding contract.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is final and set once in the constructor. Callers can read it at any time
   * after bind returns, but cannot replace it. To point at the views of another tree, call bind
   * again on that tree.
   */
  @NonNull
  public final MissionInfoRowView battleRow;

  @NonNull
  public final LinearLayout cardHistoryMissionDashboard;

  /**
   * This is not a separate child. bind assigns it by casting the root view, so cardLinearLayout
   * and getRoot() are the same object, and a change made through one shows through the other.
   */
  @NonNull
  public final CardView cardLinearLayout;

  @NonNull
  public final ImageView iconNivelDashboard;

  @NonNull
  public final ImageView imTypeDataDashboard;

  @NonNull
  public final ImageView imgDashboardExcel;

  @NonNull
  public final ImageView imgDashboardPDF;

  @NonNull
  public final ImageView imgPinchDashboard;

  @NonNull
  public final ImageView imgTypeDashboard;

  @NonNull
  public final LinearLayout layoutTypeDashboard;

  @NonNull
  public final MissionInfoRowView locationRow;

  @NonNull
  public final LinearLayout lyMissionStatusApproved;

  @NonNull
  public final MaterialCardView lytChartsDashboard;

  @NonNull
  public final ImageView lytChartsDashboardIcon;

  @NonNull
  public final TextView lytChartsDashboardTitle;

  @NonNull
  public final LinearLayout lytDeskOptions;

  @NonNull
  public final MaterialCardView lytNivelDashboard;

  @NonNull
  public final MaterialCardView lytResultDashboard;

  @NonNull
  public final ImageView lytResultDashboardIcon;

  @NonNull
  public final TextView lytResultDashboardTitle;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final PieChart piechartDashboard;

  @NonNull
  public final MissionInfoRowView questRow;

  @NonNull
  public final TextView titleNivelDashboard;

  @NonNull
  public final TextView txtCompanyNameDashboard;

  @NonNull
  public final TextView txtLabelStatusDashboard;

  @NonNull
  public final TextView txtStatusDashboard;

  @NonNull
  public final TextView txtStatusPercentage;

  @NonNull
  public final TextView txvCloseDashboard;

  @NonNull
  public final TextView txvCompanyDashboard;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind calls it
   * only after every argument has passed its null check. Arguments map one to one onto the fields
   * in order, so adding a view means extending this list, the field list and the call in bind
   * together.
   */
  private DashboardItemViewBinding(@NonNull CardView rootView,
      @NonNull MissionInfoRowView battleRow, @NonNull LinearLayout cardHistoryMissionDashboard,
      @NonNull CardView cardLinearLayout, @NonNull ImageView iconNivelDashboard,
      @NonNull ImageView imTypeDataDashboard, @NonNull ImageView imgDashboardExcel,
      @NonNull ImageView imgDashboardPDF, @NonNull ImageView imgPinchDashboard,
      @NonNull ImageView imgTypeDashboard, @NonNull LinearLayout layoutTypeDashboard,
      @NonNull MissionInfoRowView locationRow, @NonNull LinearLayout lyMissionStatusApproved,
      @NonNull MaterialCardView lytChartsDashboard, @NonNull ImageView lytChartsDashboardIcon,
      @NonNull TextView lytChartsDashboardTitle, @NonNull LinearLayout lytDeskOptions,
      @NonNull MaterialCardView lytNivelDashboard, @NonNull MaterialCardView lytResultDashboard,
      @NonNull ImageView lytResultDashboardIcon, @NonNull TextView lytResultDashboardTitle,
      @NonNull LinearLayout optionsLayout, @NonNull PieChart piechartDashboard,
      @NonNull MissionInfoRowView questRow, @NonNull TextView titleNivelDashboard,
      @NonNull TextView txtCompanyNameDashboard, @NonNull TextView txtLabelStatusDashboard,
      @NonNull TextView txtStatusDashboard, @NonNull TextView txtStatusPercentage,
      @NonNull TextView txvCloseDashboard, @NonNull TextView txvCompanyDashboard) {
    this.rootView = rootView;
    this.battleRow = battleRow;
    this.cardHistoryMissionDashboard = cardHistoryMissionDashboard;
    this.cardLinearLayout = cardLinearLayout;
    this.iconNivelDashboard = iconNivelDashboard;
    this.imTypeDataDashboard = imTypeDataDashboard;
    this.imgDashboardExcel = imgDashboardExcel;
    this.imgDashboardPDF = imgDashboardPDF;
    this.imgPinchDashboard = imgPinchDashboard;
    this.imgTypeDashboard = imgTypeDashboard;
    this.layoutTypeDashboard = layoutTypeDashboard;
    this.locationRow = locationRow;
    this.lyMissionStatusApproved = lyMissionStatusApproved;
    this.lytChartsDashboard = lytChartsDashboard;
    this.lytChartsDashboardIcon = lytChartsDashboardIcon;
    this.lytChartsDashboardTitle = lytChartsDashboardTitle;
    this.lytDeskOptions = lytDeskOptions;
    this.lytNivelDashboard = lytNivelDashboard;
    this.lytResultDashboard = lytResultDashboard;
    this.lytResultDashboardIcon = lytResultDashboardIcon;
    this.lytResultDashboardTitle = lytResultDashboardTitle;
    this.optionsLayout = optionsLayout;
    this.piechartDashboard = piechartDashboard;
    this.questRow = questRow;
    this.titleNivelDashboard = titleNivelDashboard;
    this.txtCompanyNameDashboard = txtCompanyNameDashboard;
    this.txtLabelStatusDashboard = txtLabelStatusDashboard;
    this.txtStatusDashboard = txtStatusDashboard;
    this.txtStatusPercentage = txtStatusPercentage;
    this.txvCloseDashboard = txvCloseDashboard;
    this.txvCompanyDashboard = txvCompanyDashboard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters resolved against a container and is never
   * attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DashboardItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since otherwise parent.addView is called
   * on it.
   */
  @NonNull
  public static DashboardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that the inflater returns the item's own root rather than
    // parent. Passing parent still lets the root's layout attributes be resolved against it.
    // Attaching is done by hand below, so the value handed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.dashboard_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though root may already sit in
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout. It looks up each required child in a fixed order
   * and either returns a complete binding or throws, so a partly built binding never escapes.
   */
  @NonNull
  public static DashboardItemViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The labeled block acts as a forward jump. Any failed lookup breaks out here and skips the
    // return, so the code after the block runs only on failure, with id still holding the id that
    // was not found. For example, if battleRow and cardHistoryMissionDashboard are found but
    // iconNivelDashboard is not, id equals R.id.iconNivelDashboard when the break fires, and the
    // exception names that id.
    missingId: {
      id = R.id.battleRow;
      // findChildViewById searches rootView's descendants for the id, and the result is typed by
      // the variable it is assigned to. A view of another class under this id therefore throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      MissionInfoRowView battleRow = ViewBindings.findChildViewById(rootView, id);
      if (battleRow == null) {
        break missingId;
      }

      id = R.id.cardHistoryMissionDashboard;
      LinearLayout cardHistoryMissionDashboard = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryMissionDashboard == null) {
        break missingId;
      }

      // The root itself is used here rather than a lookup. If rootView is not a CardView, this
      // throws ClassCastException, but only once battleRow and cardHistoryMissionDashboard have
      // been found; a missing one of those reaches the exception below first.
      CardView cardLinearLayout = (CardView) rootView;

      id = R.id.iconNivelDashboard;
      ImageView iconNivelDashboard = ViewBindings.findChildViewById(rootView, id);
      if (iconNivelDashboard == null) {
        break missingId;
      }

      id = R.id.imTypeDataDashboard;
      ImageView imTypeDataDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imTypeDataDashboard == null) {
        break missingId;
      }

      id = R.id.imgDashboardExcel;
      ImageView imgDashboardExcel = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardExcel == null) {
        break missingId;
      }

      id = R.id.imgDashboardPDF;
      ImageView imgDashboardPDF = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardPDF == null) {
        break missingId;
      }

      id = R.id.imgPinchDashboard;
      ImageView imgPinchDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imgPinchDashboard == null) {
        break missingId;
      }

      id = R.id.imgTypeDashboard;
      ImageView imgTypeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeDashboard == null) {
        break missingId;
      }

      id = R.id.layoutTypeDashboard;
      LinearLayout layoutTypeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeDashboard == null) {
        break missingId;
      }

      id = R.id.locationRow;
      MissionInfoRowView locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.lyMissionStatusApproved;
      LinearLayout lyMissionStatusApproved = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionStatusApproved == null) {
        break missingId;
      }

      id = R.id.lytChartsDashboard;
      MaterialCardView lytChartsDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lytChartsDashboard == null) {
        break missingId;
      }

      id = R.id.lytChartsDashboardIcon;
      ImageView lytChartsDashboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (lytChartsDashboardIcon == null) {
        break missingId;
      }

      id = R.id.lytChartsDashboardTitle;
      TextView lytChartsDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytChartsDashboardTitle == null) {
        break missingId;
      }

      id = R.id.lytDeskOptions;
      LinearLayout lytDeskOptions = ViewBindings.findChildViewById(rootView, id);
      if (lytDeskOptions == null) {
        break missingId;
      }

      id = R.id.lytNivelDashboard;
      MaterialCardView lytNivelDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lytNivelDashboard == null) {
        break missingId;
      }

      id = R.id.lytResultDashboard;
      MaterialCardView lytResultDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lytResultDashboard == null) {
        break missingId;
      }

      id = R.id.lytResultDashboardIcon;
      ImageView lytResultDashboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (lytResultDashboardIcon == null) {
        break missingId;
      }

      id = R.id.lytResultDashboardTitle;
      TextView lytResultDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytResultDashboardTitle == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.piechartDashboard;
      // A custom chart class is checked like any other child: it must exist under this id and be a
      // PieChart or a subclass of it.
      PieChart piechartDashboard = ViewBindings.findChildViewById(rootView, id);
      if (piechartDashboard == null) {
        break missingId;
      }

      id = R.id.questRow;
      MissionInfoRowView questRow = ViewBindings.findChildViewById(rootView, id);
      if (questRow == null) {
        break missingId;
      }

      id = R.id.titleNivelDashboard;
      TextView titleNivelDashboard = ViewBindings.findChildViewById(rootView, id);
      if (titleNivelDashboard == null) {
        break missingId;
      }

      id = R.id.txtCompanyNameDashboard;
      TextView txtCompanyNameDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyNameDashboard == null) {
        break missingId;
      }

      id = R.id.txtLabelStatusDashboard;
      TextView txtLabelStatusDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelStatusDashboard == null) {
        break missingId;
      }

      id = R.id.txtStatusDashboard;
      TextView txtStatusDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusDashboard == null) {
        break missingId;
      }

      id = R.id.txtStatusPercentage;
      TextView txtStatusPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusPercentage == null) {
        break missingId;
      }

      id = R.id.txvCloseDashboard;
      TextView txvCloseDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txvCloseDashboard == null) {
        break missingId;
      }

      id = R.id.txvCompanyDashboard;
      TextView txvCompanyDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txvCompanyDashboard == null) {
        break missingId;
      }

      // This is reached only when all lookups have succeeded. The root is cast again to fill
      // rootView, so rootView and cardLinearLayout refer to the same object.
      return new DashboardItemViewBinding((CardView) rootView, battleRow,
          cardHistoryMissionDashboard, cardLinearLayout, iconNivelDashboard, imTypeDataDashboard,
          imgDashboardExcel, imgDashboardPDF, imgPinchDashboard, imgTypeDashboard,
          layoutTypeDashboard, locationRow, lyMissionStatusApproved, lytChartsDashboard,
          lytChartsDashboardIcon, lytChartsDashboardTitle, lytDeskOptions, lytNivelDashboard,
          lytResultDashboard, lytResultDashboardIcon, lytResultDashboardTitle, optionsLayout,
          piechartDashboard, questRow, titleNivelDashboard, txtCompanyNameDashboard,
          txtLabelStatusDashboard, txtStatusDashboard, txtStatusPercentage, txvCloseDashboard,
          txvCompanyDashboard);
    }
    // Converts the numeric id into its resource name, so the message names the view in readable
    // form instead of as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view fails here. For example, a tree without
    // txvCompanyDashboard yields a message ending in that id's resource name, and only the first
    // missing id in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
