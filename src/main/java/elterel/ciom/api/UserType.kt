/*
 * Three account states: active, in testing, or inactive.
 */
package elterel.ciom.api

enum class UserType {
    ACTIVE, IN_TESTING, INACTIVE
}
