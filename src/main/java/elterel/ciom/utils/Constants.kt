/*
 * Holds the app-wide strings, numbers and lists that other code compares against or passes around:
 * mission and validation statuses, adapter item ids, tab groupings, chart and dashboard keys,
 * bundle keys, push action names, request codes and MIME strings. Most entries are compile-time
 * const values, a few are plain vals, and aDays is a var, so the object is shared state that every
 * caller reads from one instance. Many status names hold the same string, so a when or equals
 * check on the value cannot tell those names apart. The CustomizeControls objects branch on these
 * status values to pick colours and labels.
 */
package elterel.ciom.utils

object Constants {
    const val EMPTY_VALUE = ""
    /**
     * TRUE and FALSE are strings, not Booleans, so they only match text values.
     */
    const val FALSE = "false"
    const val TRUE = "true"

    /**
     * These level names are upper case, while the chart and dashboard levels further down are
     * lower case, so a value from one group never equals one from the other without conversion.
     */
    const val NIVEL_BATTLE = "BATTLE"
    const val NIVEL_QUEST = "QUEST"
    const val NIVEL_LOCATIONS = "LOCATION"

    const val MALE = "MALE"
    const val FEMALE = "FEMALE"
    const val QA = "QA"

    const val TEST = "TEST"
    const val REVIEW = "REVIEW"
    const val IN_PROGRESS = "IN_PROGRESS"

    /**
     * CustomizeControlsHistory maps the seven validation statuses from here through WITH_PENDING
     * to colours and labels; any other value falls to its defaults.
     */
    const val PAYMENT_APPROVED = "PAYMENT_APPROVED"
    const val PAYMENT_IN_PROGRESS = "PAYMENT_IN_PROGRESS"
    const val VALIDATION_IN_PROGRESS = "VALIDATION_IN_PROGRESS"
    const val VALIDATION_PENDING = "VALIDATION_PENDING"
    const val WITH_PENDING = "WITH_PENDING"
    const val COMPLETED = "COMPLETED"
    const val REJECTED = "REJECTED"
    const val REPEATED = "REPEATED"
    const val PUBLISHED = "PUBLISHED"
    /**
     * AUDIT_IN_PROGRESS holds "REVIEWING", not "REVIEW", so it does not match the REVIEW branches;
     * AUDIT_WITH_PENDING holds the same value as WITH_PENDING.
     */
    const val AUDIT_IN_PROGRESS = "REVIEWING"
    const val AUDIT_WITH_PENDING = "WITH_PENDING"
    const val ASSIGNED = "ASSIGNED"
    const val PENDING = "PENDING"
    const val AVAILABLE = "AVAILABLE"
    /**
     * MISSION_REJECTED, REJECTED_MISSION and REJECTED hold one string, and MISSION_COMPLETED
     * equals COMPLETED, so a branch on any of them also matches the others.
     */
    const val MISSION_REJECTED = "REJECTED"
    const val MISSION_COMPLETED = "COMPLETED"
    const val REJECTED_MISSION = "REJECTED"
    const val NOT_APPLY = "NOT_APPLY"
    const val INPUT_FINISH = "INPUT_FINISH"

    const val STATUS_IN_NOT_STARTED = "NOT_STARTED"
    /**
     * STATUS_IN_PROGRESS has the same value as IN_PROGRESS.
     */
    const val STATUS_IN_PROGRESS = "IN_PROGRESS"
    const val STATUS_FINISH = "FINISH"

    // Ids for return in adapter
    const val ITEM_LOADING = 0
    /**
     * The ids are distinct but neither ordered nor contiguous (2 is not taken); a new id must not
     * reuse any of 0, 1 or 3 to 12.
     */
    const val ITEM_MISSION_TEST = 1
    const val ITEM_NOT_GPS_PERMISSION = 3
    const val ITEM_NOT_ALLOW = 4
    const val ITEM_NOT_AVAILABLE = 5
    const val ITEM_ERROR_ASSIGNED = 11
    const val ITEM_ERROR_AVAILABLE = 12
    const val ITEM_NOT_ASSIGNED = 8
    /**
     * Each category has its own id for its title row, so a category and its title are separate
     * items.
     */
    const val MISSION_CATEGORY_AVAILABLE = 6
    const val MISSION_CATEGORY_TITLE_AVAILABLE = 7
    const val MISSION_CATEGORY_ASSIGNED = 9
    const val MISSION_CATEGORY_TITLE_ASSIGNED = 10

    //tab list
    val IN_PROGRESS_TAB_LIST = listOf(1, 2, 3)
    /**
     * The first two tab lists hold integers, while the rest hold status strings.
     */
    val SENDING_TAB_LIST = listOf(4, 5, 7, 8)
    /**
     * These entries repeat the values of VALIDATION_PENDING, VALIDATION_IN_PROGRESS and
     * WITH_PENDING as literals, so changing one of those constants leaves this list unchanged.
     */
    val REVISION_TAB_LIST = arrayListOf("VALIDATION_PENDING", "VALIDATION_IN_PROGRESS", "WITH_PENDING")
    /**
     * arrayListOf builds mutable lists, and each is a single instance, so an add or remove here is
     * seen by every caller.
     */
    val REJECTED_TAB_LIST = arrayListOf("REJECTED")
    val APPROVED_TAB_LIST = arrayListOf("COMPLETED")

    //media type
    val MEDIA_TYPE_PHOTO = "FOTO"
    val MEDIA_TYPE_VIDEO = "VIDEO"
    val MEDIA_TYPE_AUDIO = "AUDIO"
    val MEDIA_TYPE_SIGNATURE = "SIGNATURE"

    const val EXPORT_PDF = "EXPORT_PDF"
    const val EXPORT_XLS = "EXPORT_XLS"
    const val INFO_GENERAL_BS_FRAGMENT_VIEW = "INFO_GENERAL_BS _FRAGMENT"

    /**
     * Seven day names, Sunday first, so index 0 is Sunday and 6 is Saturday; accented letters are
     * written as Unicode escapes, and as a var the array can be replaced for all callers.
     */
    var aDays = arrayOf("Domingo", "Lunes", "Martes", "Mi\u00e9rcoles", "Jueves", "Viernes", "S\u00e1bado")

    //custom strings
    const val Masculino = "Masculino"
    /**
     * These words never equal the MALE and FEMALE codes, so comparing across the two groups never
     * matches.
     */
    const val Femenino = "Femenino"

    //service validation
    const val VERIFICATION_JOB_NEED_SENDING_MISSION_SHORT = 5000L
    /**
     * Both are Long; SHORT is five times INMEDIATLY.
     */
    const val VERIFICATION_JOB_NEED_SENDING_MISSION_INMEDIATLY = 1000L

    //Chart dashboard constants
    const val CHART_LEVEL_BATTLE = "battle"
    const val CHART_LEVEL_DESK = "quest"
    const val CHART_LEVEL_MISSION = "missionreport"
    const val CHART_LEVEL_LOCATION = "location"
    const val CHART_TYPE_TMS = "evolutionTM"
    const val CHART_TYPE_EVOLUTION = "evolution"
    const val CHART_TYPE_EFFECTIVENESS = "effectiveness"
    const val CHART_TYPE_RANGE = "missionThresholds"
    const val CHART_TYPE_SUCURSAL = "locationsValues"
    const val CHARTS_NAME = "name"
    const val CHARTS_BATTLE_ID = "battleId"
    const val CHARTS_QUEST_ID = "questId"
    const val CHARTS_ENTITY_ID = "entityId"
    const val CHARTS_LOCATION_ID = "locationId"
    const val CHARTS_LEVEL = "level"

    /**
     * Only the location level reads the same here and in CHART_LEVEL_LOCATION; the other LEVEL_
     * values are plural and differ from their chart counterparts.
     */
    const val LEVEL_BATTLE = "battles"
    const val LEVEL_DESK = "quests"
    const val LEVEL_MISSION = "missionreports"
    const val LEVEL_LOCATION = "location"

    //DataFilter
    const val DATA_ALL = "dataAll"
    const val DATA_SEARCH = "dataSearch"
    const val DATA_FILTER = "dataFilter"

    const val ORDER_BY_DISTANCE = "DISTANCE"
    const val ORDER_BY_EXPIRATION = "EXPIRATION"
    /**
     * Pairs one value with the full option list; the single value, DISTANCE, is also the list's
     * first entry.
     */
    val ORDER_BY_LIST = Pair(ORDER_BY_DISTANCE, listOf(ORDER_BY_DISTANCE, ORDER_BY_EXPIRATION))
    /**
     * Pairs 300 with six options from 5 to 300, so the single value equals the largest option.
     */
    val RANGE_FILTER_LIST = Pair(300, listOf(5, 25, 50, 100, 250, 300))
    //keys for bundle
    const val KEY_DESK_SECTION = "desk_section"

    const val KEY_BATTLE_ID = "battleID"
    const val KEY_QUEST_ID = "questID"
    const val KEY_BATTLE_NAME = "nameBattle"
    const val KEY_QUEST_NAME = "nameQuest"

    //push actions const
    const val PUSH_SET_MISSION_EXECUTION = "SET_MISSION_EXECUTION"
    const val PUSH_ACTION_SET_GROUP_EXECUTION = "SET_GROUP_EXECUTION"
    const val PUSH_ACTION_SET_GOAL_EXECUTION = "SET_GOAL_EXECUTION"
    const val PUSH_ACTION_SEND_STATE = "SEND_STATE"
    const val PUSH_USER_UPDATED = "USER_UPDATED"
    const val PUSH_ACTION_EXPORT_ON = "EXPORT_ON"
    const val PUSH_ACTION_EXPORT_OFF = "EXPORT_OFF"
    const val PUSH_ACTION_RETRY_UPLOAD = "RETRY_MISSION_UPLOAD"
    const val PUSH_MISSION_EXPIRED = "MISSION_EXPIRED"
    const val PUSH_ACTION_CANCEL_SEND_MISSION = "CANCEL_SEND_MISSION"
    const val PUSH_ACTION_DELETE_MISSION = "DELETE_MISSION"
    //Dashboard
    const val CORPORATE_DASHBOARD = "dashboard"
    /**
     * Several of these share values with the chart constants; for example, CORPORATE_BATTLE,
     * RESULTS_LEVEL_BATTLE and CHART_LEVEL_BATTLE all hold "battle".
     */
    const val CORPORATE_BATTLE = "battle"
    const val CORPORATE_DESK = "desk"
    const val CORPORATE_QUEST = "quest"
    const val CORPORATE_MISSION = "mission"
    const val CORPORATE_LOCATION = "location"
    const val RESULTS_LEVEL_BATTLE = "battle"
    const val RESULTS_LEVEL_DESK = "quest"
    const val RESULTS_LEVEL = "level"
    const val RESULTS_ENTITY_ID = "entityId"
    const val RESULTS_LEVEL_LOCATION = "location"
    const val RESULTS_NAME = "name"
    const val RESULTS_BATTLE_ID = "battleId"

    const val EXTRA = "EXTRA"
    const val EXTRA2 = "EXTRA_2"
    const val EXTRA3 = "EXTRA_3"
    const val EXTRA4 = "EXTRA_4"
    const val EXTRA5 = "EXTRA_5"
    const val EXTRA6 = "EXTRA_6"
    const val PARAM = "PARAM"

    const val FOLDER_NAME_DOCUMENTS = "Ciom_documents"
    //Profile screen
    const val PROFILE_SCREEN_VIEW = "PROFILE_SCREEN"
    const val PROFILE_GENERAL_INFO_VIEW = "PROFILE_GENERAL_INFO"
    /**
     * The request codes are plain vals and are all distinct, including REQUEST_MULTIMEDIA_MISSION
     * (4599); a new code must also be distinct.
     */
    val REQUEST_SCAN_CAPTURE = 4588
    val REQUEST_IMAGE_CAPTURE = 4587
    val REQUEST_VIDEO_CAPTURE = 4778
    val REQUEST_AUDIO_CAPTURE = 4779
    val REQUEST_SIGNATURE_CAPTURE = 4589
    val REQUEST_FILE_UPLOAD = 4781
    val REQUEST_VIDEO_TRIM = 4780
    /**
     * The three profile ids are distinct from each other and from the request codes.
     */
    const val PROFILE_GENERAL_INFO = 1133
    const val PROFILE_MISSION_HISTORIAL = 1122
    const val PROFILE_BANK_INFO = 1144

    //File extension types
    const val MIMETYPE_IMAGE_JPG = "image/jpg"
    const val MIMETYPE_IMAGE_PNG = "image/png"
    const val MIMETYPE_IMAGE_GIF = "image/gif"
    const val MIMETYPE_IMAGE_JPEG = "image/jpeg"
    const val MIMETYPE_AUDIO = "audio/mp3"
    const val MIMETYPE_AUDIO_AAC = "audio/aac"
    const val MIMETYPE_VIDEO = "video/mp4"
    /**
     * Unlike the entries above, these two are bare extensions, not type/subtype strings.
     */
    const val MIMETYPE_PDF = "pdf"
    const val MIMETYPE_XLS = "xls"

    val REQUEST_MULTIMEDIA_MISSION = 4599

    const val LIST_GOAL_OK = "SUCCESS"
    const val LIST_GOAL_FAILED = "FAILED"

    /**
     * Evaluates to 307200.
     */
    const val MAX_BUNDLE_SIZE = 300 * 1024

    /**
     * 999999 is far below Int.MAX_VALUE.
     */
    const val MAX_INT = 999999

}
