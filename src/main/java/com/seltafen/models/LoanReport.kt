/*
 * Holds one loan report entry as five mutable text fields, each defaulting to an empty string.
 */
package com.seltafen.models

data class LoanReport(
    var leadId: String = "",
    var timeStamp: String = "",
    var cName: String = "",
    var cEmail: String = "",
    var vendor: String = "",
)
