/*
 * Static helpers for screens to share: they map int codes to flags or names, read and trim field
 * text, join strings into a StringBuilder, size and style views, start a POST request builder, and
 * throw when an int is zero. Nothing is kept between calls. The only shared state is the
 * StringBuilder or view a caller passes in, which the helpers change in place.
 */
package app.aeps

import android.app.Dialog
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.core.RechargeActivity
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.flightbooking.Flight_PassengerInfo
import kotlin.jvm.internal.Intrinsics
import strings.StringUtils

object HtmlUtils {
    /**
     * Codes 2, 3 and 5 give true, and 1, 4, 6, 7 and 8 give false. Any code outside 1 to 8 throws
     * NullPointerException, so callers must stay in that range.
     */
    fun isAllowedStatus(status: Int): Boolean = when (status) {
        1 -> false
        2 -> true
        3 -> true
        4 -> false
        5 -> true
        6 -> false
        7 -> false
        8 -> false
        else -> throw NullPointerException()
    }

    fun getTextLength(text: EditText, label: String): Int {
        val s: Editable? = text.getText()
        // The !! throws NullPointerException if the field returns no Editable; an empty field
        // gives 0.
        return s!!.length
    }

    fun findDialogView(dialog: Dialog, id: Int, label: String): View{
        return dialog.findViewById(id)
    }

    @JvmStatic
    fun postRequest(url: String, path: String, contentType: String): ANRequest.PostRequestBuilder {
        // The address is url and path joined with nothing added between them, so one of them must
        // supply the slash: "base/" plus "pay" gives "base/pay". The caller adds the body and
        // sends the request.
        return AndroidNetworking
            .post(url + path)
            .setContentType(contentType)
    }

    fun getFromEnd(list: java.util.ArrayList<*>, index: Int): Any? {
        // Counts back from the end, with 1 as the last item: for a list of 5, index 1 reads
        // position 4 and index 5 reads position 0. An index of 0 or anything above the size is out
        // of bounds.
        return list[list.size - index]
    }

    @JvmStatic
    fun appendTrimmedText(text: EditText, builder: StringBuilder, separator: String): String {
        // The trim drops leading and trailing characters at or below a space, control characters
        // included. The whole builder is returned, not just the new part: with builder "a,", text
        // " b " and separator "," the result is "a,b,".
        builder.append(text.text.toString().trim { it <= ' ' })
        builder.append(separator)
        return builder.toString()
    }

    fun getTrimmedText(view: TextView): String {
        return StringUtils.trim(view.text.toString()).toString()
    }

    @JvmStatic
    fun concatTwo(first: String, second: String): String {
        return "$first$second"
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return "$first$second$third"
    }

    fun appendIntAndText(builder: StringBuilder, number: Int, text: String): String {
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoTexts(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun setLayoutSize(width: Int, height: Int, view: TextView) {
        // Replaces any params the view had with plain ones that hold only width and height.
        view.layoutParams = ViewGroup.LayoutParams(width, height)
    }

    /**
     * Returns with no effect for any nonzero value; only 0 throws.
     */
    fun throwNpeIfZero(value: Int, message: String) {
        if (value == 0) {
            // The Kotlin runtime builds the exception and trims its own frames from the stack trace.
            Intrinsics.throwNpe(message)
        }
    }

    fun setJoinedText(first: Editable, separator: String, second: Editable, view: TextView) {
        view.text = "$first$separator$second"
    }

    fun setLayoutBackground(info: Flight_InterPassengerInfo, drawableId: Int, layout: LinearLayout) {
        layout.background = info.getResources().getDrawable(drawableId)
    }

    fun setResourceStringToInfo(info: Flight_InterPassengerInfo, resId: Int, label: String, target: Flight_InterPassengerInfo, targetId: Int) {
        val value = info.getResources().getString(resId)
        RechargeActivity.showErrorDialog(target, targetId, value)
    }

    fun setPassengerLayoutBackground(info: Flight_PassengerInfo, drawableId: Int, layout: LinearLayout) {
        layout.background = info.getResources().getDrawable(drawableId)
    }

    fun setPassengerResourceString(info: Flight_PassengerInfo, resId: Int, label: String, target: Flight_PassengerInfo, targetId: Int) {
        val value = info.getResources().getString(resId)
        RechargeActivity.showErrorDialog(target, targetId, value)
    }

    /**
     * Unlike the other append helpers, this one returns nothing, so callers read the builder
     * afterward.
     */
    fun appendFourTexts(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun isTextEmpty(text: EditText): Boolean {
        return text.text.toString().isEmpty()
    }

    fun throwIfZero(value: Int, message: String) {
        if (value == 0) {
            throw IllegalArgumentException(message)
        }
    }

    fun getAlignmentName(alignment: Int): String = when (alignment) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

    /**
     * Codes 1 to 6 give a name. Any other value gives the four-letter string "null", not a null
     * reference, so unlike getAlignmentName this never throws.
     */
    fun getNetworkConstraintName(constraint: Int): String = when (constraint) {
        1 -> "NOT_REQUIRED"
        2 -> "CONNECTED"
        3 -> "UNMETERED"
        4 -> "NOT_ROAMING"
        5 -> "METERED"
        6 -> "TEMPORARILY_UNMETERED"
        else -> "null"
    }
}
