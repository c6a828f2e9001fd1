/*
 * Wraps the group-buy endpoints as one-line calls. Each hands a path and alternating name and
 * value arguments to ServerAPIClient.post and returns its Observable of the reply text unchanged,
 * so parsing is left to the caller. The paged lists take page and pageSize together.
 */
package com.valtalia.reddog.model;

import com.valtalia.library.http.ServerAPIClient;

import rx.Observable;

/**
 * Group buys, hot envelopes and my histories. Path "groupBuy/" + method name.
 * Each posts its parameters as form fields named like them; the Observable emits the reply body.
 */
public class GroupBuyModel {

    public static Observable<String> typeList() {
        return ServerAPIClient.post("groupBuy/typeList");
    }

    /**
     * Arguments after the path go in name, value pairs, so adding a field means inserting its name
     * and its value side by side.
     */
    public static Observable<String> getList(int typeId, int page, int pageSize) {
        return ServerAPIClient.post("groupBuy/getList", "typeId", typeId, "page", page, "pageSize", pageSize);
    }

    public static Observable<String> groupBuyInfo(int goodsId) {
        return ServerAPIClient.post("groupBuy/groupBuyInfo", "goodsId", goodsId);
    }

    /**
     * moneyFen is in fen, a hundredth of a yuan, so 12.5 yuan is sent as 1250. addressId is text,
     * while goodsId and count are ints.
     */
    public static Observable<String> createOrder(int uid, int goodsId, int count, String addressId,
            int moneyFen) {
        return ServerAPIClient.post("groupBuy/createOrder",
                "uid", uid, "goodsId", goodsId, "count", count, "addressId", addressId,
                "moneyFen", moneyFen);
    }

    public static Observable<String> redTop(int page, int pageSize) {
        return ServerAPIClient.post("groupBuy/redTop", "page", page, "pageSize", pageSize);
    }

    /**
     * page is a String here, unlike the int page of getList and redTop, so callers pass it as
     * text.
     */
    public static Observable<String> myOrder(int uid, String page, int pageSize) {
        return ServerAPIClient.post("groupBuy/myOrder", "uid", uid, "page", page, "pageSize", pageSize);
    }

    public static Observable<String> refund(int uid, int orderId) {
        return ServerAPIClient.post("groupBuy/refund", "uid", uid, "orderId", orderId);
    }

    public static Observable<String> redHistory(int uid, String page, int pageSize) {
        return ServerAPIClient.post("groupBuy/redHistory", "uid", uid, "page", page, "pageSize", pageSize);
    }

    public static Observable<String> myPushRed(int targetUid, String page, int pageSize) {
        return ServerAPIClient.post("groupBuy/myPushRed",
                "targetUid", targetUid, "page", page, "pageSize", pageSize);
    }
}
