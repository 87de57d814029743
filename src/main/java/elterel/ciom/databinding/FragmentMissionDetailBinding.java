/*
 * Binds the fragment_mission_detail layout, a ConstraintLayout root with thirty-four required
 * descendants, to typed public fields. The two inflate methods inflate the layout and pass its
 * root to bind, and bind may also be called directly. bind looks up each id in a fixed order and
 * either constructs the binding with every reference or throws, naming the first id absent from
 * the tree. Several fields use the app's own view classes, so the layout must hold a view of that
 * class or a subclass at the matching ids. Nothing here changes after construction.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionDetail.missionDetailContainerView.MissionDetailContainerView;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeView;

public final class FragmentMissionDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type narrows the interface's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CustomButtonView, so the view at this id must be that class or a subclass; the same
   * holds for gamingLabel, goalsLabel, moneyLabel, refundLabel and showMapButton.
   */
  @NonNull
  public final CustomButtonView acceptButton;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final LinearLayout availableTimeLayout;

  @NonNull
  public final TextView availableTimeTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundMission;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ConstraintLayout footerBottom;

  @NonNull
  public final ConstraintLayout footerTop;

  @NonNull
  public final CustomButtonView gamingLabel;

  @NonNull
  public final CustomButtonView goalsLabel;

  /**
   * The gradient fields and separator are plain View, so they accept a view of any class at those
   * ids; a caller needing more than View methods must cast.
   */
  @NonNull
  public final View gradientBottomBody;

  @NonNull
  public final View gradientBottomHeader;

  @NonNull
  public final View gradientEndBody;

  @NonNull
  public final View gradientStartBody;

  @NonNull
  public final View gradientTopHeader;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Typed with the app's MissionDetailContainerView, so the layout must place that class or a
   * subclass at this id.
   */
  @NonNull
  public final MissionDetailContainerView instructionView;

  @NonNull
  public final LinearLayout layoutAcceptService;

  @NonNull
  public final LinearLayout layoutStatusTime;

  @NonNull
  public final TextView locationNameTextView;

  @NonNull
  public final CustomButtonView moneyLabel;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final CustomButtonView refundLabel;

  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final ScrollView scrollable;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomButtonView showMapButton;

  /**
   * StatusTimeView is likewise an app class, so a view of any unrelated class at this id makes
   * bind fail.
   */
  @NonNull
  public final StatusTimeView statusTime;

  @NonNull
  public final TextView txtSchedule;

  @NonNull
  public final TextView typeMissionTextView;

  /**
   * Private and called only by bind after every lookup succeeded, so all thirty-four arguments are
   * non-null; it only stores them.
   */
  private FragmentMissionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonView acceptButton, @NonNull TextView addressTextView,
      @NonNull LinearLayout availableTimeLayout, @NonNull TextView availableTimeTextView,
      @NonNull ImageView backButton, @NonNull ImageView backgroundMission,
      @NonNull ConstraintLayout body, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout dataLayout, @NonNull ConstraintLayout footerBottom,
      @NonNull ConstraintLayout footerTop, @NonNull CustomButtonView gamingLabel,
      @NonNull CustomButtonView goalsLabel, @NonNull View gradientBottomBody,
      @NonNull View gradientBottomHeader, @NonNull View gradientEndBody,
      @NonNull View gradientStartBody, @NonNull View gradientTopHeader,
      @NonNull ConstraintLayout header, @NonNull MissionDetailContainerView instructionView,
      @NonNull LinearLayout layoutAcceptService, @NonNull LinearLayout layoutStatusTime,
      @NonNull TextView locationNameTextView, @NonNull CustomButtonView moneyLabel,
      @NonNull LinearLayout moneyLayout, @NonNull CustomButtonView refundLabel,
      @NonNull LinearLayout refundLayout, @NonNull ScrollView scrollable, @NonNull View separator,
      @NonNull CustomButtonView showMapButton, @NonNull StatusTimeView statusTime,
      @NonNull TextView txtSchedule, @NonNull TextView typeMissionTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.addressTextView = addressTextView;
    this.availableTimeLayout = availableTimeLayout;
    this.availableTimeTextView = availableTimeTextView;
    this.backButton = backButton;
    this.backgroundMission = backgroundMission;
    this.body = body;
    this.buttonsLayout = buttonsLayout;
    this.dataLayout = dataLayout;
    this.footerBottom = footerBottom;
    this.footerTop = footerTop;
    this.gamingLabel = gamingLabel;
    this.goalsLabel = goalsLabel;
    this.gradientBottomBody = gradientBottomBody;
    this.gradientBottomHeader = gradientBottomHeader;
    this.gradientEndBody = gradientEndBody;
    this.gradientStartBody = gradientStartBody;
    this.gradientTopHeader = gradientTopHeader;
    this.header = header;
    this.instructionView = instructionView;
    this.layoutAcceptService = layoutAcceptService;
    this.layoutStatusTime = layoutStatusTime;
    this.locationNameTextView = locationNameTextView;
    this.moneyLabel = moneyLabel;
    this.moneyLayout = moneyLayout;
    this.refundLabel = refundLabel;
    this.refundLayout = refundLayout;
    this.scrollable = scrollable;
    this.separator = separator;
    this.showMapButton = showMapButton;
    this.statusTime = statusTime;
    this.txtSchedule = txtSchedule;
    this.typeMissionTextView = typeMissionTextView;
  }

  /**
   * Returns the exact root passed to bind; every public field is a view found under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no container supplies layout params and nothing
   * is attached.
   */
  @NonNull
  public static FragmentMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so a non-null parent only contributes layout params
   * and any attaching is done by addView afterwards. A true attachToParent needs a non-null
   * parent, since addView is called on it.
   */
  @NonNull
  public static FragmentMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any root holding these ids; the root must be a ConstraintLayout, because the
   * constructor call casts it.
   */
  @NonNull
  public static FragmentMissionDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup and read only after the block exits early, so on failure it
      // holds the id of the first absent view; views later in the order are never searched.
      id = R.id.acceptButton;
      CustomButtonView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.availableTimeLayout;
      LinearLayout availableTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableTimeLayout == null) {
        break missingId;
      }

      id = R.id.availableTimeTextView;
      TextView availableTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableTimeTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundMission;
      ImageView backgroundMission = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMission == null) {
        break missingId;
      }

      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.footerBottom;
      ConstraintLayout footerBottom = ViewBindings.findChildViewById(rootView, id);
      if (footerBottom == null) {
        break missingId;
      }

      id = R.id.footerTop;
      ConstraintLayout footerTop = ViewBindings.findChildViewById(rootView, id);
      if (footerTop == null) {
        break missingId;
      }

      id = R.id.gamingLabel;
      CustomButtonView gamingLabel = ViewBindings.findChildViewById(rootView, id);
      if (gamingLabel == null) {
        break missingId;
      }

      id = R.id.goalsLabel;
      CustomButtonView goalsLabel = ViewBindings.findChildViewById(rootView, id);
      if (goalsLabel == null) {
        break missingId;
      }

      id = R.id.gradientBottomBody;
      View gradientBottomBody = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottomBody == null) {
        break missingId;
      }

      id = R.id.gradientBottomHeader;
      View gradientBottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottomHeader == null) {
        break missingId;
      }

      id = R.id.gradientEndBody;
      View gradientEndBody = ViewBindings.findChildViewById(rootView, id);
      if (gradientEndBody == null) {
        break missingId;
      }

      id = R.id.gradientStartBody;
      View gradientStartBody = ViewBindings.findChildViewById(rootView, id);
      if (gradientStartBody == null) {
        break missingId;
      }

      id = R.id.gradientTopHeader;
      View gradientTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (gradientTopHeader == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A view of an unrelated class at this id fails with ClassCastException on this assignment,
      // not with the missing-id message below; the same applies to every typed lookup in this
      // block.
      id = R.id.instructionView;
      MissionDetailContainerView instructionView = ViewBindings.findChildViewById(rootView, id);
      if (instructionView == null) {
        break missingId;
      }

      id = R.id.layoutAcceptService;
      LinearLayout layoutAcceptService = ViewBindings.findChildViewById(rootView, id);
      if (layoutAcceptService == null) {
        break missingId;
      }

      id = R.id.layoutStatusTime;
      LinearLayout layoutStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusTime == null) {
        break missingId;
      }

      id = R.id.locationNameTextView;
      TextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.moneyLabel;
      CustomButtonView moneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (moneyLabel == null) {
        break missingId;
      }

      id = R.id.moneyLayout;
      LinearLayout moneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.refundLabel;
      CustomButtonView refundLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundLabel == null) {
        break missingId;
      }

      id = R.id.refundLayout;
      LinearLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      id = R.id.scrollable;
      ScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
      if (scrollable == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.showMapButton;
      CustomButtonView showMapButton = ViewBindings.findChildViewById(rootView, id);
      if (showMapButton == null) {
        break missingId;
      }

      id = R.id.statusTime;
      StatusTimeView statusTime = ViewBindings.findChildViewById(rootView, id);
      if (statusTime == null) {
        break missingId;
      }

      id = R.id.txtSchedule;
      TextView txtSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedule == null) {
        break missingId;
      }

      id = R.id.typeMissionTextView;
      TextView typeMissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Arguments follow the constructor's parameter order,
      // so swapping two views of the same type here, such as two TextViews or two LinearLayouts,
      // would compile but bind the wrong views.
      return new FragmentMissionDetailBinding((ConstraintLayout) rootView, acceptButton,
          addressTextView, availableTimeLayout, availableTimeTextView, backButton, backgroundMission,
          body, buttonsLayout, dataLayout, footerBottom, footerTop, gamingLabel, goalsLabel,
          gradientBottomBody, gradientBottomHeader, gradientEndBody, gradientStartBody,
          gradientTopHeader, header, instructionView, layoutAcceptService, layoutStatusTime,
          locationNameTextView, moneyLabel, moneyLayout, refundLabel, refundLayout, scrollable,
          separator, showMapButton, statusTime, txtSchedule, typeMissionTextView);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName resolves
    // it to its full resource name for the message, and the NullPointerException propagates to
    // whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
