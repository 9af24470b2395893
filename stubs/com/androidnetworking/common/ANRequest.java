// Stand-in for the Fast Android Networking library's request (com.androidnetworking.common): a POST
// built as the app builds it, sent through OkHttp, its answer handed to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ANRequest {
    private final Request request;
    private final OkHttpClient client;

    ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client;
    }

    public void getAsString(StringRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(0, null, "connectionError", e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (Response r = response) {
                    text = r.body() != null ? r.body().string() : "";
                } catch (IOException e) {
                    main.post(() -> listener.onError(new ANError(0, null, "connectionError", e)));
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(text));
                } else {
                    int code = response.code();
                    main.post(() -> listener.onError(new ANError(code, text, "responseFromServerError", null)));
                }
            }
        });
    }

    public static final class PostRequestBuilder {
        private final String url;
        private String contentType;
        private byte[] bytes;
        private String text;
        private final Map<String, String> fields = new LinkedHashMap<>();
        private Object tag;
        private OkHttpClient client;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        /** One form field of the body. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            fields.put(key, value);
            return this;
        }

        /** The whole body as text. */
        public PostRequestBuilder addStringBody(String body) {
            this.text = body;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            // OkHttp sends requests in the order they come; the priority changes nothing here.
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            MediaType type = contentType != null ? MediaType.parse(contentType) : null;
            RequestBody body;
            if (bytes != null) {
                body = RequestBody.create(bytes, type);
            } else if (text != null) {
                body = RequestBody.create(text, type != null ? type : MediaType.parse("text/plain; charset=utf-8"));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    form.add(field.getKey(), field.getValue());
                }
                FormBody formBody = form.build();
                if (type == null) {
                    body = formBody;
                } else {
                    // The form's fields under the content type that the caller names.
                    okio.Buffer buffer = new okio.Buffer();
                    try {
                        formBody.writeTo(buffer);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    body = RequestBody.create(buffer.readByteArray(), type);
                }
            }
            Request.Builder request = new Request.Builder().url(url).post(body);
            if (tag != null) {
                request.tag(Object.class, tag);
            }
            return new ANRequest(request.build(), client != null ? client : AndroidNetworking.client());
        }
    }
}
