/*
 * Stand-in for the app's own API server (App.BASE_URL .../dog/<prefix>/<method>): every Model call,
 * done over an in-memory store seeded from standin-seed.json. Replies {"code","msg","data"}.
 */
package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves each API call from in-memory maps filled once from the seed file, keeping amounts in
 * whole fen and turning them into yuan only in replies. call checks the token for every path
 * outside OPEN and requires any posted uid to match the token's user. run then dispatches on the
 * path and builds reply maps with obj, and an ApiError thrown anywhere becomes the reply's code
 * and msg with no data. call and the admin methods are synchronized, so they run one at a time
 * over the shared stores and seq, which numbers every record made at run time. Balances change
 * only through debit, grabs and markPaid.
 */
final class Dog {
    private static final SecureRandom RND = new SecureRandom();
    /** Calls that need no token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/wxLogin", "user/getCode",
            "user/loginByCode", "app/getWelcomeImg", "app/checkVersion", "groupBuy/typeList", "groupBuy/getList",
            "groupBuy/groupBuyInfo", "groupBuy/redTop"));

    // ---------------------------------------------------------------- the store's records (the seed maps onto them)

    static final class Qiniu { String accessKey, secretKey, bucket, domain; }
    static final class User { int id, redVip; long moneyFen; String unionid, token, cid, code, userName = "", realName = "", avatar = ""; }
    static final class Follow { int uid, fid; }
    static final class Address { int id, uid; String userName, userTel, province, city, county, street, address; }
    static final class Grab { int id, uid, fen; long at; }
    static final class Red {
        int id, uid, totalFen, count, minutesAgo, type = 1; double lon, lat; boolean isTop; long createAt;
        String description = "", pic = ""; List<String> pics;
        /** Ad pages, each {"pic", "url"} as AdPageEntity reads them. */
        List<Map<String, String>> adPageEntities = new ArrayList<>();
        List<Integer> shares = new ArrayList<>(); List<Grab> grabs = new ArrayList<>();
    }
    static final class Type { int id; String name; }
    static final class Goods { int id, typeId, uid, priceFen; String title, pic; List<String> picTop; }
    static final class Order { int id, uid, goodsId, count, moneyFen, status; }
    static final class PayOrder { int id, uid, moneyFen; String prepayid, noncestr; long timestamp; boolean paid; }
    static final class Msg { int from, to; String text; long at; }
    static final class Sms { String code; long at; boolean used; }
    static final class Notice { String title, context, pic; int daysAgo; long createAt; }
    static final class Version { String version, desc, url; int must; }
    static final class Seed {
        Qiniu qiniu; Map<String, String> wechat; int vipPriceFen; Version version;
        List<User> users; List<Follow> follows; List<Red> reds; List<Type> groupTypes; List<Goods> goods;
        List<Notice> messageSystem; List<Map<String, String>> welcomeImg; Map<String, Integer> services;
    }

    final Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Red> reds = new LinkedHashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<PayOrder> payOrders = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();   // Qiniu hash -> key
    private int seq = 1000;

    Dog() {
        try (Reader r = new InputStreamReader(Dog.class.getResourceAsStream("/standin-seed.json"), StandardCharsets.UTF_8)) {
            seed = StandIn.GSON.fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("standin-seed.json not on the class path", e);
        }
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            u.avatar = url(u.avatar);
            if (u.code == null) u.code = String.valueOf(100000 + u.id);
            users.put(u.id, u);
        }
        follows.addAll(seed.follows);
        for (Red r : seed.reds) {
            r.createAt = now - r.minutesAgo * 60_000L;
            r.pic = r.pics.stream().map(this::url).collect(Collectors.joining(","));
            for (Map<String, String> ad : r.adPageEntities) ad.put("pic", url(ad.get("pic")));
            r.shares = split(r.totalFen, r.count, new Random(r.id));   // the seed's shares are the same on every start
            reds.put(r.id, r);
        }
        for (Goods g : seed.goods) {
            g.pic = url(g.pic);
            g.picTop = g.picTop.stream().map(this::url).collect(Collectors.toList());
            goods.put(g.id, g);
        }
        for (Notice n : seed.messageSystem) {
            n.pic = url(n.pic);
            n.createAt = now - n.daysAgo * 86_400_000L;
        }
        for (Map<String, String> w : seed.welcomeImg) w.put("pic", url(w.get("pic")));
    }

    /** A seed picture may be a key on the stand-in's file host. */
    private String url(String s) {
        return s == null || s.isEmpty() || s.equals("#") || s.startsWith("http") ? s : seed.qiniu.domain + s;
    }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    // ---------------------------------------------------------------- the calls

    synchronized Map<String, Object> call(String m, Map<String, String> p, String token) {
        try {
            User me = null;
            if (!OPEN.contains(m)) {
                for (User u : users.values()) if (token != null && !token.isEmpty() && token.equals(u.token)) me = u;
                if (me == null) throw new ApiError(401, "请先登录");
                if (p.containsKey("uid") && num(p, "uid") != me.id) throw new ApiError(401, "登录信息不符，请重新登录");
            }
            return obj("code", 200, "msg", "成功", "data", run(m, p, me));
        } catch (ApiError e) {
            return obj("code", e.code, "msg", e.getMessage());
        }
    }

    private Object run(String m, Map<String, String> p, User me) {
        long now = System.currentTimeMillis();
        switch (m) {
            // ---- users
            case "user/wxLogin": {
                String unionid = str(p, "unionid"), nickname = p.getOrDefault("nickname", "");
                if (!Base64.getEncoder().encodeToString((nickname + unionid).getBytes(StandardCharsets.UTF_8)).equals(p.get("sign"))) {
                    throw new ApiError(400, "签名错误");
                }
                User u = first(users.values(), x -> unionid.equals(x.unionid));
                if (u == null) {
                    u = newUser(nickname, p.get("headimgurl"));
                    u.unionid = unionid;
                }
                u.token = hex(16);
                return userBean(u, true);
            }
            case "user/getCode": {
                String phone = phone(p);
                Sms last = sms.get(phone);
                if (last != null && now - last.at < 60_000) throw new ApiError(1004, "验证码发送太频繁，请稍后再试");
                Sms s = new Sms();
                s.code = String.format("%04d", RND.nextInt(10_000));
                s.at = now;
                sms.put(phone, s);
                StandIn.note("SMS to " + phone + ": 【红狗】您的验证码是" + s.code + "，请勿告诉他人。");
                return null;
            }
            case "user/loginByCode": {
                String phone = phone(p);
                checkCode(phone, str(p, "code"));
                User u = first(users.values(), x -> phone.equals(x.userName));
                if (u == null) {
                    u = newUser("用户" + phone.substring(7), "");
                    u.userName = phone;
                }
                u.token = hex(16);
                return userBean(u, true);
            }
            case "user/bindPhone": {
                String phone = phone(p);
                checkCode(phone, str(p, "code"));
                User other = first(users.values(), x -> phone.equals(x.userName));
                if (other != null && other != me) throw new ApiError(400, "该手机号已绑定其他账号");
                me.userName = phone;
                return null;
            }
            case "user/getInfo": {
                User u = user(num(p, "userId"));
                return userBean(u, u == me);
            }
            case "user/modify":
                me.realName = str(p, "nickname").trim();
                if (me.realName.isEmpty()) throw new ApiError(400, "请输入昵称");
                return null;
            case "user/upCid":
                me.cid = p.get("getuiClientId");
                return null;
            case "user/getToke":
                return StandIn.upToken(seed.qiniu, p.get("fileName"));
            case "user/upImageUrl":
                me.avatar = fileUrl(str(p, "qiniuHash"));
                return me.avatar;

            // ---- follows
            case "user/subscribe": {
                int target = num(p, "targetUid");
                if (!users.containsKey(target)) throw new ApiError(400, "用户不存在");
                if (target == me.id) throw new ApiError(400, "不能关注自己");
                int fid = me.id;
                if (first(follows, f -> f.uid == target && f.fid == fid) != null) throw new ApiError(404, "已经关注过了");
                Follow f = new Follow();
                f.uid = target;
                f.fid = me.id;
                follows.add(f);
                return null;
            }
            case "user/unsubscribe": {
                int target = num(p, "targetUid"), fid = me.id;
                follows.removeIf(f -> f.uid == target && f.fid == fid);
                return null;
            }
            case "user/myFansList": {
                int type = num(p, "type"), id = me.id;
                if (type != 1 && type != 2) throw new ApiError(400, "type 只能是 1 或 2");
                List<Object> out = new ArrayList<>();
                for (int i = follows.size() - 1; i >= 0; i--) {
                    Follow f = follows.get(i);
                    if (type == 1 ? f.uid != id : f.fid != id) continue;
                    User a = users.get(f.uid), b = users.get(f.fid);
                    out.add(obj("uid", f.uid, "fid", f.fid, "avatar", a.avatar, "realName", a.realName,
                            "fansAvatar", b.avatar, "fansName", b.realName));
                }
                return out;
            }

            // ---- addresses
            case "user/getAddressList": {
                List<Object> out = new ArrayList<>();
                for (Address a : addresses.values()) {
                    if (a.uid != me.id) continue;
                    out.add(obj("id", a.id, "userName", a.userName, "userTel", a.userTel, "province", a.province,
                            "city", a.city, "county", a.county, "street", a.street, "address", a.address,
                            "df", out.isEmpty() ? 1 : 0));
                }
                return out;
            }
            case "user/addAddress":
            case "user/updateAddress": {
                Address a = m.equals("user/addAddress") ? new Address() : address(p, me);
                String name = str(p, "name").trim(), tel = phone(p), address = str(p, "address").trim();
                String[] area = str(p, "area").split("\n", -1);
                if (name.isEmpty() || address.isEmpty() || area[0].isEmpty()) throw new ApiError(400, "请填写完整的收货地址");
                a.userName = name;
                a.userTel = tel;
                a.address = address;
                a.province = area[0];
                a.city = area.length > 1 ? area[1] : "";
                a.county = area.length > 2 ? area[2] : "";
                a.street = area.length > 3 ? area[3] : "";
                if (a.id == 0) {
                    a.id = ++seq;
                    a.uid = me.id;
                    addresses.put(a.id, a);
                }
                return null;
            }
            case "user/deleteAddress":
                addresses.remove(address(p, me).id);
                return null;

            // ---- red envelopes
            case "red/release": {
                int count = num(p, "count"), total = num(p, "totalFen");
                boolean top = Boolean.parseBoolean(p.get("isTop"));
                int topFen = top ? num(p, "topPriceFen") : 0;
                if (count < 1 || total < count || topFen < 0) throw new ApiError(400, "每个红包至少0.01元");
                List<String> pics = new ArrayList<>();
                for (String h : p.getOrDefault("pics", "").split(",")) if (!h.trim().isEmpty()) pics.add(fileUrl(h.trim()));
                debit(me, (long) total + topFen);
                Red r = new Red();
                r.id = ++seq;
                r.uid = me.id;
                r.count = count;
                r.totalFen = total;
                r.isTop = top;
                r.lon = dbl(p, "lon");
                r.lat = dbl(p, "lat");
                r.description = p.getOrDefault("detail", "");
                r.pic = String.join(",", pics);
                r.createAt = now;
                r.shares = split(total, count, RND);
                reds.put(r.id, r);
                return null;
            }
            case "red/getList": {
                double lon = dbl(p, "longitude"), lat = dbl(p, "latitude");
                return newest(reds.values(), r -> !r.shares.isEmpty() && meters(lat, lon, r.lat, r.lon) <= 1000)
                        .stream().map(this::redBean).collect(Collectors.toList());
            }
            case "red/openRed": {
                Red r = red(p);
                int uid = me.id;
                if (first(r.grabs, g -> g.uid == uid) != null) throw new ApiError(409, "您已经领过这个红包了");
                if (r.shares.isEmpty()) throw new ApiError(410, "红包被抢光了");
                Grab g = new Grab();
                g.id = ++seq;
                g.uid = me.id;
                g.fen = r.shares.remove(0);
                g.at = now;
                r.grabs.add(g);
                me.moneyFen += g.fen;
                return redBean(r);
            }
            case "red/getRedInfo":
                return redBean(red(p));
            case "groupBuy/redTop":
                return page(newest(reds.values(), r -> r.isTop), p, "pageSize").stream().map(this::redBean).collect(Collectors.toList());
            case "groupBuy/myPushRed": {
                int target = num(p, "targetUid");
                return page(newest(reds.values(), r -> r.uid == target), p, "pageSize").stream().map(this::redBean).collect(Collectors.toList());
            }
            case "groupBuy/redHistory": {
                List<Object[]> mine = new ArrayList<>();
                for (Red r : reds.values()) for (Grab g : r.grabs) if (g.uid == me.id) mine.add(new Object[]{r, g});
                mine.sort(Comparator.comparingLong((Object[] x) -> ((Grab) x[1]).at).thenComparingInt(x -> ((Grab) x[1]).id).reversed());
                List<Object> out = new ArrayList<>();
                for (Object[] x : page(mine, p, "pageSize")) {
                    Red r = (Red) x[0];
                    Grab g = (Grab) x[1];
                    User payer = users.get(r.uid);
                    out.add(obj("rid", r.id, "avatar", payer.avatar, "realName", payer.realName,
                            "price", yuan(g.fen), "createAt", g.at));
                }
                return out;
            }

            // ---- wallet and payment
            case "user/myWallet": {
                ZoneId zone = ZoneId.systemDefault();
                LocalDate today = LocalDate.now(zone);
                long day = today.atStartOfDay(zone).toInstant().toEpochMilli();
                long week = today.with(DayOfWeek.MONDAY).atStartOfDay(zone).toInstant().toEpochMilli();
                long month = today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
                long d = 0, w = 0, mo = 0;
                for (Red r : reds.values()) {
                    for (Grab g : r.grabs) {
                        if (g.uid != me.id) continue;
                        if (g.at >= day) d += g.fen;
                        if (g.at >= week) w += g.fen;
                        if (g.at >= month) mo += g.fen;
                    }
                }
                return obj("money", yuan(me.moneyFen), "dayMoney", yuan(d), "weekMoney", yuan(w), "monthMoney", yuan(mo));
            }
            case "user/cashMoney": {
                int fen = num(p, "moneyFen");
                if (str(p, "wxAccount").trim().isEmpty()) throw new ApiError(400, "请输入微信账号");
                if (fen <= 0) throw new ApiError(400, "提现金额不正确");
                debit(me, fen);
                StandIn.note("withdrawal of " + fen + " fen by user " + me.id + " to WeChat account " + p.get("wxAccount"));
                return null;
            }
            case "user/getVip":
                return seed.vipPriceFen;
            case "user/buyVip":
                if (me.redVip == 1) throw new ApiError(400, "已经是VIP了");
                debit(me, seed.vipPriceFen);
                me.redVip = 1;
                return null;
            case "user/pay": {
                // WeChat Pay is billing: the order is made here but only the payment service's notice
                // (the admin call /__standin/paid, for test code) marks it paid
                PayOrder o = new PayOrder();
                o.moneyFen = num(p, "moneyFen");
                int type = num(p, "type");
                if (o.moneyFen <= 0 || type < 1 || type > 3) throw new ApiError(400, "订单参数不正确");
                o.id = ++seq;
                o.uid = me.id;
                o.prepayid = "wx" + now + o.id;
                o.noncestr = hex(16);
                o.timestamp = now / 1000;
                payOrders.add(o);
                Map<String, Object> req = obj("appid", seed.wechat.get("appid"), "partnerid", seed.wechat.get("partnerid"),
                        "prepayid", o.prepayid, "noncestr", o.noncestr, "timestamp", String.valueOf(o.timestamp));
                StringBuilder b = new StringBuilder();
                for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                    b.append(k).append('=').append(k.equals("package") ? "Sign=WXPay" : req.get(k)).append('&');
                }
                req.put("sign", md5(b + "key=" + seed.wechat.get("key")));
                return req;
            }

            // ---- group buys
            case "groupBuy/typeList":
                return seed.groupTypes;
            case "groupBuy/getList": {
                int type = num(p, "typeId");
                return page(goods.values().stream().filter(g -> g.typeId == type).collect(Collectors.toList()), p, "pageSize")
                        .stream().map(this::goodsBean).collect(Collectors.toList());
            }
            case "groupBuy/groupBuyInfo":
                return goodsBean(goods(num(p, "goodsId")));
            case "groupBuy/createOrder": {
                Goods g = goods(num(p, "goodsId"));
                int count = num(p, "count"), fen = num(p, "moneyFen");
                if (count < 1) throw new ApiError(400, "购买数量不正确");
                Address a = addresses.get(num(p, "addressId"));
                if (a == null || a.uid != me.id) throw new ApiError(400, "请选择收货地址");
                if ((long) count * g.priceFen != fen) throw new ApiError(400, "订单金额不正确");
                debit(me, fen);
                Order o = new Order();
                o.id = ++seq;
                o.uid = me.id;
                o.goodsId = g.id;
                o.count = count;
                o.moneyFen = fen;
                o.status = 1;
                orders.put(o.id, o);
                return null;
            }
            case "groupBuy/myOrder": {
                List<Object> out = new ArrayList<>();
                for (Order o : page(newestFirst(orders.values(), o -> o.uid == me.id), p, "pageSize")) {
                    Goods g = goods.get(o.goodsId);
                    User s = users.get(g.uid);
                    out.add(obj("id", o.id, "goodsId", g.id, "title", g.title, "pic", g.pic, "avatar", s.avatar,
                            "realName", s.realName, "goodNum", o.count, "orderMoney", yuan(o.moneyFen), "orderStatus", o.status));
                }
                return out;
            }
            case "groupBuy/refund": {
                Order o = orders.get(num(p, "orderId"));
                if (o == null || o.uid != me.id) throw new ApiError(400, "订单不存在");
                if (o.status != 1) throw new ApiError(400, "该订单不能退款");
                o.status = 3;
                return null;
            }

            // ---- chat and notices
            case "message/send": {
                int to = num(p, "toUid");
                String text = str(p, "content");
                if (!users.containsKey(to) || to == me.id) throw new ApiError(400, "用户不存在");
                if (text.trim().isEmpty()) throw new ApiError(400, "消息不能为空");
                Msg x = new Msg();
                x.from = me.id;
                x.to = to;
                x.text = text;
                x.at = now;
                msgs.add(x);
                return null;
            }
            case "message/getList": {
                List<Object> out = new ArrayList<>();
                Set<Integer> seen = new HashSet<>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Msg x = msgs.get(i);
                    if (x.from != me.id && x.to != me.id) continue;
                    User o = users.get(x.from == me.id ? x.to : x.from);
                    if (seen.add(o.id)) out.add(obj("suid", o.id, "realName", o.realName, "avatar", o.avatar, "context", x.text, "createAt", x.at));
                }
                return page(out, p, "pageSize");
            }
            case "message/messageLog": {
                int other = num(p, "otherUid"), id = me.id;
                List<Msg> both = msgs.stream().filter(x -> x.from == id && x.to == other || x.from == other && x.to == id).collect(Collectors.toList());
                Collections.reverse(both);
                List<Object> out = new ArrayList<>();
                for (Msg x : page(both, p, "count")) out.add(0, obj("suid", x.from, "guid", x.to, "message", x.text, "createAt", x.at));
                return out;
            }
            case "message/messageSystem": {
                List<Object> out = new ArrayList<>();
                seed.messageSystem.stream().sorted(Comparator.comparingLong(n -> -n.createAt)).forEach(n -> out.add(
                        obj("title", n.title, "context", n.context, "pic", n.pic, "createAt", n.createAt)));
                return out;
            }
            case "app/getWelcomeImg":
                return seed.welcomeImg;
            case "app/checkVersion":
                return newer(seed.version.version, str(p, "version")) ? seed.version : null;
            default:
                throw new ApiError(404, "没有这个接口：" + m);
        }
    }

    // ---------------------------------------------------------------- for the admin calls and the Qiniu stand-in

    synchronized String lastCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** Marks the user's latest unpaid WeChat Pay order paid and credits its amount to the wallet (the follow-up call debits it). */
    synchronized boolean markPaid(String uid) {
        PayOrder o = null;
        for (PayOrder x : payOrders) {
            if (!x.paid && String.valueOf(x.uid).equals(uid)) o = x;
        }
        if (o == null) return false;
        o.paid = true;
        users.get(o.uid).moneyFen += o.moneyFen;
        StandIn.note("WeChat Pay order " + o.prepayid + " paid: " + o.moneyFen + " fen to user " + o.uid);
        return true;
    }

    synchronized void uploaded(String hash, String key) {
        uploads.put(hash, key);
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String realName, String avatar) {
        User u = new User();
        u.id = ++seq;
        u.code = String.valueOf(100000 + u.id);
        u.realName = realName == null ? "" : realName;
        u.avatar = avatar == null ? "" : avatar;
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> userBean(User u, boolean self) {
        Map<String, Object> b = obj("id", u.id, "realName", u.realName, "avatar", u.avatar, "code", u.code,
                "follow", follows.stream().filter(f -> f.fid == u.id).count(),
                "fans", follows.stream().filter(f -> f.uid == u.id).count(), "redVip", u.redVip);
        if (self) {
            b.put("userName", u.userName);
            b.put("token", u.token);
        }
        return b;
    }

    private Map<String, Object> redBean(Red r) {
        User payer = users.get(r.uid);
        List<Object> got = new ArrayList<>();
        for (Grab g : r.grabs) {
            User u = users.get(g.uid);
            got.add(obj("uid", u.id, "bAvatar", u.avatar, "bRealName", u.realName, "price", yuan(g.fen), "createAt", g.at));
        }
        return obj("id", r.id, "type", r.type, "uid", r.uid, "avatar", payer.avatar, "realName", payer.realName,
                "lat", r.lat, "lon", r.lon, "money", yuan(r.totalFen), "numbers", r.count, "laveNumber", r.shares.size(),
                "payMoney", r.totalFen, "description", r.description, "pic", r.pic, "createAt", r.createAt,
                "receiveInfo", got, "adPageEntities", r.adPageEntities);
    }

    private Map<String, Object> goodsBean(Goods g) {
        User s = users.get(g.uid);
        return obj("id", g.id, "uid", g.uid, "title", g.title, "price", yuan(g.priceFen), "pic", g.pic, "picTop", g.picTop,
                "avatar", s.avatar, "userName", s.realName, "realName", s.realName);
    }

    private void checkCode(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || s.used || !s.code.equals(code)) throw new ApiError(400, "验证码错误");
        s.used = true;
    }

    private static void debit(User u, long fen) {
        if (u.moneyFen < fen) throw new ApiError(402, "余额不足");
        u.moneyFen -= fen;
    }

    private String fileUrl(String hash) {
        String key = uploads.get(hash);
        if (key == null) throw new ApiError(400, "图片不存在：" + hash);
        return seed.qiniu.domain + key;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "用户不存在");
        return u;
    }

    private Red red(Map<String, String> p) {
        Red r = reds.get(num(p, "redId"));
        if (r == null) throw new ApiError(404, "红包不存在");
        return r;
    }

    private Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) throw new ApiError(404, "商品不存在");
        return g;
    }

    private Address address(Map<String, String> p, User me) {
        Address a = addresses.get(num(p, "addressId"));
        if (a == null || a.uid != me.id) throw new ApiError(400, "地址不存在");
        return a;
    }

    private static String phone(Map<String, String> p) {
        String phone = str(p, "phone").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号码");
        return phone;
    }

    /** Splits total fen into n random shares of at least 1 fen each. */
    static List<Integer> split(int total, int n, Random rnd) {
        List<Integer> out = new ArrayList<>();
        int left = total;
        for (int i = n; i > 1; i--) {
            int share = 1 + rnd.nextInt(Math.max(1, Math.min(left - (i - 1), 2 * left / i - 1)));
            out.add(share);
            left -= share;
        }
        out.add(left);
        return out;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static List<Red> newest(Iterable<Red> all, Predicate<Red> keep) {
        List<Red> out = new ArrayList<>();
        for (Red r : all) if (keep.test(r)) out.add(r);
        out.sort(Comparator.comparingLong((Red r) -> r.createAt).thenComparingInt(r -> r.id).reversed());
        return out;
    }

    private static <T> List<T> newestFirst(Iterable<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(0, t);
        return out;
    }

    /** Page "page" (from 1) of the given size key; [] past the end. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, String sizeKey) {
        int page = p.containsKey("page") ? Math.max(1, num(p, "page")) : 1;
        int size = p.containsKey(sizeKey) ? Math.max(1, num(p, sizeKey)) : 10;
        long from = (long) (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? digits(x[i]) : 0, i < y.length ? digits(y[i]) : 0);
            if (c != 0) return c > 0;
        }
        return false;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static <T> T first(Iterable<T> all, Predicate<T> test) {
        for (T t : all) if (test.test(t)) return t;
        return null;
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) throw new ApiError(400, "缺少参数 " + k);
        return v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(str(p, k).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 " + k + " 不正确");
        }
    }

    private static double dbl(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(str(p, k).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 " + k + " 不正确");
        }
    }

    private static double yuan(long fen) {
        return fen / 100.0;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02X", x));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
