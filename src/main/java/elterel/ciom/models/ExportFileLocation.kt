/*
 * Wraps a single required MatchFileLocation value under the property match.
 */
package elterel.ciom.models

data class ExportFileLocation(
    val match: MatchFileLocation
)
