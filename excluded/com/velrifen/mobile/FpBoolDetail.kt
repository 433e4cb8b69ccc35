/*
 * Holds a Boolean value, an optional rule index and version, and a reason.
 */
package com.velrifen.mobile

data class FpBoolDetail (
    var `value`: kotlin.Boolean, 
    var `ruleIndex`: UShort?, 
    var `version`: ULong?, 
    var `reason`: String
) {
}
