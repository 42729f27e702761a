package backend;

import static backend.ApiRoutes.store;
import static backend.ApiRoutes.user;
import static backend.Db.map;
import static backend.Db.money;
import static backend.Db.num;
import static backend.Db.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Api/Order: the store's orders, shipping, reminders and after-sales. */
final class ApiOrder {
    private ApiOrder() {
    }

    static void register() {
        Server.route("Api/Order/orderList", r -> {
            Map<String, Object> s = store(r);
            String st = r.get("status"), k = r.get("keywords").trim();
            List<Object> out = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> o : ApiRoutes.ofStore("orders", s, o -> !"1".equals(str(o.get("del_store"))) && matches(o, st)
                    && str(o.get("order_sn")).contains(k))) {
                total += num(o.get("total_amount"));
                out.add(listRow(o, s));
            }
            Map<String, Object> page = Db.page(out, r);
            page.put("total", money(total));
            return page;
        });
        Server.route("Api/Order/expressList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : Db.table("express")) out.add(str(e.get("express_name")));
            return out;
        });
        Server.route("Api/Order/addShip", r -> {
            Map<String, Object> o = order(r);
            if (!"200".equals(str(o.get("o_status"))) || Db.integer(o.get("label_type")) == 2) throw new Fail("该订单不能发货");
            if (r.get("delivery_name").isEmpty()) throw new Fail("请选择快递公司");
            if (r.get("delivery_sn").trim().isEmpty()) throw new Fail("请输入快递单号");
            o.put("delivery_name", r.get("delivery_name"));
            o.put("delivery_sn", r.get("delivery_sn").trim());
            if (!r.get("memo").isEmpty()) o.put("memo", r.get("memo"));
            o.put("o_status", "201");
            o.put("shipping_time", Db.now());
            Db.message("front", o.get("user_id"), "1", "订单已发货", "您的订单" + o.get("order_sn") + "已发货：" + r.get("delivery_name") + " " + o.get("delivery_sn"), o);
            r.info = "发货成功";
            return null;
        });
        Server.route("Api/Order/payRemind", r -> {
            Map<String, Object> o = order(r);
            if (!"0".equals(str(o.get("o_status")))) throw new Fail("该订单不是待付款订单");
            Db.message("front", o.get("user_id"), "1", "付款提醒", "您的订单" + o.get("order_sn") + "还未付款，请尽快付款", o);
            r.info = "已提醒买家付款";
            return null;
        });
        Server.route("Api/Order/evaluateRemind", r -> {
            Map<String, Object> o = order(r);
            if (!"202".equals(str(o.get("o_status")))) throw new Fail("该订单不是待评价订单");
            Db.message("front", o.get("user_id"), "1", "评价提醒", "您的订单" + o.get("order_sn") + "已完成，快来评价吧", o);
            r.info = "已提醒买家评价";
            return null;
        });
        Server.route("Api/Order/delorder", r -> {
            Map<String, Object> o = order(r);
            if (!str(o.get("o_status")).matches("10[12]")) throw new Fail("只能删除已取消的订单");
            o.put("del_store", "1");
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Order/refund", r -> {
            Map<String, Object> s = store(r), f = refund(s, r.get("refund_id"));
            String to = r.get("refund_status"), now = str(f.get("refund_status"));
            if (r.get("seller_msg").trim().isEmpty()) throw new Fail("请输入处理说明");
            boolean ok = "0".equals(now) && to.matches("101|305|400") || "202".equals(now) && to.matches("305|400");
            if (!ok) throw new Fail("该售后单不能这样处理");
            f.put("refund_status", to);
            f.put("seller_msg", r.get("seller_msg").trim());
            Map<String, Object> o = Db.find("orders", "id", f.get("order_id"));
            for (Map<String, Object> it : items(f)) it.put("refund_status", to);
            if ("305".equals(to)) refunded(s, f, o);
            Db.message("front", f.get("user_id"), "1", "售后处理结果", "您的售后单" + f.get("refund_sn") + ("400".equals(to) ? "已被驳回" : "305".equals(to) ? "已退款" : "已同意，请寄回商品"), o);
            r.info = "操作成功";
            return null;
        });
        Server.route("Api/Order/getExpressTraces", r -> {
            Map<String, Object> s = store(r), o = order(r);
            String name, sn, time;
            boolean signed;
            if ("2".equals(r.get("type"))) { // the return: signed once the store has dealt with the returned goods
                Map<String, Object> f = refund(s, r.get("rid"));
                name = str(f.get("express_name"));
                sn = str(f.get("invoice_no"));
                time = str(f.get("express_time"));
                signed = str(f.get("refund_status")).matches("305|400");
            } else {
                name = str(o.get("delivery_name"));
                sn = str(o.get("delivery_sn"));
                time = str(o.get("shipping_time"));
                signed = Db.integer(o.get("o_status")) >= 202;
            }
            if (sn.isEmpty()) throw new Fail("暂无物流信息");
            return traces(name, sn, time, signed);
        });
        Server.route("Api/Order/orderInfo", r -> {
            Map<String, Object> s = store(r), o = order(r);
            Map<String, Object> d = Db.pick(o, "id", "o_status", "o_type", "total_amount", "total_price", "vip_amount", "coupon_amount",
                    "payment_time", "create_time", "order_sn", "memo", "payment_type", "store_id", "use_time", "ship_uname", "ship_mobile",
                    "ship_area", "ship_address", "qrcode", "ac_amount", "parent_order_id", "shipping_time", "complete_time", "club_people", "act_club_people");
            List<Map<String, Object>> its = Db.where("order_items", "order_id", o.get("id"));
            Map<String, Object> first = its.isEmpty() ? map() : its.get(0), g = Db.find("goods", "id", first.get("item_id"));
            d.putAll(Db.pick(first, "thumb", "name", "item_id"));
            d.putAll(Db.pick(g, "cid_2", "time_set", "start_time", "end_time", "clause", "address", "address_detail", "select_time"));
            d.putAll(Db.pick(s, "store_name", "service_mobile", "logo"));
            Map<String, Object> u = user(o.get("user_id"));
            d.put("uid", str(o.get("user_id")));
            d.put("username", str(u.get("username")));
            d.put("head_pic", str(u.get("head_pic")));
            List<String> ids = new ArrayList<>();
            double qty = 0;
            for (Map<String, Object> it : its) {
                ids.add(str(it.get("item_id")));
                qty += num(it.get("quantity"));
            }
            d.put("item_ids", String.join(",", ids));
            d.put("total_quantity", Db.str(qty));
            d.put("quantity", qty);
            d.put("delivery_fee", num(o.get("delivery_fee")));
            d.put("label_type", Db.integer(o.get("label_type")));
            List<Object> tourists = new ArrayList<>();
            for (String id : str(o.get("tourist_ids")).split(",")) {
                Map<String, Object> t = Db.find("tourists", "id", id.trim());
                if (t != null) tourists.add(Db.pick(t, "tourist_name", "mobile", "gender", "id_card"));
            }
            d.put("tourist", tourists);
            d.put("tourist_num", String.valueOf(tourists.size()));
            Map<String, Object> f = latestRefund(o);
            d.put("refund_info", f == null ? null : refundInfo(f));
            d.put("is_refund", f == null ? 0 : 1);
            d.putAll(Db.pick(f, "refund_status", "refund_type", "refund_reason", "seller_msg"));
            d.put("refund_imgs", f == null ? new ArrayList<>() : ApiStore.images(map("images", f.get("refund_imgs"))));
            d.put("orderItem", orderItems(o, its));
            return d;
        });
        Server.route("Api/Order/refundList", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : ApiRoutes.desc(Db.where("refunds", "store_id", s.get("id")), f -> !"1".equals(str(f.get("del_store")))))
                out.add(refundRow(s, f));
            return Db.page(out, r);
        });
        Server.route("Api/Order/delRefundOrder", r -> {
            Map<String, Object> f = refund(store(r), r.get("rid"));
            if (!"305".equals(str(f.get("refund_status")))) throw new Fail("售后未完成，不能删除");
            f.put("del_store", "1");
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Order/refundInfo", r -> {
            Map<String, Object> s = store(r);
            return refundRow(s, refund(s, r.get("rid")));
        });
    }

    private static boolean matches(Map<String, Object> o, String st) {
        String os = str(o.get("o_status"));
        int label = Db.integer(o.get("label_type"));
        switch (st) {
            case "1": case "": return true;
            case "201": return os.equals("201") && label != 2;
            case "2019": return os.equals("201") && label == 2;
            case "2020": return num(o.get("create_ts")) >= Db.today();
            default: return os.equals(st);
        }
    }

    private static Map<String, Object> order(Req r) {
        Map<String, Object> o = Db.find("orders", "id", r.get("order_id"));
        if (o == null || !str(o.get("store_id")).equals(str(store(r).get("id")))) throw new Fail("订单不存在");
        return o;
    }

    /** A refund of the store by its rid (or id). */
    static Map<String, Object> refund(Map<String, Object> s, String rid) {
        Map<String, Object> f = Db.find("refunds", "rid", rid);
        if (f == null) f = Db.find("refunds", "id", rid);
        if (f == null || !str(f.get("store_id")).equals(str(s.get("id")))) throw new Fail("售后单不存在");
        return f;
    }

    private static String rid(Map<String, Object> f) {
        return str(f.get("rid")).isEmpty() ? str(f.get("id")) : str(f.get("rid"));
    }

    private static List<Map<String, Object>> items(Map<String, Object> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : Db.where("order_items", "order_id", f.get("order_id")))
            if (str(f.get("order_item_id")).isEmpty() || "0".equals(str(f.get("order_item_id"))) || str(f.get("order_item_id")).equals(str(it.get("id"))))
                out.add(it);
        return out;
    }

    /** Money back (to the store balance when paid by balance), stock back, the order closed when every line is refunded. */
    private static void refunded(Map<String, Object> s, Map<String, Object> f, Map<String, Object> o) {
        double amount = num(f.get("refund_amount"));
        if (o != null && "3".equals(str(o.get("payment_type"))) && amount > 0) {
            Map<String, Object> m = ApiMember.join(s, user(f.get("user_id")));
            m.put("balance", money(num(m.get("balance")) + amount));
            Db.insert("balance_logs", map("store_id", s.get("id"), "user_id", f.get("user_id"), "type", "1", "amount", money(amount), "pay", "0.00",
                    "memo", "退款 " + str(o.get("order_sn")), "order_id", str(o.get("id")), "create_time", Db.now(), "create_ts", Db.ts()));
        }
        for (Map<String, Object> it : items(f)) {
            Map<String, Object> g = Db.find("goods", "id", it.get("item_id"));
            if (g != null) g.put("stock", String.valueOf(Db.integer(g.get("stock")) + Db.integer(it.get("quantity"))));
        }
        f.put("complete_time", Db.now());
        if (o == null) return;
        boolean all = true;
        for (Map<String, Object> it : Db.where("order_items", "order_id", o.get("id"))) all &= "305".equals(str(it.get("refund_status")));
        if (all) o.put("o_status", "102");
    }

    private static Map<String, Object> latestRefund(Map<String, Object> o) {
        List<Map<String, Object>> l = ApiRoutes.desc(Db.where("refunds", "order_id", o.get("id")), f -> true);
        return l.isEmpty() ? null : l.get(0);
    }

    private static Map<String, Object> refundInfo(Map<String, Object> f) {
        Map<String, Object> o = Db.pick(f, "order_item_id", "refund_status", "refund_type", "refund_amount", "refund_reason", "create_time", "seller_msg");
        o.put("rid", Db.integer(rid(f)));
        o.put("refund_imgs", ApiStore.images(map("images", f.get("refund_imgs"))));
        return o;
    }

    private static Map<String, Object> listRow(Map<String, Object> o, Map<String, Object> s) {
        Map<String, Object> d = Db.pick(o, "id", "store_id", "order_sn", "o_status", "total_amount", "total_price", "complete_time", "payment_time", "o_type");
        Map<String, Object> u = user(o.get("user_id"));
        d.put("label_type", String.valueOf(Db.integer(o.get("label_type"))));
        d.put("uid", str(o.get("user_id")));
        d.put("username", str(u.get("username")));
        d.put("head_pic", str(u.get("head_pic")));
        d.putAll(Db.pick(s, "store_name", "logo", "service_mobile"));
        d.put("orderItem", orderItems(o, Db.where("order_items", "order_id", o.get("id"))));
        Map<String, Object> f = latestRefund(o);
        d.put("refund_info", f == null ? null : refundInfo(f));
        return d;
    }

    /** OrderItemKidBean rows. */
    private static List<Object> orderItems(Map<String, Object> o, List<Map<String, Object>> its) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : its) {
            Map<String, Object> d = Db.pick(it, "id", "order_id", "item_id", "name", "thumb", "price", "vip_discount", "coupon_amount",
                    "platformcoupon_discount", "first_discount", "quantity", "sub_total", "freight", "refund_status");
            Map<String, Object> g = Db.find("goods", "id", it.get("item_id"));
            d.putAll(Db.pick(g, "select_time", "clause", "address", "address_detail"));
            if (str(d.get("select_time")).isEmpty()) d.put("select_time", "0");
            d.put("use_time", str(o.get("use_time")));
            d.put("store_id", str(o.get("store_id")));
            d.put("label_type", String.valueOf(Db.integer(o.get("label_type"))));
            d.put("is_comment", Db.integer(it.get("is_comment")));
            int rid = Db.integer(it.get("rid"));
            Map<String, Object> f = rid == 0 ? null : Db.find("refunds", "id", rid);
            d.put("rid", rid);
            d.put("refund_order_item_id", f == null ? 0 : Db.integer(it.get("id")));
            d.put("is_allow_refund", f == null && str(o.get("o_status")).matches("20[012]") ? 1 : 0);
            d.put("refund_type", f == null ? "" : str(f.get("refund_type")));
            d.put("refund_reason", f == null ? "" : str(f.get("refund_reason")));
            d.put("seller_msg", f == null ? "" : str(f.get("seller_msg")));
            d.put("refund_imgs", f == null ? new ArrayList<>() : ApiStore.images(map("images", f.get("refund_imgs"))));
            if (str(d.get("refund_status")).isEmpty() && f != null) d.put("refund_status", str(f.get("refund_status")));
            out.add(d);
        }
        return out;
    }

    private static Map<String, Object> refundRow(Map<String, Object> s, Map<String, Object> f) {
        Map<String, Object> o = Db.find("orders", "id", f.get("order_id"));
        Map<String, Object> d = Db.pick(f, "store_id", "order_id", "refund_sn", "order_item_id", "refund_amount", "refund_type", "refund_status",
                "refund_reason", "create_time", "seller_msg");
        d.put("rid", rid(f));
        d.put("refund_id", rid(f));
        d.put("uid", str(f.get("user_id")));
        d.put("order_sn", o == null ? "" : str(o.get("order_sn")));
        d.put("o_status", o == null ? "0" : str(o.get("o_status")));
        d.put("label_type", o == null ? "1" : String.valueOf(Db.integer(o.get("label_type"))));
        d.put("is_allow_refund", 0);
        d.putAll(Db.pick(s, "store_name", "logo", "service_mobile"));
        d.put("refund_imgs", ApiStore.images(map("images", f.get("refund_imgs"))));
        d.put("orderItem", o == null ? new ArrayList<>() : orderItems(o, items(f)));
        return d;
    }

    /** A KdNiao-style trace built from the stored shipment. */
    static Map<String, Object> traces(String name, String sn, String time, boolean signed) {
        List<Object> t = new ArrayList<>();
        t.add(map("AcceptStation", "【" + name + "】已揽收，单号 " + sn, "AcceptTime", time));
        if (signed) t.add(map("AcceptStation", "已签收", "AcceptTime", time));
        Map<String, Object> e = Db.find("express", "express_name", name);
        return map("EBusinessID", "", "LogisticCode", sn, "Reason", "", "State", signed ? "3" : "2", "ShipperCode", e == null ? "" : str(e.get("code")),
                "express_name", name, "Success", true, "Traces", t);
    }
}
