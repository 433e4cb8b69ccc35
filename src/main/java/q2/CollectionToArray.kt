/*
 * Copies a collection's elements into an Object array like Collection.toArray, while coping with a
 * size that differs from what the iterator yields. Both functions start from the reported size.
 * They grow the array by about half when more elements arrive, and trim or null-terminate it when
 * fewer arrive.
 */
@file:JvmName("CollectionToArray")

package q2

/**
 * Shared zero-length result for empty collections; every caller gets this same instance.
 */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val count = i + 1
                result[i] = it.next()
                if (count >= result.size) {
                    if (!it.hasNext()) return result
                    // more elements than expected: grow by about half, capped near the maximum array size
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // Fewer elements than size: the array is trimmed to exactly count.
                    return result.copyOf(count)
                }
                i = count
            }
        }
    }
    return EMPTY
}

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    var i = 0
    // For an empty collection, nulling the first slot of a non-empty array marks where the
    // elements end.
    if (size == 0) {
        if (array.size > 0) array[0] = null
    } else {
        val it = collection.iterator()
        if (it.hasNext()) {
            // reuse the given array when it is large enough, else allocate one of the same component type
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                @Suppress("UNCHECKED_CAST")
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val count = i + 1
                result[i] = it.next()
                if (count >= result.size) {
                    if (!it.hasNext()) return result
                    // more elements than expected: grow by about half, capped near the maximum array size
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    if (result === array) {
                        // Fewer elements than the caller's array holds: a null after the last one
                        // marks the end, and count is below array.size here, so the index is in
                        // range.
                        array[count] = null
                        return array
                    }
                    return result.copyOf(count)
                }
                i = count
            }
        }
        if (array.size > 0) array[0] = null
    }
    return array
}
