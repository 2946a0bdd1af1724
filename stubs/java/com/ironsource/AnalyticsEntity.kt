// Stand-in for the LevelPlay SDK's analytics entity, which is not served: one value that a result
// reports.
package com.ironsource

interface AnalyticsEntity
