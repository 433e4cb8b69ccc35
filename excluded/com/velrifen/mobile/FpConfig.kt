/*
 * Wraps a native config object held by pointer. The secondary constructor lowers its URL, string
 * and two UInt arguments, calls the native constructor and hands the returned pointer to the
 * primary constructor, and freeRustArcPtr frees that object. Both native calls read the returned
 * status the same way, throwing on error or panic.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer

class FpConfig(
    pointer: Pointer
) : FFIObject(pointer), FpConfigInterface {

    constructor(`primaryUrl`: FpUrl, `secondaryUrl`: String, `connectTimeout`: UInt, `requestTimeout`: UInt) :
        this(
    run {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        // The native call fills status in place, and result is returned only after the status
        // checks below pass.
        val result = _UniFFILib.INSTANCE.velrifen_1876_FPConfig_new(FfiConverterTypeFpUrl.lower(`primaryUrl`), FfiConverterString.lower(`secondaryUrl`), FfiConverterUInt.lower(`connectTimeout`), FfiConverterUInt.lower(`requestTimeout`), status)
        // Translate a failed Rust call status into an exception
        if (!status.isSuccess()) {
            if (status.isError()) {
                throw handler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: $status.code")
            }
            // A panic with a non-empty error buffer carries its message as a string.
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }
        result
    })

    override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        // Frees the native object behind this wrapper's pointer.
        _UniFFILib.INSTANCE.ffi_velrifen_1876_FPConfig_object_free(this.pointer, status)
        if (status.isSuccess()) {
            return
        }
        if (status.isError()) {
            throw handler.lift(status.error_buf)
        }
        if (!status.isPanic()) {
            throw InternalException("Unknown rust call status: $status.code")
        }
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        }
        throw InternalException("Rust panic")
    }
}
