// One operator offer (OID, ONM, AMT, RTD of the offer list), shown by its name.
package operators

class OperatorItem {
    var id: String? = null
    var name: String? = null
    var amount: String? = null
    var retailerDiscount: String? = null
}
