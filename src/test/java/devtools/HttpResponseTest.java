/*
 * Feeds HttpResponse raw bytes through a stream and checks how it finds the body. The body is
 * located by a Content-Length header counted in bytes and is decoded as UTF-8.
 */
package devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpResponseTest {
    private static HttpResponse read(String head, String body) throws IOException {
        // The head is encoded as ISO-8859-1 and the body as UTF-8, so non-ASCII characters in the
        // body take more than one byte.
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1), b = body.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[h.length + b.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(b, 0, all, h.length, b.length);
        return new HttpResponse(new ByteArrayInputStream(all));
    }

    @Test
    public void readsABodyOfContentLengthBytesAsUtf8() throws IOException {
        String body = "[{\"title\":\"Café ✓\"}]";
        // The length is counted in UTF-8 bytes: "é" takes 2 and "✓" takes 3, so the 20 characters
        // make 23 bytes. The appended "trailing" lies past that count and is not read.
        int length = body.getBytes(StandardCharsets.UTF_8).length;
        HttpResponse response = read("HTTP/1.1 200 OK\r\nContent-Type:application/json\r\nContent-Length:" + length + "\r\n\r\n",
                body + "trailing");
        assertEquals(body, response.getBody());
        // A space after the colon is accepted as well.
        assertEquals("body", read("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\n", "body").getBody());
    }

    @Test
    public void withoutAContentLengthHeaderTheBodyIsNull() throws IOException {
        assertNull(read("HTTP/1.1 200 OK\r\nContent-Type:text/plain\r\n\r\n", "body").getBody());
        // A lower-case header name is not recognized, so the body stays null.
        assertNull(read("HTTP/1.1 200 OK\r\ncontent-length:4\r\n\r\n", "body").getBody());
        assertNull(read("HTTP/1.1 204 No Content\r\n", "").getBody());
    }

    @Test
    public void aStatusLineWithoutANumericCodeIsRejected() {
        // A status line whose second field is not a number makes the constructor throw.
        assertThrows(NumberFormatException.class, () -> read("HTTP/1.1 OK\r\n\r\n", ""));
    }
}
