/*
 * Pairs a preference key with its string value; neither field has a default.
 */
package elterel.ciom.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "preferences")
data class Preferences(
    @PrimaryKey var pref_key: String,
    var pref_value: String
)
