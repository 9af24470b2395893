/*
 * Small top-level helpers that concatenate values, read resources and cursor columns, log, and
 * push text into views or WebViews. The TextHelper object re-exposes a subset as @JvmStatic
 * methods for Java callers, some of them under other names. StringBuilder.append writes null as
 * "null", so nullable arguments never throw here.
 */
package app.web

import android.content.Context
import android.database.Cursor
import android.util.Log
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment


import com.normevik.umangwebview.ui.UmangWebActivity

import app.futures.FutureResults
import app.text.StringSanitizer
import encoding.protobuf.ServiceEntry

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap


/**
 * Returns the builder rather than a String so the caller can keep appending.
 */
fun joinFive(
    first: String,
    second: String?,
    third: String?,
    fourth: String?,
    fifth: String?
): StringBuilder = StringBuilder(first).append(second)
    .append(third).append(fourth).append(fifth)


/**
 * Maps value linearly: (5 - 1) * 2 + 3 = 11 for value 5, offset 1, scale 2, shift 3.
 */
fun scaleOffset(
    value: Float,
    offset: Float,
    scale: Float,
    shift: Float
): Float = (value - offset) * scale + shift


/**
 * Int.hashCode() is the value itself, so this is (uniqueId + totalVolume) * factor, wrapping on
 * overflow. Example: (3 + 4) * 31 = 217.
 */
fun hashCombine(
    uniqueId: Int,
    totalVolume: Int,
    factor: Int
): Int = (uniqueId.hashCode() + totalVolume) * factor


/**
 * The number follows the text: appendInt(7, "id") gives "id7".
 */
fun appendInt(totalVolume: Int, pollName: String) = StringBuilder(pollName).append(totalVolume).toString()


/**
 * The number sits between the two strings: formatIntWith(5, "a", "b") gives "a5b".
 */
fun formatIntWith(
    pollName: Int,
    s: String,
    suffix: String?
): String = StringBuilder(s).append(pollName).append(suffix).toString()


fun getStringResource(
    context: Context,
    colorResId: Int,
    failureColorResId: String
): String {
    // The third argument names the checked expression in the failure message.
    val string: String? = context.resources.getString(colorResId)
    // the last argument names the checked expression in the failure message
    return string ?: throw NullPointerException("$failureColorResId must not be null")
}


/**
 * Reads the named column of the cursor's current row and passes it through
 * StringSanitizer.sanitize.
 */
fun getCursorString(
    s: Cursor,
    remarks: String
) = StringSanitizer.sanitize(s.getString(s.getColumnIndex(remarks)))


/**
 * The fragment is written through its toString.
 */
fun concatFragment(
    string: String,
    fragment: Fragment?,
    suffix: String?
): String = StringBuilder(string).append(fragment).append(suffix).toString()


fun concatTwo(
    bundleCode: String,
    pollName: String?
): String = StringBuilder(bundleCode).append(pollName).toString()


/**
 * The append order differs from the parameter order: concatMixed("p", "x", 1, 2) gives "p1x2".
 */
fun concatMixed(
    pollName: String,
    payId: String?,
    totalVolume: Int,
    last: Int
): String = StringBuilder(pollName).append(totalVolume).append(payId).append(last).toString()


/**
 * The Log.d result is discarded; the call returns the resource string.
 */
fun logAndGetString(
    string: String?,
    string1: String?,
    usrReferenceId: UmangWebActivity,
    resId: Int
) = Log.d(string, string1).let { usrReferenceId.resources.getString(resId) }


fun concatThree(
    bundleCode: String,
    pollName: String?,
    failureCount: String?
): String = StringBuilder(bundleCode).append(pollName).append(failureCount).toString()


/**
 * Mutates s, so the returned text includes anything already in it.
 */
fun appendIntChar(
    s: StringBuilder,
    failureCount: Int,
    status: Char
) = s.append(failureCount).append(status).toString()


/**
 * Mutates the caller's builder and returns its full contents, not just the three new parts.
 */
fun appendThree(
    s: StringBuilder,
    first: String?,
    failureCount: String?,
    third: String?
) = s.append(first).append(failureCount).append(third).toString()


fun appendFour(
    s: StringBuilder,
    first: String?,
    failureCount: String?,
    third: String?,
    fourth: String?
) = s.append(first).append(failureCount).append(third).append(fourth).toString()


/**
 * Number before the suffix: newBuilderWithInt(3, "a", "b") holds "a3b".
 */
fun newBuilderWithInt(
    totalVolume: Int,
    pollName: String,
    bundleCode: String?
): StringBuilder = StringBuilder(pollName).append(totalVolume).append(bundleCode)


fun newBuilderTwo(
    bundleCode: String?,
    pollName: String?
): StringBuilder = StringBuilder().append(bundleCode).append(pollName)


fun newBuilderFive(
    first: String?,
    second: String?,
    third: String?,
    fourth: String?,
    fifth: String?
): StringBuilder = StringBuilder().append(first).append(second)
    .append(third).append(fourth).append(fifth)


/**
 * A map with one entry from type to entry.
 */
fun newClassMap(
    type: Class<*>?,
    pollName: ServiceEntry?
): HashMap<Class<*>?, ServiceEntry?> = hashMapOf<Class<*>?, ServiceEntry?>(type to pollName)


fun unmodifiableCopy(modifiedMap: HashMap<*, *>): Map<*, *> {
    // Copying first means later changes to modifiedMap do not show through the read-only view.
    val copy = HashMap<Any?, Any?>(modifiedMap)
    return Collections.unmodifiableMap(copy)
}


fun appendTrimmedText(
    e: EditText,
    tokenString: StringBuilder,
    urlString: String?
) {
    // Leading and trailing whitespace is removed before appending; urlString is added unchanged.
    val s = e.text.toString().trim()
    tokenString.append(s)
    tokenString.append(urlString)
}


fun showToastFromResource(
    u: UmangWebActivity,
    strId: Int,
    errorString: UmangWebActivity
) {
    // The string comes from u's resources but is shown on errorString.
    val message = u.resources.getString(strId)
    FutureResults.showMessage(errorString, message)
}


/** Throws when a value is present where none is allowed. */
fun requireNull(value: Any?) {
    if (value != null) {
        // Any non-null value throws.
        throw ClassCastException()
    }
}


fun logDebug(
    referenceIdStr: String,
    bundleCode: String?,
    pollName: String?
) {
    // pollName is the log tag; the message is referenceIdStr followed by bundleCode.
    Log.d(pollName, StringBuilder(referenceIdStr).append(bundleCode).toString())
}


/**
 * Mutates s; it runs as script only if the caller has already put a javascript: prefix in it.
 */
fun loadJsCall(
    s: StringBuilder,
    pollName: String?,
    bundleCode: String?,
    str2: WebView
) {
    s.append(pollName)
    s.append(bundleCode)
    str2.loadUrl(s.toString())
}

fun appendListItemToView(
    successMsg: ArrayList<*>,
    successMsgIndex: Int,
    usrReferenceId: StringBuilder,
    suffix: String?,
    view: TextView
) {
    // An index outside the list throws IndexOutOfBoundsException.
    val item = successMsg.get(successMsgIndex)
    usrReferenceId.append(item)
    usrReferenceId.append(suffix)
    // The builder keeps its earlier text, so repeated calls show an ever-growing string.
    view.text = usrReferenceId.toString()
}

/** The helpers above under the name that their callers give them, as statics for the Java callers. */
object TextHelper {
    @JvmStatic
    fun joinFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        app.web.joinFive(first, second, third, fourth, fifth)

    @JvmStatic
    fun scaleOffset(value: Float, offset: Float, scale: Float, shift: Float): Float =
        app.web.scaleOffset(value, offset, scale, shift)

    @JvmStatic
    fun getCursorString(s: Cursor, remarks: String) = app.web.getCursorString(s, remarks)

    @JvmStatic
    fun concatTwo(bundleCode: String, pollName: String?): String = app.web.concatTwo(bundleCode, pollName)

    @JvmStatic
    fun concatMixed(pollName: String, payId: String?, totalVolume: Int, last: Int): String =
        app.web.concatMixed(pollName, payId, totalVolume, last)

    @JvmStatic
    fun appendThree(s: StringBuilder, first: String?, failureCount: String?, third: String?) =
        app.web.appendThree(s, first, failureCount, third)

    @JvmStatic
    fun appendFour(s: StringBuilder, first: String?, failureCount: String?, third: String?, fourth: String?) =
        app.web.appendFour(s, first, failureCount, third, fourth)

    @JvmStatic
    fun logDebug(referenceIdStr: String, bundleCode: String?, pollName: String?) =
        app.web.logDebug(referenceIdStr, bundleCode, pollName)

    @JvmStatic
    fun loadJsCall(s: StringBuilder, pollName: String?, bundleCode: String?, str2: WebView) =
        app.web.loadJsCall(s, pollName, bundleCode, str2)

    /**
     * Exposed as appendField; it delegates to appendTrimmedText.
     */
    @JvmStatic
    fun appendField(e: EditText, tokenString: StringBuilder, urlString: String?) =
        app.web.appendTrimmedText(e, tokenString, urlString)

    @JvmStatic
    fun isValidText(e: EditText, errorString: app.core.RechargeActivity) = app.web.isValidText(e, errorString)

    @JvmStatic
    fun appendInt(totalVolume: Int, pollName: String) = app.web.appendInt(totalVolume, pollName)

    @JvmStatic
    fun appendIntChar(s: StringBuilder, failureCount: Int, status: Char) = app.web.appendIntChar(s, failureCount, status)

    /**
     * Exposed as builderOf; it delegates to newBuilderFive, which starts from an empty builder.
     */
    @JvmStatic
    fun builderOf(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        app.web.newBuilderFive(first, second, third, fourth, fifth)

    /**
     * A second name for concatMixed, with the same output order.
     */
    @JvmStatic
    fun format(pollName: String, payId: String?, totalVolume: Int, last: Int): String =
        app.web.concatMixed(pollName, payId, totalVolume, last)
    @JvmStatic
    fun applyBackground(fragment: Fragment, drawableId: Int, view: TextView) = view.setBackground(fragment.resources.getDrawable(drawableId, fragment.requireContext().theme))
}
