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
    var serId: String? = null
    var oprId: String? = null
    var proId: String? = null
    var serMode: String? = null
    var serName: String? = null
    var serType: String? = null
    var serCode: String? = null
    var ub: Int = 0
    var remark: String? = null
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
