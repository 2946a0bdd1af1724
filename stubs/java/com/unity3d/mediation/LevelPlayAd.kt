// Stand-in for LevelPlay's ad info and error (not rebuilt).
package com.unity3d.mediation

/**
 * Only the ad unit is kept; LevelPlay's info also has network and revenue.
 */
class LevelPlayAdInfo(val adUnitId: String)

class LevelPlayAdError(val adUnitId: String, val errorMessage: String)
