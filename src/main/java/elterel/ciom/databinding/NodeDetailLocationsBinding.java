/*
 * Binds a layout rooted at a RelativeLayout that holds two texts, one for a mission quantity and
 * one for a mission status. Both inflate forms pass to bind, which looks up txvQuantityMission and
 * then txvStatusMission and builds the binding only when both exist.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class NodeDetailLocationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvQuantityMission;

  @NonNull
  public final TextView txvStatusMission;

  private NodeDetailLocationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvQuantityMission, @NonNull TextView txvStatusMission) {
    this.rootView = rootView;
    this.txvQuantityMission = txvQuantityMission;
    this.txvStatusMission = txvStatusMission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeDetailLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeDetailLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only provides layout parameters during inflation; attaching is done
    // separately, so it happens only when asked for.
    View root = inflater.inflate(R.layout.node_detail_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeDetailLocationsBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the error after a break names whichever of the two texts was
    // not found.
    int id;
    missingId: {
      id = R.id.txvQuantityMission;
      TextView txvQuantityMission = ViewBindings.findChildViewById(rootView, id);
      if (txvQuantityMission == null) {
        break missingId;
      }

      id = R.id.txvStatusMission;
      TextView txvStatusMission = ViewBindings.findChildViewById(rootView, id);
      if (txvStatusMission == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after both lookups succeed.
      return new NodeDetailLocationsBinding((RelativeLayout) rootView, txvQuantityMission,
          txvStatusMission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
