/*
 * Adapts a zzfb object to the zzlk interface. Every override passes its arguments unchanged to one
 * delegate method and returns that method's result, if there is one. The bridge adds no logic,
 * caching or checks of its own. The delegate is fixed at construction, so all behavior, threading
 * and argument handling come from zzfb.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class EventBridge implements zzlk {
    public final zzfb delegate;

    /**
     * The argument is stored without a null check, so a null delegate makes every later call throw
     * NullPointerException.
     */
    public EventBridge(zzfb zzfb) {
        delegate = zzfb;
    }
    
    @Override
    public final void zza(String s, String s2, Bundle bundle) {
        delegate.zzi(s, s2, bundle);
    }
    
    @Override
    public final void zzb(String s, String s2, Bundle bundle, long t) {
        // This is zza's forwarding plus the long argument, and it goes to zzj rather than zzi.
        delegate.zzj(s, s2, bundle, t);
    }


    @Override
    public final Map zzd(String s, String s2, boolean z) {
        // The raw, untyped Map from the delegate is returned without wrapping.
        return delegate.zzC(s, s2, z);
    }

    @Override
    public final void zze(zzjp zzjp) {
        delegate.zzd(zzjp);
    }
    
    
    @Override
    public final void zzf(zzjq zzjq) {
        delegate.zzf(zzjq);
    }

    
    @Override
    public final void zzg(zzjq zzjq) {
        delegate.zzg(zzjq);
    }
    
    
    /**
     * The four String getters do not pair in name order: zzh goes to zzA, zzi to zzB, zzj to zzy
     * and zzk to zzx. Keep this pairing when editing.
     */
    @Override
    public final String zzh() {
        return delegate.zzA();
    }
    
    @Override
    public final String zzi() {
        return delegate.zzB();
    }
    
    @Override
    public final String zzj() {
        return delegate.zzy();
    }
    
    @Override
    public final String zzk() {
        return delegate.zzx();
    }
    
    @Override
    public final long zzl() {
        return delegate.zzz();
    }
    
    @Override
    public final void zzm(String s) {
        delegate.zzu(s);
    }
    
    @Override
    public final void zzn(String s) {
        delegate.zzv(s);
    }
    
    @Override
    public final void zzo(Bundle bundle) {
        delegate.zzl(bundle);
    }
    
    @Override
    public final void zzp(String s, String s2, Bundle bundle) {
        delegate.zzm(s, s2, bundle);
    }
    
    @Override
    public final List zzq(String s, String s2) {
        return delegate.zzn(s, s2);
    }
    
    @Override
    public final int zzr(String s) {
        return delegate.zzF(s);
    }
    
    @Override
    public final Object zzx(int index) {
        // The index reaches the delegate unchecked, so any range rule is the delegate's.
        return delegate.zzJ(index);
    }
}
