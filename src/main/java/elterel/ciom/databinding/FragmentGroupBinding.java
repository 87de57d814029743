/*
 * Holds typed references to the thirty-four required children of a group screen layout whose root
 * is a RelativeLayout. Among them are buttons, text views, a goal container with its scroll view,
 * a switch, spaces, plain Views, and photo and video player views. Callers get an instance from
 * inflate, which inflates the layout resource and passes its root to bind, or from bind called on
 * an existing root. bind checks the ids in a fixed order and builds the instance only once every
 * one resolves. The first id that does not resolve ends the search with a NullPointerException
 * carrying that id's resource name.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;
import elterel.ciom.views.MenuView;

/**
 * Implements ViewBinding; getRoot narrows the return type to RelativeLayout, so callers get the
 * concrete root without a cast.
 */
public final class FragmentGroupBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given view to it; any other root type throws a
   * ClassCastException in bind after the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionsButton;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView comments;

  /**
   * Typed as the AndroidX LinearLayoutCompat, not the platform LinearLayout. The layout must use
   * that class or a subclass under this id, or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayoutCompat goalContainer;

  @NonNull
  public final TextView goalCount;

  @NonNull
  public final TextView goalCountLabel;

  @NonNull
  public final ImageView goalExpanderIcon;

  /**
   * Held as a plain View, so only View methods are available without a cast; the same holds for
   * goalsTitleBackdrop, mainInfo, mainInfoExtender and view7.
   */
  @NonNull
  public final View goalListTopDecoration;

  @NonNull
  public final ScrollView goalScroll;

  @NonNull
  public final View goalsTitleBackdrop;

  @NonNull
  public final TextView groupDescription;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final View mainInfo;

  @NonNull
  public final View mainInfoExtender;

  @NonNull
  public final MenuView menu;

  @NonNull
  public final ImageView menuToggle;

  @NonNull
  public final ConstraintLayout multimediaContentLayout;

  @NonNull
  public final ConstraintLayout multimediaGroupLayout;

  @NonNull
  public final ConstraintLayout naContainer;

  @NonNull
  public final TextView notAppliesLabel;

  @NonNull
  public final Switch notAppliesSwitch;

  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final ScrollView scrollDescription;

  /**
   * The Space fields are required like every other field: removing any Space from the layout makes
   * bind throw, even though a Space only takes up room.
   */
  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space spaceDivider;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final ImageView takeVideoButton;

  @NonNull
  public final Button useMultimediaGroupButton;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  @NonNull
  public final View view7;

  /**
   * Private, and its thirty-five parameters follow the order in which bind passes them. Adding or
   * removing a view therefore means changing the fields, this signature and the call in bind
   * together.
   */
  private FragmentGroupBinding(@NonNull RelativeLayout rootView, @NonNull Button actionsButton,
      @NonNull ImageView back, @NonNull TextView comments, @NonNull LinearLayoutCompat goalContainer,
      @NonNull TextView goalCount, @NonNull TextView goalCountLabel,
      @NonNull ImageView goalExpanderIcon, @NonNull View goalListTopDecoration,
      @NonNull ScrollView goalScroll, @NonNull View goalsTitleBackdrop,
      @NonNull TextView groupDescription, @NonNull TextView groupLabel,
      @NonNull TextView groupTitle, @NonNull View mainInfo, @NonNull View mainInfoExtender,
      @NonNull MenuView menu, @NonNull ImageView menuToggle,
      @NonNull ConstraintLayout multimediaContentLayout,
      @NonNull ConstraintLayout multimediaGroupLayout, @NonNull ConstraintLayout naContainer,
      @NonNull TextView notAppliesLabel, @NonNull Switch notAppliesSwitch,
      @NonNull PhotoPlayerView photoPlayerView, @NonNull ScrollView scrollDescription,
      @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space spaceDivider, @NonNull ImageView takePhotoButton,
      @NonNull ImageView takeVideoButton, @NonNull Button useMultimediaGroupButton,
      @NonNull ConstraintLayout videoLayout, @NonNull VideoPlayerView videoPlayerView,
      @NonNull View view7) {
    this.rootView = rootView;
    this.actionsButton = actionsButton;
    this.back = back;
    this.comments = comments;
    this.goalContainer = goalContainer;
    this.goalCount = goalCount;
    this.goalCountLabel = goalCountLabel;
    this.goalExpanderIcon = goalExpanderIcon;
    this.goalListTopDecoration = goalListTopDecoration;
    this.goalScroll = goalScroll;
    this.goalsTitleBackdrop = goalsTitleBackdrop;
    this.groupDescription = groupDescription;
    this.groupLabel = groupLabel;
    this.groupTitle = groupTitle;
    this.mainInfo = mainInfo;
    this.mainInfoExtender = mainInfoExtender;
    this.menu = menu;
    this.menuToggle = menuToggle;
    this.multimediaContentLayout = multimediaContentLayout;
    this.multimediaGroupLayout = multimediaGroupLayout;
    this.naContainer = naContainer;
    this.notAppliesLabel = notAppliesLabel;
    this.notAppliesSwitch = notAppliesSwitch;
    this.photoPlayerView = photoPlayerView;
    this.scrollDescription = scrollDescription;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.spaceDivider = spaceDivider;
    this.takePhotoButton = takePhotoButton;
    this.takeVideoButton = takeVideoButton;
    this.useMultimediaGroupButton = useMultimediaGroupButton;
    this.videoLayout = videoLayout;
    this.videoPlayerView = videoPlayerView;
    this.view7 = view7;
  }

  /**
   * Returns the root given to bind on every call, without inflating again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout parameters of the root element are dropped and nothing is
   * attached; the caller must add the root itself.
   */
  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because parent.addView is called on
   * it; null with true fails with a NullPointerException.
   */
  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the layout's own root, which bind
    // requires, while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    // The root is added before bind runs, so if a view is missing the exception is thrown with the
    // root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the constructor's parameters, so the error names only the earliest
   * absent id in that order, not every absent one. Restoring one missing view can reveal the next
   * one on the following run.
   */
  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The block ends in a return, so it is left only through a break; the code after it therefore
    // runs only when a lookup came back null.
    missingId: {
      // id is overwritten before each lookup, so at a break it holds the id that just failed. For
      // example, if actionsButton and back are found but comments is absent, the message names
      // comments.
      id = R.id.actionsButton;
      Button actionsButton = ViewBindings.findChildViewById(rootView, id);
      if (actionsButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comments;
      // findChildViewById's result is cast to the declared variable type, so a view of another
      // class under an id throws a ClassCastException here instead of reaching the missing-view
      // path.
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.goal_container;
      LinearLayoutCompat goalContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalContainer == null) {
        break missingId;
      }

      id = R.id.goal_count;
      TextView goalCount = ViewBindings.findChildViewById(rootView, id);
      if (goalCount == null) {
        break missingId;
      }

      id = R.id.goal_count_label;
      TextView goalCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (goalCountLabel == null) {
        break missingId;
      }

      id = R.id.goal_expander_icon;
      ImageView goalExpanderIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalExpanderIcon == null) {
        break missingId;
      }

      id = R.id.goal_list_top_decoration;
      View goalListTopDecoration = ViewBindings.findChildViewById(rootView, id);
      if (goalListTopDecoration == null) {
        break missingId;
      }

      id = R.id.goalScroll;
      ScrollView goalScroll = ViewBindings.findChildViewById(rootView, id);
      if (goalScroll == null) {
        break missingId;
      }

      id = R.id.goals_title_backdrop;
      View goalsTitleBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (goalsTitleBackdrop == null) {
        break missingId;
      }

      id = R.id.group_description;
      TextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_label;
      TextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.main_info;
      View mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = R.id.main_info_extender;
      View mainInfoExtender = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoExtender == null) {
        break missingId;
      }

      id = R.id.menu;
      MenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_toggle;
      ImageView menuToggle = ViewBindings.findChildViewById(rootView, id);
      if (menuToggle == null) {
        break missingId;
      }

      id = R.id.multimediaContentLayout;
      ConstraintLayout multimediaContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (multimediaContentLayout == null) {
        break missingId;
      }

      id = R.id.multimediaGroupLayout;
      ConstraintLayout multimediaGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (multimediaGroupLayout == null) {
        break missingId;
      }

      id = R.id.na_container;
      ConstraintLayout naContainer = ViewBindings.findChildViewById(rootView, id);
      if (naContainer == null) {
        break missingId;
      }

      id = R.id.not_applies_label;
      TextView notAppliesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notAppliesLabel == null) {
        break missingId;
      }

      id = R.id.not_applies_switch;
      Switch notAppliesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notAppliesSwitch == null) {
        break missingId;
      }

      id = R.id.photoPlayerView;
      PhotoPlayerView photoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPlayerView == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.spaceDivider;
      Space spaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (spaceDivider == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.takeVideoButton;
      ImageView takeVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoButton == null) {
        break missingId;
      }

      id = R.id.useMultimediaGroupButton;
      Button useMultimediaGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (useMultimediaGroupButton == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The cast runs only after all thirty-four lookups succeed, so a root of the wrong type is
      // reported as a ClassCastException here even when every child exists.
      return new FragmentGroupBinding((RelativeLayout) rootView, actionsButton, back, comments,
          goalContainer, goalCount, goalCountLabel, goalExpanderIcon, goalListTopDecoration,
          goalScroll, goalsTitleBackdrop, groupDescription, groupLabel, groupTitle, mainInfo,
          mainInfoExtender, menu, menuToggle, multimediaContentLayout, multimediaGroupLayout,
          naContainer, notAppliesLabel, notAppliesSwitch, photoPlayerView, scrollDescription,
          space2, space3, space4, spaceDivider, takePhotoButton, takeVideoButton,
          useMultimediaGroupButton, videoLayout, videoPlayerView, view7);
    }
    // Converts the failed id to its resource name, so the message identifies the view by name
    // rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although no null was dereferenced; only the
    // message tells a missing view apart from other null failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
