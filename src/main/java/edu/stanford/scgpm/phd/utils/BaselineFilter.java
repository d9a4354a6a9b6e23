/*
 * Adapts three PersonalBaseline static tests to one Predicate. The action code given at
 * construction picks the test, which receives the stored baseline and the tested value. The tested
 * object must be a String or test throws ClassCastException. Codes other than 0 and 1 use
 * lambda$rescheduleAlgorithmIfRequired$2.
 */
package edu.stanford.scgpm.phd.utils;

import java.util.function.Predicate;

public final class BaselineFilter implements Predicate
{
    public final int action;
    public final PersonalBaseline baseline;

    public BaselineFilter( PersonalBaseline algorithm, int action )
    {
        this.action = action;
        this.baseline = algorithm;
    }

    @Override
    public final boolean test(Object object)
    {
        switch (this.action)
        {
            case 0:
                return PersonalBaseline.lambda$reRunIfRequired$4( this.baseline, (String) object);
            case 1:
                return PersonalBaseline.lambda$runAlgorithmIfRequired$9( this.baseline, (String) object);
            default:
                return PersonalBaseline.lambda$rescheduleAlgorithmIfRequired$2( this.baseline, (String) object);
        }
    }
}
