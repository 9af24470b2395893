package com.ixmefen.Activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.booking2.CountryFragment
import app.hotel.rooms.HotelViewHolder
import app.hotel.rooms.RoomButtonViewHolder
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal
import java.util.Calendar

internal fun pickDate(field: TextView, daysAhead: Int) {
    field.performClick()
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
    picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The hotel list of a search for two nights in Delhi, one room, one adult. */
internal fun searchDelhi(user: String): Intent {
    Standin.services().addMember(user, "4711", BigDecimal("50000"), "Travel Desk", null)
    looper.AppConfig.mobileNo = user
    looper.AppConfig.mobileNumber = user
    looper.AppConfig.smsPassword = "4711"
    looper.AppConfig.userId = user
    looper.AppConfig.password = "4711"
    val home = Robolectric.buildActivity(TBOHotel_Homepage::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val search = home.supportFragmentManager.findFragmentById(R.id.content) as CountryFragment
    search.cityInput.setText("Delhi")
    pickDate(search.checkInInput, 3)
    pickDate(search.checkOutInput, 5)
    search.rootView.findViewById<Button>(R.id.hotelSearchButton).performClick()
    var started: Intent? = null
    Standin.await { shadowOf(home).nextStartedActivity?.also { started = it } != null }
    return started!!
}

/** Book now on a hotel of the list: the rooms screen, opened with the intent as a device delivers it. */
internal fun bookNow(list: HotelListActivity, row: HotelViewHolder): HotelBookNowActivity {
    row.bookNowButton.performClick()

    var rooms: HotelBookNowActivity? = null
    Standin.await { shadowOf(list).nextStartedActivity?.also {
        // The intent as it reaches the next screen on a device: written to a parcel and read back.
        val parcel = android.os.Parcel.obtain()
        it.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val delivered = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        rooms = Robolectric.buildActivity(HotelBookNowActivity::class.java, delivered).setup().get()
    } != null }
    return rooms!!
}

@RunWith(RobolectricTestRunner::class)
class HotelListActivityTest {

    @Test
    fun bookNowShowsTheHotelsRoomsForTheStay() {
        val list = Robolectric.buildActivity(HotelListActivity::class.java, searchDelhi("tt-ht2")).setup().get()
        val row = list.hotelRecycler.findViewHolderForAdapterPosition(0) as HotelViewHolder
        assertEquals("Lakeview Residency", row.name.text.toString())
        val rooms = bookNow(list, row)
        val recycler = rooms.roomRecycler
        assertEquals(2, recycler.adapter!!.itemCount)
        val first = recycler.findViewHolderForAdapterPosition(0) as RoomButtonViewHolder
        assertEquals("Standard Room", first.priceView.text.toString())
        assertEquals("\u20b96400.00", first.titleView.text.toString())
        assertEquals("1", rooms.totalRoomText.text.toString())
    }
}
