// Reads the answer of a fingerprint or face capture app (its PID data XML)
package util

import android.util.Xml
import model.ParseResult
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

object AppConfigHolder {
    /**
     * The errCode and errInfo of the PID data's Resp element, for example ("0", "Success"); null when
     * the text is not PID data.
     */
    @JvmStatic
    fun parseRespFaceauth(pidData: String): ParseResult<String, String>? {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(pidData))
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "Resp") {
                    val code = parser.getAttributeValue(null, "errCode") ?: return null
                    return ParseResult(code, parser.getAttributeValue(null, "errInfo") ?: "")
                }
                event = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
