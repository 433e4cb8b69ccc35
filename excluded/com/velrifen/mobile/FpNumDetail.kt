package com.velrifen.mobile

/**
 * Holds a Double value, an optional rule index and version, and a reason.
 */
data class FpNumDetail (
    var `value`: kotlin.Double, 
    var `ruleIndex`: UShort?, 
    var `version`: ULong?, 
    var `reason`: String
) {
}
