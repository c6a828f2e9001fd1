package com.valtalia.reddog.model;

import com.valtalia.library.http.ServerAPIClient;

import rx.Observable;

/**
 * App calls: version check and welcome image. Path "app/" + method name.
 * Each posts its parameters as form fields named like them; the Observable emits the reply body.
 */
public class AppModel {

    public static Observable<String> checkVersion(int uid, String version, int type) {
        return ServerAPIClient.post("app/checkVersion", "uid", uid, "version", version, "type", type);
    }

    public static Observable<String> getWelcomeImg() {
        return ServerAPIClient.post("app/getWelcomeImg");
    }
}
