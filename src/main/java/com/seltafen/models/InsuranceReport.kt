/*
 * Holds one insurance report entry as twelve mutable text fields.
 */
package com.seltafen.models

/**
 * Empty-string defaults allow construction with no arguments, then assignment field by field.
 */
data class InsuranceReport(
    var trnNo: String = "",
    var cDate: String = "",
    var cName: String = "",
    var prId: String = "",
    var pNo: String = "",
    var sMsg: String = "",
    var pDoc: String = "",
    var reason: String = "",
    var grossPrem: String = "",
    var discRs: String = "",
    var tds: String = "",
    var discNet: String = "",
)
