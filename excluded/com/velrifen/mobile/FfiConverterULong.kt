/*
 * Maps ULong to and from the signed Long passed across the foreign boundary, reinterpreting the
 * same 64 bits in both directions.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    /**
     * Always eight bytes, matching getLong and putLong.
     */
    override fun allocationSize(value: ULong) = 8

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
