/*
 * Binds a list item layout with a title and a detail text to typed fields, exposing the root
 * LinearLayout both as the root and as missionTestCardView. Both inflate forms lead into bind,
 * which looks up detail and then title and throws on the first one not found.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class MissionTestItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout missionTestCardView;

  @NonNull
  public final TextView title;

  private MissionTestItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView detail,
      @NonNull LinearLayout missionTestCardView, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.missionTestCardView = missionTestCardView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionTestItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionTestItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only sets layout parameters here; the item is added to it only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.mission_test_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionTestItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The card is the root itself, so it needs no lookup and cannot be missing; it is cast
      // rather than searched for.
      LinearLayout missionTestCardView = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MissionTestItemViewBinding((LinearLayout) rootView, detail, missionTestCardView,
          title);
    }
    // Names the id of the first view not found, since the lookups stop at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
