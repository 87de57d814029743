/*
 * Binds the mission goal layout, which is inflated straight into a parent the caller supplies, and
 * keeps its goals container and title text. inflate adds the layout's views to the parent and then
 * binds against that parent, so the parent becomes the root. bind finds each required child by id
 * and throws on the first one that is missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class MissionDetailGoalViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout goalsLayout;

  @NonNull
  public final TextView titleTextView;

  private MissionDetailGoalViewBinding(@NonNull View rootView, @NonNull LinearLayout goalsLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.goalsLayout = goalsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDetailGoalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null, yet this check still fails at once with a named exception
    // instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, the inflater attaches the content to parent, which is why
    // parent, not a new view, is bound next.
    inflater.inflate(R.layout.mission_detail_goal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MissionDetailGoalViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so breaking out of this block leaves it
    // naming the first absent view.
    missingId: {
      id = R.id.goalsLayout;
      LinearLayout goalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MissionDetailGoalViewBinding(rootView, goalsLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
