// Stand-in for okhttputils (not served): decodes the response body into a Bitmap. The caller takes the
// result as onResponse(Object, int), so the result type is Object here (it is always a Bitmap).
package com.zhy.http.okhttp.callback;

import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
