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
        run {
            PreferencesProfileUser.setMobilePublicAvailableMission(false)
            PreferencesProfileUser.setMobilePublicAssignedMission(false)
            PreferencesProfileUser.setMobilePublicTestMission(false)
            PreferencesProfileUser.setMobilePublicAssignedMissionDetail(false)
            PreferencesProfileUser.setMobilePublicTestMissionDetail(false)
            PreferencesProfileUser.setMobilePublicTestMissionDetail(false)
            PreferencesProfileUser.setMobilePublicTestMissionAccept(false)
            // The private-mission flags and the test-mission detail and accept flags are reset
            // here, but no method in this object sets them back to true, so after any grant path
            // here they remain false.
            PreferencesProfileUser.setMobilePrivateMissionList(false)
            PreferencesProfileUser.setMobilePrivateAvailableMissionList(false)
            PreferencesProfileUser.setMobilePrivateAssignedMissionList(false)
            PreferencesProfileUser.setMobilePrivateTestMissionList(false)
            PreferencesProfileUser.setMobilePrivateAvailableMissionDetail(false)
            PreferencesProfileUser.setMobilePublicMissionList(false)
            PreferencesProfileUser.setMobilePublicAssignedMissionAccept(false)
            PreferencesProfileUser.getMobilePublicAssignedMissionAccept()
            PreferencesProfileUser.setMobilePublicAvailableMissionAccept(false)
            PreferencesProfileUser.getMobilePublicAvailableMissionAccept()
            PreferencesProfileUser.setMobilePublicAssignedMissionReject(false)
            PreferencesProfileUser.getMobilePublicAssignedMissionReject()
            PreferencesProfileUser.setMobilePublicAvailableMissionDetail(false)
            PreferencesProfileUser.getMobilePublicAvailableMissionDetail()
            PreferencesProfileUser.setMobilePublicAssignedMissionDetail(false)
            PreferencesProfileUser.getMobilePublicAssignedMissionDetail()
            // Dashboard, desk and the two export flags are turned on only by matching role actions
            // in processPermissionByUser; neither default set grants them.
            PreferencesProfileUser.setMobileDashboardView(false)
            PreferencesProfileUser.getMobileDashboardView()
            PreferencesProfileUser.setMobileDeskView(false)
            PreferencesProfileUser.getMobileDeskView()
            PreferencesProfileUser.setMobileExportPDF(false)
            PreferencesProfileUser.getMobileExportPDF()
            PreferencesProfileUser.setMobileExportXLS(false)
            PreferencesProfileUser.getMobileExportXLS()
            PreferencesProfileUser.setMobileProfile(false)
            PreferencesProfileUser.getMobileProfile()
            PreferencesProfileUser.setMobileHistoricMissionList(false)
            PreferencesProfileUser.getMobileHistoricMissionList()
            PreferencesProfileUser.setMobileHistoricMissionDetail(false)
            PreferencesProfileUser.getMobileHistoricMissionDetail()
            PreferencesProfileUser.setMobileProfileAvatarView(false)
            PreferencesProfileUser.getMobileProfileAvatarView()
            PreferencesProfileUser.setMobileProfileGeneralDataView(false)
            PreferencesProfileUser.getMobileProfileGeneralDataView()
            PreferencesProfileUser.setMobileProfileAvatarEdit(false)
            PreferencesProfileUser.getMobileProfileAvatarEdit()
            PreferencesProfileUser.setMobileProfileGeneralDataEdit(false)
            PreferencesProfileUser.getMobileProfileGeneralDataEdit()
            PreferencesProfileUser.setMobileProfilePaymentAccountList(false)
            PreferencesProfileUser.getMobileProfilePaymentAccountList()
            PreferencesProfileUser.setMobileProfilePaymentAccountAdd(false)
            PreferencesProfileUser.getMobileProfilePaymentAccountAdd()
            PreferencesProfileUser.setMobileProfilePaymentAccountDetail(false)
            PreferencesProfileUser.getMobileProfilePaymentAccountDetail()
            PreferencesProfileUser.setMobileProfilePaymentAccountDelete(false)
            PreferencesProfileUser.getMobileProfilePaymentAccountDelete()
        }
    }

    /**
     * Applies the default mobile grant without looking at any user data: everything is reset, then
     * the public mission, profile, historic mission and payment account flags are set true. The
     * result matches the null-roles branch of processPermissionByUser.
     */
    fun processPermissionByUserTemp(){
        createPermissionDefault()
        run {
            // Dashboard and desk are written false again even though createPermissionDefault
            // already did so, so their keys still go through clear like every other entry.
            PreferencesProfileUser.clear("DASHBOARD_VIEW")
            PreferencesProfileUser.setMobileDashboardView(false)
            PreferencesProfileUser.clear("DESK_VIEW")
            PreferencesProfileUser.setMobileDeskView(false)
            // Each flag assignment is preceded by clear with the same action-name string that
            // processPermissionByUser matches for that flag, keeping the keys consistent across
            // grant paths.
            PreferencesProfileUser.clear("MOBILE_PUBLIC_MISSION_LIST")
            PreferencesProfileUser.setMobilePublicMissionList(true)
            // The AVAILABLE, ASSIGNED and TEST list actions map to flags without a List suffix,
            // for example MOBILE_PUBLIC_AVAILABLE_MISSION_LIST sets mobilePublicAvailableMission.
            PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_LIST")
            PreferencesProfileUser.setMobilePublicAvailableMission(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_LIST")
            PreferencesProfileUser.setMobilePublicAssignedMission(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_TEST_MISSION_LIST")
            PreferencesProfileUser.setMobilePublicTestMission(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT")
            PreferencesProfileUser.setMobilePublicAssignedMissionAccept(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT")
            PreferencesProfileUser.setMobilePublicAvailableMissionAccept(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT")
            PreferencesProfileUser.setMobilePublicAssignedMissionReject(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL")
            PreferencesProfileUser.setMobilePublicAvailableMissionDetail(true)
            PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL")
            PreferencesProfileUser.setMobilePublicAssignedMissionDetail(true)
            // MOBILE_PROFILE has its own flag, separate from the avatar and general-data view and
            // edit flags below, so the role path can grant viewing without editing.
            PreferencesProfileUser.clear("MOBILE_PROFILE")
            PreferencesProfileUser.setMobileProfile(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_AVATAR_VIEW")
            PreferencesProfileUser.setMobileProfileAvatarView(true)
            PreferencesProfileUser.clear("MOBILE_HISTORIC_MISSION_LIST")
            PreferencesProfileUser.setMobileHistoricMissionList(true)
            PreferencesProfileUser.clear("MOBILE_HISTORIC_MISSION_DETAIL")
            PreferencesProfileUser.setMobileHistoricMissionDetail(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_GENERAL_DATA_VIEW")
            PreferencesProfileUser.setMobileProfileGeneralDataView(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_AVATAR_EDIT")
            PreferencesProfileUser.setMobileProfileAvatarEdit(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_GENERAL_DATA_EDIT")
            PreferencesProfileUser.setMobileProfileGeneralDataEdit(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST")
            PreferencesProfileUser.setMobileProfilePaymentAccountList(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD")
            PreferencesProfileUser.setMobileProfilePaymentAccountAdd(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL")
            PreferencesProfileUser.setMobileProfilePaymentAccountDetail(true)
            PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE")
            PreferencesProfileUser.setMobileProfilePaymentAccountDelete(true)
        }
    }

    /**
     * Stores the user's role list as it is, including a null value, without recomputing any flags;
     * processPermissionByUser has to be called separately to update them.
     */
    fun saveRolesByCompany(data: CorporateUser) {
        PreferencesProfileUser.setRolByCompany(data.rolesByCompany)
    }

    /**
     * Stores the selected Role on PreferencesProfileUser; the permission flags are not changed by
     * this call.
     */
    fun saveRole(role: Role) {
        PreferencesProfileUser.setRole(role)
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
                            run {
                                // clear receives the action's own name, which in every branch
                                // equals the literal matched by that when case.
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileDashboardView(true)
                            }
                        }
                        "DESK_VIEW" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileDeskView(true)
                            }
                        }
                        "MOBILE_PUBLIC_MISSION_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicMissionList(true)
                            }
                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAvailableMission(true)
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAssignedMission(true)
                            }
                        }
                        "MOBILE_PUBLIC_TEST_MISSION_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicTestMission(true)
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAssignedMissionAccept(true)
                            }                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAvailableMissionAccept(true)
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAssignedMissionReject(true)
                            }                        }
                        "MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAvailableMissionDetail(true)
                            }                        }
                        "MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobilePublicAssignedMissionDetail(true)
                            }                        }
                        "MOBILE_PROFILE" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfile(true)
                            } }
                        "MOBILE_PROFILE_AVATAR_VIEW" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfileAvatarView(true)
                            } }
                        "MOBILE_HISTORIC_MISSION_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileHistoricMissionList(true)
                            } }
                        "MOBILE_HISTORIC_MISSION_DETAIL" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileHistoricMissionDetail(true)
                            } }
                        "MOBILE_PROFILE_GENERAL_DATA_VIEW" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfileGeneralDataView(true)
                            } }
                        "MOBILE_PROFILE_AVATAR_EDIT" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfileAvatarEdit(true)
                            } }
                        "MOBILE_PROFILE_GENERAL_DATA_EDIT" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfileGeneralDataEdit(true)
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfilePaymentAccountList(true)
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfilePaymentAccountAdd(true)
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfilePaymentAccountDetail(true)
                            } }
                        "MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileProfilePaymentAccountDelete(true)
                            } }
                        "EXPORT_PDF" -> {
                            // Export permissions exist only on this role-driven path; EXPORT_PDF
                            // and EXPORT_XLS lack the MOBILE_ prefix but still map to the
                            // mobileExport flags.
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileExportPDF(true)
                            }                         }
                        "EXPORT_XLS" -> {
                            run {
                                PreferencesProfileUser.clear(data.rolesByCompany!![i].rol.actions[j].name)
                                PreferencesProfileUser.setMobileExportXLS(true)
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
            run {
                PreferencesProfileUser.clear("MOBILE_PUBLIC_MISSION_LIST")
                PreferencesProfileUser.setMobilePublicMissionList(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_LIST")
                PreferencesProfileUser.setMobilePublicAvailableMission(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_LIST")
                PreferencesProfileUser.setMobilePublicAssignedMission(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_TEST_MISSION_LIST")
                PreferencesProfileUser.setMobilePublicTestMission(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_ACCEPT")
                PreferencesProfileUser.setMobilePublicAssignedMissionAccept(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_ACCEPT")
                PreferencesProfileUser.setMobilePublicAvailableMissionAccept(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_REJECT")
                PreferencesProfileUser.setMobilePublicAssignedMissionReject(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_AVAILABLE_MISSION_DETAIL")
                PreferencesProfileUser.setMobilePublicAvailableMissionDetail(true)
                PreferencesProfileUser.clear("MOBILE_PUBLIC_ASSIGNED_MISSION_DETAIL")
                PreferencesProfileUser.setMobilePublicAssignedMissionDetail(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE")
                PreferencesProfileUser.setMobileProfile(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_AVATAR_VIEW")
                PreferencesProfileUser.setMobileProfileAvatarView(true)
                PreferencesProfileUser.clear("MOBILE_HISTORIC_MISSION_LIST")
                PreferencesProfileUser.setMobileHistoricMissionList(true)
                PreferencesProfileUser.clear("MOBILE_HISTORIC_MISSION_DETAIL")
                PreferencesProfileUser.setMobileHistoricMissionDetail(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_GENERAL_DATA_VIEW")
                PreferencesProfileUser.setMobileProfileGeneralDataView(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_AVATAR_EDIT")
                PreferencesProfileUser.setMobileProfileAvatarEdit(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_GENERAL_DATA_EDIT")
                PreferencesProfileUser.setMobileProfileGeneralDataEdit(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_LIST")
                PreferencesProfileUser.setMobileProfilePaymentAccountList(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_ADD")
                PreferencesProfileUser.setMobileProfilePaymentAccountAdd(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DETAIL")
                PreferencesProfileUser.setMobileProfilePaymentAccountDetail(true)
                PreferencesProfileUser.clear("MOBILE_PROFILE_PAYMENT_ACCOUNT_DELETE")
                PreferencesProfileUser.setMobileProfilePaymentAccountDelete(true)
            }
        }
    }
}
