/*
 * Converts an FpNumDetail record to and from a byte buffer, with a Double value first, then an
 * optional UShort ruleIndex, an optional ULong version and a String reason.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterTypeFpNumDetail: FfiConverterRustBuffer<FpNumDetail> {
    /**
     * Arguments are passed by position, so their order has to match both the constructor's
     * parameters and the order write uses.
     */
    override fun read(buf: ByteBuffer): FpNumDetail {
        return FpNumDetail(
            FfiConverterDouble.read(buf),
            FfiConverterOptionalUShort.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FpNumDetail): Int {
        return (
            FfiConverterDouble.allocationSize(value.`value`) +
            FfiConverterOptionalUShort.allocationSize(value.`ruleIndex`) +
            FfiConverterOptionalULong.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`reason`)
        )
    }

    override fun write(value: FpNumDetail, buf: ByteBuffer) {
            FfiConverterDouble.write(value.`value`, buf)
            FfiConverterOptionalUShort.write(value.`ruleIndex`, buf)
            FfiConverterOptionalULong.write(value.`version`, buf)
            FfiConverterString.write(value.`reason`, buf)
    }
}
