/*
 * Severity levels declared in ascending order, from VERBOSE lowest to WTF highest.
 */
package elterel.ciom.utils

enum class LEVEL {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    WTF
}
