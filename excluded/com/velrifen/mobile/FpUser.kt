/*
 * Wraps a native user object: the no-argument constructor creates it, with passes a key and a
 * value to it, stableRollout passes a key, and freeRustArcPtr releases it. Strings are lowered
 * with FfiConverterString before each call, and each call checks its own RustCallStatus, turning
 * failures into InternalException. stableRollout and with share the callCounter protocol:
 * increment before touching the pointer, decrement afterwards, and free on reaching zero, so the
 * last decrement is what triggers the free.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer

public class FpUser(
    pointer: Pointer
) : FFIObject(pointer), FpUserInterface {

    /**
     * The native constructor takes only the status, so this constructor has no parameters; the
     * returned pointer goes to the primary constructor.
     */
    constructor() :
        this(
            run {
                val handler = NullCallStatusErrorHandler
                val status = RustCallStatus()
                val pointer = _UniFFILib.INSTANCE.velrifen_1876_FPUser_new(
                    status)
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

    /**
     * Called by stableRollout and with when their decrement reaches zero; an error status here is
     * raised like that of any other call.
     */
    public override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_velrifen_1876_FPUser_object_free(this.pointer, status)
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

    @Throws(InternalException::class)override fun stableRollout(key: String) {
        // Hold a reference on the Rust object while the call runs; the last release frees it.
        while (true) {
            val count = callCounter.get()
            // A zero count means the object was already released, so the pointer must not be used.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // If two threads both read 3, one swaps it to 4 and the other's compareAndSet fails,
            // so it loops, reads 4 and tries for 5.
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.velrifen_1876_FPUser_stable_rollout(
                        this.pointer,
                        FfiConverterString.lower(key),
                        status)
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
                } finally {
                    // The decrement sits in finally so a thrown error status still gives back the
                    // reference taken above.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    override fun with(key: String, value: String) {
        // Hold a reference on the Rust object while the call runs; the last release frees it.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                // Stops before incrementing past Long.MAX_VALUE, leading to the overflow exception
                // after the loop.
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.velrifen_1876_FPUser_with(
                        this.pointer,
                        FfiConverterString.lower(key),
                        FfiConverterString.lower(value),
                        status)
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
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
}
