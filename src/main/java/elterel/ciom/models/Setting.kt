/*
 * Wraps a single non-null GoalsQuest value under the goals field.
 */
package elterel.ciom.models

data class Setting(
		val goals: GoalsQuest
)
