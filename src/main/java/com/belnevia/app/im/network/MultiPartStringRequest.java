/*
 * Collects text fields and files in insertion order and, in getBody, writes them as one
 * multipart/form-data body. Parts are separated by a boundary built from the creation time.
 * getBodyContentType announces that same boundary, so the header and the body agree only because
 * both read it from this instance. Text parts come first, then files, then the closing delimiter.
 * The reply is decoded as a string, header charset first and UTF-8 otherwise, and handed to the
 * listener if one was given.
 */
package com.belnevia.app.im.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Volley request that sends its text fields and files as multipart/form-data and returns the
 * reply as a string.
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";

    /**
     * Fixed per instance. With a time of 123 the boundary is "----BelneviaBoundary123", and each
     * part line starts with "--" plus that.
     */
    private final String mBoundary = "----BelneviaBoundary" + System.currentTimeMillis();
    private final Response.Listener<String> mListener;
    /**
     * LinkedHashMap keeps parts in the order they were added. Adding a key again replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> mStringUploads = new LinkedHashMap<>();
    private final Map<String, File> mFileUploads = new LinkedHashMap<>();

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addStringUpload(String pKey, String pValue) {
        mStringUploads.put(pKey, pValue);
    }

    @Override
    public void addFileUpload(String pKey, File pFile) {
        mFileUploads.put(pKey, pFile);
    }

    @Override
    public Map<String, String> getStringUploads() {
        // The map itself is returned, so changes made through it show up in the body.
        return mStringUploads;
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : mStringUploads.entrySet()) {
                // A null text value produces no part at all.
                if (entry.getValue() == null) {
                    continue;
                }
                write(out, "--" + mBoundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(out, "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                write(out, entry.getValue() + LINE_END);
            }
            for (Map.Entry<String, File> entry : mFileUploads.entrySet()) {
                File file = entry.getValue();
                // Null or missing files are dropped without notice, and the request goes out
                // without them.
                if (file == null || !file.exists()) {
                    continue;
                }
                write(out, "--" + mBoundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // Each file is copied whole into the in-memory body, so memory use grows with the
                // file sizes.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closed in finally, so the stream is released even when a read fails
                    // mid-copy.
                    in.close();
                }
                // Ends the file's bytes with CRLF so the next boundary starts on its own line.
                write(out, LINE_END);
            }
            // The closing delimiter ends with "--". It is written even when no parts were added,
            // giving a body that holds only this line.
            write(out, "--" + mBoundary + "--" + LINE_END);
        } catch (IOException e) {
            VolleyLog.e(e, "MultiPartStringRequest: cannot build the body");
            // The failure is logged, then rethrown unchecked, so no partial body is ever returned.
            throw new RuntimeException("MultiPartStringRequest: cannot build the body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        // Headers and text values are all encoded as UTF-8, the charset named in each text part.
        byte[] bytes = text.getBytes(CHARSET);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the parsed reply is simply dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
