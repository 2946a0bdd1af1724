// Stand-in for Pangle's init settings (not rebuilt); it also keeps the consent the app passes on.
package com.bytedance.sdk.openadsdk.api.init

class PAGConfig private constructor(val appId: String, val appIcon: Int) {
    class Builder {
        private var appId = ""
        private var appIcon = 0

        fun appId(appId: String) = apply { this.appId = appId }
        fun appIcon(appIcon: Int) = apply { this.appIcon = appIcon }
        /**
         * debugLog and supportMultiProcess are ignored here; Pangle's builder keeps both for init.
         */
        fun debugLog(debugLog: Boolean) = this
        fun supportMultiProcess(support: Boolean) = this
        fun build() = PAGConfig(appId, appIcon)
    }

    companion object {
        /** 1 is consent given, 0 is refused, -1 is unknown. */
        @JvmStatic
        var gdprConsent = -1
            private set

        @JvmStatic
        fun setGDPRConsent(consent: Int) {
            gdprConsent = consent
        }
    }
}
