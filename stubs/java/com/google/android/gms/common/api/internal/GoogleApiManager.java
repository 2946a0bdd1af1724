// Stand-in for Play services' API manager, which is not served here: the live connection of each API.
package com.google.android.gms.common.api.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleApiManager {

    public final Map<ApiKey, zabq> zap = new ConcurrentHashMap<>();
}
