/*
 * Holds typed references to the views of the activity_detail_mission_history layout, so callers
 * avoid repeated lookups. Both inflate paths build the view tree and pass it to bind. bind finds
 * each required child by ID and builds the immutable holder, and a caller that already has the
 * tree can call bind directly. Any missing child stops binding with an exception that names its
 * ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ActivityDetailMissionHistoryBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is kept private and reached only through getRoot, for example to
   * hand to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvHistoryGoals;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitleHeader;

  private ActivityDetailMissionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView rvHistoryGoals,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvHistoryGoals = rvHistoryGoals;
    this.toolbar = toolbar;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailMissionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailMissionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false leaves attachment
    // to the explicit addView below. If attachToParent is true and parent is null, that addView
    // call throws.
    View root = inflater.inflate(R.layout.activity_detail_mission_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailMissionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this labeled block
    // leaves id naming the first missing view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvHistoryGoals;
      RecyclerView rvHistoryGoals = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryGoals == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityDetailMissionHistoryBinding((ConstraintLayout) rootView, btnBack,
          rvHistoryGoals, toolbar, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
