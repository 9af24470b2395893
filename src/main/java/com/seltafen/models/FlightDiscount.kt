/*
 * Carries four discount amounts and a discount type string, defaulting to "0.00" and empty, and
 * flattens them into a Parcel so they can be passed between Android components.
 */
package com.seltafen.models

import android.os.Parcel
import android.os.Parcelable

data class FlightDiscount(
    var rtDisc: String = "0.00",
    var orDisc: String = "0.00",
    var dtDisc: String = "0.00",
    var sdDisc: String = "0.00",
    var discType: String = ""
) : Parcelable {
    // Parcelable implementation
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in this fixed order; createFromParcel reads them back positionally,
        // so both must change together.
        parcel.writeString(rtDisc)
        parcel.writeString(orDisc)
        parcel.writeString(dtDisc)
        parcel.writeString(sdDisc)
        parcel.writeString(discType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FlightDiscount> {
        override fun createFromParcel(parcel: Parcel): FlightDiscount {
            return FlightDiscount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlightDiscount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightDiscount> = Creator()
    }
}
