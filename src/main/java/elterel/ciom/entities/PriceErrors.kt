/*
 * Private, so these error values are visible only inside their own file.
 */
package elterel.ciom.entities

private enum class PriceErrors {
    PRICE_ZERO, NO_PHOTO, NO_PRICES, SIMILAR_DATA_INCOMPLETE
}
