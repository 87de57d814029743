/*
 * Binds the multimedia screen layout: a toolbar with back and menu buttons and a title, a menu
 * view, a ViewPager2, and an included mission detail section wrapped in its own
 * MissionDetailPopupBinding. Both inflate overloads end in bind, which checks each required ID in
 * order and throws with the name of the first missing one, so a constructed binding never holds a
 * null reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import elterel.ciom.R;
import elterel.ciom.views.MenuView;

public final class FragmentMultimediaRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonMultimedia;

  @NonNull
  public final MenuView menu;

  @NonNull
  public final ImageView menuButtonMultimedia;

  /**
   * A nested binding rather than a view: reach the included layout's root through its getRoot and
   * its children through its fields.
   */
  @NonNull
  public final MissionDetailPopupBinding missionDetail;

  @NonNull
  public final ViewPager2 multimediaViewPager;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentMultimediaRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonMultimedia, @NonNull MenuView menu,
      @NonNull ImageView menuButtonMultimedia, @NonNull MissionDetailPopupBinding missionDetail,
      @NonNull ViewPager2 multimediaViewPager, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButtonMultimedia = backButtonMultimedia;
    this.menu = menu;
    this.menuButtonMultimedia = menuButtonMultimedia;
    this.missionDetail = missionDetail;
    this.multimediaViewPager = multimediaViewPager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultimediaRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultimediaRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multimedia_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the final constructor call casts it.
   */
  @NonNull
  public static FragmentMultimediaRequiredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back_button_multimedia;
      ImageView backButtonMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (backButtonMultimedia == null) {
        break missingId;
      }

      id = R.id.menu;
      MenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_button_multimedia;
      ImageView menuButtonMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonMultimedia == null) {
        break missingId;
      }

      id = R.id.mission_detail;
      // Looked up as a plain View because only the included layout's root carries this ID; its
      // children are resolved by the nested bind below.
      View missionDetail = ViewBindings.findChildViewById(rootView, id);
      if (missionDetail == null) {
        break missingId;
      }
      // Runs before multimediaViewPager and the toolbar are checked, so any exception thrown by
      // MissionDetailPopupBinding.bind propagates from here and bypasses the missing-ID report at
      // the end.
      MissionDetailPopupBinding missionDetailBinding = MissionDetailPopupBinding.bind(missionDetail);

      id = R.id.multimediaViewPager;
      ViewPager2 multimediaViewPager = ViewBindings.findChildViewById(rootView, id);
      if (multimediaViewPager == null) {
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

      return new FragmentMultimediaRequiredBinding((ConstraintLayout) rootView, backButtonMultimedia,
          menu, menuButtonMultimedia, missionDetailBinding, multimediaViewPager, toolbar,
          toolbarTitle);
    }
    // id still holds the ID of the failed lookup. For example, it is menu_button_multimedia when
    // the two lookups before it succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
