// One service entry of the utility lists: a service, a service type, an operator or a service report row,
// as each screen reads it from its database table or service answer.
package model

class ServiceItem {
    var serviceId: String? = null
    var serviceName: String? = null
    var serviceMode: String? = null
    var serviceCode: String? = null
    var serviceType: String? = null
    var smsCode: String? = null
    var ubServices: Int = 0
    var ubService: Int = 0
    var serviceTypeId: String? = null
    var serviceTypeName: String? = null
    var operatorId: String? = null
    // The service answer's names (SERID, OPRID, SERMODE, SERNAME, SERTYPE, SERCODE, UB, REM) for the same values.
    var serId: String? get() = serviceId; set(value) { serviceId = value }
    var oprId: String? get() = operatorId; set(value) { operatorId = value }
    var proId: String? = null
    var serMode: String? get() = serviceMode; set(value) { serviceMode = value }
    var serName: String? get() = serviceName; set(value) { serviceName = value }
    var serType: String? get() = serviceType; set(value) { serviceType = value }
    var serCode: String? get() = smsCode; set(value) { smsCode = value }
    var ub: Int get() = ubServices; set(value) { ubServices = value }
    var remark: String? get() = remarks; set(value) { remarks = value }
    var remarks: String? = null
    var amount: String? = null
    var custNo: String? = null
    var trnNo: String? = null
    var trnDate: String? = null
    var statusDesc: String? = null
    var statusMsg: String? = null
    var title: String? = null
    var imageUrl: String? = null
}
