// Stand-in for the Fast Android Networking library's listener (com.androidnetworking.interfaces) of a
// request answered as text.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
