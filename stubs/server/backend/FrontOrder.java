/*
 * Registers the buyer-side routes for addresses, contacts, orders, reviews and after-sale refunds;
 * each route is a lambda over a Req that reads rows from Db as maps and changes them in place.
 * Pricing runs from price, which applies activity, VIP and first-order discounts, through usable
 * and saving for coupons, into createOrder. createOrder inserts the order and one order line,
 * takes stock, and calls paid when nothing is due. cancel puts back the stock, the coupon and the
 * activity entry, and refundState copies a refund's status onto its order line. Ownership checks
 * go through mine, myOrder and myRefund, which throw Fail.
 */
package backend;

import static backend.Front.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Front/Order and Front/OrderRefund: addresses, contacts, pricing, orders, reviews, refunds. */
final class FrontOrder {
    private FrontOrder() {
    }

    static void register() {
        FrontRoutes.on("Order/userAddress", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : addresses(uid(r))) out.add(pick(a, "id", "name", "mobile", "area", "address", "is_default"));
            return page(out, r);
        });
        FrontRoutes.on("Order/delAddress", r -> {
            Db.table("addresses").remove(mine("addresses", r.get("id"), r, "地址不存在"));
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("Order/addAddress", r -> {
            String uid = uid(r);
            if (r.get("name").isEmpty() || r.get("mobile").isEmpty() || r.get("address").isEmpty()) throw new Fail("请填写完整的收货信息");
            List<Map<String, Object>> regs = new ArrayList<>();
            for (String k : new String[]{"province_id", "city_id", "district_id"}) {
                Map<String, Object> g = find("regions", r.get(k));
                if (g != null) regs.add(g);
            }
            if (regs.isEmpty()) throw new Fail("请选择所在地区");
            regs.sort((a, b) -> i(a, "level") - i(b, "level")); // the app swaps city_id and district_id
            StringBuilder area = new StringBuilder();
            for (Map<String, Object> g : regs) area.append(s(g, "region_name"));
            boolean def = "1".equals(r.get("is_default")) || addresses(uid).isEmpty();
            if (def) for (Map<String, Object> a : addresses(uid)) a.put("is_default", "0");
            Db.insert("addresses", obj("user_id", uid, "name", r.get("name"), "mobile", r.get("mobile"),
                    "province_id", s(regs.get(0), "id"), "city_id", regs.size() > 1 ? s(regs.get(1), "id") : "", "district_id", regs.size() > 2 ? s(regs.get(2), "id") : "",
                    "area", area.toString(), "address", r.get("address"), "is_default", def ? "1" : "0", "create_time", Db.now()));
            r.info = "添加成功";
            return null;
        });
        FrontRoutes.on("Order/defaultAddress", r -> {
            Map<String, Object> a = mine("addresses", r.get("id"), r, "地址不存在");
            for (Map<String, Object> x : addresses(uid(r))) x.put("is_default", "0");
            a.put("is_default", "1");
            r.info = "设置成功";
            return null;
        });
        FrontRoutes.on("Order/touristList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : Db.where("tourists", "user_id", uid(r))) out.add(pick(t, "id", "tourist_name", "mobile", "gender"));
            return page(out, r);
        });
        FrontRoutes.on("Order/deltourist", r -> {
            Db.table("tourists").remove(mine("tourists", r.get("id"), r, "联系人不存在"));
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("Order/addtourist", r -> {
            if (r.get("tourist_name").isEmpty() || r.get("mobile").isEmpty()) throw new Fail("请填写联系人姓名和手机号");
            Db.insert("tourists", obj("user_id", uid(r), "tourist_name", r.get("tourist_name"), "mobile", r.get("mobile"),
                    "gender", r.get("gender"), "id_card", r.get("id_card")));
            r.info = "添加成功";
            return null;
        });
        FrontRoutes.on("Order/buy", r -> buy(r));
        FrontRoutes.on("Order/getCoupons", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = need("goods", r.get("item_id"), "商品不存在");
            int num = Math.max(1, r.getInt("num", 1));
            Map<String, Object> p = price(g, "1", null, s(u, "id"), num);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> uc : usable(s(u, "id"), g, d(p, "total"))) out.add(couponTotals(uc, p));
            out.sort((a, b) -> Double.compare(Db.num(a.get("sum")), Db.num(b.get("sum"))));
            if (out.isEmpty()) out.add(couponTotals(null, p)); // the app reads the totals off the first row
            return Db.pageOf(out, r);
        });
        FrontRoutes.on("Order/createOrder", r -> createOrder(r));
        FrontRoutes.on("Order/buyInfo", r -> FrontPay.cartCheckout(r));
        FrontRoutes.on("Order/orderList", r -> {
            String uid = uid(r), st = r.get("status"), kw = r.get("keywords");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : reverse(Db.where("orders", "user_id", uid))) {
                if ("1".equals(s(o, "del_user")) || !statusMatch(o, st)) continue;
                if (!kw.isEmpty() && !s(o, "order_sn").contains(kw) && !itemNames(o).contains(kw)) continue;
                out.add(orderRow(o));
            }
            return paged(out, r);
        });
        FrontRoutes.on("Order/orderInfo", r -> orderInfo(myOrder(r)));
        FrontRoutes.on("Order/delOrder", r -> {
            Map<String, Object> o = myOrder(r);
            if (!s(o, "o_status").matches("101|102|205|202")) throw new Fail("该订单不能删除");
            o.put("del_user", "1");
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("Order/cancelOrder", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"0".equals(s(o, "o_status"))) throw new Fail("该订单不能取消");
            cancel(o, "101");
            r.info = "取消成功";
            return null;
        });
        FrontRoutes.on("Order/remindDelivery", r -> {
            Map<String, Object> o = need("orders", r.get("order_id"), "订单不存在");
            Db.message("api", o.get("store_id"), "3", "提醒发货", "买家提醒您尽快发货，订单号：" + s(o, "order_sn"), o);
            r.info = "已提醒商家发货";
            return null;
        });
        FrontRoutes.on("Order/receipt", r -> {
            Map<String, Object> o = need("orders", r.get("order_id"), "订单不存在");
            if (!"201".equals(s(o, "o_status"))) throw new Fail("该订单不能确认收货");
            o.put("o_status", "202");
            o.put("complete_time", Db.now());
            Db.message("api", o.get("store_id"), "3", "买家已收货", "订单" + s(o, "order_sn") + "买家已确认收货", o);
            r.info = "确认收货成功";
            return null;
        });
        FrontRoutes.on("Order/addComment", r -> {
            Map<String, Object> o = myOrder(r);
            if (!s(o, "o_status").matches("202|205")) throw new Fail("该订单还不能评价");
            Map<String, Object> line = null;
            for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id")))
                if (line == null && (r.get("item_id").isEmpty() || eq(it.get("item_id"), r.get("item_id")))) line = it;
            if (line == null) throw new Fail("商品不存在");
            if (i(line, "is_comment") == 1) throw new Fail("已评价过");
            int star = Math.max(1, Math.min(5, r.getInt("star_amount", 5)));
            Db.insert("comments", obj("item_id", s(line, "item_id"), "order_id", s(o, "id"), "user_id", s(o, "user_id"),
                    "store_id", s(o, "store_id"), "star_amount", star, "content", r.get("content"), "images", list(r.get("images")), "create_time", Db.now()));
            line.put("is_comment", 1);
            boolean all = true;
            for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) all &= i(it, "is_comment") == 1;
            if (all) o.put("o_status", "205");
            r.info = "评价成功";
            return null;
        });
        FrontRoutes.on("Order/getExpressTraces", r -> traces(myOrder(r)));
        FrontRoutes.on("Order/refundList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : reverse(Db.where("refunds", "user_id", uid(r)))) if (!"1".equals(s(f, "del_user"))) out.add(refundRow(f));
            return paged(out, r);
        });
        FrontRoutes.on("Order/orderItems", r -> {
            Map<String, Object> o = myOrder(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) {
                Map<String, Object> m = itemRow(o, it);
                Map<String, Object> g = find("goods", it.get("item_id"));
                m.put("number", s(it, "quantity"));
                m.put("time_set", s(g, "time_set"));
                m.put("start_time", s(g, "start_time"));
                m.put("end_time", s(g, "end_time"));
                m.put("score", "0");
                m.put("qrcode", s(o, "qrcode"));
                out.add(m);
            }
            return out;
        });
        FrontRoutes.on("Order/delRefundOrder", r -> {
            Map<String, Object> f = myRefund(r);
            f.put("del_user", "1");
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("Order/refundInfo", r -> refundRow(myRefund(r)));
        FrontRoutes.on("Order/setCancelDate", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"2".equals(s(o, "label_type")) && i(o, "label_type") != 2) throw new Fail("该订单无需预约");
            String t = !r.get("consume_time").isEmpty() ? r.get("consume_time") : !r.get("info").isEmpty() ? r.get("info") : s(o, "consume_time");
            if (t.isEmpty()) throw new Fail("请选择消费时间");
            o.put("consume_time", t.matches("\\d{9,13}") ? Front.time(t.length() > 11 ? Long.parseLong(t) / 1000 : Long.parseLong(t)) : t);
            o.put("consume_num", r.get("num").isEmpty() ? s(o, "consume_num") : r.get("num"));
            Db.message("api", o.get("store_id"), "3", "预约消费", "订单" + s(o, "order_sn") + "预约消费时间：" + s(o, "consume_time"), o);
            r.info = "预约成功";
            return null;
        });
        FrontRoutes.on("OrderRefund/cancel", r -> {
            Map<String, Object> f = need("refunds", r.get("rid"), "售后单不存在");
            if (!"0".equals(s(f, "refund_status"))) throw new Fail("该申请不能取消");
            f.put("refund_status", "-2");
            refundState(f);
            r.info = "已取消申请";
            return null;
        });
        FrontRoutes.on("OrderRefund/addOrderReturn", r -> {
            Map<String, Object> o = myOrder(r);
            if (!s(o, "o_status").matches("200|201|202|205")) throw new Fail("该订单不能申请售后");
            Map<String, Object> line = r.get("order_item_id").isEmpty() ? null : find("order_items", r.get("order_item_id"));
            if (line == null) {
                List<Map<String, Object>> items = Db.where("order_items", "order_id", s(o, "id"));
                line = items.isEmpty() ? null : items.get(0);
            }
            if (line == null || !eq(line.get("order_id"), o.get("id"))) throw new Fail("商品不存在");
            if (s(line, "refund_status").matches("0|101|202|305")) throw new Fail("已申请售后");
            if (r.get("reason").isEmpty()) throw new Fail("请填写退款原因");
            int items = Db.where("order_items", "order_id", s(o, "id")).size();
            double amount = items == 1 ? d(o, "payment_amount") : d(line, "sub_total");
            Map<String, Object> f = Db.insert("refunds", obj("refund_sn", "R" + Db.sn(), "order_id", s(o, "id"), "order_item_id", s(line, "id"),
                    "user_id", s(o, "user_id"), "store_id", s(o, "store_id"), "refund_type", "2".equals(r.get("refund_type")) ? "2" : "1",
                    "refund_status", "0", "refund_amount", money(amount), "refund_reason", r.get("reason"), "refund_imgs", list(r.get("images")),
                    "seller_msg", "", "express_name", "", "invoice_no", "", "create_time", Db.now(), "create_ts", Db.ts(), "del_user", "0", "del_store", "0"));
            f.put("rid", s(f, "id"));
            line.put("rid", Db.integer(f.get("id")));
            refundState(f);
            Map<String, Object> msg = Db.message("api", o.get("store_id"), "3", "售后申请", "订单" + s(o, "order_sn") + "申请售后：" + r.get("reason"), o);
            msg.put("rid", Db.integer(f.get("id")));
            r.info = "申请已提交";
            return null;
        });
        FrontRoutes.on("OrderRefund/expressNum", r -> {
            Map<String, Object> f = need("refunds", r.get("rid"), "售后单不存在");
            if (!"101".equals(s(f, "refund_status"))) throw new Fail("当前状态不能填写物流");
            if (r.get("express_name").isEmpty() || r.get("invoice_no").isEmpty()) throw new Fail("请填写物流公司和单号");
            f.put("express_name", r.get("express_name"));
            f.put("invoice_no", r.get("invoice_no"));
            f.put("express_time", Db.now());
            f.put("refund_status", "202");
            refundState(f);
            r.info = "提交成功";
            return null;
        });
        FrontRoutes.on("OrderRefund/expressList", r -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> e : Db.table("express")) out.add(s(e, "express_name"));
            return out;
        });
    }

    // ---- lookups

    static List<Map<String, Object>> addresses(String uid) {
        List<Map<String, Object>> l = new ArrayList<>(Db.where("addresses", "user_id", uid));
        l.sort((a, b) -> s(b, "is_default").compareTo(s(a, "is_default")));
        return l;
    }

    static Map<String, Object> address(String uid, String id) {
        Map<String, Object> a = id.isEmpty() ? null : find("addresses", id);
        if (a != null && eq(a.get("user_id"), uid)) return a;
        List<Map<String, Object>> l = addresses(uid);
        return l.isEmpty() ? null : l.get(0);
    }

    static Map<String, Object> mine(String table, String id, Req r, String msg) {
        Map<String, Object> row = need(table, id, msg);
        if (!eq(row.get("user_id"), uid(r))) throw new Fail(msg);
        return row;
    }

    /** The order named by order_id, if it is the caller's (the merchant may act on it too). */
    static Map<String, Object> myOrder(Req r) {
        Map<String, Object> o = need("orders", r.get("order_id"), "订单不存在");
        String uid = uid(r);
        Map<String, Object> st = store(o.get("store_id"));
        if (!eq(o.get("user_id"), uid) && !eq(st == null ? null : st.get("user_id"), uid)) throw new Fail("订单不存在");
        return o;
    }

    static Map<String, Object> myRefund(Req r) {
        Map<String, Object> f = need("refunds", r.get("rid"), "售后单不存在");
        if (!eq(f.get("user_id"), uid(r))) throw new Fail("售后单不存在");
        return f;
    }

    static String itemNames(Map<String, Object> o) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) b.append(s(it, "name"));
        return b.toString();
    }

    static boolean statusMatch(Map<String, Object> o, String st) {
        String os = s(o, "o_status");
        switch (st) {
            case "":
            case "1": return true;
            case "2019": return "201".equals(os) && i(o, "label_type") == 2;
            case "201": return "201".equals(os) && i(o, "label_type") != 2;
            case "101": return os.matches("101|102");
            default: return st.equals(os);
        }
    }

    /** Whether the user has no paid order at the store yet. */
    static boolean firstOrder(String uid, String sid) {
        for (Map<String, Object> o : Db.where("orders", "user_id", uid))
            if (eq(o.get("store_id"), sid) && !s(o, "o_status").matches("0|101|102")) return false;
        return true;
    }

    // ---- prices

    /** The member's VIP level number (1..3) at a store, 0 for none. */
    static int level(String uid, String sid) {
        Map<String, Object> m = uid.isEmpty() ? null : member(sid, uid, false);
        Map<String, Object> v = m == null ? null : find("vip_levels", m.get("vip_level_id"));
        return v == null ? 0 : i(v, "level");
    }

    /** The user's entry in an activity (vote, help, bargain). */
    static Map<String, Object> entry(Object acId, String uid) {
        for (Map<String, Object> e : Db.where("entries", "ac_id", acId)) if (eq(e.get("user_id"), uid)) return e;
        return null;
    }

    /**
     * Price of buying num of goods g as order type (with activity a): unit, total (goods after VIP/activity/first-order
     * discounts, before coupon and freight), vip, first, ac (activity saving), freight, level.
     */
    static Map<String, Object> price(Map<String, Object> g, String type, Map<String, Object> a, String uid, int num) {
        String sid = s(g, "store_id");
        double base = d(g, "price"), unit = base, vip = 0, first = 0, ac = 0;
        int lv = level(uid, sid);
        switch (type) {
            case "2": unit = d(a, "join_price"); break;
            case "5": unit = d(a, "aa_price"); break;
            case "6": unit = d(a, "s_price"); break;
            case "7": {
                List<Map<String, Object>> h = acts("holiday", sid, s(g, "id"));
                if (!h.isEmpty()) unit = d(h.get(0), "holiday_price");
                break;
            }
            case "3": {
                Map<String, Object> e = entry(a.get("id"), uid);
                double floor = "1".equals(s(a, "type")) ? d(a, "price") : 0;
                unit = Math.max(floor, base - (e == null ? 0 : d(e, "cut_sum")));
                ac = base - unit;
                break;
            }
            case "4": {
                Map<String, Object> e = entry(a.get("id"), uid);
                int count = e == null ? 0 : i(e, "count");
                if ("1".equals(s(a, "type"))) unit = count >= FrontAct.need(a) ? 0 : base;
                else unit = Math.max(0, base - Math.min(d(a, "max_discount") > 0 ? d(a, "max_discount") : base, count * d(a, "discount")));
                ac = base - unit;
                break;
            }
            default: {
                if (lv > 0 && d(g, "vip_price_" + lv) > 0) {
                    vip = (base - d(g, "vip_price_" + lv)) * num;
                    unit = d(g, "vip_price_" + lv);
                }
                List<Map<String, Object>> f = acts("first", sid, s(g, "id"));
                if (!f.isEmpty() && !uid.isEmpty() && firstOrder(uid, sid)) first = Math.max(0, unit - d(f.get(0), "first_price"));
            }
        }
        double freight = i(g, "label_type") == 2 ? 0 : d(g, "freight");
        return obj("unit", unit, "base", base, "total", Math.max(0, unit * num - first), "vip", Math.max(0, vip), "first", first,
                "ac", Math.max(0, ac), "freight", freight, "level", lv == 0 ? "" : String.valueOf(lv), "num", num);
    }

    /** The user's unused coupons usable on goods g for the amount. */
    static List<Map<String, Object>> usable(String uid, Map<String, Object> g, double amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : Db.where("user_coupons", "user_id", uid)) {
            Map<String, Object> c = find("coupons", uc.get("coupon_id"));
            if (c == null || !"0".equals(s(uc, "status")) || !couponValid(c, uc) || !inUseTime(c)) continue;
            if (!eq(c.get("store_id"), g.get("store_id")) && !"0".equals(s(c, "store_id"))) continue;
            if (!s(c, "items").isEmpty() && "1".equals(s(c, "use_type")) && !list(c.get("items")).contains(s(g, "id"))) continue;
            if (!s(c, "cids").isEmpty() && "2".equals(s(c, "use_type")) && !list(c.get("cids")).contains(s(g, "cid_2"))) continue;
            if (d(c, "norm") > amount) continue;
            out.add(uc);
        }
        return out;
    }

    static boolean couponValid(Map<String, Object> c, Map<String, Object> uc) {
        long now = Db.ts(), st = secs(c, "start_time"), en = secs(c, "expire_time");
        if ("5".equals(s(c, "usetime_type")) && i(c, "time_5") > 0) {
            st = secs(uc, "create_time");
            en = st + i(c, "time_5") * 86400L;
        }
        String[] t4 = s(c, "time_4").split(",");
        if ("4".equals(s(c, "usetime_type")) && t4.length == 2) {
            st = secs(obj("t", t4[0]), "t");
            en = secs(obj("t", t4[1]), "t");
        }
        return (st == 0 || st <= now) && (en == 0 || now <= en);
    }

    /** Whether now is in the coupon's use time: 1 daily "HH:mm,HH:mm" window, 2 weekday 1-7 (Monday 1), 3 day of month. */
    static boolean inUseTime(Map<String, Object> c) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String type = s(c, "usetime_type"), hm = now.toLocalTime().toString().substring(0, 5);
        String[] w = s(c, "time_1").split(",");
        if ("1".equals(type) && w.length == 2) return w[0].compareTo(w[1]) <= 0 ? hm.compareTo(w[0]) >= 0 && hm.compareTo(w[1]) <= 0
                : hm.compareTo(w[0]) >= 0 || hm.compareTo(w[1]) <= 0; // a window past midnight
        if ("2".equals(type) && !s(c, "time_2").isEmpty()) return i(c, "time_2") == now.getDayOfWeek().getValue();
        if ("3".equals(type) && !s(c, "time_3").isEmpty()) return i(c, "time_3") == now.getDayOfMonth();
        return true;
    }

    /** Saving of a coupon on an amount. */
    static double saving(Map<String, Object> c, double amount) {
        if (c == null) return 0;
        if ("2".equals(s(c, "coupon_type"))) {
            double rate = d(c, "discount");
            if (rate > 10) rate /= 10; // 85 = 8.5折
            return amount - amount * rate / 10;
        }
        return Math.min(amount, d(c, "amount"));
    }

    static Map<String, Object> couponTotals(Map<String, Object> uc, Map<String, Object> p) {
        Map<String, Object> c = uc == null ? null : find("coupons", uc.get("coupon_id"));
        double total = d(p, "total"), save = saving(c, total), freight = d(p, "freight");
        Map<String, Object> m = pick(c, "name", "amount", "discount", "norm", "coupon_type", "member_type", "use_type",
                "items", "cids", "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5");
        m.put("id", s(uc, "id"));
        m.put("coupon_id", s(uc, "coupon_id"));
        m.put("start_time", showTime(c, "start_time"));
        m.put("expire_time", showTime(c, "expire_time"));
        m.put("surplus_num", "1");
        m.put("first_discount", d(p, "first"));
        m.put("vip_discount", money(d(p, "vip")));
        m.put("coupon_sale", money(save));
        m.put("price", money(d(p, "base")));
        m.put("money", money(d(p, "base") * i(p, "num")));
        m.put("freight", money(freight));
        m.put("sum", money(total - save + freight));
        return m;
    }

    // ---- buying

    static Map<String, Object> activityFor(Req r, String type) {
        if (type.matches("1|7")) return null;
        Map<String, Object> a = FrontIndex.act(r.get("ac_id"));
        String kind = new String[]{"", "", "group", "kanjia", "zhuli", "aa", "seckill"}[Integer.parseInt(type)];
        if (a == null || !kind.equals(s(a, "kind"))) throw new Fail("活动不存在");
        if (!running(a)) throw new Fail("活动未开始或已结束");
        return a;
    }

    static Map<String, Object> goodsFor(Req r, Map<String, Object> a) {
        String id = a == null || s(a, "item_id").isEmpty() ? r.get("item_id") : s(a, "item_id");
        Map<String, Object> g = need("goods", id, "商品不存在");
        if (!onShelf(g)) throw new Fail("商品已下架");
        return g;
    }

    /** How many the user may buy now. */
    static int stock(Map<String, Object> g, Map<String, Object> a) {
        int n = Db.integer(g.get("stock"));
        if (a != null && !s(a, "stock").isEmpty()) n = Math.min(n, i(a, "stock"));
        return Math.max(0, n);
    }

    static Object buy(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "id"), type = r.get("type").isEmpty() ? "1" : r.get("type");
        Map<String, Object> a = activityFor(r, type), g = goodsFor(r, a), st = store(g.get("store_id"));
        int num = type.matches("3|4|5") ? 1 : Math.max(1, r.getInt("number", 1));
        Map<String, Object> p = price(g, type, a, uid, num);
        Map<String, Object> addr = address(uid, r.get("receiver_id"));
        List<Map<String, Object>> ts = Db.where("tourists", "user_id", uid);
        double unit = d(p, "unit"), freight = d(p, "freight");
        Map<String, Object> m = pick(g, "id", "name", "store_id", "price", "clause", "tourist_set");
        m.put("thumb", thumb(g));
        m.put("status", s(g, "status"));
        m.put("stock", String.valueOf(stock(g, a)));
        m.put("store_name", s(st, "store_name"));
        m.put("select_time", i(g, "select_time"));
        m.put("label_type", i(g, "label_type") == 0 ? 1 : i(g, "label_type"));
        m.put("tourist_set", s(g, "tourist_set").isEmpty() ? "0" : s(g, "tourist_set"));
        m.put("freight", freight);
        m.put("sum", unit * num);
        m.put("discount", money(d(p, "vip")));
        m.put("level", s(p, "level"));
        m.put("ac_price", unit);
        m.put("ac_amount", money(d(p, "ac")));
        m.put("aa_price", unit * num);
        m.put("join_price", unit * num);
        m.put("s_price", money(unit * num));
        if ("7".equals(type)) m.put("price", money(unit));
        m.put("user_name", s(addr, "name"));
        m.put("mobile", s(addr, "mobile"));
        m.put("area", s(addr, "area"));
        m.put("address", s(addr, "address"));
        m.put("address_id", s(addr, "id"));
        m.put("tourist", ts.isEmpty() ? null : pick(ts.get(0), "id", "tourist_name", "mobile", "gender"));
        return m;
    }

    static Object createOrder(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "id"), type = r.get("type").isEmpty() ? "1" : r.get("type");
        Map<String, Object> a = activityFor(r, type), g = goodsFor(r, a);
        int num = type.matches("3|4|5") ? 1 : Math.max(1, r.getInt("number", 1));
        if (num > stock(g, a)) throw new Fail("库存不足");
        int label = i(g, "label_type") == 0 ? 1 : i(g, "label_type");
        Map<String, Object> addr = address(uid, r.get("receiver_id"));
        if (label == 1 && addr == null) throw new Fail("请选择收货地址");
        Map<String, Object> lead = null;
        if (type.matches("3|4")) {
            Map<String, Object> e = entry(a.get("id"), uid);
            if (e == null) throw new Fail("您还没有参加该活动");
            if ("1".equals(s(e, "is_addorder"))) throw new Fail("已领取过该商品");
            if ("4".equals(type) && "1".equals(s(a, "type")) && i(e, "count") < FrontAct.need(a)) throw new Fail("助力人数不足");
        }
        if (type.matches("2|5") && !r.get("parent_order_id").isEmpty()) {
            lead = need("orders", r.get("parent_order_id"), "该团不存在");
            if (!"190".equals(s(lead, "o_status")) || groupRemain(lead) <= 0) throw new Fail("拼团活动已过期");
            if (groupOrders(lead).size() >= i(a, "club_people")) throw new Fail("该团已满");
            for (Map<String, Object> o : groupOrders(lead)) if (eq(o.get("user_id"), uid)) throw new Fail("您已在该团中");
        }
        Map<String, Object> p = price(g, type, a, uid, num);
        Map<String, Object> uc = null, c = null;
        if (!r.get("coupon_id").isEmpty() && "1".equals(type)) {
            uc = find("user_coupons", r.get("coupon_id"));
            if (uc == null || !usable(uid, g, d(p, "total")).contains(uc)) throw new Fail("优惠券不可用");
            c = find("coupons", uc.get("coupon_id"));
        }
        double total = d(p, "total"), save = saving(c, total), freight = d(p, "freight"), pay = Math.max(0, total - save) + freight;
        String sn = Db.sn();
        Map<String, Object> o = Db.insert("orders", obj("order_sn", sn, "user_id", uid, "store_id", s(g, "store_id"), "o_type", "1".equals(type) ? "0" : type,
                "o_status", "0", "label_type", label, "ac_id", a == null ? "" : s(a, "id"), "parent_order_id", lead == null ? "" : s(lead, "id"),
                "level", s(p, "level"), "total_price", money(d(p, "base") * num), "total_amount", money(pay), "payment_amount", money(pay),
                "vip_amount", money(d(p, "vip")), "coupon_amount", money(save), "first_amount", money(d(p, "first")), "ac_amount", money(d(p, "ac")),
                "delivery_fee", money(freight), "payment_type", "", "payment_time", "", "payment_ts", 0L, "create_time", Db.now(), "create_ts", Db.ts(),
                "shipping_time", "", "complete_time", "", "memo", r.get("memo"), "ship_uname", s(addr, "name"), "ship_mobile", s(addr, "mobile"),
                "ship_area", s(addr, "area"), "ship_address", s(addr, "address"), "delivery_name", "", "delivery_sn", "",
                "use_time", r.get("use_time").matches("\\d{9,11}") ? Front.time(Long.parseLong(r.get("use_time"))) : r.get("use_time"),
                "consume_time", "", "consume_num", "", "tourist_ids", r.get("tourist_ids"), "qrcode", Server.qr("{\"type\":1,\"data\":{\"sn\":\"" + sn + "\"}}"),
                "coupon_id", s(uc, "id"), "del_user", "0", "del_store", "0"));
        Db.insert("order_items", obj("order_id", s(o, "id"), "store_id", s(g, "store_id"), "item_id", s(g, "id"), "name", s(g, "name"),
                "thumb", thumb(g), "price", money(d(p, "unit")), "quantity", String.valueOf(num), "sub_total", money(Math.max(0, total - save)),
                "freight", money(freight), "is_comment", 0, "refund_status", "", "rid", 0, "vip_discount", money(d(p, "vip")),
                "coupon_amount", money(save), "first_discount", money(d(p, "first")), "platformcoupon_discount", "0.00"));
        take(g, a, num);
        if (uc != null) {
            uc.put("status", "1");
            uc.put("use_time", Db.now());
            uc.put("order_sn", sn);
        }
        if (type.matches("3|4")) entry(a.get("id"), uid).put("is_addorder", "1");
        String status = "0";
        if (pay <= 0) {
            paid(o, "0");
            status = "1";
        }
        r.info = "下单成功";
        return obj("status", status, "order_id", s(o, "id"));
    }

    /** Takes stock for an order (negative num puts it back). */
    static void take(Map<String, Object> g, Map<String, Object> a, int num) {
        g.put("stock", String.valueOf(Db.integer(g.get("stock")) - num));
        if (a != null && !s(a, "stock").isEmpty()) a.put("stock", String.valueOf(i(a, "stock") - num));
    }

    static void cancel(Map<String, Object> o, String status) {
        o.put("o_status", status);
        for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) {
            Map<String, Object> g = find("goods", it.get("item_id"));
            if (g != null) take(g, s(o, "ac_id").isEmpty() ? null : FrontIndex.act(o.get("ac_id")), -i(it, "quantity"));
        }
        Map<String, Object> uc = find("user_coupons", o.get("coupon_id"));
        if (uc != null) {
            uc.put("status", "0");
            uc.put("order_sn", "");
        }
        if (s(o, "o_type").matches("3|4")) {
            Map<String, Object> e = entry(o.get("ac_id"), s(o, "user_id"));
            if (e != null) e.put("is_addorder", "0");
        }
    }

    /** Marks an order paid (payment_type "1" alipay, "2" wechat, "3" balance, "0" nothing due): status, sales, messages, group. */
    static void paid(Map<String, Object> o, String payType) {
        o.put("payment_type", payType);
        o.put("payment_time", Db.now());
        o.put("payment_ts", Db.ts());
        boolean service = i(o, "label_type") == 2;
        o.put("o_status", service ? "201" : "200");
        for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) {
            Map<String, Object> g = find("goods", it.get("item_id"));
            if (g != null) g.put("sales_num", sales(g) + i(it, "quantity"));
        }
        Map<String, Object> m = member(s(o, "store_id"), s(o, "user_id"), true);
        int points = (int) d(o, "payment_amount");
        if (points > 0) { // one point a yuan paid
            m.put("score", String.valueOf(i(m, "score") + points));
            Db.insert("score_logs", obj("store_id", s(o, "store_id"), "user_id", s(o, "user_id"), "type", "in", "amount", String.valueOf(points),
                    "memo", "消费赠送积分", "create_time", Db.now()));
        }
        if (s(o, "o_type").matches("2|5")) {
            Map<String, Object> lead = s(o, "parent_order_id").isEmpty() ? o : find("orders", o.get("parent_order_id"));
            Map<String, Object> a = FrontIndex.act(o.get("ac_id"));
            o.put("o_status", "190");
            List<Map<String, Object>> group = groupOrders(lead);
            if (group.size() >= i(a, "club_people")) for (Map<String, Object> x : group) x.put("o_status", service ? "201" : "200");
        }
        FrontUser.commission(o);
        Db.message("api", o.get("store_id"), "3", "新订单", "您有新的订单：" + s(o, "order_sn"), o);
        Db.message("front", o.get("user_id"), "1", "支付成功", "订单" + s(o, "order_sn") + "已支付", o);
    }

    // ---- groups (group buy, AA)

    /** The paid orders of the group led by lead (lead first). */
    static List<Map<String, Object>> groupOrders(Map<String, Object> lead) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(lead);
        for (Map<String, Object> o : Db.where("orders", "parent_order_id", s(lead, "id")))
            if (!s(o, "o_status").matches("0|101|102")) out.add(o);
        return out;
    }

    /** Seconds left for the group to fill (24 hours from the leader's payment). */
    static long groupRemain(Map<String, Object> lead) {
        long paid = Db.num(lead.get("payment_ts")) > 0 ? (long) Db.num(lead.get("payment_ts")) : secs(lead, "create_time");
        return Math.max(0, paid + 86400 - Db.ts());
    }

    /** Groups of an activity still waiting for members. */
    static List<Map<String, Object>> openGroups(String acId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Db.where("orders", "ac_id", acId))
            if (s(o, "parent_order_id").isEmpty() && "190".equals(s(o, "o_status")) && groupRemain(o) > 0) out.add(o);
        return out;
    }

    // ---- shaping

    static Map<String, Object> refundInfo(Map<String, Object> o) {
        Map<String, Object> last = null;
        for (Map<String, Object> f : Db.where("refunds", "order_id", s(o, "id"))) last = f;
        if (last == null || "-2".equals(s(last, "refund_status"))) return null; // a withdrawn request is over
        Map<String, Object> m = pick(last, "order_item_id", "refund_status", "refund_type", "refund_amount", "refund_reason", "create_time", "seller_msg");
        m.put("rid", Db.integer(last.get("id")));
        m.put("refund_imgs", list(last.get("refund_imgs")));
        return m;
    }

    /** OrderItemBean of a line. */
    static Map<String, Object> itemRow(Map<String, Object> o, Map<String, Object> it) {
        Map<String, Object> g = find("goods", it.get("item_id"));
        Map<String, Object> f = find("refunds", it.get("rid"));
        Map<String, Object> m = pick(it, "id", "order_id", "item_id", "name", "thumb", "price", "vip_discount", "coupon_amount",
                "platformcoupon_discount", "first_discount", "quantity", "sub_total", "freight", "refund_status");
        for (String k : new String[]{"vip_discount", "coupon_amount", "platformcoupon_discount", "first_discount", "freight"})
            if (s(m, k).isEmpty()) m.put(k, "0.00");
        m.put("rid", i(it, "rid"));
        m.put("is_comment", i(it, "is_comment"));
        m.put("refund_order_item_id", f == null ? 0 : Db.integer(f.get("order_item_id")));
        m.put("refund_type", s(f, "refund_type"));
        m.put("refund_reason", s(f, "refund_reason"));
        m.put("seller_msg", s(f, "seller_msg"));
        m.put("refund_imgs", f == null ? new ArrayList<String>() : list(f.get("refund_imgs")));
        m.put("label_type", i(o, "label_type"));
        boolean open = s(o, "o_status").matches("200|201|202|205") && !s(it, "refund_status").matches("0|101|202|305");
        m.put("is_allow_refund", open ? 1 : 0);
        m.put("select_time", s(g, "select_time").isEmpty() ? "0" : s(g, "select_time"));
        m.put("use_time", s(o, "use_time"));
        m.put("store_id", s(o, "store_id"));
        m.put("clause", s(g, "clause"));
        m.put("address", s(g, "address"));
        Map<String, Object> st = store(o.get("store_id"));
        m.put("address_detail", s(g, "address_detail").isEmpty() ? s(st, "company_address") + s(st, "company_address_detail") : s(g, "address_detail"));
        m.put("consume_time", s(o, "consume_time"));
        m.put("consume_num", s(o, "consume_num"));
        return m;
    }

    static List<Map<String, Object>> items(Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id"))) out.add(itemRow(o, it));
        return out;
    }

    static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> st = store(o.get("store_id"));
        Map<String, Object> m = pick(o, "id", "store_id", "order_sn", "o_status", "total_amount", "total_price", "complete_time", "o_type");
        m.put("label_type", i(o, "label_type"));
        m.put("refund_info", refundInfo(o));
        m.put("store_name", s(st, "store_name"));
        m.put("logo", s(st, "logo"));
        m.put("service_mobile", s(st, "service_mobile"));
        m.put("orderItem", items(o));
        return m;
    }

    static Map<String, Object> orderInfo(Map<String, Object> o) {
        Map<String, Object> st = store(o.get("store_id"));
        List<Map<String, Object>> its = items(o);
        Map<String, Object> first = its.isEmpty() ? obj() : its.get(0);
        Map<String, Object> g = find("goods", first.get("item_id"));
        Map<String, Object> a = s(o, "ac_id").isEmpty() ? null : FrontIndex.act(o.get("ac_id"));
        Map<String, Object> m = pick(o, "order_sn", "memo", "payment_type", "payment_time", "create_time", "id", "parent_order_id", "store_id",
                "total_price", "o_status", "qrcode", "ac_amount", "ship_uname", "ship_mobile", "ship_area", "ship_address", "use_time", "total_amount",
                "coupon_amount", "vip_amount", "o_type", "shipping_time", "complete_time");
        m.put("uid", s(o, "user_id"));
        m.put("club_people", s(a, "club_people"));
        m.put("act_club_people", s(o, "o_type").matches("2|5") ? String.valueOf(groupOrders(s(o, "parent_order_id").isEmpty() ? o : find("orders", o.get("parent_order_id"))).size()) : "");
        m.put("thumb", s(first, "thumb"));
        m.put("name", s(first, "name"));
        m.put("store_name", s(st, "store_name"));
        m.put("logo", s(st, "logo"));
        m.put("service_mobile", s(st, "service_mobile"));
        double q = 0;
        for (Map<String, Object> it : its) q += Db.num(it.get("quantity"));
        m.put("quantity", q);
        m.put("total_quantity", String.valueOf((int) q));
        m.put("label_type", i(o, "label_type"));
        m.put("item_ids", s(first, "item_id"));
        m.put("item_id", s(first, "item_id"));
        m.put("cid_2", s(g, "cid_2"));
        m.put("time_set", s(g, "time_set").isEmpty() ? "0" : s(g, "time_set"));
        m.put("start_time", s(g, "start_time"));
        m.put("end_time", s(g, "end_time"));
        m.put("clause", s(g, "clause"));
        m.put("select_time", s(first, "select_time"));
        m.put("guard_set", s(g, "guard_set").isEmpty() ? "0" : s(g, "guard_set"));
        m.put("address", s(first, "address"));
        m.put("address_detail", s(first, "address_detail"));
        Map<String, Object> ri = refundInfo(o);
        m.put("refund_info", ri);
        m.put("refund_status", s(ri, "refund_status"));
        m.put("refund_type", s(ri, "refund_type"));
        m.put("refund_reason", s(ri, "refund_reason"));
        m.put("seller_msg", s(ri, "seller_msg"));
        m.put("refund_imgs", ri == null ? new ArrayList<>() : ri.get("refund_imgs"));
        m.put("is_refund", ri == null ? 0 : 1);
        List<Map<String, Object>> ts = new ArrayList<>();
        for (String id : list(o.get("tourist_ids"))) {
            Map<String, Object> t = find("tourists", id);
            if (t != null) ts.add(pick(t, "tourist_name", "mobile", "gender", "id_card"));
        }
        m.put("tourist", ts);
        m.put("tourist_num", String.valueOf(ts.size()));
        m.put("delivery_fee", d(o, "delivery_fee"));
        m.put("orderItem", its);
        return m;
    }

    static Map<String, Object> refundRow(Map<String, Object> f) {
        Map<String, Object> o = find("orders", f.get("order_id"));
        Map<String, Object> st = store(f.get("store_id"));
        Map<String, Object> m = pick(f, "uid", "store_id", "order_id", "refund_sn", "order_item_id", "refund_amount", "refund_type",
                "refund_status", "refund_reason", "create_time", "seller_msg");
        m.put("rid", s(f, "id"));
        m.put("refund_id", s(f, "id"));
        m.put("uid", s(f, "user_id"));
        m.put("order_sn", s(o, "order_sn"));
        m.put("store_name", s(st, "store_name"));
        m.put("logo", s(st, "logo"));
        m.put("service_mobile", s(st, "service_mobile"));
        m.put("label_type", s(o, "label_type"));
        m.put("o_status", s(o, "o_status"));
        m.put("refund_imgs", list(f.get("refund_imgs")));
        List<Map<String, Object>> its = new ArrayList<>();
        for (Map<String, Object> it : Db.where("order_items", "order_id", s(o, "id")))
            if (eq(it.get("id"), f.get("order_item_id"))) its.add(itemRow(o, it));
        m.put("is_allow_refund", its.isEmpty() ? 0 : its.get(0).get("is_allow_refund"));
        m.put("orderItem", its);
        return m;
    }

    /** Copies a refund's status onto its order line. */
    static void refundState(Map<String, Object> f) {
        Map<String, Object> it = find("order_items", f.get("order_item_id"));
        if (it != null) {
            it.put("refund_status", s(f, "refund_status"));
            it.put("rid", Db.integer(f.get("id")));
        }
    }

    /** LogisticsBean of a shipment (no carrier is queried: the traces are what is known here). */
    static Map<String, Object> traces(Map<String, Object> o) {
        List<Map<String, Object>> t = new ArrayList<>();
        boolean shipped = !s(o, "delivery_sn").isEmpty();
        if (shipped) t.add(obj("AcceptStation", "商家已发货：" + s(o, "delivery_name") + " " + s(o, "delivery_sn"), "AcceptTime", s(o, "shipping_time")));
        if (!s(o, "complete_time").isEmpty() && shipped) t.add(obj("AcceptStation", "已签收", "AcceptTime", s(o, "complete_time")));
        return obj("EBusinessID", "", "LogisticCode", s(o, "delivery_sn"), "Reason", shipped ? "" : "暂无物流信息",
                "State", s(o, "complete_time").isEmpty() ? (shipped ? "2" : "0") : "3", "ShipperCode", "",
                "express_name", s(o, "delivery_name"), "Success", shipped, "Traces", t);
    }
}
