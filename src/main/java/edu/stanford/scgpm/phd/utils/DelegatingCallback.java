package edu.stanford.scgpm.phd.utils;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.tasks.OnFailureListener;

import x1.B;
import x1.E_2;
import x1.b_2;
import x1.x_2;

public final class DelegatingCallback implements b_2, OnFailureListener, OnDayClickListener
{
    public final Object delegatedTarget;

    public DelegatingCallback(Object into)
    {
        this.delegatedTarget = into;
    }

    @Override
    public x_2 a( E_2 method, B requirements)
    {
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
        IntegrityDetection.onSafetyNetFailure( (IntegrityDetection) this.delegatedTarget, e);
    }
}
