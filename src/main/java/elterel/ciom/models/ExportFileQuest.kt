/*
 * Wraps a single required MatchFileQuest value under the property match.
 */
package elterel.ciom.models

data class ExportFileQuest(
    val match: MatchFileQuest
)
