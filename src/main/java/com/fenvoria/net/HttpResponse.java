/*
 * Wraps one HttpURLConnection and lazily reads its body once, turning it into a JSON array or
 * object. The constructor picks the error stream or the normal stream and adds gzip decoding when
 * the server marks the body as gzip. getBody reads all of it as UTF-8, caches the text and
 * disconnects, so later JSON calls reuse the cached string. An empty or missing body yields an
 * empty JSON value instead of an error.
 */
package com.fenvoria.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class HttpResponse {

    private HttpURLConnection con;
    private InputStream is;
    private String body = null;
    private boolean close = false;
    private int responseCode;

    public HttpResponse(HttpURLConnection con) throws IOException {
        this.con = con;
        // getResponseCode sends the request if the connection has not sent it yet.
        this.responseCode = con.getResponseCode();
        // The error stream is non-null only for error statuses that have a body. Otherwise the
        // normal input stream is read, unless the status is an error, which leaves no body.
        if ((this.is = con.getErrorStream()) == null && this.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            this.is = con.getInputStream();
        }
        if (this.is != null && "gzip".equals(con.getContentEncoding())) {
            // the response is gzipped
            this.is = new GZIPInputStream(this.is);
        }
    }

    public final JSONArray getJSONArray() throws Exception {
        if (this.getBody() == null || this.getBody().length() == 0) {
            return new JSONArray();
        }

        try {
            return new JSONArray(this.getBody());
        } catch (Exception jsone) {
            // The raw body is appended to the parser message, so a malformed payload shows up in
            // the error.
            throw new Exception(jsone.getMessage() + ":" + this.body, jsone);
        }
    }

    public final JSONObject getJSONObject() throws Exception {
        if (this.getBody() == null || this.getBody().length() == 0) {
            return new JSONObject();
        }

        try {
            return new JSONObject(this.getBody());
        } catch (JSONException jsone) {
            throw new Exception(jsone.getMessage() + ":" + this.body, jsone);
        }
    }

    private String getBody() throws Exception {
        if (this.body == null) {
            try {
                if (this.close) {
                    throw new IllegalStateException(
                            "Stream has already been consumed.");
                }
                InputStream is = this.is;
                if (is == null) {
                    // An error status with no body leaves no stream; null is returned and the JSON
                    // getters treat it as empty.
                    return null;
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                StringBuilder buf = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so each line, including the last, ends with
                    // "\n": "a\r\nb" is cached as "a\nb\n".
                    buf.append(line).append("\n");
                }
                this.body = buf.toString();
                is.close();
                // The connection is released only here or on a read error, so a response whose
                // JSON is never requested keeps its connection open.
                this.con.disconnect();
                this.close = true;
            } catch (NullPointerException npe) {
                throw new Exception(npe.getMessage(), npe);
            } catch (IOException ioe) {
                this.con.disconnect();
                throw new Exception(ioe.getMessage(), ioe);
            }
        }
        return this.body;
    }
}
