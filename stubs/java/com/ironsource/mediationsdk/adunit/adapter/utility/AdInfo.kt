// Stand-in for LevelPlay's ad info (not rebuilt).
package com.ironsource.mediationsdk.adunit.adapter.utility

/**
 * Only the network is kept here; LevelPlay's AdInfo also carries the ad unit and revenue.
 */
class AdInfo(val adNetwork: String)
