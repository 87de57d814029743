/*
 * Pairs an id with a url, both non-null strings, as one value.
 */
package elterel.ciom.models

data class UploadImage(val id: String, val url: String)
