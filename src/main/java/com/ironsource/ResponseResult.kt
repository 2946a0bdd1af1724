/*
 * Builds analytics results that pair a numeric code with an ordered list of analytics entities.
 * Named factory methods in three groups (client errors, successes and informational results) each
 * fix one code from their constants object. Every factory returns a ResultImpl. A later dispatch
 * call hands that code and list to an AnalyticsReporter through report. Factories differ only in
 * the code they fix and in which entities they accept: any number, fixed typed ones, or none.
 */
package com.ironsource

interface ResponseResult {
    /**
     * ResultImpl implements this by passing its stored code and entity list to report.
     */
    fun dispatch(analytics: AnalyticsReporter)

    /**
     * Each factory here fixes one code from ClientErrorCodes and keeps its entities in argument
     * order.
     */
    class ClientErrorResults {
        @Suppress("MemberVisibilityCanBePrivate")
        object ClientErrorCodes {
            const val CODE_401 = 401
            const val CODE_403 = 403
            const val CODE_404 = 404
            const val CODE_405 = 405
            const val CODE_406 = 406
            const val CODE_407 = 407
            const val CODE_408 = 408
            const val CODE_409 = 409
            const val CODE_410 = 410
            const val CODE_411 = 411
        }

        companion object Factory {
            /**
             * The vararg array is spread into a new mutable list, so calling with no entities
             * still gives a result that reports 401 with an empty list.
             */
            @JvmStatic
            fun unauthorized(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_401, mutableListOf(*entity)
            )

            /**
             * Unlike the vararg factories, this one always reports exactly two entities, the error
             * code first and then the reason.
             */
            @JvmStatic
            fun forbidden(
                errorCode: AnalyticsEntities.ErrorCode,
                errorReason: AnalyticsEntities.ErrorReason
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_403, mutableListOf(errorCode, errorReason)
            )

            @JvmStatic
            fun notFound(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_404, mutableListOf(*entity)
            )

            @JvmStatic
            fun methodNotAllowed(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_405, mutableListOf(*entity)
            )

            /**
             * Takes no entities, so dispatching reports 406 with an empty list.
             */
            @JvmStatic
            fun notAcceptable(): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_406, mutableListOf()
            )

            @JvmStatic
            fun proxyAuthRequired(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_407, mutableListOf(*entity)
            )

            @JvmStatic
            fun requestTimeout(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                ClientErrorCodes.CODE_408, mutableListOf(*entity)
            )

            @JvmStatic
            fun conflict(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(ClientErrorCodes.CODE_409, mutableListOf(*entity))

            /**
             * One flag chooses the code: true gives 410 and false gives 411, both with no
             * entities.
             */
            @JvmStatic
            fun goneOrLengthRequired(
                isGone: Boolean
            ): ResponseResult = if (isGone)
                ResultImpl(ClientErrorCodes.CODE_410, mutableListOf())
            else
                ResultImpl(ClientErrorCodes.CODE_411, mutableListOf())
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class SuccessResults {
        object SuccessCodes {
            const val CODE_201 = 201
            const val CODE_202 = 202
            const val CODE_203 = 203
            const val CODE_204 = 204
            const val CODE_205 = 205
            const val CODE_206 = 206
            const val CODE_207 = 207
        }

        companion object Factory {
            @JvmStatic
            fun created(): ResponseResult = ResultImpl(SuccessCodes.CODE_201, mutableListOf())
            
            /**
             * Accepts any AnalyticsEntity, not only a Duration, and reports 202 with that single
             * entity.
             */
            @JvmStatic
            fun withDuration(
                duration: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                SuccessCodes.CODE_202, mutableListOf(duration)
            )

            /**
             * The entities keep the order code, reason, duration under 203.
             */
            @JvmStatic
            fun withErrorAndDuration(
                errorCode: AnalyticsEntities.ErrorCode,
                errorReason: AnalyticsEntities.ErrorReason,
                duration: AnalyticsEntities.Duration,
            ): ResponseResult = ResultImpl(
                SuccessCodes.CODE_203, mutableListOf(errorCode, errorReason, duration)
            )

            /**
             * Any number of entities, including none, are reported under 204.
             */
            @JvmStatic
            fun withEntities(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(SuccessCodes.CODE_204, mutableListOf(*entity))
            
            /**
             * Reports 206 with an empty list.
             */
            @JvmStatic
            fun noContent(): ResponseResult = ResultImpl(SuccessCodes.CODE_206, mutableListOf())

            /**
             * Reports 207 with the single Ext1 entity.
             */
            @JvmStatic
            fun withExt(
                ext1: AnalyticsEntities.Ext1
            ): ResponseResult = ResultImpl(
                SuccessCodes.CODE_207, mutableListOf(ext1)
            )
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class InformationalResults {
        object InformationalCodes {
            const val CODE_101 = 101
            const val CODE_102 = 102
            const val CODE_103 = 103
            const val CODE_104 = 104
            const val CODE_105 = 105

            const val CODE_109 = 109
            const val CODE_110 = 110
            const val CODE_111 = 111
            const val CODE_112 = 112
            const val CODE_113 = 113
        }

        companion object Factory {
            @JvmStatic
            fun switchingProtocols(): ResponseResult = ResultImpl(
                InformationalCodes.CODE_101, mutableListOf()
            )
            
            @JvmStatic
            fun processing(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_102, mutableListOf(*entity)
            )

            /**
             * Unlike the success variant, this one requires a Duration and reports it alone under
             * 103.
             */
            @JvmStatic
            fun withDuration(
                duration: AnalyticsEntities.Duration
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_103, mutableListOf(duration)
            )

            /**
             * Four entities go to code 104 in this fixed order, with the Ext1 argument last.
             */
            @JvmStatic
            fun withErrorDurationState(
                errorCode: AnalyticsEntities.ErrorCode,
                errorReason: AnalyticsEntities.ErrorReason,
                duration: AnalyticsEntities.Duration,
                loaderState: AnalyticsEntities.Ext1
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_104,
                mutableListOf(
                    errorCode, errorReason, duration, loaderState
                )
            )
            
            /**
             * Declared to return ResultImpl instead of ResponseResult, so callers receive the
             * concrete type. It reports 105 with no entities.
             */
            @JvmStatic
            fun processingEmpty(): ResultImpl = ResultImpl(
                InformationalCodes.CODE_105, mutableListOf()
            )

            /**
             * Reports 109 with the error code before the reason.
             */
            @JvmStatic
            fun withError(
                errorCode: AnalyticsEntities.ErrorCode,
                errorReason: AnalyticsEntities.ErrorReason,
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_109,
                mutableListOf(errorCode, errorReason)
            )

            @JvmStatic
            fun earlyHints(
                vararg entity: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_110, mutableListOf(*entity))

            /**
             * Takes any AnalyticsEntity type and reports it alone under 111.
             */
            @JvmStatic
            fun withExt(
                ext1: AnalyticsEntity
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_111, mutableListOf(ext1)
            )

            /**
             * Reports 112 with an empty list.
             */
            @JvmStatic
            fun earlyHintsEmpty(): ResponseResult = ResultImpl(
                InformationalCodes.CODE_112, mutableListOf())

            /**
             * Reports 113 with only the reason.
             */
            @JvmStatic
            fun withReason(
                errorReason: AnalyticsEntities.ErrorReason,
            ): ResponseResult = ResultImpl(
                InformationalCodes.CODE_113, mutableListOf(errorReason)
            )
        }
    }
    
    /**
     * Both fields are private and set once by a factory, so dispatch is the only way to use them.
     */
    class ResultImpl(
        private val code: Int,
        private val entities: List<AnalyticsEntity>
    ) : ResponseResult {
        override fun dispatch(
            analytics: AnalyticsReporter
        ) {
            // The code and list are passed unchanged, so each dispatch call reports the same data
            // again.
            analytics.report(code, entities)
        }
    }
}
