/*
 * Categories that Pickable assigns and the adapter maps to row icons.
 */
package cc.spds.filepicker

enum class PickableType {
  OTHER,
  DIRECTORY,
  AUDIO,
  VIDEO,
  IMAGE,
}
