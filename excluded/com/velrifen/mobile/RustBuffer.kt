/*
 * Mirrors a native byte buffer as a JNA Structure holding capacity, length and a data pointer. The
 * ByValue and ByReference subclasses let JNA pass it by value or as a pointer. alloc and free ask
 * the native library to create and release buffers, checking the returned status the same way the
 * object wrappers do, and asByteBuffer reads the contents.
 */
package com.velrifen.mobile

import com.sun.jna.Pointer
import com.sun.jna.Structure

import java.nio.ByteOrder

/**
 * JNA lays the fields out in this order, so it has to match the native struct.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Int = 0
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Yields null when data is null; otherwise it covers len bytes, not capacity, read in
     * big-endian order.
     */
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len.toLong())?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }

    companion object {
        /**
         * Even with the default size of 0 it requires a non-null data pointer, and that check runs
         * before the status is looked at.
         */
        internal fun alloc(size: Int = 0): RustBuffer.ByValue {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            val value = _UniFFILib.INSTANCE.ffi_velrifen_1876_rustbuffer_alloc(size, status)
            if(value.data == null) {
               throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            if (status.isSuccess()) {
                return value
            }
            if (status.isError()) {
                throw handler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: " + status + ".code")
            }
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }

        internal fun free(buf: RustBuffer.ByValue) {
            val handler = NullCallStatusErrorHandler
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.ffi_velrifen_1876_rustbuffer_free(buf, status)
            if (status.isSuccess()) {
                return
            }
            if (status.isError()) {
                throw handler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: " + status + ".code")
            }
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }
    }
}
