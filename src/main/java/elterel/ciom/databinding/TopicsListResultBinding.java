/*
 * Binds the topics_list_result layout, a LinearLayout holding two TextViews, topicsTv and
 * txvValueTopics. Inflation builds the tree detached unless asked to attach, then bind resolves
 * both ids and fails on the first one that is missing.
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

public final class TopicsListResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicsTv;

  @NonNull
  public final TextView txvValueTopics;

  private TopicsListResultBinding(@NonNull LinearLayout rootView, @NonNull TextView topicsTv,
      @NonNull TextView txvValueTopics) {
    this.rootView = rootView;
    this.topicsTv = topicsTv;
    this.txvValueTopics = txvValueTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsListResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicsListResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for LayoutParams. Attaching follows only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.topics_list_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicsListResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If topics_tv is missing, the txv_value_topics lookup never runs and the error names the
    // topics_tv resource.
    missingId: {
      id = R.id.topics_tv;
      TextView topicsTv = ViewBindings.findChildViewById(rootView, id);
      if (topicsTv == null) {
        break missingId;
      }

      id = R.id.txv_value_topics;
      TextView txvValueTopics = ViewBindings.findChildViewById(rootView, id);
      if (txvValueTopics == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException even after both children were found.
      return new TopicsListResultBinding((LinearLayout) rootView, topicsTv, txvValueTopics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
