package backend;

import static backend.Front.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Front/PointsGoods: a store's points mall (goods seeded under points_goods), exchanges and points records. */
final class FrontPoints {
    private FrontPoints() {
    }

    static void register() {
        FrontRoutes.on("PointsGoods/pointsGoodsList", r -> {
            Map<String, Object> m = member(r.get("store_id"), uidOrEmpty(r), false);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Db.where("points_goods", "store_id", r.get("store_id")))
                if (!"0".equals(s(g, "status"))) out.add(pick(g, "id", "store_id", "thumb", "name", "market_points", "stock"));
            return obj("score", m == null ? "0" : score(m), "list", page(out, r));
        });
        FrontRoutes.on("PointsGoods/pointsGoodsInfo", r -> {
            Map<String, Object> g = need("points_goods", r.get("id"), "商品不存在");
            Map<String, Object> m = pick(g, "id", "store_id", "name", "stock");
            m.put("market_points", i(g, "market_points"));
            m.put("images", images(g));
            return m;
        });
        FrontRoutes.on("PointsGoods/affirmOrder", r -> {
            String uid = uid(r);
            Map<String, Object> g = need("points_goods", r.get("id"), "商品不存在");
            int n = Math.max(1, r.getInt("number", 1));
            Map<String, Object> item = pick(g, "id", "store_id", "name", "market_points", "thumb", "stock");
            item.put("images", images(g));
            Map<String, Object> a = FrontOrder.address(uid, r.get("address_id"));
            Map<String, Object> rec = null;
            if (a != null) {
                rec = pick(a, "id", "name", "mobile", "is_default", "address", "area");
                rec.put("province", s(a, "province_id"));
                rec.put("city", s(a, "city_id"));
                rec.put("district", s(a, "district_id"));
                for (String k : new String[]{"province", "city", "district"}) rec.put(k + "_name", s(find("regions", a.get(k + "_id")), "region_name"));
            }
            Map<String, Object> m = member(s(g, "store_id"), uid, false);
            return obj("item_info", item, "receiver", rec, "amount_points", i(g, "market_points") * n, "user_points", m == null ? "0" : score(m));
        });
        FrontRoutes.on("PointsGoods/convertGoods", r -> {
            String uid = uid(r);
            Map<String, Object> g = need("points_goods", r.get("id"), "商品不存在");
            int n = Math.max(1, r.getInt("number", 1)), points = i(g, "market_points") * n;
            if (i(g, "stock") < n) throw new Fail("库存不足");
            Map<String, Object> a = FrontOrder.address(uid, r.get("address_id"));
            if (a == null) throw new Fail("请选择收货地址");
            Map<String, Object> m = member(s(g, "store_id"), uid, false);
            if (m == null || Db.num(score(m)) < points) throw new Fail("积分不足");
            m.put("score", String.valueOf((int) Db.num(score(m)) - points));
            g.put("stock", String.valueOf(i(g, "stock") - n));
            Map<String, Object> o = Db.insert("points_orders", obj("order_sn", Db.sn(), "user_id", uid, "goods_id", s(g, "id"), "store_id", s(g, "store_id"),
                    "name", s(g, "name"), "thumb", s(g, "thumb"), "market_points", s(g, "market_points"), "number", String.valueOf(n), "points", String.valueOf(points),
                    "ship_uname", s(a, "name"), "ship_mobile", s(a, "mobile"), "ship_area", s(a, "area"), "ship_address", s(a, "address"),
                    "status", "1", "delivery_name", "", "delivery_sn", "", "shipping_time", "", "complete_time", "", "del_user", "0", "create_time", Db.now()));
            Db.insert("score_logs", obj("store_id", s(g, "store_id"), "user_id", uid, "type", "out", "amount", String.valueOf(points),
                    "memo", "兑换" + s(g, "name"), "create_time", Db.now()));
            Db.message("api", g.get("store_id"), "3", "积分兑换", "用户兑换了" + s(g, "name") + "×" + n + "，订单号：" + s(o, "order_sn"), null);
            r.info = "兑换成功";
            return null;
        });
        FrontRoutes.on("PointsGoods/convertOrderList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : reverse(Db.where("points_orders", "user_id", uid(r))))
                if (!"1".equals(s(o, "del_user")) && (r.get("status").isEmpty() || eq(o.get("status"), r.get("status"))))
                    out.add(pick(o, "id", "order_sn", "goods_id", "store_id", "status", "name", "thumb", "market_points", "number"));
            return page(out, r.getInt("order_id", 1)); // the app sends its page number as order_id
        });
        FrontRoutes.on("PointsGoods/takeOrder", r -> {
            Map<String, Object> o = mine(r);
            if (!"2".equals(s(o, "status"))) throw new Fail("该订单还未发货");
            o.put("status", "3");
            o.put("complete_time", Db.now());
            r.info = "已确认收货";
            return null;
        });
        FrontRoutes.on("PointsGoods/userDeleteOrder", r -> {
            Map<String, Object> o = mine(r);
            if (!"3".equals(s(o, "status"))) throw new Fail("订单未完成，不能删除");
            o.put("del_user", "1");
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("PointsGoods/remindDeliver", r -> {
            Map<String, Object> o = mine(r);
            Db.message("api", o.get("store_id"), "3", "提醒发货", "用户提醒您发货积分兑换订单：" + s(o, "order_sn"), null);
            r.info = "已提醒商家发货";
            return null;
        });
        FrontRoutes.on("PointsGoods/getExpressTraces", r -> {
            Map<String, Object> o = need("points_orders", r.get("order_id"), "订单不存在");
            if (!eq(o.get("user_id"), uid(r))) throw new Fail("订单不存在");
            return FrontOrder.traces(o);
        });
        FrontRoutes.on("PointsGoods/userScore", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : Db.where("members", "user_id", uid(r))) {
                Map<String, Object> st = store(m.get("store_id"));
                out.add(obj("id", s(m, "id"), "uid", s(m, "user_id"), "store_id", s(m, "store_id"), "balance", money(d(m, "balance")),
                        "score", score(m), "store_name", s(st, "store_name"), "logo", s(st, "logo")));
            }
            return page(out, r);
        });
        FrontRoutes.on("PointsGoods/UserTicketLog", r -> {
            String uid = uid(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : reverse(Db.where("score_logs", "user_id", uid)))
                if (r.get("store_id").isEmpty() || eq(l.get("store_id"), r.get("store_id")))
                    out.add(obj("id", s(l, "id"), "amount", ("out".equals(s(l, "type")) || "2".equals(s(l, "type")) ? "-" : "+") + s(l, "amount"),
                            "memo", s(l, "memo"), "create_time", s(l, "create_time")));
            return page(out, r);
        });
    }

    static String score(Map<String, Object> m) {
        return s(m, "score").isEmpty() ? "0" : s(m, "score");
    }

    static List<String> images(Map<String, Object> g) {
        List<String> l = list(g.get("images"));
        if (l.isEmpty() && !s(g, "thumb").isEmpty()) l.add(s(g, "thumb"));
        return l;
    }

    static Map<String, Object> mine(Req r) {
        Map<String, Object> o = need("points_orders", r.get("id"), "订单不存在");
        if (!eq(o.get("user_id"), uid(r))) throw new Fail("订单不存在");
        return o;
    }
}
