/*
 * One stored image address, as in a profile's identificationImages.
 */
package elterel.ciom.entities

data class Url(val url: String)
