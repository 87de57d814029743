/*
 * The base of the goal pages. It holds the page's item, group, listener and GPS result, the
 * time, place and distance of the page's capture, and whether the instructions were read. A page
 * builds its view in buildView and fills it in goalChanged, reports its answer through getValue,
 * isCompleted and its comments view, and styles itself in setMode (0 editable, 1 refused input,
 * 2 read only, 3 refresh). The expectedValue helpers read the goal's "expectedValue" object:
 * {"messages": {"error", "success"}, "data": {"exists", "value", "minTime", "maxTime", "comments"}};
 * a page that has one refuses, through showCheckError, an answer that does not match it.
 */
package elterel.ciom.navigation.wizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import elterel.ciom.entities.Execution;
import elterel.ciom.entities.Group;
import elterel.ciom.entities.WizardItem;
import elterel.ciom.interfaces.BasicCallback;
import elterel.ciom.models.Geojsons;
import elterel.ciom.v2.screens.commons.MultimediaFragment;
import elterel.ciom.v2.viewComponents.utils.GpsResult;

public abstract class GoalFragment extends MultimediaFragment implements WizardFragment, GoalCommentsView.Listener {

    private WizardItem item;
    private Group parent;
    private WizardFragment.Listener listener;
    private GpsResult gpsResult;
    private int mode = 0;
    private boolean agreementReaded = false;

    private long epochMultimedia = 0L;
    private Geojsons geojsonMultimedia = new Geojsons(0.0, 0.0);
    private double distanceMultimediaTaked = 0.0;

    public abstract View buildView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);
    public abstract JsonElement getValue();
    public abstract boolean isCompleted();
    public abstract GoalCommentsView getComments();
    public abstract GoalHeaderView getHeader();
    public abstract GoalToolbar getGoalToolbar();
    public abstract String getDurationMultimedia();

    /** The comments view whose applies switch re-styles the page. */
    public GoalCommentsView setUpdateUI() {
        return getComments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return buildView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GoalCommentsView comments = setUpdateUI();
        if (comments != null) comments.setListener(this);
        if (item != null) goalChanged(item);
        setMode(getArguments() != null ? getArguments().getInt("initial_mode", 0) : 0);
    }

    public void initHeader() {
        GoalHeaderView header = getHeader();
        if (header != null) header.setOnAgreementRead(() -> { setAgreementReadedFragment(true); return kotlin.Unit.INSTANCE; });
    }

    public void goalChanged(WizardItem goal) {
    }

    @Override
    public void update(@NonNull WizardItem item, @Nullable Group group, @Nullable GpsResult gpsResult) {
        this.item = item;
        this.parent = group;
        this.gpsResult = gpsResult;
        if (getView() != null) goalChanged(item);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void updateUI() {
        setMode(mode == 2 ? 2 : 3);
    }

    @Override
    public void refreshGpsResult(@NonNull GpsResult gpsResult) {
        this.gpsResult = gpsResult;
    }

    @Nullable
    public GpsResult getGpsResult() {
        return gpsResult;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    /** Without an expected value every answer passes. */
    @Override
    public void next(@NonNull BasicCallback callback) {
        callback.onSuccess();
    }

    @Override
    public void setAgreementReadedFragment(boolean readed) {
        agreementReaded = readed;
    }

    public boolean getAgreementReaded() {
        return agreementReaded;
    }

    /** What the wizard saves: a page adds the flag stored with the goal's execution. */
    public Boolean getAgreementReaded_2() {
        return getAgreementReaded();
    }

    @Override
    public void hideAgreementDialog() {
        GoalHeaderView header = getHeader();
        if (header != null) header.hideDialog();
    }

    @Nullable @Override public WizardItem getItem() { return item; }
    @Override public void setItem(@Nullable WizardItem item) { this.item = item; }
    @Nullable @Override public Group getParent() { return parent; }
    @Override public void setParent(@Nullable Group parent) { this.parent = parent; }
    @Nullable @Override public WizardFragment.Listener getListener() { return listener; }
    @Override public void setListener(@Nullable WizardFragment.Listener listener) { this.listener = listener; }

    // Capture time, place and distance

    public long getEpochMultimedia() { return epochMultimedia; }
    public Geojsons getGeojsonMultimedia() { return geojsonMultimedia; }
    public double getDistanceMultimediaTaked() { return distanceMultimediaTaked; }

    /** Restores the stored capture's values; missing ones become zero at 0,0. */
    public void initMultimediaVariables(@Nullable Execution execution) {
        Long epoch = execution != null ? execution.getEpochMultimedia() : null;
        epochMultimedia = epoch != null ? epoch : 0L;
        geojsonMultimedia = execution != null ? execution.getGeojsonMultimedia() : new Geojsons(0.0, 0.0);
        distanceMultimediaTaked = execution != null ? execution.getDistanceMultimedia() : 0.0;
    }

    /** A new capture is stamped now, where the GPS places the user. */
    private void changeMultimediaVariables() {
        epochMultimedia = System.currentTimeMillis();
        geojsonMultimedia = gpsResult != null ? gpsResult.getCurrentLocation() : new Geojsons(0.0, 0.0);
        Double distance = gpsResult != null ? gpsResult.getDistanceToControlledLocation() : null;
        distanceMultimediaTaked = distance != null ? distance : 0.0;
    }

    // Capture hooks; a page overrides those it uses and calls super.

    @Override public void onTakePhotoAllowed() {}
    @Override public void onTakePhotoSuccess() { changeMultimediaVariables(); }
    @Override public void onRecordVideoAllowed() {}
    @Override public void onRecordVideoSuccess() { changeMultimediaVariables(); }
    @Override public void onRecordAudioAllowed() {}
    @Override public void onRecordAudioSuccess() { changeMultimediaVariables(); }
    @Override public void onSignAllowed() {}
    @Override public void onSignSuccess() { changeMultimediaVariables(); }
    @Override public void onUploadAudioAllowed() {}
    @Override public void onUploadAudioSuccess() { changeMultimediaVariables(); }
    @Override public void onTrimVideoAllowed() {}
    @Override public void onTrimVideoSuccess() {}
    @Override public void onScanSuccess(@Nullable String code) {}
    @Override public void onDeleteMultimediaAllowed() {}
    @Override public void onDeleteMultimediaSuccess() { initMultimediaVariables(null); }

    // Expected value

    @Nullable
    public JsonObject expectedValue() {
        if (item == null) return null;
        try {
            JsonElement expected = new JsonParser().parse(item.getData()).getAsJsonObject().get("expectedValue");
            return expected != null && expected.isJsonObject() ? expected.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String expectedValueMessagesError(@NonNull JsonObject expected) {
        return message(expected, "error");
    }

    public String expectedValueMessagesSuccess(@NonNull JsonObject expected) {
        return message(expected, "success");
    }

    public boolean expectedValueDataExists(@NonNull JsonObject expected) {
        JsonElement exists = data(expected).get("exists");
        return exists == null || exists.getAsBoolean();
    }

    public JsonArray expectedValueDataValueAsArray(@NonNull JsonObject expected) {
        JsonElement value = data(expected).get("value");
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    @Nullable
    public Integer expectedValueDataMinTime(@NonNull JsonObject expected) {
        JsonElement time = data(expected).get("minTime");
        return time != null && !time.isJsonNull() ? time.getAsInt() : null;
    }

    @Nullable
    public Integer expectedValueDataMaxTime(@NonNull JsonObject expected) {
        JsonElement time = data(expected).get("maxTime");
        return time != null && !time.isJsonNull() ? time.getAsInt() : null;
    }

    private static JsonObject data(JsonObject expected) {
        JsonElement data = expected.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String message(JsonObject expected, String key) {
        JsonElement messages = expected.get("messages");
        JsonElement text = messages != null && messages.isJsonObject() ? messages.getAsJsonObject().get(key) : null;
        return text != null && !text.isJsonNull() ? text.getAsString() : "";
    }

    /** Where the expected value asks for comments, an empty comment is refused. */
    public void checkComments(@NonNull JsonObject expected, @NonNull BasicCallback callback) {
        JsonElement needed = data(expected).get("comments");
        GoalCommentsView comments = getComments();
        if (needed != null && needed.getAsBoolean() && comments != null && comments.getComments().trim().isEmpty()) {
            showCheckError(expectedValueMessagesError(expected));
        } else {
            callback.onSuccess();
        }
    }

    /** Refuses a recording, in whole seconds, shorter than min or longer than max. */
    public void checkDuration(int duration, @Nullable Integer min, @Nullable Integer max, String successMessage,
                              String errorMessage, @NonNull BasicCallback callback) {
        if ((min != null && duration < min) || (max != null && duration > max)) {
            showCheckError(errorMessage);
        } else {
            if (successMessage != null && !successMessage.isEmpty() && getContext() != null)
                Toast.makeText(getContext(), successMessage, Toast.LENGTH_SHORT).show();
            callback.onSuccess();
        }
    }

    /** Marks the page as refused (mode 1) and tells the user why. */
    public void showCheckError(String message) {
        setMode(1);
        if (getContext() != null && message != null && !message.isEmpty())
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
