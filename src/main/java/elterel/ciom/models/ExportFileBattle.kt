/*
 * Wraps a single required MatchFileBattle value under the property match.
 */
package elterel.ciom.models

data class ExportFileBattle(
    val match: MatchFileBattle
)
