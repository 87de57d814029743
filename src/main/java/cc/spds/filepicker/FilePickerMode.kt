/*
 * Selects the filter, thumbnail rule and layout used by FilePickerFragment.
 */
package cc.spds.filepicker

enum class FilePickerMode {
    ALL, VIDEO, IMAGE, AUDIO, MEDIA, CUSTOM, DIR
}
