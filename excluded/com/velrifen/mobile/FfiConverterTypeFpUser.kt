/*
 * Hands FpUser objects to native code as pointers and turns returned pointers back into FpUser
 * wrappers. write relies on lower, so it uses the same counter checks, and a buffer slot is always
 * 8 bytes.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFpUser: FfiConverter<FpUser, Pointer> {
    override fun lower(value: FpUser): Pointer {
        // Hold a call reference while reading the pointer; free it if this was the last one.
        while (true) {
            val count = value.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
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

    override fun lift(value: Pointer): FpUser {
        return FpUser(value)
    }

    /**
     * The long is taken as a native address and lifted into a fresh FpUser without any counter
     * check.
     */
    override fun read(buf: ByteBuffer): FpUser {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: FpUser) = 8

    /**
     * Because write goes through lower, a destroyed or overflowing object throws here instead of
     * being written.
     */
    override fun write(value: FpUser, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
