/*
 * Holds a chapter name with its effectivess score as a float.
 */
package elterel.ciom.navigation

data class ChapterToTopicList(val name: String, val effectivess: Float)
