// One input of a utility bill form, as the field list answer gives it (FLDID, FLDNAME, FLDTYPE, ISPF, ISAF,
// ISMND); the bill screen reads its id, name, type and whether it must be filled as code, label, type and required.
package models

class BillField {
    var fieldId: String? = null
    var fieldName: String? = null
    var fieldType: String? = null
    var pfFlag: Int = 0
    var afFlag: Int = 0
    var mandatory: Boolean = false

    val code: String?
        get() = fieldId
    val label: String?
        get() = fieldName
    val type: String?
        get() = fieldType
    val required: Boolean
        get() = mandatory
    // ISPF: the field is sent as the fixed value 1 rather than what was typed
    val constant: Int
        get() = pfFlag
}
