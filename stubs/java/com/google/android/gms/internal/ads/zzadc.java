// Stand-in for Play services' connection of one API client, which is not served here: it keeps the
// account accessor and scopes from sign-in and asks the client for its service once both the
// connection and sign-in are done.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.player.CallbackDispatcher;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class zzadc {

    public final Api$Client zza;
    public boolean zzb;
    public final ApiKey zzc;
    public IAccountAccessor zzd;
    public Set<?> zze;
    public final GoogleApiManager zzf;

    public zzadc(Api$Client client, ApiKey key, GoogleApiManager manager) {
        this.zza = client;
        this.zzc = key;
        this.zzf = manager;
    }

    public void onReportServiceBinding(ConnectionResult result) {
        new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(this, 12, result));
    }

    public void zae(ConnectionResult result) {
        zabq connection = zzf.zap.get(zzc);
        if (connection != null) {
            connection.zar(result, null);
        }
    }
}
