/*
 * Binds the view_available_mission_list_item layout, whose root is a SwipeLayout, to 26 typed
 * references: eleven text views, four LinearLayouts, a ConstraintLayout, two plain views, an image
 * view, six YouNeedView instances and the root itself again. The inflate overloads produce a view
 * tree and hand it to bind, which checks every required child and either returns a fully populated
 * binding or throws naming the first missing id. Instances hold only final view references fixed
 * at construction, so a binding stays tied to the single tree it was built from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.views.YouNeedView;

import com.daimajia.swipe.SwipeLayout;

public final class ViewAvailableMissionListItemBinding implements ViewBinding {
  /**
   * This is the root of the inflated item. The same object is also exposed through the public
   * swipeLayout field.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView battle;

  /**
   * Declared as a LinearLayout, so the layout element with this id must be a LinearLayout or a
   * subclass. Otherwise the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnRejected;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView companyCountry;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView expired;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nextState;

  @NonNull
  public final View sendingFailedSeparator;

  @NonNull
  public final View separator1;

  /**
   * Not found by a child lookup: bind fills it with the root itself, so it is always the same
   * object that getRoot() returns.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView timeAmount;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView timeUnit;

  @NonNull
  public final TextView txtRefuse;

  @NonNull
  public final TextView txvDataGps;

  @NonNull
  public final ImageView type;

  /**
   * Six separate required children, each looked up on its own in bind. A layout that provides
   * fewer than six makes bind throw.
   */
  @NonNull
  public final YouNeedView youneed1;

  @NonNull
  public final YouNeedView youneed2;

  @NonNull
  public final YouNeedView youneed3;

  @NonNull
  public final YouNeedView youneed4;

  @NonNull
  public final YouNeedView youneed5;

  @NonNull
  public final YouNeedView youneed6;

  /**
   * Takes rootView and swipeLayout as two parameters, although bind passes the same SwipeLayout
   * for both.
   */
  private ViewAvailableMissionListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView battle, @NonNull LinearLayout btnRejected, @NonNull LinearLayout card,
      @NonNull TextView companyCountry, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView distance, @NonNull TextView expired, @NonNull LinearLayout linearLayout2,
      @NonNull TextView name, @NonNull TextView nextState, @NonNull View sendingFailedSeparator,
      @NonNull View separator1, @NonNull SwipeLayout swipeLayout, @NonNull TextView textView4,
      @NonNull TextView timeAmount, @NonNull LinearLayout timeContainer,
      @NonNull TextView timeUnit, @NonNull TextView txtRefuse, @NonNull TextView txvDataGps,
      @NonNull ImageView type, @NonNull YouNeedView youneed1, @NonNull YouNeedView youneed2,
      @NonNull YouNeedView youneed3, @NonNull YouNeedView youneed4,
      @NonNull YouNeedView youneed5, @NonNull YouNeedView youneed6) {
    this.rootView = rootView;
    this.battle = battle;
    this.btnRejected = btnRejected;
    this.card = card;
    this.companyCountry = companyCountry;
    this.constraintLayout = constraintLayout;
    this.distance = distance;
    this.expired = expired;
    this.linearLayout2 = linearLayout2;
    this.name = name;
    this.nextState = nextState;
    this.sendingFailedSeparator = sendingFailedSeparator;
    this.separator1 = separator1;
    this.swipeLayout = swipeLayout;
    this.textView4 = textView4;
    this.timeAmount = timeAmount;
    this.timeContainer = timeContainer;
    this.timeUnit = timeUnit;
    this.txtRefuse = txtRefuse;
    this.txvDataGps = txvDataGps;
    this.type = type;
    this.youneed1 = youneed1;
    this.youneed2 = youneed2;
    this.youneed3 = youneed3;
    this.youneed4 = youneed4;
    this.youneed5 = youneed5;
    this.youneed6 = youneed6;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvailableMissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied to any container, and the
    // caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvailableMissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout parameters and false always goes to the inflater, so
    // attachToParent alone controls attaching. A true flag with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.view_available_mission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvailableMissionListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several ids are absent the exception reports the
    // earliest. With both distance and youneed6 missing, the block breaks at distance and never
    // reaches youneed6.
    missingId: {
      id = R.id.battle;
      TextView battle = ViewBindings.findChildViewById(rootView, id);
      if (battle == null) {
        break missingId;
      }

      id = R.id.btnRejected;
      LinearLayout btnRejected = ViewBindings.findChildViewById(rootView, id);
      if (btnRejected == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The id resource names use underscores, such as company_country, while the fields are camel
      // case. Search by the id name when editing the layout.
      id = R.id.company_country;
      TextView companyCountry = ViewBindings.findChildViewById(rootView, id);
      if (companyCountry == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.expired;
      TextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next_state;
      TextView nextState = ViewBindings.findChildViewById(rootView, id);
      if (nextState == null) {
        break missingId;
      }

      id = R.id.sending_failed_separator;
      View sendingFailedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendingFailedSeparator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      // The child search only looks below the root, so the root's own view is taken by casting
      // rather than by id. The cast throws a ClassCastException if the root is another type,
      // before any later lookup runs.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.time_amount;
      TextView timeAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeAmount == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = ViewBindings.findChildViewById(rootView, id);
      if (timeUnit == null) {
        break missingId;
      }

      id = R.id.txtRefuse;
      TextView txtRefuse = ViewBindings.findChildViewById(rootView, id);
      if (txtRefuse == null) {
        break missingId;
      }

      id = R.id.txvDataGps;
      TextView txvDataGps = ViewBindings.findChildViewById(rootView, id);
      if (txvDataGps == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.youneed1;
      YouNeedView youneed1 = ViewBindings.findChildViewById(rootView, id);
      if (youneed1 == null) {
        break missingId;
      }

      id = R.id.youneed2;
      YouNeedView youneed2 = ViewBindings.findChildViewById(rootView, id);
      if (youneed2 == null) {
        break missingId;
      }

      id = R.id.youneed3;
      YouNeedView youneed3 = ViewBindings.findChildViewById(rootView, id);
      if (youneed3 == null) {
        break missingId;
      }

      id = R.id.youneed4;
      YouNeedView youneed4 = ViewBindings.findChildViewById(rootView, id);
      if (youneed4 == null) {
        break missingId;
      }

      id = R.id.youneed5;
      YouNeedView youneed5 = ViewBindings.findChildViewById(rootView, id);
      if (youneed5 == null) {
        break missingId;
      }

      id = R.id.youneed6;
      YouNeedView youneed6 = ViewBindings.findChildViewById(rootView, id);
      if (youneed6 == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field. By this point the earlier cast
      // has already succeeded.
      return new ViewAvailableMissionListItemBinding((SwipeLayout) rootView, battle, btnRejected,
          card, companyCountry, constraintLayout, distance, expired, linearLayout2, name, nextState,
          sendingFailedSeparator, separator1, swipeLayout, textView4, timeAmount, timeContainer,
          timeUnit, txtRefuse, txvDataGps, type, youneed1, youneed2, youneed3, youneed4, youneed5,
          youneed6);
    }
    // This line is reached only through a break, so id still holds the failed lookup.
    // getResourceName turns that id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
