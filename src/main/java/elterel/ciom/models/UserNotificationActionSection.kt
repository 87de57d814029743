package elterel.ciom.models

/**
 * Screens an action can lead to, grouped by the comments into profile, history, mission, desk and
 * other targets. It is separate from UserNotificationSection, which only picks the title, icon and
 * color of the whole notification.
 */
enum class UserNotificationActionSection {
    //Profile section Fields
    PROFILE_ADDITIONAL_DATA,
    PROFILE_DATA,
    BANK_ACCOUNT_LIST,
    BANK_ACCOUNT_DETAIL,

    //Historical section Fields
    PENDING_HISTORIC_MISSION_LIST,
    APPROVED_HISTORIC_MISSION_LIST,
    REJECTED_HISTORIC_MISSION_LIST,
    HISTORIC_MISSION_DETAIL,

    //Mission section Fields
    AVAILABLE_MISSION_LIST,
    ASSIGNED_MISSION_LIST,
    IN_PROGRESS_MISSION_LIST,
    SENDING_MISSION_LIST,
    AVAILABLE_MISSION_DETAIL,
    ASSIGNED_MISSION_DETAIL,
    IN_PROGRESS_MISSION_DETAIL,
    SENDING_MISSION_DETAIL,

    //Desk section Fields
    DESK_BATTLE,
    DESK_SERVICE,
    DESK_RESULTS,
    DESK_CHARTS,

    //Others
    MISSION_TEST,
    WHATSAPP
}
