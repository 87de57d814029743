/*
 * One selectable answer; score is nullable, so an option may carry none.
 */
package elterel.ciom.entities

data class MultipleChoiceOption(
        val _id:Int,
        val label:String,
        val score:Double?)
