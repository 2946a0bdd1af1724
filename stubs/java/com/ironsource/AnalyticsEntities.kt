// Stand-in for the LevelPlay SDK's analytics entities, which are not served: the values that
// ResponseResult's factories report.
package com.ironsource

class AnalyticsEntities {
    data class ErrorCode(val code: Int) : AnalyticsEntity

    data class ErrorReason(val reason: String) : AnalyticsEntity

    data class Duration(val millis: Long) : AnalyticsEntity

    data class Ext1(val value: String) : AnalyticsEntity
}
