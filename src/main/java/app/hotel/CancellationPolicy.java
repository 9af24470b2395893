package app.hotel;

// A cancellation charge of a hotel room and the dates it applies between.
public final class CancellationPolicy {
    public final String fromDate;
    public final String toDate;
    public final String charge;

    public CancellationPolicy(String fromDate, String toDate, String charge) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.charge = charge;
    }
}
