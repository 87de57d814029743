/*
 * Data class carrying optional refund and additional Financial values; its Financial base is built
 * with two nulls.
 */
package elterel.ciom.entities

import java.io.Serializable

data class MissionFinancial(var refund : Financial?, val additional : Financial?) : Financial(null, null), Serializable
