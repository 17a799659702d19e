/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Chat: the routes under /api/chat/ that the app's ChatModule uses (protocol in
 * /work/devkit/chat-protocol.md). A user chats as "u<id>" (password: its session token), a shop's
 * service desk as "s<shopId>". The desk answers each message it gets: about the shop's products
 * named in the text (price, stock), the user's latest order at the shop, or with the shop's contact.
 * A service desk may also post without a session (sendAccounts "s<shopId>"), so tests can write as it.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chat {

    static final int WRONG_LOGIN = 4;
    static final int WRONG_ACCOUNT = 5;

    private Chat() {
    }

    static void register(ShopServer s) {
        s.route("chat/user/register", Chat::registerAccount);
        s.route("chat/login", Chat::login);
        s.route("chat/customer/assign", Chat::assign);
        s.route("chat/msg/send", Chat::send);
        s.route("chat/msg/history", Chat::history);
        s.route("chat/msg/receive", Chat::receive);
        s.route("chat/recent", Chat::recent);
        s.route("chat/msg/read", Chat::read);
    }

    static String account(Model.User u) {
        return "u" + u.id;
    }

    /** The shop behind a desk account "s12", or null. */
    static Model.Shop desk(Store store, String account) {
        if (account == null || !account.startsWith("s")) {
            return null;
        }
        try {
            return store.shops.get(Integer.parseInt(account.substring(1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Checks the session and that "account" (or the given key) is the session user's. */
    private static Reply checkAccount(Req req, Model.User u, String key) {
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (!account(u).equals(req.str(key).trim())) {
            return Reply.fail(WRONG_ACCOUNT, "聊天账号与登录用户不符");
        }
        return null;
    }

    static Reply registerAccount(Req req) {
        Model.User u = req.user();
        Reply bad = checkAccount(req, u, "account");
        if (bad != null) {
            return bad;
        }
        req.store.chatUsers.add(account(u));
        return Reply.ok(null, "注册成功");
    }

    static Reply login(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (!account(u).equals(req.str("account").trim()) || !req.token().equals(req.str("pwd"))) {
            return Reply.fail(WRONG_LOGIN, "账号或密码错误");
        }
        req.store.chatUsers.add(account(u));
        return Reply.ok(null, "登录成功");
    }

    static Reply assign(Req req) {
        Model.Shop sh = req.store.shops.get(req.integer("storeId", -1));
        if (sh == null || sh.state == 2) {
            return Reply.fail("店铺不存在");
        }
        return Reply.ok(Json.obj("receiverAccounts", "s" + sh.id, "receiverName", sh.name + "客服",
                "headImgUrl", req.store.url(sh.logo), "storeId", sh.id, "storeName", sh.name));
    }

    static JsonObject recordJson(Model.ChatMsg m) {
        return Json.obj("id", m.id, "msgId", m.msgId, "sendAccounts", m.sendAccounts,
                "receiverAccounts", m.receiverAccounts, "msgType", m.msgType, "msgContent", m.msgContent,
                "sendTime", m.sendTime, "isRead", m.isRead);
    }

    /** POST msgId?, sendAccounts, receiverAccounts, msgType, msgContent, sendTime. */
    static Reply send(Req req) {
        Store store = req.store;
        String from = req.str("sendAccounts").trim();
        String to = req.str("receiverAccounts").trim();
        Model.Shop fromDesk = desk(store, from);
        Model.User u = req.user();
        if (fromDesk == null) {
            Reply bad = checkAccount(req, u, "sendAccounts");
            if (bad != null) {
                return bad;
            }
        }
        if (to.isEmpty() || (desk(store, to) == null && userOf(store, to) == null)) {
            return Reply.fail("接收方不存在");
        }
        String content = req.str("msgContent");
        if (content.trim().isEmpty()) {
            return Reply.fail("消息内容不能为空");
        }
        String msgId = req.str("msgId").trim();
        if (!msgId.isEmpty()) {
            for (Model.ChatMsg m : store.chat) {
                if (msgId.equals(m.msgId)) {
                    return Reply.ok(recordJson(m));
                }
            }
        }
        long sendTime = req.dbl("sendTime", 0) > 0 ? (long) req.dbl("sendTime", 0) : System.currentTimeMillis();
        Model.ChatMsg m = store(store, msgId.isEmpty() ? "Server" + System.nanoTime() : msgId, from, to,
                req.integer("msgType", 1), content, sendTime);
        Model.Shop toDesk = desk(store, to);
        if (toDesk != null && fromDesk == null) {
            answer(store, toDesk, u, m);
        }
        return Reply.ok(recordJson(m));
    }

    private static Model.ChatMsg store(Store store, String msgId, String from, String to, int type, String content, long time) {
        Model.ChatMsg m = new Model.ChatMsg();
        m.id = store.nextId("chat");
        m.msgId = msgId;
        m.sendAccounts = from;
        m.receiverAccounts = to;
        m.msgType = type;
        m.msgContent = content;
        m.sendTime = time;
        store.chat.add(m);
        return m;
    }

    private static Model.User userOf(Store store, String account) {
        if (account == null || !account.startsWith("u")) {
            return null;
        }
        try {
            return store.users.get(Integer.parseInt(account.substring(1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text a message carries: the app wraps it in a JSON object (MsgJsonUtils); plain text also works. */
    static String textOf(String content) {
        String c = content.trim();
        if (c.startsWith("{")) {
            try {
                JsonElement e = Json.parse(c);
                if (e.isJsonObject() && e.getAsJsonObject().has("msgContent")) {
                    return e.getAsJsonObject().get("msgContent").getAsString();
                }
            } catch (RuntimeException ignored) {
                // plain text that starts with a brace
            }
        }
        return content;
    }

    /** The service desk's answer to one message, worked out from what was asked. */
    static void answer(Store store, Model.Shop shop, Model.User u, Model.ChatMsg asked) {
        String text = textOf(asked.msgContent);
        StringBuilder reply = new StringBuilder();
        if (asked.msgType == 2) {
            reply.append("已收到您发送的图片，客服正在查看，请稍候。");
        } else {
            List<Model.Product> named = new ArrayList<>();
            for (Model.Product p : store.productsOfShop(shop.id)) {
                Model.Category c = store.categories.get(p.classifyId);
                Model.Brand b = store.brands.get(p.brandId);
                boolean hit = text.contains(p.name) || (c != null && text.contains(c.name)) || (b != null && text.contains(b.name));
                for (String word : p.name.split("\\s+")) {
                    hit |= word.length() >= 2 && text.contains(word);
                }
                if (hit) {
                    named.add(p);
                }
            }
            boolean askOrder = text.contains("订单") || text.contains("发货") || text.contains("物流") || text.contains("快递");
            if (!named.isEmpty()) {
                for (Model.Product p : named.subList(0, Math.min(3, named.size()))) {
                    reply.append("【").append(p.name).append("】");
                    if (p.priceStatus == 0) {
                        reply.append("价格面议");
                    } else {
                        reply.append("¥").append(Json.money(Store.minPrice(p)));
                        if (Store.maxPrice(p).compareTo(Store.minPrice(p)) != 0) {
                            reply.append("~").append(Json.money(Store.maxPrice(p)));
                        }
                    }
                    int stock = Store.totalStock(p);
                    reply.append(stock > 0 ? "，现货" + stock + "件" : "，暂时缺货").append("。");
                }
            } else if (askOrder && u != null) {
                Model.Order latest = null;
                for (Model.Order o : store.orders.values()) {
                    if (o.userId == u.id && o.storeId == shop.id && !o.deleted && (latest == null || o.createTime > latest.createTime)) {
                        latest = o;
                    }
                }
                if (latest == null) {
                    reply.append("您在本店还没有订单哦。");
                } else {
                    Orders.advance(store, latest);
                    reply.append("您的订单").append(latest.code).append("当前状态：").append(statusText(latest.status)).append("。");
                    if (latest.expressNo != null && "NO_SIGN".equals(latest.status)) {
                        Model.Express ex = store.expresses.get(latest.expressId);
                        reply.append(ex == null ? "" : ex.name).append(" 单号").append(latest.expressNo).append("。");
                    }
                }
            } else {
                reply.append("您好").append(u == null ? "" : "，" + u.nickName).append("！这里是").append(shop.name)
                        .append("客服，您说的“").append(text.length() > 20 ? text.substring(0, 20) + "…" : text)
                        .append("”已收到。可以告诉我您想了解的商品名称，")
                        .append("或拨打").append(shop.telephone).append("联系我们。");
            }
        }
        long t = Math.max(System.currentTimeMillis(), asked.sendTime + 1);
        String from = "s" + shop.id;
        String msgId = "Server" + System.nanoTime();
        JsonObject wrapped = Json.obj("hxMsgId", msgId, "sendAccounts", from, "receiverAccounts", asked.sendAccounts,
                "msgContent", reply.toString(), "msgType", 1, "sendTime", t);
        store(store, msgId, from, asked.sendAccounts, 1, Json.GSON.toJson(wrapped), t);
    }

    static String statusText(String status) {
        switch (status) {
            case "UNPAY":
                return "待付款";
            case "UNQUOTE":
                return "待报价";
            case "UNDELIVER":
                return "待发货";
            case "NO_SIGN":
                return "已发货，待收货";
            case "FINISH":
                return "已完成";
            default:
                return "已关闭";
        }
    }

    static Reply history(Req req) {
        Model.User u = req.user();
        Reply bad = checkAccount(req, u, "account");
        if (bad != null) {
            return bad;
        }
        String me = account(u);
        String peer = req.str("peer").trim();
        long start = (long) req.dbl("startTime", 0);
        long end = req.dbl("endTime", 0) > 0 ? (long) req.dbl("endTime", 0) : Long.MAX_VALUE;
        JsonArray a = new JsonArray();
        for (Model.ChatMsg m : sorted(req.store)) {
            boolean between = (me.equals(m.sendAccounts) && peer.equals(m.receiverAccounts))
                    || (peer.equals(m.sendAccounts) && me.equals(m.receiverAccounts));
            if (between && m.sendTime >= start && m.sendTime <= end) {
                a.add(recordJson(m));
            }
        }
        return Reply.ok(a);
    }

    private static List<Model.ChatMsg> sorted(Store store) {
        List<Model.ChatMsg> list = new ArrayList<>(store.chat);
        list.sort((x, y) -> x.sendTime != y.sendTime ? Long.compare(x.sendTime, y.sendTime) : Integer.compare(x.id, y.id));
        return list;
    }

    static Reply receive(Req req) {
        Model.User u = req.user();
        Reply bad = checkAccount(req, u, "account");
        if (bad != null) {
            return bad;
        }
        String me = account(u);
        JsonArray a = new JsonArray();
        for (Model.ChatMsg m : sorted(req.store)) {
            if (me.equals(m.receiverAccounts) && !m.delivered) {
                m.delivered = true;
                a.add(recordJson(m));
            }
        }
        return Reply.ok(a);
    }

    static Reply recent(Req req) {
        Model.User u = req.user();
        Reply bad = checkAccount(req, u, "account");
        if (bad != null) {
            return bad;
        }
        String me = account(u);
        Map<String, Model.ChatMsg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Model.ChatMsg m : sorted(req.store)) {
            String peer = me.equals(m.sendAccounts) ? m.receiverAccounts : me.equals(m.receiverAccounts) ? m.sendAccounts : null;
            if (peer == null) {
                continue;
            }
            last.put(peer, m);
            if (me.equals(m.receiverAccounts) && m.isRead == 0) {
                unread.put(peer, (unread.containsKey(peer) ? unread.get(peer) : 0) + 1);
            }
        }
        List<Map.Entry<String, Model.ChatMsg>> entries = new ArrayList<>(last.entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue().sendTime, x.getValue().sendTime));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Model.ChatMsg> e : entries) {
            String peer = e.getKey();
            Model.Shop sh = desk(req.store, peer);
            Model.User other = userOf(req.store, peer);
            String name = sh != null ? sh.name + "客服" : other != null ? other.nickName : peer;
            String image = sh != null ? req.store.url(sh.logo) : other != null ? req.store.url(other.headPic) : "";
            a.add(Json.obj("chatJid", peer, "toId", peer, "name", name, "image", image,
                    "msgContent", e.getValue().msgContent, "sendTime", e.getValue().sendTime,
                    "unreadCount", unread.containsKey(peer) ? unread.get(peer) : 0));
        }
        return Reply.ok(a);
    }

    static Reply read(Req req) {
        Model.User u = req.user();
        Reply bad = checkAccount(req, u, "account");
        if (bad != null) {
            return bad;
        }
        String me = account(u);
        String peer = req.str("peer").trim();
        for (Model.ChatMsg m : req.store.chat) {
            if (peer.equals(m.sendAccounts) && me.equals(m.receiverAccounts)) {
                m.isRead = 1;
            }
        }
        return Reply.ok(null, "已读");
    }
}
