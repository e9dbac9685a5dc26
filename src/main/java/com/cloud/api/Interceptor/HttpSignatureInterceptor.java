/*
 * Adds a signature to form-encoded POST requests before they are sent, and passes other requests
 * through unchanged. Every field except any incoming "sign" is copied into a new body, and its
 * URL-decoded value goes into a map. A random four-digit "sr" and a millisecond "ts" are added,
 * and SignTool.createSign turns the map into the signature. The new body carries the copied
 * fields, then sr, ts and sign.
 */
package com.cloud.api.Interceptor;

import android.text.TextUtils;

import com.cloud.api.sign.SignTool;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpSignatureInterceptor implements Interceptor {
    private static final String POST = "POST";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals(POST) && request.body() instanceof FormBody) {
            // 将请求的参数解码后用于生成签名
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            String name, value;
            Map<String, String> params = new HashMap<>();

            for (int i = 0; i < formBody.size(); i++) {
                name = formBody.encodedName(i);
                value = formBody.encodedValue(i);
                // Skipping an incoming "sign" keeps it out of both the signed map and the new
                // body, so exactly one sign is sent; for repeated names the map keeps the last
                // value while the builder keeps every copy.
                if (!TextUtils.equals("sign", name)) {
                    // 先将请求的参数加入到builder中
                    builder.addEncoded(name, value);
                    // 对请求的参数值进行解码，用于生成签名
                    params.put(name, URLDecoder.decode(value, "UTF-8"));
                }
            }

            // The same sr and ts strings go into the signed map and the body, so the body carries
            // exactly the values that were signed.
            String sr = String.valueOf(getRandom());
            String ts = String.valueOf(System.currentTimeMillis());
            params.put("sr", sr);
            params.put("ts", ts);

            String sign = null;
            try {
                sign = SignTool.createSign(params);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // sign is null when the digest algorithm is unavailable, and "no_sign" is then sent in
            // its place, as it is for an empty result.
            if (TextUtils.isEmpty(sign)) {
                sign = "no_sign";
            }

            // 添加sr、ts、sign发送给服务器
            formBody = builder.addEncoded("sr", sr)
                    .addEncoded("ts", ts)
                    .addEncoded("sign", sign).build();

            request = request.newBuilder().post(formBody).build();
        }
        return chain.proceed(request);
    }

    /**
     * nextInt(9999) yields 0 to 9998, % 9000 folds that to 0 to 8999, and + 1000 gives 1000 to
     * 9999; for example 9500 becomes 500 and then 1500.
     */
    private int getRandom() {
        //1000~9999
        return new Random().nextInt(9999) % 9000 + 1000;
    }

}
