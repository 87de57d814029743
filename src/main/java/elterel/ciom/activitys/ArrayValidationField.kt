/*
 * Describes validation for one named field: a placeholder plus optional numeric bounds, minimum
 * length and type, each null when unset.
 */
package elterel.ciom.activitys

data class ArrayValidationField(
    val field: String,
    val defaultPlaceholder: String,
    val maxValue: Long? = null,
    val minlength: Int? = null,
    val minValue: Int? = null,
    val type: String? = null
)
