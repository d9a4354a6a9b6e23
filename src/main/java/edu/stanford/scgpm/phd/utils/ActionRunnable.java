/*
 * Runs one of four static handlers on a stored target, with the handler chosen by an integer
 * action code fixed at construction. Codes 0, 1 and 2 each cast the target to their own type, and
 * any other code falls to the NightSignal handler. The target must therefore match the type its
 * code expects, or run throws ClassCastException.
 */
package edu.stanford.scgpm.phd.utils;

public final class ActionRunnable implements Runnable
{
    public final Object actioness;
    public final int action;

    public ActionRunnable( Object actioness, int action )
    {
        this.action = action;
        this.actioness = actioness;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
                MedicationViewAddAdapter.MyViewHolder.lambda$onDayClick$7( (MedicationViewAddAdapter.MyViewHolder) this.actioness);
                break;
            case 2:
                IntegrityDetection.lambda$startVerification$0( (IntegrityDetection) this.actioness );
                break;
            case 1:
                Algorithm.lambda$runAlgorithmIfRequired$11( (Algorithm) this.actioness );
                break;
            // Any code outside 0 to 2, such as 3 or -1, lands here.
            default:
                NightSignal.lambda$runAlgorithmIfRequired$5( (NightSignal) this.actioness );
                break;
        }
    }
}
