// Stand-in for the LevelPlay SDK's analytics reporter, which is not served: what a result is
// dispatched to. The caller hands in its own.
package com.ironsource

fun interface AnalyticsReporter {
    fun report(code: Int, entities: List<AnalyticsEntity>)
}
