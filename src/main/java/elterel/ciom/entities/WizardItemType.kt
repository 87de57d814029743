/*
 * Kinds of wizard item; the deserializer looks them up from an uppercased type string and falls
 * back to GROUP.
 */
package elterel.ciom.entities

// valueOf function is case-sensitive, that's why all entries start with uppercase
enum class WizardItemType {
    GROUP,
    SINGLECHOICE,
    MULTIPLECHOICE,
    PHOTO,
    MULTIMEDIA,
    VIDEO,
    FREETEXT,
    LEGAL,
    INFO,
    BUY,
    AUDIO,
    CALL,
    COUNTER,
    SIGNATURE,
    PRICE,
    PRICE_COMPETITOR,
    ELEMENT_AVAILABILITY
}
