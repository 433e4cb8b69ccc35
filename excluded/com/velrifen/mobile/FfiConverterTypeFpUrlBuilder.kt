/*
 * Moves FpUrlBuilder objects across the native boundary as JNA pointers. lower guards the pointer
 * read with the object's atomic call counter, lift wraps an incoming pointer in a new
 * FpUrlBuilder, and read and write store the pointer's address as an 8-byte long in a buffer.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFpUrlBuilder: FfiConverter<FpUrlBuilder, Pointer> {
    override fun lower(value: FpUrlBuilder): Pointer {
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

    /**
     * Each call wraps the pointer in a new FpUrlBuilder; nothing here checks whether another
     * wrapper already holds the same address.
     */
    override fun lift(value: Pointer): FpUrlBuilder {
        return FpUrlBuilder(value)
    }

    override fun read(buf: ByteBuffer): FpUrlBuilder {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Matches the single putLong in write and the single getLong in read.
     */
    override fun allocationSize(value: FpUrlBuilder) = 8

    override fun write(value: FpUrlBuilder, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
