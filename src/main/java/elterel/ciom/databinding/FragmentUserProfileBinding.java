/*
 * Binds the fragment_user_profile layout: a container, a progress bar, a list and two included
 * layouts that are exposed as their own binding objects. inflate builds the tree and passes its
 * root to bind, or a caller binds an existing tree directly. bind resolves each view in a fixed
 * order and throws as soon as one is absent. The nested bindings are built inside bind, so the
 * header and toolbar fields are ready whenever this object exists.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Holds a binding for the included header rather than the raw view, so its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutHeaderProfileBinding headerUserProfile;

  @NonNull
  public final ProgressBar pgProfile;

  @NonNull
  public final RecyclerView rvListUserOptions;

  @NonNull
  public final LayoutHeaderBinding toolbar;

  /**
   * Only bind calls this, after every view and both nested bindings exist.
   */
  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull LayoutHeaderProfileBinding headerUserProfile, @NonNull ProgressBar pgProfile,
      @NonNull RecyclerView rvListUserOptions, @NonNull LayoutHeaderBinding toolbar) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.headerUserProfile = headerUserProfile;
    this.pgProfile = pgProfile;
    this.rvListUserOptions = rvListUserOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the root and not the parent is passed
    // to bind. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If constraintLayout3 is found but header_user_profile is not, id holds
      // R.id.header_user_profile at the break. The error then names the header, and the later
      // views are never searched.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.header_user_profile;
      // The included layout is looked up as a plain View, because its own binding knows its real
      // type.
      View headerUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (headerUserProfile == null) {
        break missingId;
      }
      // The wrapping happens only after the null check, so LayoutHeaderProfileBinding.bind never
      // receives null from this method.
      LayoutHeaderProfileBinding binding_headerUserProfile = LayoutHeaderProfileBinding.bind(headerUserProfile);

      id = R.id.pg_profile;
      ProgressBar pgProfile = ViewBindings.findChildViewById(rootView, id);
      if (pgProfile == null) {
        break missingId;
      }

      id = R.id.rvListUserOptions;
      RecyclerView rvListUserOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvListUserOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped the same way, so the toolbar field exposes the header
      // binding's views.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, constraintLayout3,
          binding_headerUserProfile, pgProfile, rvListUserOptions, binding_toolbar);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
