/*
 * Passes FpConfig objects across the native boundary as raw pointers. lower lends out the object's
 * pointer while holding its call counter, and lift wraps a pointer in a new FpConfig. read and
 * write move that pointer through a buffer as one 8-byte long.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFpConfig: FfiConverter<FpConfig, Pointer> {
    override fun lower(value: FpConfig): Pointer {
        // Hold a call reference while reading the pointer; free it if this was the last one.
        while (true) {
            val count = value.callCounter.get()
            // A zero counter marks an object whose native side is already released, so no pointer
            // is handed out.
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // If another thread changed the counter between get and compareAndSet, the swap fails
            // and the loop retries with the fresh count.
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return value.pointer
                } finally {
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
        throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
    }

    override fun lift(value: Pointer): FpConfig {
        return FpConfig(value)
    }

    override fun read(buf: ByteBuffer): FpConfig {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: FpConfig) = 8

    override fun write(value: FpConfig, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
