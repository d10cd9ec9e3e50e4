/*
 * Sends HTTP GET or form-encoded POST requests with retries, and returns the wrapped response only
 * when the status is 200. Both public entry points lead to request(url, params, method), which
 * opens a fresh HttpURLConnection on each attempt, copies the shared header map onto it and hands
 * it to HttpResponse. A non-200 status or any exception counts as a failed attempt. After
 * retryCount + 1 attempts, the last status code is thrown as an exception whose message is
 * "code|text". The gzip Accept-Encoding header set here pairs with HttpResponse, which unwraps
 * gzip bodies.
 */
package com.fenvoria.net;

import com.fenvoria.exception.CrashUtils;
import com.fenvoria.utils.KunYouLog;

import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient implements Serializable {
    /**
     * Headers copied onto every connection by addRequestHeader; the instance initializer seeds
     * Accept-Encoding gzip, so servers may compress their replies.
     */
    private Map<String, String> header = new HashMap<>();
    /**
     * Number of extra attempts: the loop runs retryCount + 1 times, so the default of 0 means a
     * single attempt.
     */
    private int retryCount = 0;
    /**
     * Pause in milliseconds after each attempt that does not return a 200 response.
     */
    private int threadSleep = 200;
    /**
     * Timeouts in milliseconds; values above zero are also written to system properties on every
     * request, while zero or less skips that step but is still passed to the connection.
     */
    private int connectTimeout = 5000;
    private int readTimeout = 5000;
    /**
     * Static, so the tag computed by the most recent constructor is shared by every instance.
     */
    private static String logTag;

    {
        this.header.put("Accept-Encoding", "gzip");
    }

    public HttpClient() {
        String cls = this.getClass().getCanonicalName();
        // For example, com.fenvoria.net.HttpClient yields "Request HttpClient".
        logTag = "Request "+cls.substring(cls.lastIndexOf(".") + 1, cls.length());
    }

    /**
     * Passing null params sends a GET, because request chooses the method only from whether params
     * is null.
     */
    public final HttpResponse post(String url, QueryParam[] params) throws Exception {
        return this.request(url, params);
    }

    public final HttpResponse get(String url) throws Exception {
        return this.request(url, null);
    }

    private HttpResponse request(String url, QueryParam[] params) throws Exception {
        // An empty array still counts as non-null, so it posts an empty body with Content-Length
        // 0.
        return this.request(url, params, params == null ? "GET" : "POST");
    }

    private HttpResponse request(String url, QueryParam[] params, String method) throws Exception {
        // Stays -1 if every attempt throws before a status is read, and the final exception then
        // reads "-1|".
        int responseCode = -1;
        String statusMessage = "";
        HttpResponse res = null;
        for (int retry = 0; retry < this.retryCount + 1; retry++) {
            OutputStream os = null;
            HttpURLConnection con = null;

            try {
                // 连接超时
                if (this.connectTimeout > 0) {
                    // System properties are process-wide, so these values stay set for later
                    // connections after this request ends.
                    System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(this.connectTimeout));
                }
                // 读取超时 --是指连接建立好之后,从输入流读入的超时时间
                if (this.readTimeout > 0) {
                    System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(this.readTimeout));
                }
                URL obj = new URL(url);
                con = (HttpURLConnection) obj.openConnection();
                con.setConnectTimeout(this.connectTimeout);
                con.setReadTimeout(this.readTimeout);
                con.setDoInput(true);

                // 添加头信息
                this.addRequestHeader(con);

                // 处理参数
                if (params != null || "POST".equals(method)) {
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    con.setDoOutput(true);
                    String paramString = paramsToString(params);
                    byte[] postData = paramString.getBytes("UTF-8");
                    con.setRequestProperty("Content-Length", Integer.toString(postData.length));
                    os = con.getOutputStream();
                    os.write(postData);
                    os.flush();
                    os.close();
                } else if ("DELETE".equals(method)) {
                    con.setRequestMethod("DELETE");
                } else {
                    con.setRequestMethod("GET");
                }
                // 发送请求获取返回值
                res = new HttpResponse(con);
                responseCode = con.getResponseCode();

                // 返回200成功
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The connection stays open inside the returned response, which disconnects it
                    // once the body is read.
                    return res;
                }
            } catch (Exception ex) {
                // Exceptions are logged and swallowed so that the loop can try again; only the
                // last status code reaches the final error.
                CrashUtils.printThrowableInfo(ex);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ignore) {
                    }
                }
                // A connection whose response is not returned is released.
                if (con != null && responseCode != HttpURLConnection.HTTP_OK) {
                    con.disconnect();
                }
            }
            try {
                KunYouLog.d(logTag, "http request sleeping "+this.threadSleep+" millisecs for next retry");
                // An interrupt keeps its flag and ends the retries, so the last status is thrown.
                Thread.sleep(this.threadSleep);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Example: a 503 on the last attempt throws "503|Service Unavailable: ...", a 304 throws
        // "304|null", and a status with no case, such as 302, throws "302|".
        if (responseCode != HttpURLConnection.HTTP_OK) {
            switch (responseCode) {
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    statusMessage = null; // Not Modified: There was no new data to return.
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    statusMessage = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    statusMessage = "Authentication credentials were missing or incorrect.";
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    statusMessage = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    statusMessage = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                    break;
                case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                    statusMessage = "Returned by the Search API when an invalid format is specified in the request.";
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    statusMessage = "Something is broken.  Please post to the group so the team can investigate.";
                    break;
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                    statusMessage = "server is down or being upgraded.";
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    statusMessage = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
                    break;
            }
            throw new Exception(responseCode + "|" + statusMessage);
        }
        return res;
    }

    private void addRequestHeader(HttpURLConnection con) {
        // addRequestProperty appends values rather than replacing them, so a key already set on
        // the connection gains a second value.
        for (String key : this.header.keySet()) {
            con.addRequestProperty(key, this.header.get(key));
        }
    }

    /**
     * Builds the form body from UTF-8 URL-encoded keys and values joined with "&", so {"a b" ->
     * "x&y", "n" -> "1"} becomes "a+b=x%26y&n=1"; null params give "".
     */
    private static String paramsToString(QueryParam[] params) {
        if (params == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();

        for (int j = 0; j < params.length; j++) {
            if (j != 0) {
                buf.append("&");
            }
            try {
                // Every Java platform must support UTF-8, so the encoding exception does not
                // occur; a null key or value makes URLEncoder throw, and request catches that as a
                // failed attempt.
                buf.append(URLEncoder.encode(params[j].key, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(params[j].value, "UTF-8"));
            } catch (UnsupportedEncodingException neverHappen) {
            }
        }
        return buf.toString();
    }

    /**
     * 设置请求传入/读取超时时间
     *
     * @param timeout 超时时间 --是指已经建立连接后,从输入流读入的超时时间
     */
    public final void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    /**
     * 设置请求连接超时时间
     *
     * @param timeout 超时时间
     */
    public final void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }
}
