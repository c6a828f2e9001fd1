/*
 * Sends form POSTs to the server address held by WkqLibrary and returns each reply body through an
 * Rx Observable. All calls share one lazily built OkHttpClient. Its interceptor stamps the current
 * token on each outgoing request. Nothing is sent until the Observable is subscribed to, e.g. by a
 * BaseSubscriber.
 */
package com.valtalia.library.http;

import com.valtalia.library.WkqLibrary;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.utils.PreferencesUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's HTTP client. Every request carries the saved login token in the header "token".
 */
public class ServerAPIClient {

    private static OkHttpClient sOkHttpClient;

    /**
     * Synchronized lazy creation gives all threads one client and one connection pool.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read on every request, so a new login applies at once.
                            // With none saved the header is the empty string, and header()
                            // replaces any earlier value.
                            Request request = chain.request().newBuilder()
                                    .header("token", PreferencesUtils.getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * POSTs the pairs (key, String.valueOf(value)) as a form to the base URL + path. The Observable
     * emits the reply body once, on the main thread. A status outside 2xx is an IOException.
     */
    public static Observable<String> post(final String path, final Object... keysAndValues) {
        // Each subscription runs this callable anew and so sends its own request.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                FormBody.Builder form = new FormBody.Builder();
                // Pairs are read two at a time, so a trailing key without a value is dropped, e.g.
                // ("page", 1, "size") sends only page=1. A null key or value becomes the text
                // "null".
                for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                    form.add(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
                }
                Request request = new Request.Builder()
                        .url(WkqLibrary.getBaseUrl() + path)
                        .post(form.build())
                        .build();
                Response response = getOkHttpClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    return response.body().string();
                } finally {
                    // Closing in finally frees the connection on the error path too.
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
