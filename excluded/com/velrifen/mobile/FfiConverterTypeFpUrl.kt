/*
 * Hands FpUrl objects to native code as pointers and rebuilds them from pointers. lower checks and
 * bumps the object's call counter, and read and write carry the pointer in a buffer as 8 bytes.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFpUrl: FfiConverter<FpUrl, Pointer> {
    override fun lower(value: FpUrl): Pointer {
        // Hold a call reference while reading the pointer; free it if this was the last one.
        while (true) {
            val count = value.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            // At Long.MAX_VALUE one more reference would overflow, so the loop stops and the
            // exception after it is thrown.
            if (count == Long.MAX_VALUE) {
                break
            }
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return value.pointer
                } finally {
                    // Example: a counter at 1 goes to 2 above and back to 1 here, so nothing is
                    // freed; the native object is released only when an earlier drop makes this
                    // decrement land on 0.
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
        throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
    }

    override fun lift(value: Pointer): FpUrl {
        return FpUrl(value)
    }

    override fun read(buf: ByteBuffer): FpUrl {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: FpUrl) = 8

    override fun write(value: FpUrl, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
