/*
 * Serializes an FpBoolDetail record into a byte buffer and back as a Boolean value, an optional
 * UShort ruleIndex, an optional ULong version and a String reason, placed one after another. read,
 * write and allocationSize walk these four fields in the same order, so a change to one must be
 * made in all three.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterTypeFpBoolDetail: FfiConverterRustBuffer<FpBoolDetail> {
    override fun read(buf: ByteBuffer): FpBoolDetail {
        return FpBoolDetail(
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalUShort.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FpBoolDetail): Int {
        return (
            FfiConverterBoolean.allocationSize(value.`value`) +
            FfiConverterOptionalUShort.allocationSize(value.`ruleIndex`) +
            FfiConverterOptionalULong.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`reason`)
        )
    }

    override fun write(value: FpBoolDetail, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`value`, buf)
            FfiConverterOptionalUShort.write(value.`ruleIndex`, buf)
            FfiConverterOptionalULong.write(value.`version`, buf)
            FfiConverterString.write(value.`reason`, buf)
    }
}
