// Stand-in for OkGo 2.x's StringCallback: the response body as a String.
package com.lzy.a.c;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body() != null ? response.body().string() : "";
    }
}
