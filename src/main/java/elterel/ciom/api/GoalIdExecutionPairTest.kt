/*
 * Pairs a goal id with its execution and an optional key, either of which may be null.
 */
package elterel.ciom.api

import elterel.ciom.entities.Execution

data class GoalIdExecutionPairTest (val _id: String, val execution: Execution?, val key: String?)
