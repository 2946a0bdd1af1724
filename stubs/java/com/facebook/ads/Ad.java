// Stand-in for Meta Audience Network (not rebuilt): what every Meta ad is.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
