/*
 * Binds the uploads screen layout: a toolbar with a title and a close button, a list of uploads,
 * and a text for the empty state. Inflation, whether detached or into a parent, always ends in
 * bind. bind finds the five children in a fixed order and only then builds the binding. Every
 * field is required, so a layout variant that lacks any of them makes bind throw instead of
 * returning a partial binding.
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

public final class MissionUploadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecyclerView uploadsList;

  private MissionUploadsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView emptyView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull RecyclerView uploadsList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.uploadsList = uploadsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only for layout parameters,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.mission_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionUploadsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_button, empty_view, toolbar, toolbar_title, uploads_list; each failing
    // check breaks out to the throw with id set to that view.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.uploads_list;
      RecyclerView uploadsList = ViewBindings.findChildViewById(rootView, id);
      if (uploadsList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found, so a root of
      // the wrong type shows up as ClassCastException rather than as the missing-view error.
      return new MissionUploadsBinding((ConstraintLayout) rootView, closeButton, emptyView, toolbar,
          toolbarTitle, uploadsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
