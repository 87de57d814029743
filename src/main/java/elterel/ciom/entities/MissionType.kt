/*
 * Mission kinds, stored by constant name, so renaming a constant makes rows stored under the old
 * name read back as MYSTERY_SHOPPER, the converter's default.
 */
package elterel.ciom.entities

enum class MissionType {
    MYSTERY_SHOPPER,
    PRICING,
    PRICING_OIL,
    PRICING_MARKET,
    PRICING_COMPETITOR,
    PRICING_SIMILAR,
    POLL,
    CHECKLIST,
    AUDIT,
    EXAM,
    NPS,
    MAINTENANCE,
    FOCUSGROUP,
    TRAINING,
    INTERVIEW,
    INSPECTION,
    CENSUS_PEOPLE,
    CENSUS_PRODUCTS,
    CENSUS_SALES,
    PLANOGRAM_VALIDATION,
    CHECKIN,
    PERSONAL_EVENTUAL,
    PERSONAL_SHOPPER,
    PRICING_ENCRYPTED,
    ELEMENT_AVAILABILITY
}
