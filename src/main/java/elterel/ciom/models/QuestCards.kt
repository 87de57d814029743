/*
 * Bundles a Match, CardsFilters, level, sort string and current, pageSize and page counters.
 */
package elterel.ciom.models

data class QuestCards(
    val match: Match,
    val cardsFilters: CardsFilters,
    val level: String,
    val current: Int,
    val pageSize: Int,
    val sort: String,
    val page: Int
)
