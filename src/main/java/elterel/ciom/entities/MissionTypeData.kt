/*
 * Maps each mission type to the three Android resource ids the UI needs to show it: an icon, a
 * location placeholder image and a display name. The companion's build is the only way to get one,
 * and it picks a fixed triple in a single when expression, so the result depends on nothing but
 * the type passed in. Null and unlisted types fall back to the mystery shopper triple, the same
 * fallback the deserializer uses for unreadable values.
 */
package elterel.ciom.entities

import elterel.ciom.R

/**
 * Fields hold R.drawable and R.string ids, not loaded resources, so callers must still resolve
 * them against a Context; being a data class, two results built for the same type compare equal.
 */
data class MissionTypeData(
        val iconResource: Int,
        val locationPlaceholderResource: Int,
        val nameResource: Int){
    companion object {
        /**
         * Takes a nullable type so a missing value still yields displayable data instead of
         * throwing; for example build(null) returns the mystery shopper icon and name.
         */
        fun build(type: MissionType?):MissionTypeData{
            return when(type){
                // Every branch passes the same placeholder_channel drawable as
                // locationPlaceholderResource, so only the icon and the name ever vary by type.
                MissionType.PRICING->MissionTypeData(R.drawable.ic_mission_type_pricing,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_pricing)
                // The plain pricing icon is shared by PRICING, PRICING_OIL and PRICING_MARKET;
                // PRICING_MARKET also reuses the plain pricing name, so on screen it looks exactly
                // like PRICING.
                MissionType.PRICING_OIL->MissionTypeData(R.drawable.ic_mission_type_pricing,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_pricing_oil)
                MissionType.PRICING_MARKET->MissionTypeData(R.drawable.ic_mission_type_pricing,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_pricing)
                // PRICING_COMPETITOR, PRICING_ENCRYPTED and PRICING_SIMILAR share the competitor
                // icon and differ only in their name string.
                MissionType.PRICING_COMPETITOR->MissionTypeData(R.drawable.ic_mission_type_pricing_competitor,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_pricing_competitor)
                MissionType.PRICING_ENCRYPTED->MissionTypeData(R.drawable.ic_mission_type_pricing_competitor,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_encrypted_price)
                MissionType.PRICING_SIMILAR ->MissionTypeData(R.drawable.ic_mission_type_pricing_competitor,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_pricing_similar)
                MissionType.POLL->MissionTypeData(R.drawable.ic_mission_type_poll,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_poll)
                MissionType.CHECKLIST->MissionTypeData(R.drawable.ic_mission_type_checklist,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_checklist)
                MissionType.AUDIT->MissionTypeData(R.drawable.ic_mission_type_audit,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_audit)
                MissionType.EXAM->MissionTypeData(R.drawable.ic_mission_type_exam,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_exam)
                MissionType.NPS->MissionTypeData(R.drawable.ic_mission_type_nps,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_nps)
                MissionType.MAINTENANCE->MissionTypeData(R.drawable.ic_mission_type_maintenance,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_maintenance)
                MissionType.FOCUSGROUP->MissionTypeData(R.drawable.ic_mission_type_focus_group,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_focus_group)
                MissionType.TRAINING->MissionTypeData(R.drawable.ic_mission_type_training,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_training)
                MissionType.INTERVIEW->MissionTypeData(R.drawable.ic_mission_type_interview,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_interview)
                MissionType.INSPECTION->MissionTypeData(R.drawable.ic_mission_type_inspection,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_inspection)
                MissionType.CENSUS_PEOPLE->MissionTypeData(R.drawable.ic_mission_type_census_people,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_census_people)
                MissionType.CENSUS_PRODUCTS->MissionTypeData(R.drawable.ic_mission_type_census_products,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_census_products)
                MissionType.CENSUS_SALES->MissionTypeData(R.drawable.ic_mission_type_census_sales,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_census_sales)
                MissionType.PLANOGRAM_VALIDATION->MissionTypeData(R.drawable.ic_mission_type_planogram_validation,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_planogram_validation)
                MissionType.CHECKIN->MissionTypeData(R.drawable.ic_mission_type_checkin,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_checkin)
                MissionType.PERSONAL_EVENTUAL->MissionTypeData(R.drawable.ic_mission_type_personal_eventual,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_eventual_personal)
                MissionType.PERSONAL_SHOPPER->MissionTypeData(R.drawable.ic_mission_type_personal_shopper,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_personal_shopper)
                // After this branch, else catches null and every constant not listed,
                // MYSTERY_SHOPPER included, and returns the mystery shopper resources; a constant
                // added to MissionType without its own branch here gets those resources with no
                // compile error.
                MissionType.ELEMENT_AVAILABILITY->MissionTypeData(R.drawable.icon_mission_element_availability,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_element_availability)
                else->MissionTypeData(R.drawable.ic_mission_type_mistery_shopper,
                        R.drawable.placeholder_channel,
                        R.string.mission_type_mistery_shopper)
            }
        }
    }
}
