/*
 * Has the same six required colour fields as StyleCompany, but as a separate type the compiler
 * will not treat as interchangeable.
 */
package elterel.ciom.entities

data class StyleCorporate(
    val primary_color: String,
    val primary_text_color: String,
    val primary_button_color: String,
    val primary_button_text_color: String,
    val logo_text_color: String,
    val logo_background_color: String
)
