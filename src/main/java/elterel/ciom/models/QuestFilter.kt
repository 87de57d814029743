/*
 * Mirrors QuestCards field for field, except its filters use CardsFiltersQuest instead.
 */
package elterel.ciom.models

data class QuestFilter(
    val match: Match,
    val cardsFilters: CardsFiltersQuest,
    val level: String,
    val current: Int,
    val pageSize: Int,
    val sort: String,
    val page: Int
)
