// Stand-in for a Play services API client, which is not served here: it records the remote service
// it is asked for and whether it was disconnected.
package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Collections;
import java.util.Set;

public class Api$Client {

    private final boolean signInRequired;
    public IAccountAccessor serviceAccessor;
    public Set<?> serviceScopes;
    public boolean serviceRequested;
    public boolean disconnected;
    public String disconnectReason;

    public Api$Client(boolean signInRequired) {
        this.signInRequired = signInRequired;
    }

    public boolean requiresSignIn() {
        return signInRequired;
    }

    public void getRemoteService(IAccountAccessor accessor, Set<?> scopes) {
        serviceAccessor = accessor;
        serviceScopes = scopes;
        serviceRequested = true;
    }

    public Set<?> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    public void disconnect() {
        disconnected = true;
    }

    public void disconnect(String reason) {
        disconnectReason = reason;
        disconnected = true;
    }
}
