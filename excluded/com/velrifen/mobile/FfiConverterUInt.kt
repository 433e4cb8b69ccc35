/*
 * Moves UInt values across the native boundary as the same 32 bits in an Int, stored as 4 bytes in
 * a buffer.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterUInt: FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        // Int -1 lifts to 4294967295u, and lower reverses it.
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.int)
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
