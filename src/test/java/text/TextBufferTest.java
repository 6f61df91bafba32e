/*
 * Checks TextBuffer, a growable character buffer: appending, searching within an index range,
 * cutting substrings, trimming whitespace and clearing. of() starts from capacity 0, so the first
 * append has to grow it.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TextBufferTest {
    private static TextBuffer of(String text) {
        TextBuffer buffer = new TextBuffer(0);
        buffer.appendString(text);
        return buffer;
    }

    @Test
    public void appendsSearchesCutsAndClears() {
        TextBuffer buffer = new TextBuffer(2);
        buffer.appendString("  key");
        buffer.append('=');
        // A null string is appended as the four characters "null".
        buffer.appendString(null);
        buffer.reserve(100);
        buffer.appendString(" \t");
        assertEquals("  key=null \t", buffer.toString());
        // The length of 12 is 2 spaces, "key", "=", "null", a space and a tab.
        assertEquals(12, buffer.length());
        assertEquals(5, buffer.indexOf('='));
        assertEquals("key", buffer.substring(2, 5));
        // Trimming drops the two leading spaces and the trailing space and tab.
        assertEquals("key=null", buffer.trim(0, buffer.length()));
        buffer.clear();
        assertEquals(0, buffer.length());
        assertEquals("", buffer.toString());
    }

    @Test
    public void growsFromNothingKeepingWhatItHeld() {
        TextBuffer buffer = new TextBuffer(0);
        StringBuilder expected = new StringBuilder();
        for (char c = 'a'; c <= 'z'; c++) {
            buffer.append(c);
            expected.append(c);
            // c % 9 gives 0 to 8 characters; 'a' is 97, so it appends "1234567", and 8 takes the
            // whole string.
            buffer.appendString("12345678".substring(0, c % 9));
            expected.append("12345678", 0, c % 9);
        }
        assertEquals(expected.toString(), buffer.toString());
    }

    @Test
    public void indexOfClampsItsRangeAndSeesNothingPastTheEnd() {
        TextBuffer buffer = of("abcabc");
        // -5 is clamped to 0 and 99 to the length 6. The end is exclusive, so [2, 4) holds "ca"
        // and [3, 3) holds nothing.
        assertEquals(1, buffer.indexOf('b', -5, 3));
        assertEquals(4, buffer.indexOf('b', 2, 99));
        assertEquals(-1, buffer.indexOf('b', 2, 4));
        assertEquals(-1, buffer.indexOf('a', 3, 3));
        buffer.clear();
        buffer.append('x');
        // The old "abcabc" is not found past the new length of 1.
        assertEquals(-1, buffer.indexOf('b'));
    }

    @Test
    public void substringAndTrimRejectRangesOutsideTheText() {
        TextBuffer buffer = of(" ab ");
        // Each range fails: the first has a negative start, the second an end past the length 4,
        // and the third a start after its end.
        for (int[] range : new int[][] {{-1, 2}, {0, 5}, {3, 2}}) {
            assertThrows(IndexOutOfBoundsException.class, () -> buffer.substring(range[0], range[1]));
            assertThrows(IndexOutOfBoundsException.class, () -> buffer.trim(range[0], range[1]));
        }
        assertEquals("", buffer.substring(2, 2));
        assertThrows(IllegalArgumentException.class, () -> new TextBuffer(-1));
    }

    @Test
    public void trimDropsEveryKindOfWhitespaceAndCanLeaveNothing() {
        TextBuffer buffer = of("\n\t a b\r\u2003");
        assertEquals("a b", buffer.trim(0, buffer.length()));
        assertEquals("", of(" \t\n ").trim(0, 4));
        // Indices 5 to 6 hold just "b", so a range with no whitespace comes back whole.
        assertEquals("b", buffer.trim(5, 6));
    }
}
