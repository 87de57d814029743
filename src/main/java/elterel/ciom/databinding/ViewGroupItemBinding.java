/*
 * Binds the group row layout: a RelativeLayout root with a container, a tree spacer, an info
 * image, a name text, a not-applies comment text and a separator. Both inflate overloads funnel
 * into bind, which looks up each of the six ids in order. It returns the populated binding, or
 * throws at the first missing view, naming that view's resource. The binding stores nothing but
 * these view references.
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

public final class ViewGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout groupContainer;

  @NonNull
  public final View groupTreeSpacer;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notAppliesComment;

  @NonNull
  public final View separator;

  /**
   * Only bind constructs instances, so every field is guaranteed non-null once a binding exists.
   */
  private ViewGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout groupContainer, @NonNull View groupTreeSpacer,
      @NonNull ImageView imgInfo, @NonNull TextView name, @NonNull TextView notAppliesComment,
      @NonNull View separator) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.groupTreeSpacer = groupTreeSpacer;
    this.imgInfo = imgInfo;
    this.name = name;
    this.notAppliesComment = notAppliesComment;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout parameters while attach stays false during inflation. The root joins
   * the parent only through addView when attachToParent is true, and that call throws if parent is
   * null.
   */
  @NonNull
  public static ViewGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the labeled block early while id still holds that lookup's id. Falling
    // through to the return means all six children exist.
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

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The not-applies comment is required like the other children, so a layout variant without
      // it makes bind throw rather than leave the field null.
      id = R.id.not_applies_comment;
      TextView notAppliesComment = ViewBindings.findChildViewById(rootView, id);
      if (notAppliesComment == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ViewGroupItemBinding((RelativeLayout) rootView, groupContainer, groupTreeSpacer,
          imgInfo, name, notAppliesComment, separator);
    }
    // For example, a missing name view yields a message ending in elterel.ciom:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
