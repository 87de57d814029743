package elterel.ciom.models

// Locations card
data class LocationsCards(
        val match: HashMap<String, String>,
        val cardsFilters: CardsFiltersLocations,
        val level: String,
        val current: Int,
        val pageSize: Int,
        val sort: String,
        val page: Int
)
