/*
 * Three error constants; being private, they are usable only within this file.
 */
package elterel.ciom.entities

private enum class BuyErrors {
    NO_PHOTO, PRICE_GREAT, PRICE_LESS
}
