/*
 * Distinguishes LOCATION from PRODUCT as the kind of entity a price concerns.
 */
package elterel.ciom.entities

enum class PriceEntity {
    LOCATION, PRODUCT
}
