/*
 * Persists the signed-in user's profile data and per-feature permission flags in Android
 * SharedPreferences, so other code can read them without passing a context. Most public setters
 * and getters are thin wrappers that pass the app-wide CiomApplication.context and a fixed key
 * string to a few private helpers. Those helpers read or write a private preferences file named by
 * TAG. The role list is stored as a Gson JSON string, colors, email and logo as plain strings, and
 * permissions as booleans that read as false when never set. A second file, named by GENERAL_TAG,
 * holds the remembered user name and so stays apart from what deleteSharedPreferences wipes.
 */
package elterel.ciom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import elterel.ciom.CiomApplication;
import elterel.ciom.entities.Role;
import elterel.ciom.entities.RolesTodo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;

/**
 * All members are static, and every context-less method dereferences CiomApplication.context, so
 * that field must be initialised before any of them runs.
 */
public class PreferencesProfileUser {

    /**
     * Name of the preferences file that holds profile data and flags; every key written here
     * except REMEMBER_NAME_USER lives in this file.
     */
    private static final String TAG = "elterel.ciom.utils";
    /**
     * Name of a separate preferences file used only by setValue and getStringValue, so its entries
     * survive deleteSharedPreferences and clear.
     */
    private static final String GENERAL_TAG = "general";
    /**
     * Holds the instance fetched by the most recent writing method.
     */
    private static SharedPreferences sharedPreferencesProfileUser = null;

    public static void setRolByCompany(ArrayList<RolesTodo> rolesByCompany) {

        // The whole list is serialised as one JSON string under a single key, replacing any
        // earlier list; getsRolByCompany parses it back.
        setValueObject(CiomApplication.context, "ROLES_BY_COMPANY", rolesByCompany);

    }

    public static void setRole(Role roles) {
        // Only the role's name is stored, so roles must be non-null or this call throws; nothing
        // in this class reads the ROLE key back.
        setValueRole (CiomApplication.context, "ROLE", roles.getName());
    }

    public static void setMobileProfileMe(Boolean check) {
        // The TOKEN_ENABLED key is shared with getMobileProfileMe, so both literals must stay
        // identical for the flag to round-trip.
        setValueBoolean(CiomApplication.context, "TOKEN_ENABLED", check);
    }

    public static void setMobileLogoCorporate(String url) {
        setLogoCorporate (CiomApplication.context, "LOGO_CORPORATE", url);

    }

    public static void setMobileLogoTextColor(String url) {
        // Colors go through setColorRole, which stores the string unchanged; the matching getter
        // returns an empty string when nothing was stored.
        setColorRole (CiomApplication.context, "LOGO_TEXT_COLOR", url);
    }

    public static void setMobilePrimaryButtonColor(String url) {
        setColorRole (CiomApplication.context, "PRIMARY_BUTTON_COLOR", url);

    }

    public static void setMobilePrimaryColor(String url) {
        setColorRole (CiomApplication.context, "PRIMARY_COLOR", url);
    }

    public static void setMobilePrimaryTextColor(String url) {
        setColorRole (CiomApplication.context, "PRIMARY_TEXT_COLOR", url);
    }

    public static void setMobileLogoBackgroundColor(String url) {
        setColorRole (CiomApplication.context, "LOGO_BACKGROUND_COLOR", url);
    }

    public static void setMobileDashboardView(Boolean check) {
        // Each permission flag is a boolean under its own key; the matching getter treats a key
        // that was never written as false.
        setValueBoolean(CiomApplication.context, "DASHBOARD_VIEW", check);
    }

    public static void setMobileDeskView(Boolean check) {
        setValueBoolean(CiomApplication.context, "DESK_VIEW", check);
    }

    public static void setMobileExportPDF(Boolean check) {
        setValueBoolean(CiomApplication.context, "EXPORT_PDF", check);
    }

    public static void setMobileExportXLS(Boolean check) {
        setValueBoolean(CiomApplication.context, "EXPORT_XLS", check);
    }

    public static void setMobilePublicMissionList(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_MISSION_LIST", check);
    }

    public static void setMobilePublicAvailableMission(Boolean check) {
          // This flag is consulted only when Preferences.isClientApp is true; otherwise
          // getMobilePublicAvailableMission returns true no matter what is stored.
          setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_LIST", check);
    }

    public static void setMobilePublicAssignedMission(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_LIST", check);
    }

    public static void setMobilePublicTestMission(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_TEST_MISSION_LIST", check);
    }

    public static void setMobilePublicAvailableMissionDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL", check);
    }

    public static void setMobilePublicAssignedMissionDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL", check);
    }

    public static void setMobilePublicTestMissionDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_TEST_MISSION_DETAIL", check);
    }

    public static void setMobilePublicAvailableMissionAccept(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT", check);
    }

    public static void setMobilePublicAssignedMissionAccept(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT", check);
    }

    public static void setMobilePublicTestMissionAccept(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_TEST_MISSION_ACCEPT", check);
    }

    public static void setMobilePublicAssignedMissionReject(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT", check);
    }

    public static void setMobilePrivateMissionList(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PRIVATE_MISSION_LIST", check);
    }

    public static void setMobilePrivateAvailableMissionList(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PRIVATE_AVAILABLE_MISSION_LIST", check);
    }

    public static void setMobilePrivateAssignedMissionList(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PRIVATE_ASSIGNED_MISSION_LIST", check);
    }

    public static void setMobilePrivateTestMissionList(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PRIVATE_TEST_MISSION_LIST", check);
    }

    public static void setMobilePrivateAvailableMissionDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PRIVATE_AVAILABLE_MISSION_DETAIL", check);
    }

    public static void setMobileProfile(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE", check);
    }

    public static void setMobileProfileAvatarView(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_AVATAR_VIEW", check);
    }

    public static void setMobileProfileAvatarEdit(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_AVATAR_EDIT", check);
    }

    public static void setMobileProfileGeneralDataView(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_GENERAL_DATA_VIEW", check);
    }

    public static void setMobileProfileGeneralDataEdit(Boolean check) {

        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_GENERAL_DATA_EDIT", check);

    }

    public static void setMobileProfilePaymentAccountList(Boolean check) {

        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST", check);

    }

    public static void setMobileProfilePaymentAccountAdd(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD", check);
    }

    public static void setMobileProfilePaymentAccountDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL", check);
    }

    public static void setMobileProfilePaymentAccountDelete(Boolean check) {

        setValueBoolean(CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE", check);

    }

    public static void setMobileHistoricMissionList(Boolean check) {

        setValueBoolean(CiomApplication.context, "MOBILE_HISTORIC_MISSION_LIST", check);

    }

    public static void setMobileHistoricMissionDetail(Boolean check) {
        setValueBoolean(CiomApplication.context, "MOBILE_HISTORIC_MISSION_DETAIL", check);
    }

    public static void setNameUser(String name) {
        // Written to the GENERAL_TAG file rather than TAG, so deleteSharedPreferences and clear
        // leave the remembered name in place.
        setValue(CiomApplication.context, "REMEMBER_NAME_USER", name);
    }

    public static ArrayList<RolesTodo> getsRolByCompany() {
        // When the key was never written, Gson receives the empty-string default and returns null,
        // so callers must null-check before iterating.
        return (ArrayList<RolesTodo>) getValueObject(CiomApplication.context, "ROLES_BY_COMPANY");
    }

    public static String getLogoCorporate() {
        // Returns an empty string when no logo has been stored, which callers need to handle
        // before loading an image from it.
        return getLogoCorporate(CiomApplication.context, "LOGO_CORPORATE");
    }

    public static String getColorLogoTextColor() {
       return getColorRole (CiomApplication.context, "LOGO_TEXT_COLOR");
    }

    public static String getColorPrimaryButtonColor() {
        return getColorRole (CiomApplication.context, "PRIMARY_BUTTON_COLOR");
    }

    public static String getColorPrimaryColor() {
        return getColorRole (CiomApplication.context, "PRIMARY_COLOR");
    }

    public static String getColorPrimaryTextColor() {
        return getColorRole (CiomApplication.context, "PRIMARY_TEXT_COLOR");
    }

    public static String getColorLogoBackgroundColor() {
        return getColorRole (CiomApplication.context, "LOGO_BACKGROUND_COLOR");
    }

    public static Boolean getMobileProfileMe() {
        // Reads the same TOKEN_ENABLED key that setMobileProfileMe writes, defaulting to false.
        return getBooleanValue (CiomApplication.context, "TOKEN_ENABLED", false);
    }

    public static Boolean getMobileDashboardView() {
        return getBooleanValue (CiomApplication.context, "DASHBOARD_VIEW", false);
    }

    public static Boolean getMobileDeskView() {
        return getBooleanValue (CiomApplication.context, "DESK_VIEW", false);
    }

    public static Boolean getMobileExportPDF() {
        return getBooleanValue (CiomApplication.context, "EXPORT_PDF", false);
    }

    public static Boolean getMobileExportXLS() {
        return getBooleanValue (CiomApplication.context, "EXPORT_XLS", false);
    }

    public static Boolean getMobilePublicAvailableMission() {
       // In the client app the stored flag decides; in any other build the conditional yields true
       // without reading preferences. Example: with isClientApp false, the result is true even if
       // the flag was saved as false.
       return Preferences.isClientApp ? getBooleanValue(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_LIST", false) : true;
    }

    public static Boolean getMobilePublicAssignedMission() {
       // Unlike the available-mission getters, the assigned-mission getters always read the stored
       // flag, whatever isClientApp is.
       return getBooleanValue (CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_LIST", false);
    }

    public static Boolean getMobilePublicAvailableMissionDetail() {
        return Preferences.isClientApp ? getBooleanValue(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL", false) : true;
    }

    public static Boolean getMobilePublicAssignedMissionDetail() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL", false);
    }

    public static Boolean getMobilePublicAvailableMissionAccept() {
        return Preferences.isClientApp ? getBooleanValue(CiomApplication.context, "MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT", false) : true;
    }

    public static Boolean getMobilePublicAssignedMissionAccept() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT", false);
    }

    public static Boolean getMobilePublicAssignedMissionReject() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT", false);
    }

    public static Boolean getMobileProfile() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE", false);
    }

    public static Boolean getMobileProfileAvatarView() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_AVATAR_VIEW", false);
    }

    public static Boolean getMobileProfileAvatarEdit() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_AVATAR_EDIT", false);
    }

    public static Boolean getMobileProfileGeneralDataView() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_GENERAL_DATA_VIEW", false);
    }

    public static Boolean getMobileProfileGeneralDataEdit() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_GENERAL_DATA_EDIT", false);

    }

    public static Boolean getMobileProfilePaymentAccountList() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST", false);

    }

    public static Boolean getMobileProfilePaymentAccountAdd() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD", false);
    }

    public static Boolean getMobileProfilePaymentAccountDetail() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL", false);
    }

    public static Boolean getMobileProfilePaymentAccountDelete() {
        return getBooleanValue (CiomApplication.context, "MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE", false);

    }

    public static Boolean getMobileHistoricMissionList() {
        return getBooleanValue (CiomApplication.context, "MOBILE_HISTORIC_MISSION_LIST", false);

    }

    public static Boolean getMobileHistoricMissionDetail() {
        return getBooleanValue (CiomApplication.context, "MOBILE_HISTORIC_MISSION_DETAIL", false);
    }


    /**
     * Each call asks the context for the file named by TAG in private mode; Android returns the
     * same instance for the same name within a process, so repeated calls share one in-memory map.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private static void setValueBoolean(Context context, String key, Boolean data) {
        sharedPreferencesProfileUser = getPreferences(context);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        sharedPreferencesProfileUser.edit().putBoolean(key, data).apply();
    }

    private static Boolean getBooleanValue(Context context, String key, Boolean active) {
        // A key that was never written reads as false.
        return getPreferences(context).getBoolean(key, false);
    }


    private static void setValueObject(Context context, String key, ArrayList<RolesTodo> con) {
        sharedPreferencesProfileUser = getPreferences(CiomApplication.context);
        SharedPreferences.Editor editor = sharedPreferencesProfileUser.edit();
        Gson gson = new Gson();

        // Gson turns the list into a JSON array string, so the preference holds text rather than
        // objects, and an empty list becomes an empty array.
        String json = gson.toJson(con);
        editor.putString(key, json);
        editor.apply();
    }

    private static Collection<RolesTodo> getValueObject(Context context, String key) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds RolesTodo objects rather than generic maps and picks the concrete collection
        // class itself.
        return gson.fromJson(getPreferences(context).getString(key, ""), new TypeToken<Collection<RolesTodo>>(){}.getType());
    }

    private static void setValueRole(Context context, String key, String value) {
        // Performs the same plain string write to the TAG file as setColorRole and
        // setLogoCorporate.
        sharedPreferencesProfileUser = getPreferences(context);
        sharedPreferencesProfileUser.edit().putString(key, value).apply();
    }

    private static void setColorRole(Context context, String key, String value) {
        sharedPreferencesProfileUser = getPreferences(context);
        sharedPreferencesProfileUser.edit().putString(key, value).apply();
    }

    private static String getColorRole(Context context, String key) {
        // A missing key reads as an empty string rather than null, so callers parsing a color must
        // handle that case.
        return getPreferences(context).getString(key, "");
    }

    /**
     * Whatever string is passed is stored under USER_EMAIL, the key that getEmail reads.
     */
    public static void setEmail(Context context, String loginDate) {

        sharedPreferencesProfileUser = getPreferences(context);
        sharedPreferencesProfileUser.edit().putString("USER_EMAIL", loginDate).apply();
    }

    public static String getEmail(Context context) {
        // Returns an empty string when nothing was stored, including after deleteSharedPreferences
        // has run.
        return getPreferences(context).getString("USER_EMAIL", "");
    }

    public static void setLoginType(Context context, String loginType) {
        // The login type shares the TAG file, so deleteSharedPreferences also wipes it.
        sharedPreferencesProfileUser = getPreferences(context);
        sharedPreferencesProfileUser.edit().putString("LOGIN_TYPE", loginType).apply();
    }

    public static String getLoginType(Context context) {
        return getPreferences(context).getString("LOGIN_TYPE", "");
    }

    private static void setLogoCorporate(Context context, String key, String value) {
        sharedPreferencesProfileUser = getPreferences(context);
        sharedPreferencesProfileUser.edit().putString(key, value).apply();
    }

    private static String getLogoCorporate(Context context, String key) {
        // Returns an empty string for a missing key; setMobileLogoCorporate and getLogoCorporate()
        // are the only callers, both using LOGO_CORPORATE.
        return getPreferences(context).getString(key, "");
    }


    /**
     * Removes one key from the TAG file only; a key in the GENERAL_TAG file, such as
     * REMEMBER_NAME_USER, is unaffected.
     */
    public static void clear(String key) {
        sharedPreferencesProfileUser = getPreferences(CiomApplication.context);
        SharedPreferences.Editor editor = sharedPreferencesProfileUser.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void remove(String key) {
        // Refreshes the cached instance for the TAG file, so the key is removed from that file.
        sharedPreferencesProfileUser = getPreferences(CiomApplication.context);
        sharedPreferencesProfileUser.edit().remove(key).apply();
    }

    public static void deleteSharedPreferences() {
        // Clears every key in the TAG file, including roles, colors, flags, email and login type,
        // while the GENERAL_TAG file is left untouched.
        sharedPreferencesProfileUser = getPreferences(CiomApplication.context);
        sharedPreferencesProfileUser.edit().clear().apply();
    }


    /**
     * A separate file from getPreferences, so values written here are invisible to the getters
     * that read the TAG file.
     */
    private static SharedPreferences getPreferencesGeneral(Context context) {
        return context.getSharedPreferences(GENERAL_TAG, Context.MODE_PRIVATE);
    }

    private static void setValue(Context context, String key, String data) {
        getPreferencesGeneral(context).edit().putString(key, data).apply();
    }

    /**
     * Returns nullValue when the key is absent, which lets a caller choose null or any other
     * fallback.
     */
    private static String getStringValue(Context context, String key, String nullValue) {
        return getPreferencesGeneral(context).getString(key, nullValue);
    }

    public static void setMobilePrimaryButtonTextColor(String url) {
        // The button text color follows the same string path as the other colors and is read back
        // by getColorPrimaryButtonTextColor, which returns an empty string when nothing is stored.
        setColorRole (CiomApplication.context, "PRIMARY_BUTTON_TEXT_COLOR", url);
    }

    public static String getColorPrimaryButtonTextColor() {
        return getColorRole (CiomApplication.context, "PRIMARY_BUTTON_TEXT_COLOR");
    }
}
