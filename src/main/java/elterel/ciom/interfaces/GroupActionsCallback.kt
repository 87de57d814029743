/*
 * Choices of the group media actions dialog: trim, take again, change the type, delete or
 * cancel. All empty by default.
 */
package elterel.ciom.interfaces

abstract class GroupActionsCallback {
    open fun onTrimVideo() {}
    open fun onModificateMultimedia() {}
    open fun onChangeMultimedia() {}
    open fun onDeleteMultimedia() {}
    open fun onCancel() {}
}
