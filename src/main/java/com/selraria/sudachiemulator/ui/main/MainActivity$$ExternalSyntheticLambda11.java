package com.selraria.sudachiemulator.ui.main;

// What consent calls once it is resolved: hands the answer back to MainActivity.
public final class MainActivity$$ExternalSyntheticLambda11 {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda11(MainActivity activity) {
        this.f$0 = activity;
    }

    public final void onResolved(boolean canRequestAds) {
        f$0.onConsentResolved(canRequestAds);
    }
}
