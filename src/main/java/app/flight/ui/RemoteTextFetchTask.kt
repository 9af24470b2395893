/*
 * Fetches the first line of text from a URL on an AsyncTask background thread and keeps it in a
 * companion-object string. The no-argument constructor makes the task read the URL in
 * Flight_PassengerInfo.defaultText, fill secondResponse and return it. The String constructor
 * first stores its argument in the static Flight_InterPassengerInfo.urlCode; the task then reads
 * that URL, fills firstResponse and returns null. Each run empties its string first, so on an
 * IOException the string stays empty and only the stack trace is printed.
 */
package app.flight.ui

import android.os.AsyncTask
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.flightbooking.Flight_PassengerInfo
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner

/**
 * Reads one line of text over HTTP and keeps it in the shared response
 * selected by the constructor used.
 */
class RemoteTextFetchTask : AsyncTask<Any, Any, Any> {
    private val type: Int

    constructor() {
        this.type = 1
    }

    /**
     * The URL is stored statically when the task is built, not when it runs. A second task built
     * before this one executes replaces the URL this one reads.
     */
    constructor(URLine: String) {
        this.type = 0
        Flight_InterPassengerInfo.urlCode = URLine
    }

    override fun doInBackground(vararg objects: Any): Any? {
        when(this.type){
            0 -> {
                firstResponse = ""
                try{
                    val urlCode = Flight_InterPassengerInfo.urlCode
                    val url = URL(urlCode)
                    val con = url.openConnection() as HttpURLConnection
                    con.requestMethod = "GET"
                    con.connect()
                    val inputStream = url.openStream()
                    val s = Scanner(inputStream)
                    // Only the first line is kept; any further lines are not read.
                    if (s.hasNextLine()) firstResponse += s.nextLine() // append response from server
                }
                catch (e: IOException) {
                    e.printStackTrace()
                }
                return null
            }
            else -> {
                secondResponse = ""
                try {
                    val urL = Flight_PassengerInfo.defaultText
                    val url = URL(urL)
                    val con = url.openConnection() as HttpURLConnection
                    try {
                        con.requestMethod = "GET"
                        con.connect()
                        val inputStream = url.openStream()
                        val s = Scanner(inputStream)
                        s.use {
                            if (s.hasNextLine()) secondResponse += s.nextLine() // append response from server
                        }
                    } finally {
                        con.disconnect()
                    }
                }
                catch (e: IOException) {
                    e.printStackTrace()
                }
                return secondResponse
            }
        }
    }

    /**
     * Both strings are shared by every instance and read by callers after the task finishes.
     */
    companion object {
        var firstResponse = ""
        var secondResponse = ""
    }
}
