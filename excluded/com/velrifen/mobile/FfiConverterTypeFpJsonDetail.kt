/*
 * Converts an FpJsonDetail record to and from a byte buffer as two Strings around an optional
 * UShort and an optional ULong, in the order value, ruleIndex, version, then reason.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterTypeFpJsonDetail: FfiConverterRustBuffer<FpJsonDetail> {
    override fun read(buf: ByteBuffer): FpJsonDetail {
        return FpJsonDetail(
            FfiConverterString.read(buf),
            FfiConverterOptionalUShort.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The total must equal what write puts into the buffer, field by field, so callers can size
     * the buffer before writing.
     */
    override fun allocationSize(value: FpJsonDetail): Int {
        return (
            FfiConverterString.allocationSize(value.`value`) +
            FfiConverterOptionalUShort.allocationSize(value.`ruleIndex`) +
            FfiConverterOptionalULong.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`reason`)
        )
    }

    override fun write(value: FpJsonDetail, buf: ByteBuffer) {
            FfiConverterString.write(value.`value`, buf)
            FfiConverterOptionalUShort.write(value.`ruleIndex`, buf)
            FfiConverterOptionalULong.write(value.`version`, buf)
            FfiConverterString.write(value.`reason`, buf)
    }
}
