/*
 * Base callback for dialogs with empty default bodies, so a caller overrides only the events it
 * needs, including overloads that carry strings or a RegisterExtra.
 */
package elterel.ciom.interfaces

import elterel.ciom.entities.RegisterExtra

abstract class DialogCallback {
    open fun onClick() {}
    open fun onCancel() {}
    open fun onSave() {}
    open fun onSuccess() {}
    open fun onSuccess(answer: String) {}
    open fun onSuccess(orderSearchUpdate: String, rangeSearchUpdate: String) {}
    open fun onSave(data: String?, data2: String? = null) {}
    open fun onSuccess(data: RegisterExtra) {}
}
