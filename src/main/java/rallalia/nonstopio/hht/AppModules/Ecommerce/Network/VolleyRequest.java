package rallalia.nonstopio.hht.AppModules.Ecommerce.Network;

import android.content.Context;

import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The e-commerce (Lite API) request ApiHandler queues: sends body as JSON and authorises with the
 * Lite access token stored at sign-in. apiTag labels it in the log and in the request queue.
 */
public class VolleyRequest extends StringRequest {
    private final String apiTag;
    private final String body;
    private final PreferenceHelper mPreferenceHelper;

    /** 30 s with one retry, like the app's master-data requests. */
    public VolleyRequest(Context context, int method, String apiTag, String url, String body,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(context, method, apiTag, url, body, listener, errorListener, 30000, 1);
    }

    /** No retry, like the app's other long save and confirm requests. */
    public VolleyRequest(Context context, int method, String apiTag, String url, String body,
                         Response.Listener<String> listener, Response.ErrorListener errorListener, int timeoutMs) {
        this(context, method, apiTag, url, body, listener, errorListener, timeoutMs, 0);
    }

    private VolleyRequest(Context context, int method, String apiTag, String url, String body,
                          Response.Listener<String> listener, Response.ErrorListener errorListener,
                          int timeoutMs, int retries) {
        super(method, url, listener, errorListener);
        this.apiTag = apiTag;
        this.body = body;
        mPreferenceHelper = new PreferenceHelper(context);
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retries, 1.0f));
    }

    public String getApiTag() {
        return apiTag;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(Helper.Authorization, "bearer " + mPreferenceHelper.getString(Helper.LiteAccessToken));
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "VolleyRequest{apiTag=" + apiTag + ", method=" + getMethod() + ", url=" + getUrl() + ", body=" + body + "}";
    }
}
