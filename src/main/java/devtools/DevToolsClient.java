/*
 * Talks to this process's own WebView DevTools endpoint over an Android local socket using bare
 * HTTP/1.1 requests. connect2 must run before getPages, since every request writes to and reads
 * from the one shared socket field. getPages sends GET /json/list, parses the reply with
 * HttpResponse, and hands the body together with the still-open socket to DevToolsPage.parseList.
 */
package devtools;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.vuplex.webview.DevToolsPage;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DevToolsClient {
    private LocalSocket socket;

    private HttpResponse readResponse() throws IOException {
        return new HttpResponse(this.socket.getInputStream());
    }

    private HttpResponse httpGet(String path) throws IOException {
        // The request has no Host or other headers; the CRLF pair ends it.
        send("GET " + path + " HTTP/1.1\r\n\r\n");
        return readResponse();
    }

    private void send(String request) throws IOException {
        this.socket.getOutputStream().write(request.getBytes());
    }

    public void connect2() throws IOException {
        String socketName = "webview_devtools_remote_" + android.os.Process.myPid();
        this.socket = new LocalSocket();
        try {
            this.socket.connect(new LocalSocketAddress(socketName));
        } catch (IOException e) {
            // Closes the unconnected socket before rethrowing, so a failed connect does not leave
            // it open.
            this.socket.close();
            throw e;
        }
        this.socket.setReceiveBufferSize(500000);
        this.socket.setSendBufferSize(500000);
    }

    public ArrayList<DevToolsPage> getPages() throws IOException, JSONException {
        HttpResponse response = httpGet("/json/list");
        return DevToolsPage.parseList(response.getBody(), this.socket);
    }
}
