/*
 * Binds the loading indicator: a ConstraintLayout, a ProgressBar and a title TextView. Unlike
 * layouts with their own root, inflate merges R.layout.loading_view directly into a required
 * parent and then binds against that parent. So getRoot returns the caller's ViewGroup, and the
 * three views are looked up beneath it.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class LoadingViewBinding implements ViewBinding {
  /**
   * Typed as View and never cast. It holds whatever bind received, which after inflate is the
   * parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private LoadingViewBinding(@NonNull View rootView, @NonNull ConstraintLayout loading,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.loading = loading;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because a parent is mandatory here: without one there is nothing to
    // inflate into or to bind against. It fails early with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and its return value is not
    // used, since the binding is built on parent itself.
    inflater.inflate(R.layout.loading_view, parent);
    // Binding against the parent means an existing child of parent with the same id could be found
    // before the newly added one.
    return bind(parent);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast, so any root view is accepted as long as the three children are found beneath it.
      return new LoadingViewBinding(rootView, loading, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
