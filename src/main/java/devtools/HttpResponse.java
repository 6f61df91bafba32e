package devtools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class HttpResponse {
    private String body = null;
    private HashMap<String, String> headers;

    public HttpResponse(InputStream inputStream) throws IOException {
        // ISO-8859-1 maps each byte to one char, so readBody can cast chars back to the original
        // bytes.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));
        // The status code is parsed but not kept.
        readStatusCode(bufferedReader);
        this.headers = readHeaders(bufferedReader);
        // The lookup is case-sensitive, and without this header the body stays null.
        String contentLength = this.headers.get("Content-Length");
        if (contentLength != null) {
            this.body = readBody(bufferedReader, Integer.parseInt(contentLength));
        }
    }

    /**
     * Reads exactly length chars and turns them back into bytes, then decodes those bytes as UTF-8.
     */
    private String readBody(BufferedReader bufferedReader, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            bytes[index] = (byte) bufferedReader.read();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private HashMap<String, String> readHeaders(BufferedReader bufferedReader) throws IOException {
        HashMap<String, String> hashMap = new HashMap<>();
        // Headers end at the first blank line or at end of stream. A repeated name keeps its last
        // value, and a value is kept without the spaces around it.
        for (String readLine = bufferedReader.readLine(); readLine != null && readLine.trim().length() > 0; readLine = bufferedReader.readLine()) {
            String[] split = readLine.split(":");
            hashMap.put(split[0], split[1].trim());
        }
        return hashMap;
    }

    private int readStatusCode(BufferedReader bufferedReader) throws IOException {
        return Integer.parseInt(bufferedReader.readLine().split(" ")[1]);
    }

    public String getBody() {
        return this.body;
    }
}
