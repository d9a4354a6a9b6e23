/*
 * Wraps one stored target in three unrelated callback interfaces, and each interface method casts
 * that target to the type it needs. Only the calls that match the constructor argument work.
 * authenticate needs a String, onDayClick a MedicationViewAddAdapter.MyViewHolder, and onFailure
 * an IntegrityDetection; a mismatched call throws ClassCastException.
 */
package edu.stanford.scgpm.phd.utils;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.tasks.OnFailureListener;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class DelegatingCallback implements Authenticator, OnFailureListener, OnDayClickListener
{
    public final Object delegatedTarget;

    public DelegatingCallback(Object into)
    {
        this.delegatedTarget = into;
    }

    @Override
    public Request authenticate( Route method, Response requirements)
    {
        // OkHttp calls this when a response carries an authentication challenge, and sends
        // whatever Request is returned in place of the original one.
        return UCLAUtil.lambda$requestWithAuthorization$0( (String) this.delegatedTarget, method, requirements);
    }

    @Override
    public void onDayClick( EventDay eventDay )
    {
        MedicationViewAddAdapter.MyViewHolder.lambda$bind$5( (MedicationViewAddAdapter.MyViewHolder) this.delegatedTarget, eventDay );
    }

    @Override
    public void onFailure( Exception e )
    {
        ( (IntegrityDetection) this.delegatedTarget).onSafetyNetFailure( e);
    }
}
