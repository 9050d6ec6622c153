package com.torbedex.app.utils

/**
 * Timed spans reported through DataReportUtils.traceStart/traceStop; the name is the event name.
 */
enum class PerformanceType {
    open_app
}
