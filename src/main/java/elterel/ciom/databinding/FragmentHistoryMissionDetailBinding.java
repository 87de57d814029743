/*
 * Holds typed references to the back button, goal list, toolbar and title views of the
 * fragment_history_mission_detail layout. inflate creates the tree and delegates to bind. bind
 * checks the four IDs in order and returns a holder only if all of them resolve; otherwise it
 * throws, naming the first missing ID.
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

public final class FragmentHistoryMissionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvHistoryGoals;

  /**
   * The toolbar is bound here as a plain ConstraintLayout rather than through a nested binding.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitleHeader;

  private FragmentHistoryMissionDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentHistoryMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching is left to the
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_mission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMissionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // The order of these checks decides which ID is reported when several are missing. With both
    // btnBack and txtTitleHeader absent, the message names btnBack.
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentHistoryMissionDetailBinding((ConstraintLayout) rootView, btnBack,
          rvHistoryGoals, toolbar, txtTitleHeader);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
