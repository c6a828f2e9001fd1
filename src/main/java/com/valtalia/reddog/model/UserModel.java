/*
 * Groups the user endpoints as static methods with no shared state. Each method builds a
 * ServerAPIClient.post from a fixed path and alternating field names and values, then returns the
 * Observable untouched.
 */
package com.valtalia.reddog.model;

import com.valtalia.library.http.ServerAPIClient;

import rx.Observable;

/**
 * User calls: sign-in, profile, follows, addresses, wallet, payment. Path "user/" + method name.
 * Each posts its parameters as form fields named like them; the Observable emits the reply body.
 */
public class UserModel {

    public static Observable<String> upCid(int uid, String getuiClientId) {
        return ServerAPIClient.post("user/upCid", "uid", uid, "getuiClientId", getuiClientId);
    }

    public static Observable<String> getAddressList(int uid) {
        return ServerAPIClient.post("user/getAddressList", "uid", uid);
    }

    /**
     * type is forwarded unchanged; its meaning is decided by the server.
     */
    public static Observable<String> myFansList(int uid, int type) {
        return ServerAPIClient.post("user/myFansList", "uid", uid, "type", type);
    }

    /**
     * All six profile values are forwarded unchanged, sex as an int and the rest as text; this
     * method does no checking or encoding.
     */
    public static Observable<String> wxLogin(String unionid, String openid, String headimgurl,
            String nickname, int sex, String sign) {
        return ServerAPIClient.post("user/wxLogin",
                "unionid", unionid, "openid", openid, "headimgurl", headimgurl, "nickname", nickname,
                "sex", sex, "sign", sign);
    }

    /**
     * The field is named userId here, while the other calls that send a user name it uid.
     */
    public static Observable<String> getInfo(int userId) {
        return ServerAPIClient.post("user/getInfo", "userId", userId);
    }

    /**
     * Only the phone is sent. loginByCode and bindPhone send a phone together with a code field.
     */
    public static Observable<String> getCode(String phone) {
        return ServerAPIClient.post("user/getCode", "phone", phone);
    }

    public static Observable<String> loginByCode(String phone, String code) {
        return ServerAPIClient.post("user/loginByCode", "phone", phone, "code", code);
    }

    public static Observable<String> bindPhone(int uid, String phone, String code) {
        return ServerAPIClient.post("user/bindPhone", "uid", uid, "phone", phone, "code", code);
    }

    /**
     * subscribe and unsubscribe send identical fields and differ only in path, so calling the
     * wrong one reverses the intended change.
     */
    public static Observable<String> subscribe(int uid, int targetUid) {
        return ServerAPIClient.post("user/subscribe", "uid", uid, "targetUid", targetUid);
    }

    public static Observable<String> unsubscribe(int uid, int targetUid) {
        return ServerAPIClient.post("user/unsubscribe", "uid", uid, "targetUid", targetUid);
    }

    public static Observable<String> getToken(int uid, String fileName) {
        return ServerAPIClient.post("user/getToke", "uid", uid, "fileName", fileName);
    }

    public static Observable<String> upImageUrl(int uid, String qiniuHash) {
        return ServerAPIClient.post("user/upImageUrl", "uid", uid, "qiniuHash", qiniuHash);
    }

    public static Observable<String> modify(int uid, String nickname) {
        return ServerAPIClient.post("user/modify", "uid", uid, "nickname", nickname);
    }

    public static Observable<String> getVip(int uid) {
        return ServerAPIClient.post("user/getVip", "uid", uid);
    }

    public static Observable<String> buyVip(int uid) {
        return ServerAPIClient.post("user/buyVip", "uid", uid);
    }

    public static Observable<String> myWallet(int uid) {
        return ServerAPIClient.post("user/myWallet", "uid", uid);
    }

    /**
     * moneyFen is in fen while WalletBean reports yuan, so a balance of 20.5 is sent as 2050.
     */
    public static Observable<String> cashMoney(int uid, String wxAccount, int moneyFen) {
        return ServerAPIClient.post("user/cashMoney",
                "uid", uid, "wxAccount", wxAccount, "moneyFen", moneyFen);
    }

    /**
     * moneyFen is in fen, as in cashMoney; type and details are forwarded as given.
     */
    public static Observable<String> pay(int uid, int moneyFen, int type, String details) {
        return ServerAPIClient.post("user/pay",
                "uid", uid, "moneyFen", moneyFen, "type", type, "details", details);
    }

    public static Observable<String> addAddress(int uid, String name, String phone, String area,
            String address) {
        return ServerAPIClient.post("user/addAddress",
                "uid", uid, "name", name, "phone", phone, "area", area, "address", address);
    }

    /**
     * Takes the same fields as addAddress plus addressId, which picks the stored entry to change;
     * deleteAddress uses that id too.
     */
    public static Observable<String> updateAddress(int uid, int addressId, String name, String phone,
            String area, String address) {
        return ServerAPIClient.post("user/updateAddress",
                "uid", uid, "addressId", addressId, "name", name, "phone", phone, "area", area,
                "address", address);
    }

    public static Observable<String> deleteAddress(int uid, int addressId) {
        return ServerAPIClient.post("user/deleteAddress", "uid", uid, "addressId", addressId);
    }
}
