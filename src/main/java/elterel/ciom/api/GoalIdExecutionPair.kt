/*
 * Pairs a goal id with its execution, which may be null.
 */
package elterel.ciom.api

import elterel.ciom.entities.Execution

data class GoalIdExecutionPair(val _id: String, val execution: Execution?)
