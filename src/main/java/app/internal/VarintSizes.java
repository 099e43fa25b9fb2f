/*
 * Drops seven bits per step and counts one byte for each: 127 takes one byte, 128 and 300 take
 * two, and 0 takes one.
 */
package app.internal;

public final class VarintSizes {
    /** The length of an int as a protobuf varint: a negative one takes ten bytes. */
    public static int sizeOf(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }
}
