/*
 * Raw Predicate that casts its argument to a Fit Session and passes it to
 * GoogleFitDataRetriever.isSleepSession.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import com.google.android.gms.fitness.data.Session;

import java.util.function.Predicate;

public final class GoogleFitSessionPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return GoogleFitDataRetriever.isSleepSession((Session) obj);
    }
}
