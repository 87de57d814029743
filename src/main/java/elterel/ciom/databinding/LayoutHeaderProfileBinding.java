/*
 * Binds the layout_header_profile layout. It exposes the header container, the image area, two
 * CircleImageView widgets, two LinearLayout groups and five text views as typed fields. Every path
 * to an instance ends in bind: both inflate methods build the tree and pass its root there. bind
 * resolves the eleven child ids in declaration order before calling the private constructor. The
 * holder's fields are final, so it keeps pointing at the tree it was built from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutHeaderProfileBinding implements ViewBinding {
  /**
   * This is the root passed to bind after a cast to ConstraintLayout. cardHeader and imgLayout are
   * other ConstraintLayouts found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardHeader;

  @NonNull
  public final ConstraintLayout imgLayout;

  /**
   * The lookup assigns its result to a CircleImageView, so a view with this id of any other type
   * fails with ClassCastException inside bind.
   */
  @NonNull
  public final CircleImageView imgSmallCamera;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout lyMissionsAproved;

  @NonNull
  public final TextView txtLevel;

  @NonNull
  public final TextView txtMissions;

  @NonNull
  public final TextView txtMoneyAndPoints;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRewards;

  /**
   * Only bind calls this constructor, once all eleven views have been found, so every field of a
   * built instance is non-null.
   */
  private LayoutHeaderProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardHeader, @NonNull ConstraintLayout imgLayout,
      @NonNull CircleImageView imgSmallCamera, @NonNull CircleImageView imgUser,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout lyMissionsAproved,
      @NonNull TextView txtLevel, @NonNull TextView txtMissions,
      @NonNull TextView txtMoneyAndPoints, @NonNull TextView txtName, @NonNull TextView txtRewards) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.imgLayout = imgLayout;
    this.imgSmallCamera = imgSmallCamera;
    this.imgUser = imgUser;
    this.linearLayout = linearLayout;
    this.lyMissionsAproved = lyMissionsAproved;
    this.txtLevel = txtLevel;
    this.txtMissions = txtMissions;
    this.txtMoneyAndPoints = txtMoneyAndPoints;
    this.txtName = txtName;
    this.txtRewards = txtRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and without attaching, so the returned root
    // has no container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. parent only provides layout params, and attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_header_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A lookup runs only after every earlier one succeeded, so the order of these checks decides
      // which id is reported when several views are missing.
      id = R.id.cardHeader;
      ConstraintLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      ConstraintLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgSmallCamera;
      CircleImageView imgSmallCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallCamera == null) {
        break missingId;
      }

      id = R.id.imgUser;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lyMissionsAproved;
      LinearLayout lyMissionsAproved = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionsAproved == null) {
        break missingId;
      }

      id = R.id.txtLevel;
      TextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txtMissions;
      TextView txtMissions = ViewBindings.findChildViewById(rootView, id);
      if (txtMissions == null) {
        break missingId;
      }

      id = R.id.txtMoneyAndPoints;
      TextView txtMoneyAndPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtMoneyAndPoints == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRewards;
      TextView txtRewards = ViewBindings.findChildViewById(rootView, id);
      if (txtRewards == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eleven children were found.
      return new LayoutHeaderProfileBinding((ConstraintLayout) rootView, cardHeader, imgLayout,
          imgSmallCamera, imgUser, linearLayout, lyMissionsAproved, txtLevel, txtMissions,
          txtMoneyAndPoints, txtName, txtRewards);
    }
    // For example, if only txtRewards is absent, the ten earlier checks pass and the message ends
    // with elterel.ciom:id/txtRewards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
