/*
 * Declares the two user operations that FpUser forwards to native code.
 */
package com.velrifen.mobile

public interface FpUserInterface {

    @Throws(InternalException::class)
    fun stableRollout(key: String)

    fun with(key: String, value: String)

}
