// A Volley request that posts the request XML to a service.asmx method as the form field sRequest and hands back the answer text.
package client;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ApiClient extends StringRequest {
    private final String body;

    public ApiClient(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sRequest", body);
        return params;
    }
}
