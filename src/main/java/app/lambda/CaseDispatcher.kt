// One function object for the screens' watchers of a live value, the member list answers and the flight trip filter;
// kind picks the screen and what it does with the value.
package app.lambda

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.aeps.ui.FlightTripAdapter
import app.aeps.ui.MultiTypeAdapter
import app.core.DrawerItemClickListener
import app.flight.ui.FlightResultData
import app.model.MemberRecord
import com.seltafen.IPAeps
import com.seltafen.InsuranceReportActivity
import com.seltafen.MemberList
import com.seltafen.PsAadharPayActivity
import com.seltafen.flightbooking.Flight_AvailableTrip

class CaseDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        dispatch(value)
    }

    /** Runs the kind on the value and gives its result: the flight trip filter's answer, else Unit. */
    fun dispatch(value: Any?): Any? {
        when (kind) {
            // IP AEPS: an amount over the limit asks for an OTP before the capture
            6 -> {
                val aeps = target as IPAeps
                val otpRequired = value == true
                aeps.useOtp = otpRequired
                aeps.setOtpLayoutVisible(otpRequired)
            }
            // Insurance report: the members below the agent, offered in the member search; a picked one is the report's member
            7 -> {
                val activity = target as InsuranceReportActivity
                @Suppress("UNCHECKED_CAST")
                val members = value as ArrayList<MemberRecord?>
                activity.loadingDialog = FlightTripAdapter(activity, ArrayList<Any>(members.filterNotNull()))
                activity.etMember.setAdapter(activity.loadingDialog)
                activity.etMember.onItemClickListener = DrawerItemClickListener(activity, 9)
            }
            // Member list: the members below the agent, listed and kept for the export
            8 -> {
                val memberList = target as MemberList
                @Suppress("UNCHECKED_CAST")
                val members = value as ArrayList<MemberRecord?>
                memberList.memberItems = ArrayList<Any?>(members)
                val recyclerView = memberList.binding.recyclerView
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(memberList)
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.adapter = MultiTypeAdapter(memberList, memberList.memberItems, 1)
            }
            // Aadhaar pay: a non-empty list turns the OTP step on, and the OTP section starts closed
            10 -> {
                val activity = target as PsAadharPayActivity
                activity.otpEnabled = !(value as Collection<*>?).isNullOrEmpty()
                activity.showOtpView(false)
            }
            // Flight trips: a result of the search that the trip screen shows (the trace id it was opened with)
            14 -> return (value as FlightResultData).airlineCode == Flight_AvailableTrip.trackingId
        }
        return Unit
    }
}
