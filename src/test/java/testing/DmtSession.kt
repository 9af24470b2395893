// Test helper for the money transfer screens: an agent signed in at the stand-in with the session values that the
// login answer sets, the session part of the requests that a test sends itself, and the OTPs that the stand-in's log tells of.
package testing

import looper.AppConfig
import standin.Services
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal

object DmtSession {

    /** Logs the agent in on the stand-in with Rs 5000 and sets the session values as the login answer does. */
    fun login(user: String): Services {
        val services = Standin.services()
        services.addMember(user, "1234", BigDecimal("5000"), "DMT Agent", null)
        val answer = services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>1234</PWD></MRREQ>", "")
        AppConfig.mobileNumber = user
        AppConfig.smsCode = "1234"
        AppConfig.loginLogId = Regex("\"LOGINLOGID\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        return services
    }

    fun session() = "<MOBILENO>${AppConfig.mobileNumber}</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"

    /** The agent's wallet balance at the stand-in. */
    fun balance(services: Services) =
        Regex("\"BALANCE\"\\s*:\\s*\"([^\"]+)\"").find(services.call("GetBalance", "<MRREQ>${session()}</MRREQ>", ""))!!.groupValues[1]

    /** Runs the block with the server's log captured until it tells of an OTP sent to the mobile, and gives that OTP. */
    fun otpSentWhile(mobile: String, block: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            block()
            Standin.await { log.toString().contains("OTP for $mobile: ") }
        } finally {
            System.setOut(out)
        }
        return Regex("OTP for $mobile: (\\d+)").find(log.toString())!!.groupValues[1]
    }
}
