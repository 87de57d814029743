/*
 * Gives typed, direct access to every child view of one inflated layout so callers can read and
 * change those views without looking them up by ID each time. Callers get an instance through
 * inflate, which builds the view tree and passes its root to bind, or through bind on a tree they
 * already hold. bind resolves each child by ID in a fixed order and fails on the first one absent.
 * Only when all are present does it run the private constructor, so every public field of a
 * returned instance is non-null and points into the tree under getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Instances never change: every field is final and set once by the private constructor. The only
 * way to obtain one is through bind, directly or via inflate, so the presence check in bind has
 * always run for every field a caller reads.
 */
public final class RecyclerViewItemDashboardBinding implements ViewBinding {
    /**
     * bind casts the top of the bound tree to ConstraintLayout only after all child lookups
     * succeed, so a root of another type fails with ClassCastException at that late step rather
     * than at a lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Public fields hold the live views inside the tree under getRoot, so changes made through
     * them change that tree.
     */
    @NonNull
    public final CardView cardHistoryMissionDashboard;
    @NonNull
    public final ConstraintLayout constraintLayout2Approved;
    @NonNull
    public final ConstraintLayout ctttDashboard;
    @NonNull
    public final ConstraintLayout cytOptionsDashboard;
    @NonNull
    public final ImageView imTypeDataDashboard;
    @NonNull
    public final ImageView imgBattle;
    @NonNull
    public final ImageView imgDashboardExcel;
    @NonNull
    public final ImageView imgDashboardPDF;
    @NonNull
    public final ImageView imgLocation;
    @NonNull
    public final ImageView imgPinchDashboard;
    @NonNull
    public final ImageView imgQuest;
    @NonNull
    public final ImageView imgTypeDashboard;
    @NonNull
    public final LinearLayout lyMissionStatusApproved;
    @NonNull
    public final LinearLayout lySeparatorApproved;
    @NonNull
    public final LinearLayout lytCalificationApproved;
    @NonNull
    public final LinearLayout lytChartsDashboard;
    @NonNull
    public final LinearLayout lytDashboard;
    @NonNull
    public final LinearLayout lytDashboardOptions;
    @NonNull
    public final LinearLayout lytDeskOptions;
    @NonNull
    public final LinearLayout lytNivelDashboard;
    @NonNull
    public final LinearLayout lytOK;
    @NonNull
    public final LinearLayout lytOK2;
    @NonNull
    public final LinearLayout lytOK3;
    @NonNull
    public final LinearLayout lytResultDashboard;
    @NonNull
    public final LinearLayout okk;
    @NonNull
    public final LinearLayout okk2;
    @NonNull
    public final LinearLayout okk3;
    @NonNull
    public final LinearLayout okokww;
    /**
     * Typed as the charting library's PieChart, so the view declared under this ID must be that
     * class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final PieChart piechartDashboard;
    /**
     * start1Approved through start5Approved are five separate ImageViews bound from IDs spelled
     * start_1_Approved to start_5_Approved; the field names drop the underscores, so search for
     * the underscore form when matching them to the layout.
     */
    @NonNull
    public final ImageView start1Approved;
    @NonNull
    public final ImageView start2Approved;
    @NonNull
    public final ImageView start3Approved;
    @NonNull
    public final ImageView start4Approved;
    @NonNull
    public final ImageView start5Approved;
    @NonNull
    public final TextView txtCalificationApproved;
    @NonNull
    public final TextView txtCompanyNameDashboard;
    @NonNull
    public final TextView txtCorrectsGoalsApproved;
    @NonNull
    public final TextView txtErrorApproved;
    @NonNull
    public final TextView txtGoalPerLocationDashboard;
    @NonNull
    public final TextView txtLabelStatusDashboard;
    @NonNull
    public final TextView txtPartialsApproved;
    @NonNull
    public final TextView txtPenaltiesApproved;
    @NonNull
    public final TextView txtRefusesApproved;
    @NonNull
    public final TextView txtRepetitionLocationDashboard;
    @NonNull
    public final TextView txtRepetitionQuestDashboard;
    @NonNull
    public final TextView txtStatusDashboard;
    @NonNull
    public final TextView txvCloseDashboard;
    @NonNull
    public final TextView txvCompanyDashboard;
    @NonNull
    public final TextView txvLevelDashboard;

    /**
     * Takes one argument per field in declaration order and only assigns, with no checks of its
     * own; it relies on bind having proved each reference non-null. Many neighbouring parameters
     * share a type (sixteen LinearLayouts, for instance), so swapping two arguments at the call in
     * bind still compiles and silently binds the wrong views.
     */
    private RecyclerViewItemDashboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardHistoryMissionDashboard,
            @NonNull ConstraintLayout constraintLayout2Approved,
            @NonNull ConstraintLayout ctttDashboard,
            @NonNull ConstraintLayout cytOptionsDashboard, @NonNull ImageView imTypeDataDashboard,
            @NonNull ImageView imgBattle, @NonNull ImageView imgDashboardExcel,
            @NonNull ImageView imgDashboardPDF, @NonNull ImageView imgLocation,
            @NonNull ImageView imgPinchDashboard, @NonNull ImageView imgQuest,
            @NonNull ImageView imgTypeDashboard, @NonNull LinearLayout lyMissionStatusApproved,
            @NonNull LinearLayout lySeparatorApproved,
            @NonNull LinearLayout lytCalificationApproved,
            @NonNull LinearLayout lytChartsDashboard, @NonNull LinearLayout lytDashboard,
            @NonNull LinearLayout lytDashboardOptions, @NonNull LinearLayout lytDeskOptions,
            @NonNull LinearLayout lytNivelDashboard, @NonNull LinearLayout lytOK,
            @NonNull LinearLayout lytOK2, @NonNull LinearLayout lytOK3,
            @NonNull LinearLayout lytResultDashboard, @NonNull LinearLayout okk,
            @NonNull LinearLayout okk2, @NonNull LinearLayout okk3, @NonNull LinearLayout okokww,
            @NonNull PieChart piechartDashboard, @NonNull ImageView start1Approved,
            @NonNull ImageView start2Approved, @NonNull ImageView start3Approved,
            @NonNull ImageView start4Approved, @NonNull ImageView start5Approved,
            @NonNull TextView txtCalificationApproved, @NonNull TextView txtCompanyNameDashboard,
            @NonNull TextView txtCorrectsGoalsApproved, @NonNull TextView txtErrorApproved,
            @NonNull TextView txtGoalPerLocationDashboard,
            @NonNull TextView txtLabelStatusDashboard, @NonNull TextView txtPartialsApproved,
            @NonNull TextView txtPenaltiesApproved, @NonNull TextView txtRefusesApproved,
            @NonNull TextView txtRepetitionLocationDashboard,
            @NonNull TextView txtRepetitionQuestDashboard, @NonNull TextView txtStatusDashboard,
            @NonNull TextView txvCloseDashboard, @NonNull TextView txvCompanyDashboard,
            @NonNull TextView txvLevelDashboard) {
        // Each assignment stores a reference to a view, so the binding and the tree share the same
        // objects.
        this.rootView = rootView;
        this.cardHistoryMissionDashboard = cardHistoryMissionDashboard;
        this.constraintLayout2Approved = constraintLayout2Approved;
        this.ctttDashboard = ctttDashboard;
        this.cytOptionsDashboard = cytOptionsDashboard;
        this.imTypeDataDashboard = imTypeDataDashboard;
        this.imgBattle = imgBattle;
        this.imgDashboardExcel = imgDashboardExcel;
        this.imgDashboardPDF = imgDashboardPDF;
        this.imgLocation = imgLocation;
        this.imgPinchDashboard = imgPinchDashboard;
        this.imgQuest = imgQuest;
        this.imgTypeDashboard = imgTypeDashboard;
        this.lyMissionStatusApproved = lyMissionStatusApproved;
        this.lySeparatorApproved = lySeparatorApproved;
        this.lytCalificationApproved = lytCalificationApproved;
        this.lytChartsDashboard = lytChartsDashboard;
        this.lytDashboard = lytDashboard;
        this.lytDashboardOptions = lytDashboardOptions;
        this.lytDeskOptions = lytDeskOptions;
        this.lytNivelDashboard = lytNivelDashboard;
        this.lytOK = lytOK;
        this.lytOK2 = lytOK2;
        this.lytOK3 = lytOK3;
        this.lytResultDashboard = lytResultDashboard;
        this.okk = okk;
        this.okk2 = okk2;
        this.okk3 = okk3;
        this.okokww = okokww;
        this.piechartDashboard = piechartDashboard;
        this.start1Approved = start1Approved;
        this.start2Approved = start2Approved;
        this.start3Approved = start3Approved;
        this.start4Approved = start4Approved;
        this.start5Approved = start5Approved;
        this.txtCalificationApproved = txtCalificationApproved;
        this.txtCompanyNameDashboard = txtCompanyNameDashboard;
        this.txtCorrectsGoalsApproved = txtCorrectsGoalsApproved;
        this.txtErrorApproved = txtErrorApproved;
        this.txtGoalPerLocationDashboard = txtGoalPerLocationDashboard;
        this.txtLabelStatusDashboard = txtLabelStatusDashboard;
        this.txtPartialsApproved = txtPartialsApproved;
        this.txtPenaltiesApproved = txtPenaltiesApproved;
        this.txtRefusesApproved = txtRefusesApproved;
        this.txtRepetitionLocationDashboard = txtRepetitionLocationDashboard;
        this.txtRepetitionQuestDashboard = txtRepetitionQuestDashboard;
        this.txtStatusDashboard = txtStatusDashboard;
        this.txvCloseDashboard = txvCloseDashboard;
        this.txvCompanyDashboard = txvCompanyDashboard;
        this.txvLevelDashboard = txvLevelDashboard;
    }

    /**
     * Returns the ConstraintLayout passed to bind, never a new view; when inflate was called
     * without attaching, this is the view the caller must add to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root's own layout attributes have nothing to be
     * resolved against and the caller must supply layout parameters when adding the root
     * somewhere.
     */
    @NonNull
    public static RecyclerViewItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent and attachToParent false, the root gets layout parameters built from parent
     * but stays detached; with attachToParent true it is also added to parent before bind runs.
     */
    @NonNull
    public static RecyclerViewItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with attachment it would return
        // parent instead of the new root, and bind must receive the root itself.
        View root = inflater.inflate(R.layout.recycler_view_item_dashboard, parent, false);
        // Attaching by hand keeps the value handed to bind the same in both cases; parent must be
        // non-null whenever attachToParent is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view is reported from here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * Looks up each child by ID in field order inside the labelled block missingId; the first
     * lookup that returns null breaks out, skipping every later lookup and the constructor.
     * Because id is reassigned just before each lookup, after a break it still holds the ID that
     * failed, which the code after the block turns into a readable name. Reaching the return
     * inside the block therefore proves every reference is non-null.
     */
    @NonNull
    public static RecyclerViewItemDashboardBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives a break and can be read
        // on the error path after the block.
        int id;
        // The label and the String variable after the block share the name missingId; Java keeps
        // labels and variables in separate namespaces, so they do not clash.
        missingId: {
            // findChildViewById takes its return type from the variable it is assigned to, so a
            // view under this ID whose class is neither CardView nor a subclass fails with
            // ClassCastException instead of taking the null branch.
            id = R.id.cardHistoryMissionDashboard;
            CardView cardHistoryMissionDashboard = ViewBindings.findChildViewById(rootView, id);
            // A null here means no view with this ID exists among rootView's descendants; the
            // break leaves id set to R.id.cardHistoryMissionDashboard for the message.
            if (cardHistoryMissionDashboard == null) {
                break missingId;
            }

            // Lookup order matches field order, so the reported view is the earliest missing one
            // in that order: if both ctttDashboard and imgBattle are absent, only ctttDashboard is
            // named and imgBattle is never looked up.
            id = R.id.constraintLayout2Approved;
            ConstraintLayout constraintLayout2Approved = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2Approved == null) {
                break missingId;
            }

            id = R.id.ctttDashboard;
            ConstraintLayout ctttDashboard = ViewBindings.findChildViewById(rootView, id);
            if (ctttDashboard == null) {
                break missingId;
            }

            id = R.id.cytOptionsDashboard;
            ConstraintLayout cytOptionsDashboard = ViewBindings.findChildViewById(rootView, id);
            if (cytOptionsDashboard == null) {
                break missingId;
            }

            // Adding a bound view takes four matching edits: a field, a constructor parameter with
            // its assignment, a lookup block in this sequence, and an argument at the same
            // position in the constructor call at the end of the block.
            id = R.id.imTypeDataDashboard;
            ImageView imTypeDataDashboard = ViewBindings.findChildViewById(rootView, id);
            if (imTypeDataDashboard == null) {
                break missingId;
            }

            id = R.id.imgBattle;
            ImageView imgBattle = ViewBindings.findChildViewById(rootView, id);
            if (imgBattle == null) {
                break missingId;
            }

            id = R.id.imgDashboardExcel;
            ImageView imgDashboardExcel = ViewBindings.findChildViewById(rootView, id);
            if (imgDashboardExcel == null) {
                break missingId;
            }

            id = R.id.imgDashboardPDF;
            ImageView imgDashboardPDF = ViewBindings.findChildViewById(rootView, id);
            if (imgDashboardPDF == null) {
                break missingId;
            }

            id = R.id.imgLocation;
            ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
            if (imgLocation == null) {
                break missingId;
            }

            id = R.id.imgPinchDashboard;
            ImageView imgPinchDashboard = ViewBindings.findChildViewById(rootView, id);
            if (imgPinchDashboard == null) {
                break missingId;
            }

            id = R.id.imgQuest;
            ImageView imgQuest = ViewBindings.findChildViewById(rootView, id);
            if (imgQuest == null) {
                break missingId;
            }

            id = R.id.imgTypeDashboard;
            ImageView imgTypeDashboard = ViewBindings.findChildViewById(rootView, id);
            if (imgTypeDashboard == null) {
                break missingId;
            }

            // LinearLayout lookups follow the same pattern; each uses the ID spelled like its
            // field, unlike the start_N_Approved IDs further down.
            id = R.id.lyMissionStatusApproved;
            LinearLayout lyMissionStatusApproved = ViewBindings.findChildViewById(rootView, id);
            if (lyMissionStatusApproved == null) {
                break missingId;
            }

            id = R.id.lySeparatorApproved;
            LinearLayout lySeparatorApproved = ViewBindings.findChildViewById(rootView, id);
            if (lySeparatorApproved == null) {
                break missingId;
            }

            id = R.id.lytCalificationApproved;
            LinearLayout lytCalificationApproved = ViewBindings.findChildViewById(rootView, id);
            if (lytCalificationApproved == null) {
                break missingId;
            }

            id = R.id.lytChartsDashboard;
            LinearLayout lytChartsDashboard = ViewBindings.findChildViewById(rootView, id);
            if (lytChartsDashboard == null) {
                break missingId;
            }

            id = R.id.lytDashboard;
            LinearLayout lytDashboard = ViewBindings.findChildViewById(rootView, id);
            if (lytDashboard == null) {
                break missingId;
            }

            id = R.id.lytDashboardOptions;
            LinearLayout lytDashboardOptions = ViewBindings.findChildViewById(rootView, id);
            if (lytDashboardOptions == null) {
                break missingId;
            }

            id = R.id.lytDeskOptions;
            LinearLayout lytDeskOptions = ViewBindings.findChildViewById(rootView, id);
            if (lytDeskOptions == null) {
                break missingId;
            }

            id = R.id.lytNivelDashboard;
            LinearLayout lytNivelDashboard = ViewBindings.findChildViewById(rootView, id);
            if (lytNivelDashboard == null) {
                break missingId;
            }

            id = R.id.lytOK;
            LinearLayout lytOK = ViewBindings.findChildViewById(rootView, id);
            if (lytOK == null) {
                break missingId;
            }

            id = R.id.lytOK2;
            LinearLayout lytOK2 = ViewBindings.findChildViewById(rootView, id);
            if (lytOK2 == null) {
                break missingId;
            }

            id = R.id.lytOK3;
            LinearLayout lytOK3 = ViewBindings.findChildViewById(rootView, id);
            if (lytOK3 == null) {
                break missingId;
            }

            id = R.id.lytResultDashboard;
            LinearLayout lytResultDashboard = ViewBindings.findChildViewById(rootView, id);
            if (lytResultDashboard == null) {
                break missingId;
            }

            // okk, okk2, okk3 and okokww are bound like every other LinearLayout and are just as
            // required, so a layout without any one of them makes every call to bind throw.
            id = R.id.okk;
            LinearLayout okk = ViewBindings.findChildViewById(rootView, id);
            if (okk == null) {
                break missingId;
            }

            id = R.id.okk2;
            LinearLayout okk2 = ViewBindings.findChildViewById(rootView, id);
            if (okk2 == null) {
                break missingId;
            }

            id = R.id.okk3;
            LinearLayout okk3 = ViewBindings.findChildViewById(rootView, id);
            if (okk3 == null) {
                break missingId;
            }

            id = R.id.okokww;
            LinearLayout okokww = ViewBindings.findChildViewById(rootView, id);
            if (okokww == null) {
                break missingId;
            }

            // Succeeds only if the view under this ID is a PieChart or a subclass; a plain view
            // with the same ID would fail the type check rather than return null.
            id = R.id.piechartDashboard;
            PieChart piechartDashboard = ViewBindings.findChildViewById(rootView, id);
            if (piechartDashboard == null) {
                break missingId;
            }

            // The underscore form of the ID is what the layout declares; only the local variable
            // and field use the camel-case name.
            id = R.id.start_1_Approved;
            ImageView start1Approved = ViewBindings.findChildViewById(rootView, id);
            if (start1Approved == null) {
                break missingId;
            }

            id = R.id.start_2_Approved;
            ImageView start2Approved = ViewBindings.findChildViewById(rootView, id);
            if (start2Approved == null) {
                break missingId;
            }

            id = R.id.start_3_Approved;
            ImageView start3Approved = ViewBindings.findChildViewById(rootView, id);
            if (start3Approved == null) {
                break missingId;
            }

            id = R.id.start_4_Approved;
            ImageView start4Approved = ViewBindings.findChildViewById(rootView, id);
            if (start4Approved == null) {
                break missingId;
            }

            id = R.id.start_5_Approved;
            ImageView start5Approved = ViewBindings.findChildViewById(rootView, id);
            if (start5Approved == null) {
                break missingId;
            }

            // TextView lookups; each block is independent, so their order only decides which
            // missing view gets reported first.
            id = R.id.txtCalificationApproved;
            TextView txtCalificationApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtCalificationApproved == null) {
                break missingId;
            }

            id = R.id.txtCompanyNameDashboard;
            TextView txtCompanyNameDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtCompanyNameDashboard == null) {
                break missingId;
            }

            id = R.id.txtCorrectsGoalsApproved;
            TextView txtCorrectsGoalsApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtCorrectsGoalsApproved == null) {
                break missingId;
            }

            id = R.id.txtErrorApproved;
            TextView txtErrorApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorApproved == null) {
                break missingId;
            }

            id = R.id.txtGoalPerLocationDashboard;
            TextView txtGoalPerLocationDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtGoalPerLocationDashboard == null) {
                break missingId;
            }

            id = R.id.txtLabelStatusDashboard;
            TextView txtLabelStatusDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtLabelStatusDashboard == null) {
                break missingId;
            }

            id = R.id.txtPartialsApproved;
            TextView txtPartialsApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtPartialsApproved == null) {
                break missingId;
            }

            id = R.id.txtPenaltiesApproved;
            TextView txtPenaltiesApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtPenaltiesApproved == null) {
                break missingId;
            }

            id = R.id.txtRefusesApproved;
            TextView txtRefusesApproved = ViewBindings.findChildViewById(rootView, id);
            if (txtRefusesApproved == null) {
                break missingId;
            }

            id = R.id.txtRepetitionLocationDashboard;
            TextView txtRepetitionLocationDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtRepetitionLocationDashboard == null) {
                break missingId;
            }

            id = R.id.txtRepetitionQuestDashboard;
            TextView txtRepetitionQuestDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtRepetitionQuestDashboard == null) {
                break missingId;
            }

            id = R.id.txtStatusDashboard;
            TextView txtStatusDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txtStatusDashboard == null) {
                break missingId;
            }

            id = R.id.txvCloseDashboard;
            TextView txvCloseDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txvCloseDashboard == null) {
                break missingId;
            }

            id = R.id.txvCompanyDashboard;
            TextView txvCompanyDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txvCompanyDashboard == null) {
                break missingId;
            }

            // Last lookup; when it succeeds control falls through to the return, so no view
            // reaches the constructor unchecked.
            id = R.id.txvLevelDashboard;
            TextView txvLevelDashboard = ViewBindings.findChildViewById(rootView, id);
            if (txvLevelDashboard == null) {
                break missingId;
            }

            // Arguments are positional and must follow the constructor's parameter order exactly;
            // the cast of rootView happens here, after every child has been found.
            return new RecyclerViewItemDashboardBinding((ConstraintLayout) rootView,
                    cardHistoryMissionDashboard, constraintLayout2Approved, ctttDashboard,
                    cytOptionsDashboard, imTypeDataDashboard, imgBattle, imgDashboardExcel,
                    imgDashboardPDF, imgLocation, imgPinchDashboard, imgQuest, imgTypeDashboard,
                    lyMissionStatusApproved, lySeparatorApproved, lytCalificationApproved,
                    lytChartsDashboard, lytDashboard, lytDashboardOptions, lytDeskOptions,
                    lytNivelDashboard, lytOK, lytOK2, lytOK3, lytResultDashboard, okk, okk2, okk3,
                    okokww, piechartDashboard, start1Approved, start2Approved, start3Approved,
                    start4Approved, start5Approved, txtCalificationApproved, txtCompanyNameDashboard,
                    txtCorrectsGoalsApproved, txtErrorApproved, txtGoalPerLocationDashboard,
                    txtLabelStatusDashboard, txtPartialsApproved, txtPenaltiesApproved,
                    txtRefusesApproved, txtRepetitionLocationDashboard, txtRepetitionQuestDashboard,
                    txtStatusDashboard, txvCloseDashboard, txvCompanyDashboard,
                    txvLevelDashboard);
        }
        // Reached only through a break, with id holding the failed lookup's ID. getResourceName
        // gives the package:type/entry form, so a missing imgBattle produces a name ending in
        // ":id/imgBattle".
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning, so a partly filled binding never escapes; the message names
        // the absent view so it can be found in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
