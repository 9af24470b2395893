/*
 * Adapts a CaseDispatcher to a Predicate. test passes the object to the dispatcher and returns its
 * result, which must be a Boolean: any other type makes the cast throw, and null makes unboxing
 * throw.
 */
package app.flight.ui;

import app.lambda.CaseDispatcher;

import com.seltafen.flightbooking.Flight_AvailableTrip;

import java.util.function.Predicate;

public final class FlightFilterPredicate implements Predicate {
    public final CaseDispatcher matcher;

    public FlightFilterPredicate(CaseDispatcher caseDispatcher) {
        this.matcher = caseDispatcher;
    }

    @Override
    public final boolean test(Object obj) {
        String str = Flight_AvailableTrip.traceId;
        return (Boolean) this.matcher.dispatch(obj);
    }
}
