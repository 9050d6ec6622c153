package com.torbedex.app.utils

/**
 * Timings measured with DataReportUtils.traceStart/traceStop.
 */
enum class PerformanceType {
    open_app
}
