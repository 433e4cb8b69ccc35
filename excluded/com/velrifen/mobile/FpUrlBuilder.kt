/*
 * Wraps a native URL builder object reached through JNA: the secondary constructor creates it from
 * a remote URL string, build asks it for an optional FpUrl, and freeRustArcPtr releases it. Each
 * native call here passes a fresh RustCallStatus and turns a non-success status into an exception.
 * build guards the native pointer with the shared callCounter, so the call runs only while the
 * count is above zero, and the final decrement frees the object.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer

class FpUrlBuilder(
    pointer: Pointer
) : FFIObject(pointer), FpUrlBuilderInterface {

    /**
     * Runs the native constructor inside run, so a failed status throws before the primary
     * constructor ever receives a pointer.
     */
    constructor(remoteUrl: kotlin.String) :
        this(
            run {
                val handler = NullCallStatusErrorHandler
                val status = RustCallStatus()
                val pointer = _UniFFILib.INSTANCE.velrifen_1876_FPUrlBuilder_new(
                    FfiConverterString.lower(remoteUrl),
                    status)
                // Checks go in this order: error, then an unknown non-panic code, then a panic
                // with a message in error_buf, then a bare panic. The error branch discards the
                // buffer contents.
                if (!status.isSuccess()) {
                    if (status.isError()) {
                        throw handler.lift(status.error_buf)
                    }
                    if (!status.isPanic()) {
                        throw InternalException("Unknown rust call status: " + status + ".code")
                    }
                    if (status.error_buf.len > 0) {
                        throw InternalException(FfiConverterString.lift(status.error_buf))
                    }
                    throw InternalException("Rust panic")
                }
                pointer
            }
        )

    public override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_velrifen_1876_FPUrlBuilder_object_free(this.pointer, status)
        if (status.isSuccess()) {
            return
        }
        if (status.isError()) {
            throw handler.lift(status.error_buf)
        }
        if (!status.isPanic()) {
            throw InternalException("Unknown rust call status: " + status + ".code")
        }
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        }
        throw InternalException("Rust panic")
    }

    override fun build(): FpUrl? {
        // Hold a reference on the Rust object while the call runs; the last release frees it.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // At Long.MAX_VALUE the loop stops rather than wrapping the count, and the overflow
            // exception after the loop is thrown.
            if (count == Long.MAX_VALUE) {
                break
            }
            // A failed compareAndSet means another thread changed the count first, so the loop
            // re-reads and retries.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    val result = _UniFFILib.INSTANCE.velrifen_1876_FPUrlBuilder_build(this.pointer, status)
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            throw InternalException("Unknown rust call status: " + status + ".code")
                        }
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                    result
                } finally {
                    // Running in finally gives back the reference even when the call throws; e.g.
                    // a count of 2 drops to 1 and keeps the object, while 1 drops to 0 and frees
                    // it.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterOptionalTypeFpUrl.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
}
