/*
 * An amount of money with its currency code, as the server sends a mission's reward, refund and
 * additional payment.
 */
package elterel.ciom.entities

import java.io.Serializable

open class Financial(var value: Float?, var currency: String?) : Serializable {
    /** True when the server sent an amount. */
    fun exists(): Boolean = value != null
}
