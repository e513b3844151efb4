/*
 * Copies a collection's elements into an array while allowing the iterator to yield fewer or more
 * elements than `size` first reported. Both overloads size the array from `size`, fill it from the
 * iterator, grow it by about half when it is full and more elements remain, and trim it when the
 * iterator ends early. The second overload fills the caller's array when it is large enough and
 * writes null after the last element; otherwise it allocates a new array with the caller's
 * component type.
 */
package app.collections

private val EMPTY = arrayOfNulls<Any>(0)

/**
 * Cap on array length, used when growing would push past the Int range.
 */
private const val MAX_SIZE = Int.MAX_VALUE - 2

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iter = collection.iterator()
    // A collection can report a nonzero size while its iterator is already exhausted, so this is
    // checked as well.
    if (!iter.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) return result
            // grow by about half
            var newSize = (i * 3 + 1) ushr 1
            // If the product wrapped, the new size is no larger than i, so it is clamped to
            // MAX_SIZE, or the method fails if the array is already at the cap.
            if (newSize <= i) {
                if (i >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iter.hasNext()) {
            // The iterator ran out before the array filled, so only the i elements that were read
            // are kept.
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection, a null in the first slot marks that no elements were written.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) return result
            // grow by about half
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iter.hasNext()) {
            if (result === array) {
                // mark the end of the elements in the caller's array
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
