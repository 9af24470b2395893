// One row of the commission and charge pattern: a service with its discount and its charge; the
// pattern list reads the same values under shorter names
package model

class ChargeItem {
    var serviceName: String? = null
    var discount: String? = null
    var discountType: String? = null
    var chargeAmount: String? = null
    var chargeType: String? = null

    var name: String?
        get() = serviceName
        set(value) { serviceName = value }
    var value: String?
        get() = discount
        set(value) { discount = value }
    var type: String?
        get() = discountType
        set(value) { discountType = value }
    var amount: String?
        get() = chargeAmount
        set(value) { chargeAmount = value }
    var currency: String?
        get() = chargeType
        set(value) { chargeType = value }
}
