package com.belnevia.app.im.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.data.BackendRedirect;

/**
 * The app's single Volley request queue.
 */
public class VolleyUtil {

    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // Built as Volley.newRequestQueue does on current Android, without its HttpClient branch.
            sRequestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(BelneViaApplication.getInstance().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(BackendRedirect::rewrite)));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    /**
     * Queues the request; the answer arrives through its listeners. Returns false for a null
     * request.
     */
    public static boolean syncRequest(Request request) {
        if (request == null) {
            return false;
        }
        getRequestQueue().add(request);
        return true;
    }

    public static boolean syncMultiPartRequest(MultiPartStringRequest request) {
        return syncRequest(request);
    }

    /**
     * Cancels the given request, or every queued request carrying the given tag.
     */
    public static void cancel(Object tagOrRequest) {
        if (tagOrRequest == null) {
            return;
        }
        if (tagOrRequest instanceof Request) {
            ((Request) tagOrRequest).cancel();
        } else {
            getRequestQueue().cancelAll(tagOrRequest);
        }
    }
}
