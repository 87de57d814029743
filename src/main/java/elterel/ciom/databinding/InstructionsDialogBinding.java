/*
 * Holds direct references to the views of the instructions_dialog layout, so callers can reach
 * them without their own lookups. A caller gets an instance from inflate, which builds the layout
 * and hands its root to bind, or by calling bind on a view tree it already has. bind looks up
 * twelve required children by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it casts the root to CardView and passes
 * everything to the private constructor, so every public field is set once and is never null.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionDetail.missionDetailContainerView.MissionDetailContainerView;

/**
 * Every field is final and assigned only in the constructor, so a binding always points at the
 * tree it was bound to; a new tree needs a new call to bind.
 */
public final class InstructionsDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button acceptAndUnderstandButton;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout layoutAcceptButton;

  @NonNull
  public final LinearLayout layoutBody;

  @NonNull
  public final LinearLayout layoutCheckBox;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final MissionDetailContainerView relatedMediaContainer;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorHeader;

  @NonNull
  public final TextView titleHeader;

  private InstructionsDialogBinding(@NonNull CardView rootView,
      @NonNull Button acceptAndUnderstandButton, @NonNull AppCompatCheckBox agreementCheckBox,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout layoutAcceptButton,
      @NonNull LinearLayout layoutBody, @NonNull LinearLayout layoutCheckBox,
      @NonNull LinearLayout layoutHeader, @NonNull TextView messageDialog,
      @NonNull MissionDetailContainerView relatedMediaContainer, @NonNull View separatorBottom,
      @NonNull View separatorHeader, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.acceptAndUnderstandButton = acceptAndUnderstandButton;
    this.agreementCheckBox = agreementCheckBox;
    this.closeButton = closeButton;
    this.layoutAcceptButton = layoutAcceptButton;
    this.layoutBody = layoutBody;
    this.layoutCheckBox = layoutCheckBox;
    this.layoutHeader = layoutHeader;
    this.messageDialog = messageDialog;
    this.relatedMediaContainer = relatedMediaContainer;
    this.separatorBottom = separatorBottom;
    this.separatorHeader = separatorHeader;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received, so lookups from it reach the same tree the
    // fields point into.
    return rootView;
  }

  @NonNull
  public static InstructionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so parent only supplies layout params for the
    // root's layout_ attributes; attaching, if asked for, is done next by addView.
    View root = inflater.inflate(R.layout.instructions_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static InstructionsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.acceptAndUnderstandButton;
      // findChildViewById searches below rootView rather than rootView itself; a null result sends
      // control to the throw below with id still set to acceptAndUnderstandButton.
      Button acceptAndUnderstandButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAndUnderstandButton == null) {
        break missingId;
      }

      id = R.id.agreementCheckBox;
      AppCompatCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layoutAcceptButton;
      ConstraintLayout layoutAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAcceptButton == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      LinearLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layoutCheckBox;
      LinearLayout layoutCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBox == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.relatedMediaContainer;
      // The custom container is found like the stock widgets; the generic result is assigned to
      // the declared type, so a different class under this id fails with ClassCastException rather
      // than returning null.
      MissionDetailContainerView relatedMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedMediaContainer == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorHeader;
      View separatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (separatorHeader == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root throws
      // ClassCastException here, after all twelve lookups have succeeded.
      return new InstructionsDialogBinding((CardView) rootView, acceptAndUnderstandButton,
          agreementCheckBox, closeButton, layoutAcceptButton, layoutBody, layoutCheckBox,
          layoutHeader, messageDialog, relatedMediaContainer, separatorBottom, separatorHeader,
          titleHeader);
    }
    // Turns the numeric id into its resource name; for example, if closeButton was missing, id
    // still equals R.id.closeButton and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
