package com.velrifen.mobile

/**
 * Holds a String value, an optional rule index and version, and a reason.
 */
data class FpJsonDetail (
    var `value`: kotlin.String, 
    var `ruleIndex`: UShort?, 
    var `version`: ULong?, 
    var `reason`: String
) {
}
