// Stand-in for Play services' API key, which is not served here: it names one API of a client.
package com.google.android.gms.common.api.internal;

public final class ApiKey {

    public final String name;

    public ApiKey(String name) {
        this.name = name;
    }
}
