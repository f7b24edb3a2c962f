/*
 * Runs one blocking HTTP exchange per thread. run calls doRequest, which opens a connection
 * through createConnection using the method, content type and timeout set beforehand, writes the
 * bytes from getParamData when they are non-null, and reads the reply through receiveData. A 200
 * status goes to the subclass's onReceiveData, and any other status or any exception goes to
 * onError; both run on the request thread. The setters must run before start, since
 * createConnection reads the fields only then.
 */
package com.albeza.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * http请求的基类
 */
public abstract class HttpBaseRequest extends Thread {
    /**
     * Subclasses may assign url directly; doRequest logs and parses it inside its try block, so a
     * null or malformed value reaches onError with code -1 instead of escaping run.
     */
    protected String url;
    /**
     * Set at the start of doRequest and cleared in its finally block, so it lives for one request
     * only.
     */
    private HttpURLConnection conn;
    private String contentType = "application/octet-stream";
    // 请求方式;
    private String method = "POST";
    // 超时时间
    private int timeout = 5 * 1000;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 返回当前请求使用的连接
     *
     * @return
     */
    public HttpURLConnection getConnection() {
        // Non-null only while doRequest is running, so a call from another thread may see null or
        // a connection that is about to be disconnected.
        return conn;
    }

    /**
     * 创建http请求所需要的参数数据
     *
     * @return
     */
    public byte[] getParamData() {
        // Returning null, the default, sends no body and leaves output disabled; subclasses
        // override this to post bytes.
        return null;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRequestMethod(String method) {
        this.method = method;
    }

    /**
     * In milliseconds, applied both to connecting and to each read; as with HttpURLConnection, 0
     * waits without limit.
     */
    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }

    public void doRequest() {
        // Stays -1 when the failure comes before getResponseCode, so onError(-1, msg) marks a
        // transport failure such as a refused connection, while a real status such as 404 is
        // passed as is.
        int code = -1;
        try {
            Log.i("http", url);
            //创建HttpURLConnection
            conn = createConnection(url);
            //向服务器发送数据
            byte[] paramData = getParamData();
            // A null body skips the output stream entirely, which suits GET; with a body, output
            // is enabled before connecting so that the write succeeds.
            conn.setDoOutput(paramData != null);
            conn.connect();
            if (paramData != null) {
                OutputStream os = conn.getOutputStream();
                os.write(paramData);
                os.flush();
            }
            code = conn.getResponseCode();
            Log.i("http", "getResponseCode , code:" + code);
            // Only 200 counts as success; 201 or 204 go to onError with their status and reason
            // phrase.
            if (code == HttpURLConnection.HTTP_OK) {
                //接收服务器数据
                InputStream in = conn.getInputStream();
                //服务器返回的数据
                String result = receiveData(in);
                if (result == null) {
                    Log.w("http", "result is null");
                } else {
                    Log.i("result", result);
                }
                onReceiveData(result);
            } else {
                String msg = conn.getResponseMessage();
                onError(code, msg);
                Log.w("request error", "code:" + code + ";msg:" + msg);
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException extends IOException, so this catch must stay before the
            // IOException one for the fixed timeout message to be used.
            Log.w("SocketTimeoutException", e == null ? "" : Log.getStackTraceString(e));
            // The timeout set in createConnection covers connecting and reading, so this branch
            // reports a failed connect or a server that stops answering.
            onError(code, "连接超时");
        } catch (MalformedURLException e) {
            Log.w("MalformedURLException", e == null ? "" : Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } catch (IOException e) {
            Log.w("IOException", e == null ? "" : Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } catch (Exception e) {
            Log.w("Exception", e == null ? "" : Log.getStackTraceString(e));
            onError(code, e.getMessage());
        } finally {
            // Runs on every path, so the next doRequest always opens a fresh connection.
            if (conn != null) {
                conn.disconnect();
            }
            conn = null;
        }
    }

    /**
     * 解析服务器返回的数据
     *
     * @param in
     * @return
     * @throws IOException
     */
    protected String receiveData(InputStream in) throws IOException {
        // Copies the body in chunks of up to 1024 bytes until read returns -1; a 3000-byte body
        // needs at least three reads and is held whole in memory.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        // Decodes with the platform default charset, which on Android is UTF-8; the Charset
        // request header plays no part here.
        return bos.toString();
    }

    @Override
    public void run() {
        doRequest();
    }

    protected HttpURLConnection createConnection(String url) throws IOException {
        // Clears the process-wide default CookieHandler, which affects every HttpURLConnection in
        // the app, not only this one.
        if (CookieHandler.getDefault() != null)
            CookieHandler.setDefault(null);

        URL remoteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) remoteUrl.openConnection();
        // Connecting and each read wait at most timeout.
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.addRequestProperty("Charset", "UTF-8");
        conn.addRequestProperty("content-type", contentType);
        // An unsupported method name throws ProtocolException, an IOException, which doRequest
        // reports with code -1.
        conn.setRequestMethod(method);
        return conn;
    }

    /**
     * 处理服务器返回的数据
     *
     * @param result
     */
    protected abstract void onReceiveData(String result);

    /**
     * 错误回调
     *
     * @param errorCode
     * @param msg
     */
    protected abstract void onError(int errorCode, String msg);
}
