/*
 * Six required colour strings for primary, button and logo styling, with no defaults, so every
 * value must be supplied.
 */
package elterel.ciom.entities

data class StyleCompany(
    val primary_color: String,
    val primary_text_color: String,
    val primary_button_color: String,
    val primary_button_text_color: String,
    val logo_text_color: String,
    val logo_background_color: String
)
