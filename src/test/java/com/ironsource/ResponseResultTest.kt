/*
 * Calls each ResponseResult factory and dispatches the result to a reporter that records the
 * numeric code and the entity list. The whole record is then compared with the expected sequence.
 * This shows that each factory fixes its own code and keeps its arguments in the order they were
 * passed. Factories without arguments report an empty list, and goneOrLengthRequired takes its
 * code from its boolean.
 */
package com.ironsource

import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseResultTest {
    /**
     * Filled in dispatch order, so the final comparison also checks the order of the ten calls.
     */
    private val reports = mutableListOf<Pair<Int, List<AnalyticsEntity>>>()
    private val reporter = AnalyticsReporter { code, entities -> reports.add(code to entities) }

    private val code = AnalyticsEntities.ErrorCode(7)
    private val reason = AnalyticsEntities.ErrorReason("timeout")
    private val duration = AnalyticsEntities.Duration(250)
    private val ext = AnalyticsEntities.Ext1("loaded")

    @Test
    fun eachFactoryDispatchesItsCodeAndEntitiesInOrder() {
        ResponseResult.ClientErrorResults.unauthorized(reason, code).dispatch(reporter)
        ResponseResult.ClientErrorResults.forbidden(code, reason).dispatch(reporter)
        // true gives 410 and false gives 411, as the expected list shows.
        ResponseResult.ClientErrorResults.goneOrLengthRequired(true).dispatch(reporter)
        ResponseResult.ClientErrorResults.goneOrLengthRequired(false).dispatch(reporter)
        ResponseResult.SuccessResults.withErrorAndDuration(code, reason, duration).dispatch(reporter)
        ResponseResult.SuccessResults.withEntities().dispatch(reporter)
        ResponseResult.SuccessResults.noContent().dispatch(reporter)
        ResponseResult.InformationalResults.withErrorDurationState(code, reason, duration, ext).dispatch(reporter)
        ResponseResult.InformationalResults.processingEmpty().dispatch(reporter)
        ResponseResult.InformationalResults.withReason(reason).dispatch(reporter)

        assertEquals(
            listOf(
                401 to listOf(reason, code), 403 to listOf(code, reason), 410 to emptyList(), 411 to emptyList(),
                203 to listOf(code, reason, duration), 204 to emptyList(), 206 to emptyList(),
                104 to listOf(code, reason, duration, ext), 105 to emptyList(), 113 to listOf(reason)
            ),
            reports
        )
    }
}
