/*
 * Binds the api2_nopreview layout, whose root is a ConstraintLayout, to typed fields for
 * blackScreenRationale, btnCameraSwitch, btnRecord, btnSpy, btnStop, cameraIndicator,
 * cameraIndicatorRecording, cameraSelectorContainer, cameraSpyHelp, cameraSpyHelpOk, close,
 * icCameraFront, icCameraRear, recordingIndicator, spyContainer, timer. inflate builds the tree
 * and passes it to bind, which finds each child by ID and throws NullPointerException naming the
 * first one that is absent.
 */
package cc.spds.circovideorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.spds.circovideorecorder.R;

public final class Api2NopreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blackScreenRationale;

  @NonNull
  public final TextView btnCameraSwitch;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView btnSpy;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final TextView cameraIndicator;

  @NonNull
  public final TextView cameraIndicatorRecording;

  @NonNull
  public final ConstraintLayout cameraSelectorContainer;

  @NonNull
  public final ConstraintLayout cameraSpyHelp;

  @NonNull
  public final TextView cameraSpyHelpOk;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icCameraFront;

  @NonNull
  public final ImageView icCameraRear;

  @NonNull
  public final View recordingIndicator;

  @NonNull
  public final ConstraintLayout spyContainer;

  @NonNull
  public final TextView timer;

  private Api2NopreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blackScreenRationale, @NonNull TextView btnCameraSwitch,
      @NonNull TextView btnRecord, @NonNull TextView btnSpy, @NonNull TextView btnStop,
      @NonNull TextView cameraIndicator, @NonNull TextView cameraIndicatorRecording,
      @NonNull ConstraintLayout cameraSelectorContainer, @NonNull ConstraintLayout cameraSpyHelp,
      @NonNull TextView cameraSpyHelpOk, @NonNull ImageView close, @NonNull ImageView icCameraFront,
      @NonNull ImageView icCameraRear, @NonNull View recordingIndicator,
      @NonNull ConstraintLayout spyContainer, @NonNull TextView timer) {
    this.rootView = rootView;
    this.blackScreenRationale = blackScreenRationale;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnRecord = btnRecord;
    this.btnSpy = btnSpy;
    this.btnStop = btnStop;
    this.cameraIndicator = cameraIndicator;
    this.cameraIndicatorRecording = cameraIndicatorRecording;
    this.cameraSelectorContainer = cameraSelectorContainer;
    this.cameraSpyHelp = cameraSpyHelp;
    this.cameraSpyHelpOk = cameraSpyHelpOk;
    this.close = close;
    this.icCameraFront = icCameraFront;
    this.icCameraRear = icCameraRear;
    this.recordingIndicator = recordingIndicator;
    this.spyContainer = spyContainer;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Api2NopreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Api2NopreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.api2_nopreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Api2NopreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.black_screen_rationale;
      TextView blackScreenRationale = ViewBindings.findChildViewById(rootView, id);
      if (blackScreenRationale == null) {
        break missingId;
      }

      id = R.id.btn_camera_switch;
      TextView btnCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btn_record;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_spy;
      TextView btnSpy = ViewBindings.findChildViewById(rootView, id);
      if (btnSpy == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.camera_indicator;
      TextView cameraIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraIndicator == null) {
        break missingId;
      }

      id = R.id.camera_indicator_recording;
      TextView cameraIndicatorRecording = ViewBindings.findChildViewById(rootView, id);
      if (cameraIndicatorRecording == null) {
        break missingId;
      }

      id = R.id.camera_selector_container;
      ConstraintLayout cameraSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelectorContainer == null) {
        break missingId;
      }

      id = R.id.camera_spy_help;
      ConstraintLayout cameraSpyHelp = ViewBindings.findChildViewById(rootView, id);
      if (cameraSpyHelp == null) {
        break missingId;
      }

      id = R.id.camera_spy_help_ok;
      TextView cameraSpyHelpOk = ViewBindings.findChildViewById(rootView, id);
      if (cameraSpyHelpOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ic_camera_front;
      ImageView icCameraFront = ViewBindings.findChildViewById(rootView, id);
      if (icCameraFront == null) {
        break missingId;
      }

      id = R.id.ic_camera_rear;
      ImageView icCameraRear = ViewBindings.findChildViewById(rootView, id);
      if (icCameraRear == null) {
        break missingId;
      }

      id = R.id.recording_indicator;
      View recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.spy_container;
      ConstraintLayout spyContainer = ViewBindings.findChildViewById(rootView, id);
      if (spyContainer == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new Api2NopreviewBinding((ConstraintLayout) rootView, blackScreenRationale,
          btnCameraSwitch, btnRecord, btnSpy, btnStop, cameraIndicator, cameraIndicatorRecording,
          cameraSelectorContainer, cameraSpyHelp, cameraSpyHelpOk, close, icCameraFront,
          icCameraRear, recordingIndicator, spyContainer, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
