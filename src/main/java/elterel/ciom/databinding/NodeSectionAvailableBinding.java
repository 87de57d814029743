/*
 * Binds the node_section_available layout, a ConstraintLayout root with a single required
 * TextView, txtTitle, reached through inflate or bind.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Binding per layout [node_section_available.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class NodeSectionAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after confirming that txtTitle exists, so both fields are non-null.
   */
  private NodeSectionAvailableBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeSectionAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeSectionAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.node_section_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeSectionAvailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after txtTitle was found, so a missing title is
      // reported before a root of the wrong type.
      return new NodeSectionAvailableBinding((ConstraintLayout) rootView, txtTitle);
    }
    // id can only be R.id.txtTitle here, since that is the single lookup that can break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
