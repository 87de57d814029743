/*
 * Holds the views of the node_video layout: a ConstraintLayout root with an inner
 * ConstraintLayout, an ImageView and a further view, all required. inflate creates the tree and
 * hands it to bind. bind looks the three children up in order and throws, naming the first one
 * that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Binding per layout [node_video.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class NodeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lyVideo;

  @NonNull
  public final ImageView playButton;

  /**
   * Declared as a plain View, so whatever class the layout uses under playerControl is accepted;
   * callers that need specific methods must cast it themselves.
   */
  @NonNull
  public final View playerControl;

  private NodeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout lyVideo,
      @NonNull ImageView playButton, @NonNull View playerControl) {
    this.rootView = rootView;
    this.lyVideo = lyVideo;
    this.playButton = playButton;
    this.playerControl = playerControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.node_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lyVideo;
      ConstraintLayout lyVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyVideo == null) {
        break missingId;
      }

      // The field is playButton but the ID is play_button, so this lookup, not the field name,
      // ties the two together.
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playerControl;
      View playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only when all three children
      // were found.
      return new NodeVideoBinding((ConstraintLayout) rootView, lyVideo, playButton, playerControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
