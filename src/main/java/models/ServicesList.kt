// A service of the service list as the home screen reads it from GetServiceList's answer.
package models

class ServicesList {
    var SERVICEID: String = ""
    var OPERATORID: String = ""
    var SERVICEMODE: String = ""
    var SERVICENAME: String = ""
    var SERVICETYPE: String = ""
    var SMSCODE: String = ""
    var LINK: String = ""
    var UB: Int = 0
    var REMARKS: String = ""
}
