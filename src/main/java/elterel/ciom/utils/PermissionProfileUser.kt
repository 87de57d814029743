/*
 * Turns a corporate user's role data into boolean permission flags held on the shared
 * PreferencesProfileUser object. Every grant path first calls createPermissionDefault so all flags
 * start false, then sets individual flags to true, each preceded by clear with the matching action
 * name. processPermissionByUser walks every action of every role in rolesByCompany and maps
 * recognised action names to flags; when rolesByCompany is null it grants a fixed default mobile
 * set instead. processPermissionByUserTemp grants that same default set unconditionally.
 * saveRolesByCompany and saveRole only store raw role data and leave the flags untouched.
 */
package elterel.ciom.utils

import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.Role

object PermissionProfileUser {

    // Resets every stored permission flag to false before new permissions are applied.
    private fun createPermissionDefault(){
        // All writes go to the shared PreferencesProfileUser object, so this reset is seen by
        // every later reader of these flags, not only by callers in this object.
        with(PreferencesProfileUser){
            mobilePublicAvailableMission = false
            mobilePublicAssignedMission = false
            mobilePublicTestMission = false
            mobilePublicAssignedMissionDetail = false
            mobilePublicTestMissionDetail = false
            mobilePublicTestMissionDetail = false
            mobilePublicTestMissionAccept = false
            // The private-mission flags and the test-mission detail and accept flags are reset
            // here, but no method in this object sets them back to true, so after any grant path
            // here they remain false.
            mobilePrivateMissionList = false
            mobilePrivateAvailableMissionList = false
            mobilePrivateAssignedMissionList = false
            mobilePrivateTestMissionList = false
            mobilePrivateAvailableMissionDetail = false
            mobilePublicMissionList = false
            mobilePublicAssignedMissionAccept = false
            mobilePublicAssignedMissionAccept
            mobilePublicAvailableMissionAccept = false
            mobilePublicAvailableMissionAccept
            mobilePublicAssignedMissionReject = false
            mobilePublicAssignedMissionReject
            mobilePublicAvailableMissionDetail = false
            mobilePublicAvailableMissionDetail
            mobilePublicAssignedMissionDetail = false
            mobilePublicAssignedMissionDetail
            // Dashboard, desk and the two export flags are turned on only by matching role actions
            // in processPermissionByUser; neither default set grants them.
            mobileDashboardView = false
            mobileDashboardView
            mobileDeskView = false
            mobileDeskView
            mobileExportPDF = false
            mobileExportPDF
            mobileExportXLS = false
            mobileExportXLS
            mobileProfile = false
            mobileProfile
            mobileHistoricMissionList = false
            mobileHistoricMissionList
            mobileHistoricMissionDetail = false
            mobileHistoricMissionDetail
            mobileProfileAvatarView = false
            mobileProfileAvatarView
            mobileProfileGeneralDataView = false
            mobileProfileGeneralDataView
            mobileProfileAvatarEdit = false
            mobileProfileAvatarEdit
            mobileProfileGeneralDataEdit = false
            mobileProfileGeneralDataEdit
            mobileProfilePaymentAccountList = false
            mobileProfilePaymentAccountList
            mobileProfilePaymentAccountAdd = false
            mobileProfilePaymentAccountAdd
            mobileProfilePaymentAccountDetail = false
            mobileProfilePaymentAccountDetail
            mobileProfilePaymentAccountDelete = false
            mobileProfilePaymentAccountDelete
        }
    }

    /**
     * Applies the default mobile grant without looking at any user data: everything is reset, then
     * the public mission, profile, historic mission and payment account flags are set true. The
     * result matches the null-roles branch of processPermissionByUser.
     */
    fun processPermissionByUserTemp(){
        createPermissionDefault()
        with(PreferencesProfileUser){
            // Dashboard and desk are written false again even though createPermissionDefault
            // already did so, so their keys still go through clear like every other entry.
            clear("DASHBOARD_VIEW")
            mobileDashboardView = false
            clear("DESK_VIEW")
            mobileDeskView = false
            // Each flag assignment is preceded by clear with the same action-name string that
            // processPermissionByUser matches for that flag, keeping the keys consistent across
            // grant paths.
            clear("MOBILE_PUBLIC_MISSION_LIST")
            mobilePublicMissionList = true
            // The AVAILABLE, ASSIGNED and TEST list actions map to flags without a List suffix,
            // for example MOBILE_PUBLIC_AVAILABLE_MISSION_LIST sets mobilePublicAvailableMission.
            clear("MOBILE_PUBLIC_AVAILABLE_MISSION_LIST")
            mobilePublicAvailableMission = true
            clear("MOBILE_PUBLIC_ASSIGNED_MISSION_LIST")
            mobilePublicAssignedMission = true
            clear("MOBILE_PUBLIC_TEST_MISSION_LIST")
            mobilePublicTestMission = true
            clear("MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT")
            mobilePublicAssignedMissionAccept = true
            clear("MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT")
            mobilePublicAvailableMissionAccept = true
            clear("MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT")
            mobilePublicAssignedMissionReject = true
            clear("MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL")
            mobilePublicAvailableMissionDetail = true
            clear("MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL")
            mobilePublicAssignedMissionDetail = true
            // MOBILE_PROFILE has its own flag, separate from the avatar and general-data view and
            // edit flags below, so the role path can grant viewing without editing.
            clear("MOBILE_PROFILE")
            mobileProfile = true
            clear("MOBILE_PROFILE_AVATAR_VIEW")
            mobileProfileAvatarView = true
            clear("MOBILE_HISTORIC_MISSION_LIST")
            mobileHistoricMissionList = true
            clear("MOBILE_HISTORIC_MISSION_DETAIL")
            mobileHistoricMissionDetail = true
            clear("MOBILE_PROFILE_GENERAL_DATA_VIEW")
            mobileProfileGeneralDataView = true
            clear("MOBILE_PROFILE_AVATAR_EDIT")
            mobileProfileAvatarEdit = true
            clear("MOBILE_PROFILE_GENERAL_DATA_EDIT")
            mobileProfileGeneralDataEdit = true
            clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST")
            mobileProfilePaymentAccountList = true
            clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD")
            mobileProfilePaymentAccountAdd = true
            clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL")
            mobileProfilePaymentAccountDetail = true
            clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE")
            mobileProfilePaymentAccountDelete = true
        }
    }

    /**
     * Stores the user's role list as it is, including a null value, without recomputing any flags;
     * processPermissionByUser has to be called separately to update them.
     */
    fun saveRolesByCompany(data: CorporateUser) {
        PreferencesProfileUser.rolByCompany = data.rolesByCompany
    }

    /**
     * Stores the selected Role on PreferencesProfileUser; the permission flags are not changed by
     * this call.
     */
    fun saveRole(role: Role) {
        PreferencesProfileUser.role = role
    }

    // Grants each permission named by the actions of the user's roles; without roles, grants the default mobile set.
    fun processPermissionByUser(data: CorporateUser) {
        // Resetting first is what revokes permissions: the grants below only ever set flags to
        // true, so a flag whose action appears in no role stays false after this call.
        createPermissionDefault()
        // Only null triggers the default grant; a non-null but empty list skips both loops and
        // leaves every flag false.
        if (data.rolesByCompany != null) {
            // rolesByCompany is re-read and asserted with !! on every access inside the loops
            // rather than held in a local, so these assertions depend on the null check above.
            for (i in 0 until data.rolesByCompany!!.size) {
                // Every action of every role is visited, so permissions from several roles combine
                // as a union. Example: role A with DASHBOARD_VIEW and EXPORT_PDF plus role B with
                // DASHBOARD_VIEW and an unrecognised name gives mobileDashboardView and
                // mobileExportPDF true; the repeated DASHBOARD_VIEW sets the same flag true again.
                for (j in 0 until data.rolesByCompany!![i].rol.actions.size) {
                    // Matching uses exact, case-sensitive string equality on the action name; any
                    // name not listed falls through to the empty else branch and grants nothing.
                    when (data.rolesByCompany!![i].rol.actions[j].name) {
                        "DASHBOARD_VIEW" -> {
                            with(PreferencesProfileUser) {
                                // clear receives the action's own name, which in every branch
                                // equals the literal matched by that when case.
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileDashboardView = true
                            }
                        }
                        "DESK_VIEW" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileDeskView = true
                            }
                        }
                        "MOBILE_PUBLIC_MISSION_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicMissionList = true
                            }
                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAvailableMission = true
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAssignedMission = true
                            }
                        }
                        "MOBILE_PUBLIC_TEST_MISSION_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicTestMission = true
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAssignedMissionAccept = true
                            }                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAvailableMissionAccept = true
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAssignedMissionReject = true
                            }                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAvailableMissionDetail = true
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobilePublicAssignedMissionDetail = true
                            }                        }
                        "MOBILE_PROFILE" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfile = true
                            } }
                        "MOBILE_PROFILE_AVATAR_VIEW" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfileAvatarView = true
                            } }
                        "MOBILE_HISTORIC_MISSION_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileHistoricMissionList = true
                            } }
                        "MOBILE_HISTORIC_MISSION_DETAIL" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileHistoricMissionDetail = true
                            } }
                        "MOBILE_PROFILE_GENERAL_DATA_VIEW" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfileGeneralDataView = true
                            } }
                        "MOBILE_PROFILE_AVATAR_EDIT" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfileAvatarEdit = true
                            } }
                        "MOBILE_PROFILE_GENERAL_DATA_EDIT" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfileGeneralDataEdit = true
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfilePaymentAccountList = true
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfilePaymentAccountAdd = true
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfilePaymentAccountDetail = true
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileProfilePaymentAccountDelete = true
                            } }
                        "EXPORT_PDF" -> {
                            // Export permissions exist only on this role-driven path; EXPORT_PDF
                            // and EXPORT_XLS lack the MOBILE_ prefix but still map to the
                            // mobileExport flags.
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileExportPDF = true
                            }                         }
                        "EXPORT_XLS" -> {
                            with(PreferencesProfileUser) {
                                clear(data.rolesByCompany!![i].rol.actions[j].name)
                                mobileExportXLS = true
                            }
                        }
                        else -> {
                        }

                    }
                }
            }
        } else {
            // With no role data at all, the user gets the same set as processPermissionByUserTemp:
            // public mission lists, accept, reject and detail, the profile views and edits,
            // historic missions and payment accounts. Dashboard, desk and export stay false from
            // the reset.
            with(PreferencesProfileUser){
                clear("MOBILE_PUBLIC_MISSION_LIST")
                mobilePublicMissionList = true
                clear("MOBILE_PUBLIC_AVAILABLE_MISSION_LIST")
                mobilePublicAvailableMission = true
                clear("MOBILE_PUBLIC_ASSIGNED_MISSION_LIST")
                mobilePublicAssignedMission = true
                clear("MOBILE_PUBLIC_TEST_MISSION_LIST")
                mobilePublicTestMission = true
                clear("MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT")
                mobilePublicAssignedMissionAccept = true
                clear("MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT")
                mobilePublicAvailableMissionAccept = true
                clear("MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT")
                mobilePublicAssignedMissionReject = true
                clear("MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL")
                mobilePublicAvailableMissionDetail = true
                clear("MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL")
                mobilePublicAssignedMissionDetail = true
                clear("MOBILE_PROFILE")
                mobileProfile = true
                clear("MOBILE_PROFILE_AVATAR_VIEW")
                mobileProfileAvatarView = true
                clear("MOBILE_HISTORIC_MISSION_LIST")
                mobileHistoricMissionList = true
                clear("MOBILE_HISTORIC_MISSION_DETAIL")
                mobileHistoricMissionDetail = true
                clear("MOBILE_PROFILE_GENERAL_DATA_VIEW")
                mobileProfileGeneralDataView = true
                clear("MOBILE_PROFILE_AVATAR_EDIT")
                mobileProfileAvatarEdit = true
                clear("MOBILE_PROFILE_GENERAL_DATA_EDIT")
                mobileProfileGeneralDataEdit = true
                clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST")
                mobileProfilePaymentAccountList = true
                clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD")
                mobileProfilePaymentAccountAdd = true
                clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL")
                mobileProfilePaymentAccountDetail = true
                clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE")
                mobileProfilePaymentAccountDelete = true
            }
        }
    }
}
