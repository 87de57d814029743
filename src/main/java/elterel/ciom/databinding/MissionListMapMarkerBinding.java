/*
 * Binds the map marker layout, with its cluster count text and its mission type icon and label, to
 * typed fields. The layout can be inflated detached or into a parent, and either way control ends
 * in bind. bind finds the children in order and throws on the first one that is missing. The root
 * is itself exposed as customMarkerView, so the layout's top view must be a ConstraintLayout.
 */
package elterel.ciom.databinding;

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

import elterel.ciom.R;

public final class MissionListMapMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countClusterTextView;

  @NonNull
  public final ConstraintLayout customMarkerView;

  @NonNull
  public final ImageView typeMissionImageView;

  @NonNull
  public final TextView typeMissionTextView;

  private MissionListMapMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countClusterTextView, @NonNull ConstraintLayout customMarkerView,
      @NonNull ImageView typeMissionImageView, @NonNull TextView typeMissionTextView) {
    this.rootView = rootView;
    this.countClusterTextView = countClusterTextView;
    this.customMarkerView = customMarkerView;
    this.typeMissionImageView = typeMissionImageView;
    this.typeMissionTextView = typeMissionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionListMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionListMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout parameters;
    // attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mission_list_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionListMapMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countClusterTextView;
      TextView countClusterTextView = ViewBindings.findChildViewById(rootView, id);
      if (countClusterTextView == null) {
        break missingId;
      }

      // The marker container is the root view itself, not a child, so no lookup is done; the cast
      // throws ClassCastException if the root is another type.
      ConstraintLayout customMarkerView = (ConstraintLayout) rootView;

      id = R.id.typeMissionImageView;
      ImageView typeMissionImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionImageView == null) {
        break missingId;
      }

      id = R.id.typeMissionTextView;
      TextView typeMissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionTextView == null) {
        break missingId;
      }

      return new MissionListMapMarkerBinding((ConstraintLayout) rootView, countClusterTextView,
          customMarkerView, typeMissionImageView, typeMissionTextView);
    }
    // Reached only after a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
