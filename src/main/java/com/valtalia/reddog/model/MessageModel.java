package com.valtalia.reddog.model;

import com.valtalia.library.http.ServerAPIClient;

import rx.Observable;

/**
 * Chats and system notices. Path "message/" + method name.
 * Each posts its parameters as form fields named like them; the Observable emits the reply body.
 */
public class MessageModel {

    public static Observable<String> getList(int uid, String page, int pageSize) {
        return ServerAPIClient.post("message/getList", "uid", uid, "page", page, "pageSize", pageSize);
    }

    public static Observable<String> messageSystem(int uid) {
        return ServerAPIClient.post("message/messageSystem", "uid", uid);
    }

    public static Observable<String> send(int uid, int toUid, String content) {
        return ServerAPIClient.post("message/send", "uid", uid, "toUid", toUid, "content", content);
    }

    public static Observable<String> messageLog(int uid, int otherUid, int page, int count) {
        return ServerAPIClient.post("message/messageLog",
                "uid", uid, "otherUid", otherUid, "page", page, "count", count);
    }
}
