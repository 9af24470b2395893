// One service (operator) of the recharge lists, as the service list, the operator table and the
// reports hold it. The same values are read under more than one name across the screens.
package model

class DTHRegion {
    var serviceId: String? = null
    var serviceName: String? = null
    var serviceType: String? = null
    var serviceMode: String? = null
    var smsCode: String? = null
    var operatorId: String? = null
    /** The operator's code that the recharges send as OPCODE: its SMS code. */
    var operatorCode: String?
        get() = smsCode
        set(value) { smsCode = value }
    var remarks: String? = null
    var plansLink: String? = null
    var opeCuCare: String? = null
    var ubServices: Int = 0

    var name: String?
        get() = serviceName
        set(value) { serviceName = value }

    /** The service id, which names the service's logo and is sent as SID. */
    var code: String?
        get() = serviceId
        set(value) { serviceId = value }

    var regionId: String?
        get() = serviceId
        set(value) { serviceId = value }

    var id: String?
        get() = operatorId
        set(value) { operatorId = value }

    /** The operator id, under the name that the DTH activation screen sets it by. */
    var value: String?
        get() = operatorId
        set(value) { operatorId = value }

    /** The service id, under the name that the DTH activation screen sets it by. */
    var key: String?
        get() = serviceId
        set(value) { serviceId = value }

    var group: String? = null

    val logoKey: String?
        get() = operatorId

    var link: String?
        get() = plansLink
        set(value) { plansLink = value }

    var ub: Int
        get() = ubServices
        set(value) { ubServices = value }
}
