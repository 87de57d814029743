/*
 * Twelve sale-type codes; ordinals follow declaration order, from MIN first to BUL last.
 */
package elterel.ciom.entities

enum class PriceSaleType {
    MIN, MAY, REG, PROM, OFE, COMP, AUTO, TAXI, VOL, ASO, COM, BUL
}
