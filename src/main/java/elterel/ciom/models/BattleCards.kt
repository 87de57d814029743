/*
 * Bundles a string map, battle card filters, a level, a sort string and current, page size and
 * page numbers.
 */
package elterel.ciom.models

data class BattleCards(
    val match: HashMap<String, String>,
    val cardsFilters: CardsFiltersBattle,
    val level: String,
    val current: Int,
    val pageSize: Int,
    val sort: String,
    val page: Int

)
