// Stand-in for the Pangle ad SDK's ad material, which is not served: the landing page an ad opens.
package com.bytedance.sdk.openadsdk.core.model;

public final class wp {

    public final String url;

    public wp(String url) {
        this.url = url;
    }
}
