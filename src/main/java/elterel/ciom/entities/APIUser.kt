/*
 * Pairs a User with its Device in one object.
 */
package elterel.ciom.entities

data class APIUser (
        val user: User,
        val device: Device)
