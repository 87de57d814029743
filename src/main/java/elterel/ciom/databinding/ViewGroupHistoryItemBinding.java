/*
 * Binds the group history row layout, a RelativeLayout root with a container, a tree spacer, a
 * group image, a separator and a name text. inflate builds the tree and hands it to bind. bind
 * resolves the five child ids in order and either returns a binding that keeps those references or
 * throws naming the first absent id.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewGroupHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout groupContainer;

  @NonNull
  public final View groupTreeSpacer;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtGroupName;

  /**
   * Private, so instances exist only after bind has confirmed that all five children are present.
   */
  private ViewGroupHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout groupContainer, @NonNull View groupTreeSpacer,
      @NonNull ImageView imgGroup, @NonNull View separator, @NonNull TextView txtGroupName) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.groupTreeSpacer = groupTreeSpacer;
    this.imgGroup = imgGroup;
    this.separator = separator;
    this.txtGroupName = txtGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation, so getRoot is the row itself and not the parent. A
   * true flag with a null parent throws at addView.
   */
  @NonNull
  public static ViewGroupHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup, so after a break it identifies exactly which
    // child was missing.
    missingId: {
      id = R.id.group_container;
      RelativeLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.group_tree_spacer;
      View groupTreeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (groupTreeSpacer == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      // The separator is typed only as View, so any widget class with this id is accepted.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtGroupName;
      TextView txtGroupName = ViewBindings.findChildViewById(rootView, id);
      if (txtGroupName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even though every
      // child was found.
      return new ViewGroupHistoryItemBinding((RelativeLayout) rootView, groupContainer,
          groupTreeSpacer, imgGroup, separator, txtGroupName);
    }
    // Builds a message such as one ending in elterel.ciom:id/imgGroup, taken from the id
    // that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
