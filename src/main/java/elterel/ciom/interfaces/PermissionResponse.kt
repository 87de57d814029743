/*
 * Outcome of a runtime permission request: onSuccess when every permission is granted, onRefuse
 * otherwise. Empty by default, so a caller overrides only what it needs.
 */
package elterel.ciom.interfaces

abstract class PermissionResponse {
    open fun onSuccess() {}
    open fun onRefuse() {}
}
