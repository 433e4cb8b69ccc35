/*
 * Converts an FpStrDetail record to and from a byte buffer as the fields value, ruleIndex, version
 * and reason, written back to back with no tags between them.
 */
package com.velrifen.mobile

import java.nio.ByteBuffer

public object FfiConverterTypeFpStrDetail: FfiConverterRustBuffer<FpStrDetail> {
    override fun read(buf: ByteBuffer): FpStrDetail {
        return FpStrDetail(
            FfiConverterString.read(buf),
            FfiConverterOptionalUShort.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FpStrDetail): Int {
        return (
            FfiConverterString.allocationSize(value.`value`) +
            FfiConverterOptionalUShort.allocationSize(value.`ruleIndex`) +
            FfiConverterOptionalULong.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`reason`)
        )
    }

    /**
     * Nothing marks field boundaries, so read only recovers the record if these four writes keep
     * exactly this order.
     */
    override fun write(value: FpStrDetail, buf: ByteBuffer) {
            FfiConverterString.write(value.`value`, buf)
            FfiConverterOptionalUShort.write(value.`ruleIndex`, buf)
            FfiConverterOptionalULong.write(value.`version`, buf)
            FfiConverterString.write(value.`reason`, buf)
    }
}
