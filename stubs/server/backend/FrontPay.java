/*
 * Serves the Pay, Cart, Fav and Message routes from in-memory tables, and builds the cart
 * checkout, for which submit "1" creates one order per store. Paying by store balance completes at
 * once. Online payment only stores an unpaid payments row and returns fixed, unsigned Alipay and
 * WeChat Pay parameters instead of ones obtained from those services.
 */
package backend;

import static backend.Front.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Front/Pay, Front/Cart (with the cart checkout Front/Order/buyInfo), Front/Fav and Front/Message. */
final class FrontPay {
    private FrontPay() {
    }

    static void register() {
        FrontRoutes.on("Pay/payInfo", r -> {
            Map<String, Object> u = r.user();
            double price = 0, balance = 0;
            for (Map<String, Object> o : orders(r, u)) {
                price += d(o, "total_amount");
                Map<String, Object> m = member(s(o, "store_id"), s(u, "id"), false);
                balance += m == null ? 0 : d(m, "balance");
            }
            return obj("price", obj("price", money(price), "balance", money(balance)), "is_pwd", s(u, "pay_password").isEmpty() ? 0 : 1);
        });
        FrontRoutes.on("Pay/payment", r -> payment(r));
        FrontRoutes.on("Pay/recommend", r -> {
            Map<String, Object> o = find("orders", r.get("order_id"));
            List<Map<String, Object>> gs = new ArrayList<>(), rest = new ArrayList<>();
            List<String> bought = new ArrayList<>();
            if (o != null) for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) bought.add(s(it, "item_id"));
            for (Map<String, Object> g : FrontIndex.hot(goods()))
                if (!bought.contains(s(g, "id"))) (o != null && eq(g.get("store_id"), o.get("store_id")) ? gs : rest).add(g);
            gs.addAll(rest);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : page(gs, r)) {
                Map<String, Object> m = pick(g, "id", "name", "summary", "price");
                m.put("thumb", thumb(g));
                m.put("buynum", String.valueOf(sales(g)));
                out.add(m);
            }
            return out;
        });
        FrontRoutes.on("Cart/addCart", r -> {
            String uid = uid(r);
            Map<String, Object> g = need("goods", r.get("item_id"), "商品不存在");
            if (!onShelf(g)) throw new Fail("商品已下架");
            int delta = r.getInt("quantity", 1);
            Map<String, Object> row = null;
            for (Map<String, Object> c : Db.where("carts", "user_id", uid)) if (eq(c.get("item_id"), g.get("id"))) row = c;
            int q = (row == null ? 0 : i(row, "quantity")) + delta;
            if (q > Db.integer(g.get("stock"))) throw new Fail("库存不足");
            if (row == null && q > 0) Db.insert("carts", obj("user_id", uid, "store_id", s(g, "store_id"), "item_id", s(g, "id"),
                    "quantity", String.valueOf(q), "status", "1", "create_time", Db.now()));
            else if (row != null && q <= 0) Db.table("carts").remove(row);
            else if (row != null) row.put("quantity", String.valueOf(q));
            r.info = delta > 0 ? "加入购物车成功" : "修改成功";
            return null;
        });
        FrontRoutes.on("Cart/index", r -> {
            String uid = uid(r);
            Map<String, List<Map<String, Object>>> byStore = byStore(Db.where("carts", "user_id", uid));
            List<Map<String, Object>> list = new ArrayList<>();
            double sum = 0;
            boolean all = !byStore.isEmpty();
            for (Map.Entry<String, List<Map<String, Object>>> e : byStore.entrySet()) {
                Map<String, Object> st = store(e.getKey());
                boolean shop = true;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : e.getValue()) {
                    rows.add(cartRow(c));
                    if ("1".equals(s(c, "status"))) sum += unit(find("goods", c.get("item_id")), uid) * i(c, "quantity");
                    else shop = false;
                }
                all &= shop;
                list.add(obj("shop_select_status", shop ? 1 : 0, "store_id", e.getKey(), "goods_list", rows, "logo", s(st, "logo"), "store_name", s(st, "store_name")));
            }
            return obj("sum", money(sum), "all_status", all ? 1 : 0, "list", list);
        });
        FrontRoutes.on("Cart/update_status", r -> {
            String uid = uid(r), status = "1".equals(r.get("status")) ? "1" : "0";
            for (Map<String, Object> c : Db.where("carts", "user_id", uid)) {
                boolean hit = "0".equals(r.get("type")) ? eq(c.get("id"), r.get("cart_id"))
                        : "0".equals(r.get("store_id")) || r.get("store_id").isEmpty() || eq(c.get("store_id"), r.get("store_id"));
                if (hit) c.put("status", status);
            }
            r.info = "操作成功";
            return null;
        });
        FrontRoutes.on("Cart/remove", r -> {
            String uid = uid(r);
            List<String> ids = list(r.get("cart_ids"));
            if (ids.isEmpty()) throw new Fail("请选择要删除的商品");
            Db.table("carts").removeIf(c -> eq(c.get("user_id"), uid) && ids.contains(s(c, "id")));
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("Fav/add", r -> {
            String uid = uid(r), type = "store".equals(r.get("type")) ? "store" : "item";
            need(type.equals("store") ? "stores" : "goods", r.get("fid"), type.equals("store") ? "店铺不存在" : "商品不存在");
            if (!isFav(uid, type, r.get("fid")))
                Db.insert("favorites", obj("user_id", uid, "type", type, "fid", r.get("fid"), "create_time", Db.now()));
            r.info = "收藏成功";
            return null;
        });
        FrontRoutes.on("Fav/remove", r -> {
            String uid = uid(r), type = "store".equals(r.get("type")) ? "store" : "item";
            Db.table("favorites").removeIf(f -> eq(f.get("user_id"), uid) && type.equals(s(f, "type")) && eq(f.get("fid"), r.get("fid")));
            r.info = "已取消收藏";
            return null;
        });
        FrontRoutes.on("Message/index", r -> {
            int n = 0;
            for (Map<String, Object> m : messages(uidOrEmpty(r))) if (!"1".equals(s(m, "is_read"))) n++;
            return obj("count", String.valueOf(n));
        });
        FrontRoutes.on("Message/mesList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : reverse(messages(uid(r)))) {
                if (!r.get("type").isEmpty() && !eq(m.get("type"), r.get("type"))) continue;
                Map<String, Object> o = find("orders", m.get("order_id"));
                Map<String, Object> row = pick(m, "id", "title", "content", "create_time", "is_read", "order_sn", "type", "item_name", "item_thumb", "order_id");
                row.put("rid", i(m, "rid"));
                row.put("payment_time", s(o, "payment_time"));
                row.put("head_pic", s(store(o == null ? null : o.get("store_id")), "logo"));
                out.add(row);
            }
            return paged(out, r);
        });
        FrontRoutes.on("Message/read", r -> {
            Map<String, Object> m = need("messages", r.get("id"), "消息不存在");
            if (!eq(m.get("to_id"), uid(r))) throw new Fail("消息不存在");
            m.put("is_read", "1");
            r.info = "已读";
            return null;
        });
    }

    static List<Map<String, Object>> messages(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!uid.isEmpty()) for (Map<String, Object> m : Db.where("messages", "to_id", uid)) if ("front".equals(s(m, "side"))) out.add(m);
        return out;
    }

    static boolean isFav(String uid, String type, String fid) {
        if (uid.isEmpty()) return false;
        for (Map<String, Object> f : Db.where("favorites", "user_id", uid)) if (type.equals(s(f, "type")) && eq(f.get("fid"), fid)) return true;
        return false;
    }

    // ---- payment

    /** The caller's orders named by order_id (several, comma-joined, after a cart checkout). */
    static List<Map<String, Object>> orders(Req r, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : list(r.get("order_id"))) {
            Map<String, Object> o = find("orders", id);
            if (o == null || !eq(o.get("user_id"), u.get("id"))) throw new Fail("订单不存在");
            out.add(o);
        }
        if (out.isEmpty()) throw new Fail("订单不存在");
        return out;
    }

    static Object payment(Req r) {
        Map<String, Object> u = r.user();
        String type = r.get("type"), payType = r.get("pay_type"), uid = s(u, "id");
        double amount;
        Map<String, Object> pay = obj("user_id", uid, "type", type, "pay_type", payType, "order_id", r.get("order_id"), "store_id", r.get("store_id"),
                "card_id", r.get("card_id"), "c_id", r.get("c_id"), "r_type", r.get("r_type"), "ac_id", r.get("ac_id"), "status", "0", "create_time", Db.now());
        if ("2".equals(type)) {
            List<Map<String, Object>> os = orders(r, u);
            amount = 0;
            for (Map<String, Object> o : os) {
                if (!"0".equals(s(o, "o_status"))) throw new Fail("该订单已支付或已取消");
                amount += d(o, "total_amount");
            }
            if ("3".equals(payType)) {
                if (s(u, "pay_password").isEmpty()) throw new Fail("未设置支付密码，请先设置支付密码！");
                if (!Db.hash(r.get("payment_pwd")).equals(s(u, "pay_password"))) throw new Fail("支付密码错误");
                for (Map<String, Object> o : os) {
                    Map<String, Object> m = member(s(o, "store_id"), uid, false);
                    if (m == null || d(m, "balance") < d(o, "total_amount")) throw new Fail("余额不足");
                }
                for (Map<String, Object> o : os) {
                    Map<String, Object> m = member(s(o, "store_id"), uid, false);
                    m.put("balance", money(d(m, "balance") - d(o, "total_amount")));
                    Db.insert("balance_logs", obj("store_id", s(o, "store_id"), "user_id", uid, "type", "2", "amount", money(d(o, "total_amount")),
                            "pay", "0.00", "memo", "订单支付", "name", "订单支付", "order_id", s(o, "id"), "create_time", Db.now(), "create_ts", Db.ts()));
                    FrontOrder.paid(o, "3");
                }
                pay.put("status", "1");
                pay.put("amount", money(amount));
                Db.insert("payments", pay);
                r.info = "支付成功";
                return null;
            }
        } else if ("1".equals(type)) {
            need("stores", r.get("store_id"), "店铺不存在");
            amount = r.getDouble("balance", 0);
            if (amount <= 0) throw new Fail("请输入充值金额");
        } else if ("3".equals(type)) {
            Map<String, Object> c = need("cards", r.get("card_id").isEmpty() ? r.get("c_id") : r.get("card_id"), "会员卡不存在");
            amount = d(c, "price");
        } else if ("4".equals(type)) {
            amount = d(need("coalitions", r.get("ac_id"), "联盟卡不存在"), "price");
        } else throw new Fail("支付类型错误");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new Fail("请选择支付方式");
        pay.put("amount", money(amount));
        pay.put("out_trade_no", "P" + Db.sn());
        Db.insert("payments", pay); // stays unpaid: online payment is not rebuilt here
        for (String id : list(r.get("order_id"))) {
            Map<String, Object> o = find("orders", id);
            if (o != null) o.put("payment_type", payType);
        }
        r.info = "请完成支付";
        // The Alipay-style order string has app_id 0 and no sign parameter. A real Alipay
        // app-payment order string carries the merchant's app id and a signature, so a client
        // handing this string to Alipay cannot complete a payment.
        if ("1".equals(payType)) return "app_id=0&method=alipay.trade.app.pay&out_trade_no=" + s(pay, "out_trade_no") + "&total_amount=" + money(amount);
        // The WeChat Pay parameters are fixed values, with sign set to "unsigned" and the
        // payment's own out_trade_no used as prepayid. In WeChat Pay, the prepay id comes from its
        // order call and the app must pass a valid signature, so these parameters do not start a
        // real payment.
        return obj("appid", "wx0000000000000000", "partnerid", "0000000000", "prepayid", s(pay, "out_trade_no"), "package", "Sign=WXPay",
                "noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())), "timestamp", (int) Db.ts(), "sign", "unsigned");
    }

    // ---- cart

    static Map<String, List<Map<String, Object>>> byStore(List<Map<String, Object>> carts) {
        Map<String, List<Map<String, Object>>> m = new LinkedHashMap<>();
        for (Map<String, Object> c : carts) m.computeIfAbsent(s(c, "store_id"), k -> new ArrayList<>()).add(c);
        return m;
    }

    /** The unit price for the user (VIP price when a member of that level). */
    static double unit(Map<String, Object> g, String uid) {
        int lv = FrontOrder.level(uid, s(g, "store_id"));
        return lv > 0 && d(g, "vip_price_" + lv) > 0 ? d(g, "vip_price_" + lv) : d(g, "price");
    }

    static Map<String, Object> cartRow(Map<String, Object> c) {
        Map<String, Object> g = find("goods", c.get("item_id"));
        Map<String, Object> m = pick(c, "id", "item_id", "store_id", "quantity", "create_time", "status");
        m.put("uid", s(c, "user_id"));
        m.put("number", s(c, "quantity"));
        m.put("name", s(g, "name"));
        m.put("price", s(g, "price"));
        m.put("mprice", s(g, "mprice"));
        m.put("thumb", thumb(g));
        m.put("thumb_view", thumb(g));
        m.put("freight", s(g, "freight").isEmpty() ? "0.00" : s(g, "freight"));
        m.put("cid_1", s(g, "cid_1"));
        m.put("check_spec", 0);
        for (String k : new String[]{"item_code", "item_pid", "spec", "weight", "update_time", "transport_id", "sdp_code", "promote_code"}) m.put(k, "");
        return m;
    }

    /** Front/Order/buyInfo: the checkout of the selected cart rows, by store; submit "1" creates the orders. */
    static Object cartCheckout(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "id");
        List<Map<String, Object>> sel = new ArrayList<>();
        for (Map<String, Object> c : Db.where("carts", "user_id", uid)) if ("1".equals(s(c, "status"))) sel.add(c);
        if (sel.isEmpty()) throw new Fail("请选择要结算的商品");
        Map<String, Object> memos = new LinkedHashMap<>();
        try {
            JsonElement j = new JsonParser().parse(r.get("memo"));
            if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : ((JsonObject) j).entrySet()) memos.put(e.getKey(), e.getValue().getAsString());
        } catch (Exception ignored) {
        }
        List<String> chosen = list(r.get("coupon_ids"));
        List<Map<String, Object>> groups = new ArrayList<>();
        double sum = 0, freight = 0, cd = 0, vd = 0, pay = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : byStore(sel).entrySet()) {
            Map<String, Object> st = store(e.getKey());
            double gsum = 0, gfreight = 0, gvip = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : e.getValue()) {
                Map<String, Object> g = find("goods", c.get("item_id"));
                if (!onShelf(g)) throw new Fail(s(g, "name") + "已下架");
                int q = i(c, "quantity");
                if (q > Db.integer(g.get("stock"))) throw new Fail(s(g, "name") + "库存不足");
                double un = unit(g, uid);
                gsum += un * q;
                gvip += (d(g, "price") - un) * q;
                if (i(g, "label_type") != 2) gfreight = Math.max(gfreight, d(g, "freight"));
                Map<String, Object> row = cartRow(c);
                row.put("vip_discount", money((d(g, "price") - un) * q));
                rows.add(row);
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            Map<String, Object> best = null;
            double bestSave = 0;
            for (Map<String, Object> uc : storeCoupons(uid, e.getKey(), gsum)) {
                Map<String, Object> cp = find("coupons", uc.get("coupon_id"));
                double save = FrontOrder.saving(cp, gsum);
                boolean pickIt = chosen.isEmpty() ? save > bestSave : chosen.contains(s(uc, "id"));
                if (pickIt) {
                    best = uc;
                    bestSave = save;
                }
                coupons.add(couponRow(uc, cp));
            }
            for (Map<String, Object> c : coupons) c.put("isSelected", best != null && eq(c.get("id"), best.get("id")));
            double gpay = Math.max(0, gsum - bestSave) + gfreight;
            groups.add(obj("store_id", e.getKey(), "store_name", s(st, "store_name"), "logo", s(st, "logo"), "sum", money(gsum),
                    "freight", money(gfreight), "coupon_discount", money(bestSave), "vip_discount", money(gvip), "item_num", String.valueOf(rows.size()),
                    "payment_amount", money(gpay), "coupon_name", best == null ? "" : s(find("coupons", best.get("coupon_id")), "name"),
                    "memo", Db.str(memos.get(e.getKey())), "select_coupon_id", best == null ? 0 : Db.integer(best.get("id")),
                    "goods_list", rows, "coupons", coupons, "_carts", e.getValue(), "_coupon", best));
            sum += gsum;
            freight += gfreight;
            cd += bestSave;
            vd += gvip;
            pay += gpay;
        }
        List<Map<String, Object>> plats = new ArrayList<>();
        Map<String, Object> plat = null;
        double platSave = 0;
        for (Map<String, Object> uc : storeCoupons(uid, "0", sum - cd)) {
            Map<String, Object> cp = find("coupons", uc.get("coupon_id"));
            if (eq(uc.get("id"), r.get("platformCoupon_id"))) {
                plat = uc;
                platSave = FrontOrder.saving(cp, sum - cd);
            }
            plats.add(couponRow(uc, cp));
        }
        if ("1".equals(r.get("submit"))) {
            Map<String, Object> addr = FrontOrder.address(uid, r.get("receiver_id"));
            List<String> ids = new ArrayList<>();
            boolean allPaid = true;
            double left = platSave;
            for (Map<String, Object> gr : groups) {
                double gpay = Db.num(gr.get("payment_amount")), share = sum - cd <= 0 ? 0 : Math.min(left, platSave * (gpay - Db.num(gr.get("freight"))) / (sum - cd));
                left -= share;
                Map<String, Object> o = createCartOrder(u, gr, addr, share);
                ids.add(s(o, "id"));
                allPaid &= !"0".equals(s(o, "o_status"));
            }
            if (plat != null) {
                plat.put("status", "1");
                plat.put("use_time", Db.now());
            }
            sel.forEach(c -> Db.table("carts").remove(c));
            r.info = "下单成功";
            return obj("status", allPaid ? "1" : "0", "order_id", String.join(",", ids));
        }
        for (Map<String, Object> gr : groups) {
            gr.remove("_carts");
            gr.remove("_coupon");
        }
        List<Map<String, Object>> receiver = new ArrayList<>();
        Map<String, Object> addr = FrontOrder.address(uid, r.get("receiver_id"));
        if (addr != null) {
            Map<String, Object> m = pick(addr, "id", "name", "mobile", "area", "address", "is_default");
            m.put("user_name", s(addr, "name"));
            m.put("receiver_id", s(addr, "id"));
            receiver.add(m);
        }
        return obj("sum", money(sum), "freight", money(freight), "coupon_discount", money(cd), "payment_amount", money(pay - platSave),
                "vip_discount", money(vd), "platformCoupon_name", plat == null ? "" : s(find("coupons", plat.get("coupon_id")), "name"),
                "platformcoupon_discount", money(platSave), "selected_platformCoupon_id", plat == null ? 0 : Db.integer(plat.get("id")),
                "item", groups, "receiver", receiver, "platformCoupons", plats);
    }

    /** The user's unused coupons of a store ("0" = platform) usable now and reaching the amount. */
    static List<Map<String, Object>> storeCoupons(String uid, String sid, double amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : Db.where("user_coupons", "user_id", uid)) {
            Map<String, Object> c = find("coupons", uc.get("coupon_id"));
            if (c != null && "0".equals(s(uc, "status")) && eq(c.get("store_id"), sid) && FrontOrder.couponValid(c, uc) && FrontOrder.inUseTime(c) && d(c, "norm") <= amount) out.add(uc);
        }
        return out;
    }

    static Map<String, Object> couponRow(Map<String, Object> uc, Map<String, Object> c) {
        Map<String, Object> m = pick(c, "name", "amount", "discount", "norm", "coupon_type", "member_type", "use_type", "items", "cids",
                "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5");
        m.put("id", s(uc, "id"));
        m.put("coupon_id", Db.integer(uc.get("coupon_id")));
        m.put("start_time", showTime(c, "start_time"));
        m.put("expire_time", showTime(c, "expire_time"));
        m.put("surplus_num", "1");
        m.put("isSelected", false);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> createCartOrder(Map<String, Object> u, Map<String, Object> gr, Map<String, Object> addr, double platSave) {
        String uid = s(u, "id"), sid = s(gr, "store_id"), sn = Db.sn();
        List<Map<String, Object>> carts = (List<Map<String, Object>>) gr.get("_carts");
        Map<String, Object> uc = (Map<String, Object>) gr.get("_coupon");
        boolean service = true;
        for (Map<String, Object> c : carts) service &= i(find("goods", c.get("item_id")), "label_type") == 2;
        if (!service && addr == null) throw new Fail("请选择收货地址");
        double total = Math.max(0, Db.num(gr.get("payment_amount")) - platSave), gsum = Db.num(gr.get("sum")), save = Db.num(gr.get("coupon_discount"));
        Map<String, Object> o = Db.insert("orders", obj("order_sn", sn, "user_id", uid, "store_id", sid, "o_type", "0", "o_status", "0",
                "label_type", service ? 2 : 1, "ac_id", "", "parent_order_id", "", "level", "", "total_price", money(gsum + Db.num(gr.get("vip_discount"))),
                "total_amount", money(total), "payment_amount", money(total), "vip_amount", gr.get("vip_discount"), "coupon_amount", money(save + platSave),
                "first_amount", "0.00", "ac_amount", "0.00", "delivery_fee", gr.get("freight"), "payment_type", "", "payment_time", "", "payment_ts", 0L,
                "create_time", Db.now(), "create_ts", Db.ts(), "shipping_time", "", "complete_time", "", "memo", gr.get("memo"),
                "ship_uname", s(addr, "name"), "ship_mobile", s(addr, "mobile"), "ship_area", s(addr, "area"), "ship_address", s(addr, "address"),
                "delivery_name", "", "delivery_sn", "", "use_time", "", "consume_time", "", "consume_num", "", "tourist_ids", "",
                "qrcode", Server.qr("{\"type\":1,\"data\":{\"sn\":\"" + sn + "\"}}"), "coupon_id", s(uc, "id"), "del_user", "0", "del_store", "0"));
        for (Map<String, Object> c : carts) {
            Map<String, Object> g = find("goods", c.get("item_id"));
            int q = i(c, "quantity");
            double un = unit(g, uid), sub = un * q, part = gsum <= 0 ? 0 : (save + platSave) * sub / gsum;
            Db.insert("order_items", obj("order_id", s(o, "id"), "store_id", sid, "item_id", s(g, "id"), "name", s(g, "name"), "thumb", thumb(g),
                    "price", money(un), "quantity", String.valueOf(q), "sub_total", money(sub - part), "freight", money(i(g, "label_type") == 2 ? 0 : d(g, "freight")),
                    "is_comment", 0, "refund_status", "", "rid", 0, "vip_discount", money((d(g, "price") - un) * q),
                    "coupon_amount", money(save * (gsum <= 0 ? 0 : sub / gsum)), "first_discount", "0.00",
                    "platformcoupon_discount", money(platSave * (gsum <= 0 ? 0 : sub / gsum))));
            FrontOrder.take(g, null, q);
        }
        if (uc != null) {
            uc.put("status", "1");
            uc.put("use_time", Db.now());
            uc.put("order_sn", sn);
        }
        if (total <= 0) FrontOrder.paid(o, "0");
        return o;
    }
}
