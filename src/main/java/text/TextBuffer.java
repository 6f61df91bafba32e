/*
 * Growable char buffer for building strings: buffer holds the chars, and count marks how many are
 * in use. Appends grow the array when needed, clear only resets count, and indexOf, substring,
 * trim and toString scan or copy just the first count chars.
 */
package text;

import chars.CharChecks;

@Deprecated
public final class TextBuffer {
    private char[] buffer;
    private int count;

    public TextBuffer(int capacity) {
        if (capacity >= 0) {
            this.buffer = new char[capacity];
            return;
        }
        throw new IllegalArgumentException("Buffer capacity may not be negative");
    }

    private void grow(int minCapacity) {
        // Doubles the capacity, or jumps to minCapacity when doubling is not enough: capacity 0
        // needing 1 becomes 1, capacity 16 needing 40 becomes 40, and capacity 16 needing 20
        // becomes 32.
        char[] newBuffer = new char[Math.max(this.buffer.length << 1, minCapacity)];
        // Only the first count chars are copied; the rest of the new array starts as zeros.
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
        this.buffer = newBuffer;
    }

    public char charAt(int index) {
        return this.buffer[index];
    }

    /**
     * Searches [start, end) for char ch. A negative start becomes 0 and an end past count becomes
     * count. Returns -1 on no match or an empty range.
     */
    public int indexOf(int ch, int start, int end) {
        int index = start < 0 ? 0 : start;
        if (end > this.count) {
            end = this.count;
        }
        while (index < end) {
            // Compares the char widened to int, so a ch above 0xFFFF never matches.
            if (this.buffer[index] == ch) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Requires 0 <= start <= end <= count; start == end gives "".
     */
    public String substring(int start, int end) {
        if (start < 0) {
            throw new IndexOutOfBoundsException();
        } else if (end > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (start <= end) {
            return new String(this.buffer, start, end - start);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void clear() {
        // Keeps the array and its capacity; old chars stay in it but fall outside count.
        this.count = 0;
    }

    public void append(char c) {
        int newCount = this.count + 1;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        this.buffer[this.count] = c;
        this.count = newCount;
    }

    public void appendString(String str) {
        // A null string appends the four chars of null, as StringBuilder does.
        if (str == null) {
            str = "null";
        }
        int length = str.length();
        int newCount = this.count + length;
        if (newCount > this.buffer.length) {
            grow(newCount);
        }
        str.getChars(0, length, this.buffer, this.count);
        this.count = newCount;
    }

    public int length() {
        return this.count;
    }

    /**
     * Same bounds rules as substring, then drops leading and trailing chars that
     * CharChecks.isWhitespace accepts; an all-whitespace range gives an empty string.
     */
    public String trim(int start, int end) {
        if (start < 0) {
            throw new IndexOutOfBoundsException();
        } else if (end > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (start <= end) {
            while (start < end && CharChecks.isWhitespace(this.buffer[start])) {
                start++;
            }
            while (end > start && CharChecks.isWhitespace(this.buffer[end - 1])) {
                end--;
            }
            return new String(this.buffer, start, end - start);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Makes room for size more chars after count. Capacity 16 with count 10: reserving 6 keeps
     * it, reserving 7 grows to 32.
     */
    public void reserve(int size) {
        if (size > this.buffer.length - this.count) {
            grow(this.count + size);
        }
    }

    public int indexOf(int ch) {
        return indexOf(ch, 0, this.count);
    }

    @Override
    public String toString() {
        // Copies the used chars, so later appends do not change the returned string.
        return new String(this.buffer, 0, this.count);
    }
}
