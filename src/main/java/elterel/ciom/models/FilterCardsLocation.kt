/*
 * Same filter and paging fields as FilterCards, but matched by a MatchLocation instead.
 */
package elterel.ciom.models

data class FilterCardsLocation(
    val match: MatchLocation,
    val cardsFilters: CardsFiltersBattlesMission,
    val level: String,
    val current: Int,
    val pageSize: Int,
    val sort: String,
    val page: Int
)
