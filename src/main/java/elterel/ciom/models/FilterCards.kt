/*
 * Groups a battles match, card filters, level, sort and paging values together.
 */
package elterel.ciom.models

data class FilterCards(
    val match: MatchBattles,
    val cardsFilters: CardsFiltersBattlesMission,
    val level: String,
    val current: Int,
    val pageSize: Int,
    val sort: String,
    val page: Int
)
