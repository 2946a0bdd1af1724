// Stand-in for Play services' sign-in coordinator, which is not served here: it hands the sign-in
// response to the API's connection on the main thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.player.CallbackDispatcher;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.internal.ads.zzadc;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

public final class zact {

    public final zzadc zah;
    public final Api$Client zag;
    public final Set<?> zae;

    public zact(zzadc connection, Api$Client signInClient, Set<?> scopes) {
        this.zah = connection;
        this.zag = signInClient;
        this.zae = scopes;
    }

    public void onSignInComplete(zak response) {
        new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(this, 13, response));
    }
}
