package app.hotel;

import android.os.Parcel;
import android.os.Parcelable;

// A cancellation charge of a hotel room and the dates it applies between.
public final class CancellationPolicy implements Parcelable {
    public final String fromDate;
    public final String toDate;
    public final String charge;

    public CancellationPolicy(String fromDate, String toDate, String charge) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.charge = charge;
    }

    public static final Creator<CancellationPolicy> CREATOR = new Creator<CancellationPolicy>() {
        @Override
        public CancellationPolicy createFromParcel(Parcel in) {
            return new CancellationPolicy(in.readString(), in.readString(), in.readString());
        }

        @Override
        public CancellationPolicy[] newArray(int size) {
            return new CancellationPolicy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fromDate);
        out.writeString(toDate);
        out.writeString(charge);
    }
}
