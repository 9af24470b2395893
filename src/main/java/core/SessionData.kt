/*
 * The session values of a DTH activation under the name that DTHActivation imports: the same fields
 * as looper.AppConfig's (the selected service's ids, the session token, the device id and the mode).
 */
package core

import looper.AppConfig

object SessionData {
    var sid: String
        get() = AppConfig.sid
        set(value) { AppConfig.sid = value }
    var btid: String
        get() = AppConfig.btid
        set(value) { AppConfig.btid = value }
    var ctid: String
        get() = AppConfig.ctid
        set(value) { AppConfig.ctid = value }
    var sessionToken: String
        get() = AppConfig.sessionToken
        set(value) { AppConfig.sessionToken = value }
    var deviceId: String
        get() = AppConfig.deviceId
        set(value) { AppConfig.deviceId = value }
    var mode: String
        get() = AppConfig.mode
        set(value) { AppConfig.mode = value }
}
