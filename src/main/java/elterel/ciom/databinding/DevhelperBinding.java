/*
 * Binds an inflated devhelper layout, whose root is a RelativeLayout, to typed references for its
 * buttons, one EditText and one FrameLayout. The inflate overloads build the tree from
 * R.layout.devhelper and pass it to bind. bind resolves every required child by id in a fixed
 * order and hands the results to the private constructor. Either all children are found and a
 * binding with non-null fields is returned, or a NullPointerException naming the first missing id
 * is thrown. The root is reachable only through getRoot, and no public field aliases it.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

/**
 * @noinspection NullableProblems
 */
public final class DevhelperBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given. getRoot hands it out, and it is the view a
   * caller adds to or removes from a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton almostExpireCurrentMission;

  @NonNull
  public final MaterialButton audiopicker;

  @NonNull
  public final MaterialButton clearGoalTypesShown;

  @NonNull
  public final MaterialButton completeMission;

  @NonNull
  public final MaterialButton deleteAllMissions;

  @NonNull
  public final MaterialButton deleteMission;

  /**
   * expirationSeconds and filepickerContainer are the only fields that are not MaterialButtons.
   * bind checks them the same way, so both must exist in the layout too.
   */
  @NonNull
  public final EditText expirationSeconds;

  @NonNull
  public final FrameLayout filepickerContainer;

  @NonNull
  public final MaterialButton imagepicker;

  @NonNull
  public final MaterialButton launchCludinaryChecker;

  @NonNull
  public final MaterialButton launchMissionCompleteChecker;

  @NonNull
  public final MaterialButton resetAllMissions;

  @NonNull
  public final MaterialButton resetApp;

  @NonNull
  public final MaterialButton resetMission;

  @NonNull
  public final MaterialButton retryAllMissionUploads;

  @NonNull
  public final MaterialButton retryMissionUpload;

  @NonNull
  public final MaterialButton showUpdateDialog;

  @NonNull
  public final MaterialButton uncompleteAllMissions;

  @NonNull
  public final MaterialButton uncompleteMission;

  @NonNull
  public final MaterialButton uploadCurrentState;

  @NonNull
  public final MaterialButton videopicker;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after every
   * lookup has succeeded. Parameters map one to one onto the fields in order, so adding a view
   * means changing the fields, this list and the call in bind together.
   */
  private DevhelperBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton almostExpireCurrentMission, @NonNull MaterialButton audiopicker,
      @NonNull MaterialButton clearGoalTypesShown, @NonNull MaterialButton completeMission,
      @NonNull MaterialButton deleteAllMissions, @NonNull MaterialButton deleteMission,
      @NonNull EditText expirationSeconds, @NonNull FrameLayout filepickerContainer,
      @NonNull MaterialButton imagepicker, @NonNull MaterialButton launchCludinaryChecker,
      @NonNull MaterialButton launchMissionCompleteChecker, @NonNull MaterialButton resetAllMissions,
      @NonNull MaterialButton resetApp, @NonNull MaterialButton resetMission,
      @NonNull MaterialButton retryAllMissionUploads, @NonNull MaterialButton retryMissionUpload,
      @NonNull MaterialButton showUpdateDialog, @NonNull MaterialButton uncompleteAllMissions,
      @NonNull MaterialButton uncompleteMission, @NonNull MaterialButton uploadCurrentState,
      @NonNull MaterialButton videopicker) {
    this.rootView = rootView;
    this.almostExpireCurrentMission = almostExpireCurrentMission;
    this.audiopicker = audiopicker;
    this.clearGoalTypesShown = clearGoalTypesShown;
    this.completeMission = completeMission;
    this.deleteAllMissions = deleteAllMissions;
    this.deleteMission = deleteMission;
    this.expirationSeconds = expirationSeconds;
    this.filepickerContainer = filepickerContainer;
    this.imagepicker = imagepicker;
    this.launchCludinaryChecker = launchCludinaryChecker;
    this.launchMissionCompleteChecker = launchMissionCompleteChecker;
    this.resetAllMissions = resetAllMissions;
    this.resetApp = resetApp;
    this.resetMission = resetMission;
    this.retryAllMissionUploads = retryAllMissionUploads;
    this.retryMissionUpload = retryMissionUpload;
    this.showUpdateDialog = showUpdateDialog;
    this.uncompleteAllMissions = uncompleteAllMissions;
    this.uncompleteMission = uncompleteMission;
    this.uploadCurrentState = uploadCurrentState;
    this.videopicker = videopicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the root gets no parent-based layout
   * parameters. The caller must place getRoot() itself.
   */
  @NonNull
  public static DevhelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called on it
   * otherwise.
   */
  @NonNull
  public static DevhelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs. parent is
    // still used to resolve the root's layout attributes, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.devhelper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevhelperBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Any failed lookup breaks out of this block, and id then still holds the id that failed. For
    // example, if every view up to filepicker_container is found but imagepicker is not, id equals
    // R.id.imagepicker and the exception names it.
    missingId: {
      // Most layout ids are snake_case while the field names are camelCase, and a few ids, such as
      // completeMission and launchCludinaryChecker, keep camelCase. The R.id name must therefore
      // be copied from the layout, not derived from the field name.
      id = R.id.almost_expire_current_mission;
      MaterialButton almostExpireCurrentMission = ViewBindings.findChildViewById(rootView, id);
      if (almostExpireCurrentMission == null) {
        break missingId;
      }

      id = R.id.audiopicker;
      MaterialButton audiopicker = ViewBindings.findChildViewById(rootView, id);
      if (audiopicker == null) {
        break missingId;
      }

      id = R.id.clear_goal_types_shown;
      MaterialButton clearGoalTypesShown = ViewBindings.findChildViewById(rootView, id);
      if (clearGoalTypesShown == null) {
        break missingId;
      }

      id = R.id.completeMission;
      MaterialButton completeMission = ViewBindings.findChildViewById(rootView, id);
      if (completeMission == null) {
        break missingId;
      }

      id = R.id.delete_all_missions;
      MaterialButton deleteAllMissions = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllMissions == null) {
        break missingId;
      }

      id = R.id.delete_mission;
      MaterialButton deleteMission = ViewBindings.findChildViewById(rootView, id);
      if (deleteMission == null) {
        break missingId;
      }

      id = R.id.expiration_seconds;
      // A view with this id must be an EditText or a subclass of it. Any other class throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      EditText expirationSeconds = ViewBindings.findChildViewById(rootView, id);
      if (expirationSeconds == null) {
        break missingId;
      }

      id = R.id.filepicker_container;
      FrameLayout filepickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (filepickerContainer == null) {
        break missingId;
      }

      id = R.id.imagepicker;
      MaterialButton imagepicker = ViewBindings.findChildViewById(rootView, id);
      if (imagepicker == null) {
        break missingId;
      }

      id = R.id.launchCludinaryChecker;
      MaterialButton launchCludinaryChecker = ViewBindings.findChildViewById(rootView, id);
      if (launchCludinaryChecker == null) {
        break missingId;
      }

      id = R.id.launchMissionCompleteChecker;
      MaterialButton launchMissionCompleteChecker = ViewBindings.findChildViewById(rootView, id);
      if (launchMissionCompleteChecker == null) {
        break missingId;
      }

      id = R.id.reset_all_missions;
      MaterialButton resetAllMissions = ViewBindings.findChildViewById(rootView, id);
      if (resetAllMissions == null) {
        break missingId;
      }

      id = R.id.reset_app;
      MaterialButton resetApp = ViewBindings.findChildViewById(rootView, id);
      if (resetApp == null) {
        break missingId;
      }

      id = R.id.reset_mission;
      MaterialButton resetMission = ViewBindings.findChildViewById(rootView, id);
      if (resetMission == null) {
        break missingId;
      }

      id = R.id.retry_all_mission_uploads;
      MaterialButton retryAllMissionUploads = ViewBindings.findChildViewById(rootView, id);
      if (retryAllMissionUploads == null) {
        break missingId;
      }

      id = R.id.retry_mission_upload;
      MaterialButton retryMissionUpload = ViewBindings.findChildViewById(rootView, id);
      if (retryMissionUpload == null) {
        break missingId;
      }

      id = R.id.show_update_dialog;
      MaterialButton showUpdateDialog = ViewBindings.findChildViewById(rootView, id);
      if (showUpdateDialog == null) {
        break missingId;
      }

      id = R.id.uncomplete_all_missions;
      MaterialButton uncompleteAllMissions = ViewBindings.findChildViewById(rootView, id);
      if (uncompleteAllMissions == null) {
        break missingId;
      }

      id = R.id.uncomplete_mission;
      MaterialButton uncompleteMission = ViewBindings.findChildViewById(rootView, id);
      if (uncompleteMission == null) {
        break missingId;
      }

      id = R.id.upload_current_state;
      MaterialButton uploadCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (uploadCurrentState == null) {
        break missingId;
      }

      id = R.id.videopicker;
      MaterialButton videopicker = ViewBindings.findChildViewById(rootView, id);
      if (videopicker == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every child lookup. A root of another
      // type therefore fails with ClassCastException only when all children exist, and a missing
      // child is always reported first.
      return new DevhelperBinding((RelativeLayout) rootView, almostExpireCurrentMission, audiopicker,
          clearGoalTypesShown, completeMission, deleteAllMissions, deleteMission,
          expirationSeconds, filepickerContainer, imagepicker, launchCludinaryChecker,
          launchMissionCompleteChecker, resetAllMissions, resetApp, resetMission,
          retryAllMissionUploads, retryMissionUpload, showUpdateDialog, uncompleteAllMissions,
          uncompleteMission, uploadCurrentState, videopicker);
    }
    // Turns the numeric id into its resource name, so the message identifies the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message. A layout missing several
    // views must be corrected and rebound again to reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
