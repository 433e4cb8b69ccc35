/*
 * Maps UShort to and from the signed Short passed across the foreign boundary, reinterpreting the
 * same 16 bits in both directions.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterUShort: FfiConverter<UShort, Short> {
    override fun lift(value: Short): UShort {
        return value.toUShort()
    }

    override fun read(buf: ByteBuffer): UShort {
        return lift(buf.getShort())
    }

    override fun lower(value: UShort): Short {
        return value.toShort()
    }

    /**
     * Always two bytes, matching getShort and putShort.
     */
    override fun allocationSize(value: UShort) = 2

    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}
