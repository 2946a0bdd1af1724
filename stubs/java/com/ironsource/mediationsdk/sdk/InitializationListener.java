// Stand-in for LevelPlay (not rebuilt).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
