/*
 * Binds the views of fragment_set_data_mission, a ConstraintLayout-rooted screen with three
 * spinners, two edit fields and a button, to typed fields. The inflate overloads inflate the
 * layout and call bind. bind finds each child by id in order and stops with an exception at the
 * first missing one. Unlike the plain views, the toolbar is an included header: bind finds its
 * view and wraps it in a nested LayoutHeaderBinding. Callers therefore reach the header's children
 * through that object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentSetDataMissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout root must
   * have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetData;

  @NonNull
  public final EditText edtMinPrice;

  @NonNull
  public final EditText edtmaxPrice;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Spinner spGoalStatus;

  @NonNull
  public final Spinner spMission;

  @NonNull
  public final Spinner spProductFound;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Holds a nested binding object rather than a view, built in bind from the view with id toolbar.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  @NonNull
  public final TextView txtCurrentGoals;

  /**
   * Only bind constructs this, after all lookups and the nested header binding have succeeded.
   */
  private FragmentSetDataMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetData, @NonNull EditText edtMinPrice, @NonNull EditText edtmaxPrice,
      @NonNull LinearLayout linearLayout3, @NonNull Spinner spGoalStatus,
      @NonNull Spinner spMission, @NonNull Spinner spProductFound, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull LayoutHeaderBinding toolbar,
      @NonNull TextView txtCurrentGoals) {
    this.rootView = rootView;
    this.btnSetData = btnSetData;
    this.edtMinPrice = edtMinPrice;
    this.edtmaxPrice = edtmaxPrice;
    this.linearLayout3 = linearLayout3;
    this.spGoalStatus = spGoalStatus;
    this.spMission = spMission;
    this.spProductFound = spProductFound;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbar = toolbar;
    this.txtCurrentGoals = txtCurrentGoals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetDataMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the views stay detached and get no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetDataMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params, while attachment stays false so
    // bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.fragment_set_data_mission, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetDataMissionBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.btnSetData;
      Button btnSetData = ViewBindings.findChildViewById(rootView, id);
      if (btnSetData == null) {
        break missingId;
      }

      id = R.id.edtMinPrice;
      EditText edtMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtMinPrice == null) {
        break missingId;
      }

      id = R.id.edtmaxPrice;
      EditText edtmaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtmaxPrice == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.spGoalStatus;
      Spinner spGoalStatus = ViewBindings.findChildViewById(rootView, id);
      if (spGoalStatus == null) {
        break missingId;
      }

      id = R.id.spMission;
      Spinner spMission = ViewBindings.findChildViewById(rootView, id);
      if (spMission == null) {
        break missingId;
      }

      id = R.id.spProductFound;
      Spinner spProductFound = ViewBindings.findChildViewById(rootView, id);
      if (spProductFound == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because the concrete type is handled by the included layout's
      // own binding rather than by this class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call runs before txtCurrentGoals is checked, and any exception thrown by
      // LayoutHeaderBinding.bind passes straight out of this method instead of producing the
      // missing-id message below.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      id = R.id.txtCurrentGoals;
      TextView txtCurrentGoals = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentGoals == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root class fails here even after every
      // child lookup succeeded.
      return new FragmentSetDataMissionBinding((ConstraintLayout) rootView, btnSetData, edtMinPrice,
          edtmaxPrice, linearLayout3, spGoalStatus, spMission, spProductFound, textView10,
          textView11, textView12, textView8, textView9, binding_toolbar, txtCurrentGoals);
    }
    // Reports only the first id that failed, in lookup order; for example, missing spMission and
    // textView8 yields a message naming spMission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
