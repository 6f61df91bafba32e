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

    private void grow(int i) {
        // New capacity is double the old or the requested size, whichever is larger: 8 needing 9
        // gives 16, 8 needing 20 gives 20, 0 needing 1 gives 1.
        char[] cArr = new char[Math.max(this.buffer.length << 1, i)];
        System.arraycopy(this.buffer, 0, cArr, 0, this.count);
        this.buffer = cArr;
    }

    public char charAt(int i) {
        return this.buffer[i];
    }

    /**
     * Searches [i2, i3) for char i. A negative start becomes 0 and an end past count becomes
     * count. Returns -1 on no match or an empty range.
     */
    public int indexOf(int i, int i2, int i3) {
        int i4 = i2 < 0 ? 0 : i2;
        int i5 = this.count;
        if (i3 > i5) {
            i3 = i5;
        }
        while (i4 < i3) {
            if (this.buffer[i4] == i) {
                return i4;
            }
            i4++;
        }
        return -1;
    }

    /**
     * Requires 0 <= i <= i2 <= count; i == i2 gives "".
     */
    public String substring(int i, int i2) {
        if (i < 0) {
            throw new IndexOutOfBoundsException();
        } else if (i2 > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (i <= i2) {
            return new String(this.buffer, i, i2 - i);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void clear() {
        // Keeps the capacity and leaves the old chars in place.
        this.count = 0;
    }

    public void append(char c) {
        // Capacity is checked before the write, so buffer[count] is always in range.
        int i = this.count + 1;
        if (i > this.buffer.length) {
            grow(i);
        }
        this.buffer[this.count] = c;
        this.count = i;
    }

    public void appendString(String str) {
        // A null string is appended as the four chars "null".
        if (str == null) {
            str = "null";
        }
        int length = str.length();
        int i = this.count + length;
        if (i > this.buffer.length) {
            grow(i);
        }
        str.getChars(0, length, this.buffer, this.count);
        this.count = i;
    }

    public int length() {
        return this.count;
    }

    /**
     * Takes the same bounds as substring, then drops chars that CharChecks counts as whitespace
     * from both ends. An all-whitespace range yields "".
     */
    public String trim(int i, int i2) {
        if (i < 0) {
            throw new IndexOutOfBoundsException();
        } else if (i2 > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (i <= i2) {
            while (i < i2 && CharChecks.isWhitespace(this.buffer[i])) {
                i++;
            }
            while (i2 > i && CharChecks.isWhitespace(this.buffer[i2 - 1])) {
                i2--;
            }
            return new String(this.buffer, i, i2 - i);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Makes room for i more chars after count. Capacity 16 with count 10: reserving 6 keeps it,
     * reserving 7 grows to 32.
     */
    public void reserve(int i) {
        int length = this.buffer.length;
        int i2 = this.count;
        if (i > length - i2) {
            grow(i2 + i);
        }
    }

    public int indexOf(int i) {
        return indexOf(i, 0, this.count);
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.count);
    }
}
