/*
 * Pairs a preference key with its string value; neither field has a default.
 */
package elterel.ciom.entities

import androidx.annotation.Keep

@Keep
data class Preferences(
    var pref_key: String,
    var pref_value: String
)
