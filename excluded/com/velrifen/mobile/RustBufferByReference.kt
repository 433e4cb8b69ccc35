package com.velrifen.mobile

import com.sun.jna.ptr.ByReference

/**
 * The equivalent of the `*mut RustBuffer` type.
 *
 * Size is the sum of all values in the struct.
 */
class RustBufferByReference : ByReference(16) {
    /**
     * Set the pointed-to `RustBuffer` to the given value.
     */
    fun setValue(value: RustBuffer.ByValue) {
        // NOTE: The offsets are as they are in the C-like struct.
        val pointer = getPointer()
        // capacity takes 4 bytes at offset 0 and len 4 bytes at 4, and the data pointer starts at
        // 8, within the 16 bytes reserved above.
        pointer.setInt(0, value.capacity)
        pointer.setInt(4, value.len)
        pointer.setPointer(8, value.data)
    }
}
