/*
 * Scope values for missions; unrecognized stored text deserializes to PUBLIC.
 */
package elterel.ciom.entities

enum class MissionScope {
    PUBLIC,
    CORPORATE,
    COMPANY,
    TEST,
    PRIVATE
}
