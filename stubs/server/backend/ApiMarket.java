/*
 * Serves coupon and marketing-activity routes from in-memory Db rows. register() installs each
 * handler on Server, and a handler finds the caller's store with store(r) and checks its inputs by
 * throwing Fail. It then reads, inserts or edits maps in the coupons, activities, entries, assists
 * and user_coupons tables. The vote, help and bargain activities share one activities table, told
 * apart by the lowercase kind field, so the two loops install the same index, setStatus, del and
 * assistor handlers once per kind. Status is worked out on read: status() rewrites a running row
 * ("1") whose end_ts or expire_ts has passed to "2", and setStatus() moves a row only from "0" to
 * "1" or from "1" to "2". coupon() and activity() reject rows that belong to another store or
 * kind, and ranked() orders a activity's entries by count, highest first.
 */
package backend;

import static backend.ApiRoutes.ofStore;
import static backend.ApiRoutes.store;
import static backend.ApiRoutes.user;
import static backend.Db.map;
import static backend.Db.money;
import static backend.Db.num;
import static backend.Db.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Api/Coupon and the marketing activities Api/Toupiao (vote), Api/Zhuli (help), Api/Kanjia (bargain). */
final class ApiMarket {
    private ApiMarket() {
    }

    static void register() {
        Server.route("Api/Coupon/category", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : ApiStore.categories(store(r)))
                if (str(c.get("name")).contains(r.get("c_name"))) out.add(map("name", str(c.get("name")), "id", str(c.get("id"))));
            return Db.pageOf(out, r);
        });
        Server.route("Api/Coupon/goodsList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : ofStore("goods", store(r), g -> Db.integer(g.get("status")) == 1 && str(g.get("name")).contains(r.get("goods_name")))) {
                Map<String, Object> o = Db.pick(g, "id", "name", "thumb", "stock", "price");
                o.put("isClicked", false);
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Coupon/couponAdd", r -> {
            Map<String, Object> s = store(r);
            String type = r.get("coupon_type");
            if (r.get("name").trim().isEmpty()) throw new Fail("请输入优惠券名称");
            if (!type.matches("[1-4]")) throw new Fail("请选择优惠券类型");
            if ("2".equals(type)) {
                double d = r.getDouble("discount", 0);
                if (d <= 0 || d >= 10) throw new Fail("请输入正确的折扣");
            } else ApiRoutes.positive(r, "amount", "请输入优惠金额");
            if (!"3".equals(type) && r.getDouble("norm", -1) < 0) throw new Fail("请输入使用门槛");
            int n = r.getInt("num", 0);
            if (n <= 0) throw new Fail("请输入发行数量");
            long start = ApiRoutes.seconds(r.get("start_time"), 0), end = ApiRoutes.seconds(r.get("expire_time"), 0);
            if (start == 0 || end == 0) throw new Fail("请选择有效期");
            if (end <= start) throw new Fail("结束时间须晚于开始时间");
            if (!r.get("usetime_type").matches("[1-5]")) throw new Fail("请选择使用时间");
            Map<String, Object> c = map("store_id", s.get("id"), "status", "0", "remaining", String.valueOf(n), "create_time", Db.now(),
                    "start_ts", start, "expire_ts", end);
            for (String k : new String[]{"name", "coupon_type", "use_type", "items", "cids", "amount", "discount", "norm", "num", "rule",
                    "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5", "member_type", "use_num"}) c.put(k, r.get(k).trim());
            c.put("start_time", ApiRoutes.date(r.get("start_time"), "yyyy-MM-dd HH:mm"));
            c.put("expire_time", ApiRoutes.date(r.get("expire_time"), "yyyy-MM-dd HH:mm"));
            String[] t4 = str(c.get("time_4")).split(","); // the fixed range comes as ms (s on a second tap): kept as the two dates
            if (str(c.get("time_4")).matches("\\d+,\\d+")) c.put("time_4", minute(t4[0]) + "," + minute(t4[1]));
            Db.insert("coupons", c);
            r.info = "创建成功";
            return null;
        });
        Server.route("Api/Coupon/couponlist", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : ofStore("coupons", store(r), c -> r.get("status").equals(status(c))))
                out.add(Db.pick(c, "id", "name", "coupon_type", "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5"));
            return Db.page(out, r);
        });
        Server.route("Api/Coupon/del", r -> {
            Db.table("coupons").remove(coupon(r));
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Coupon/setStatus", r -> {
            Map<String, Object> c = coupon(r);
            setStatus(c, r);
            return null;
        });
        Server.route("Api/Coupon/couponInfo", r -> {
            Map<String, Object> c = coupon(r);
            Map<String, Object> o = Db.pick(c, "name", "coupon_type", "discount", "amount", "start_time", "expire_time", "num", "use_num",
                    "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5", "use_type", "rule", "member_type", "norm");
            o.put("status", status(c));
            List<String> names = new ArrayList<>();
            for (String id : str(c.get("cids")).split(",")) {
                Map<String, Object> cat = Db.find("categories", "id", id.trim());
                if (cat != null) names.add(str(cat.get("name")));
            }
            o.put("cids", String.join(",", names));
            List<Object> items = new ArrayList<>();
            for (String id : str(c.get("items")).split(",")) {
                Map<String, Object> g = Db.find("goods", "id", id.trim());
                if (g != null) items.add(Db.pick(g, "id", "name", "price", "thumb"));
            }
            o.put("items", items);
            return o;
        });
        Server.route("Api/Coupon/userCoupon", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> uc : userCoupons(r, "0")) {
                Map<String, Object> c = Db.find("coupons", "id", uc.get("coupon_id"));
                Map<String, Object> o = Db.pick(c, "coupon_type", "name", "time_1", "time_2", "time_3", "time_4", "time_5", "start_time", "expire_time", "usetime_type");
                o.put("id", str(uc.get("id")));
                o.put("uid", str(uc.get("user_id")));
                o.put("surplus_num", "1");
                out.add(o);
            }
            return map("count", String.valueOf(out.size()), "result", out);
        });
        Server.route("Api/Coupon/couponRecord", r -> {
            Map<String, Object> u = user(r.get("uid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> uc : userCoupons(r, "1")) {
                Map<String, Object> c = Db.find("coupons", "id", uc.get("coupon_id"));
                out.add(map("id", str(uc.get("id")), "uid", str(uc.get("user_id")), "use_time", str(uc.get("use_time")), "order_sn", str(uc.get("order_sn")),
                        "use_num", "1", "coupon_type", c == null ? "" : str(c.get("coupon_type")), "username", str(user(uc.get("user_id")).get("username"))));
            }
            Map<String, Object> page = Db.page(out, r);
            page.put("user", Db.pick(u, "username", "mobile", "head_pic"));
            return page;
        });

        for (String kind : new String[]{"Toupiao", "Zhuli", "Kanjia"}) {
            String k = kind.toLowerCase();
            Server.route("Api/" + kind + "/index", r -> {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : ofStore("activities", store(r), a -> k.equals(a.get("kind")) && r.get("status").equals(status(a))))
                    out.add(Db.pick(a, "desc", "end_time", "id", "name", "start_time", "status", "type"));
                return Db.page(out, r);
            });
            Server.route("Api/" + kind + "/setStatus", r -> {
                setStatus(activity(r, k, "id"), r);
                return null;
            });
            Server.route("Api/" + kind + "/del", r -> {
                Db.table("activities").remove(activity(r, k, "id"));
                r.info = "删除成功";
                return null;
            });
        }
        Server.route("Api/Kanjia/modifyName", r -> {
            if (r.get("name").trim().isEmpty()) throw new Fail("请输入活动名称");
            activity(r, "kanjia", "id").put("name", r.get("name").trim());
            r.info = "修改成功";
            return null;
        });

        Server.route("Api/Toupiao/addToupiao", r -> {
            Map<String, Object> s = store(r), a = newActivity(r, s, "toupiao");
            Map<String, Object> prize = new LinkedHashMap<>();
            try {
                JsonObject o = new JsonParser().parse(r.get("prize")).getAsJsonObject();
                for (String rank : o.keySet()) prize.put(rank, ApiStore.goods(s, o.get(rank).getAsString()).get("id"));
            } catch (RuntimeException e) {
                if (e instanceof Fail) throw e;
                throw new Fail("请设置奖品");
            }
            if (prize.isEmpty()) throw new Fail("请设置奖品");
            a.put("prize", prize);
            return added(r, a);
        });
        Server.route("Api/Zhuli/addZhuli", r -> {
            Map<String, Object> s = store(r), a = newActivity(r, s, "zhuli");
            String type = r.get("type");
            if ("1".equals(type)) {
                if (r.get("level_1").isEmpty()) throw new Fail("请设置一等奖");
                for (int i = 1; i <= 3; i++) {
                    if (r.get("level_" + i).isEmpty()) continue;
                    String[] p = r.get("level_" + i).split(",");
                    if (p.length < 3 || !p[0].trim().matches("\\d+") || !p[1].trim().matches("\\d+")) throw new Fail("请完善第" + i + "级奖品");
                    ApiStore.goods(s, p[2].trim());
                    a.put("level_" + i, r.get("level_" + i));
                }
                if (r.get("item_id").isEmpty()) a.put("item_id", r.get("level_1").split(",")[2].trim());
            } else if ("2".equals(type)) {
                ApiStore.goods(s, r.get("item_id"));
                if (r.getInt("num", 0) <= 0) throw new Fail("请输入助力人数");
                ApiRoutes.positive(r, "discount", "请输入每人减免金额");
                ApiRoutes.positive(r, "max_discount", "请输入最高减免金额");
                for (String f : new String[]{"num", "discount", "max_discount"}) a.put(f, r.get(f));
            } else throw new Fail("请选择助力类型");
            a.put("type", type);
            return added(r, a);
        });
        Server.route("Api/Kanjia/addKanjia", r -> {
            Map<String, Object> s = store(r), a = newActivity(r, s, "kanjia");
            Map<String, Object> g = ApiStore.goods(s, r.get("item_id"));
            if (r.getInt("stock", 0) <= 0) throw new Fail("请输入活动库存");
            double min = ApiRoutes.positive(r, "min_money", "请输入砍价金额"), max = ApiRoutes.positive(r, "max_money", "请输入砍价金额");
            if (min > max) throw new Fail("最小金额不能大于最大金额");
            String type = r.get("type").equals("1") ? "1" : "2";
            double price = r.getDouble("price", 0);
            if ("1".equals(type) && (price <= 0 || price >= num(g.get("price")))) throw new Fail("请输入正确的底价");
            a.put("type", type);
            a.put("stock", String.valueOf(r.getInt("stock", 0)));
            a.put("min_money", money(min));
            a.put("max_money", money(max));
            a.put("price", money(price));
            return added(r, a);
        });

        Server.route("Api/Toupiao/ranking", r -> {
            Map<String, Object> a = activity(r, "toupiao", "ac_id");
            List<Map<String, Object>> es = ranked(a);
            Map<String, Object> o = head(a, "count", "name", "start_time", "end_time", "desc", "id");
            o.put("join_count", String.valueOf(es.size()));
            o.put("part_count", String.valueOf(Db.where("assists", "ac_id", a.get("id")).size()));
            List<Object> prize = new ArrayList<>();
            @SuppressWarnings("unchecked") Map<String, Object> p = a.get("prize") instanceof Map ? (Map<String, Object>) a.get("prize") : map();
            for (Map.Entry<String, Object> e : p.entrySet()) {
                Map<String, Object> g = Db.find("goods", "id", e.getValue());
                prize.add(map("level", Db.integer(e.getKey()), "item_name", g == null ? "" : str(g.get("name"))));
            }
            o.put("prize", prize);
            o.putAll(Db.page(entrants(es, false), r));
            return o;
        });
        Server.route("Api/Zhuli/actUsers", r -> {
            Map<String, Object> a = activity(r, "zhuli", "ac_id");
            Map<String, Object> o = head(a, "type", "id", "name", "start_time", "end_time", "desc");
            List<Map<String, Object>> es = ranked(a);
            o.put("part_count", String.valueOf(es.size()));
            o.put("item_id", Db.integer(a.get("item_id")));
            Map<String, Object> item = map();
            for (int i = 1; i <= 3; i++) {
                String lv = str(a.get("level_" + i));
                Map<String, Object> g = Db.find("goods", "id", lv.isEmpty() ? (i == 1 ? str(a.get("item_id")) : "") : lv.split(",")[2].trim());
                item.put("level_" + i + "_name", g == null ? "" : str(g.get("name")));
                item.put("level_" + i + "_thumb", g == null ? "" : str(g.get("thumb")));
            }
            o.put("item", item);
            o.putAll(Db.page(entrants(es, false), r));
            return o;
        });
        Server.route("Api/Kanjia/actUsers", r -> {
            Map<String, Object> a = activity(r, "kanjia", "ac_id"), g = Db.find("goods", "id", a.get("item_id"));
            Map<String, Object> o = head(a, "id", "name", "desc", "item_id", "start_time", "end_time");
            o.put("item_name", g == null ? "" : str(g.get("name")));
            o.put("item_thumb", g == null ? "" : str(g.get("thumb")));
            o.putAll(Db.page(entrants(ranked(a), true), r));
            return o;
        });
        for (String kind : new String[]{"Toupiao", "Zhuli", "Kanjia"}) {
            String k = kind.toLowerCase();
            Server.route("Api/" + kind + "/assistor", r -> {
                Map<String, Object> a = activity(r, k, "ac_id"), e = null;
                for (Map<String, Object> x : Db.where("entries", "ac_id", a.get("id"))) if (str(x.get("user_id")).equals(r.get("uid"))) e = x;
                if (e == null) throw new Fail("该用户未参与活动");
                Map<String, Object> u = user(e.get("user_id"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : ApiRoutes.desc(Db.where("assists", "entry_id", e.get("id")), x -> true))
                    out.add(map("create_time", str(x.get("create_time")), "nickname", str(x.get("nickname")), "wx_pic", str(x.get("wx_pic")),
                            "bargain_money", money(num(x.get("money")))));
                Map<String, Object> o = Db.page(out, r);
                o.put("uid", str(e.get("user_id")));
                o.put("username", str(u.get("username")));
                o.put("head_pic", str(u.get("head_pic")));
                o.put("is_addorder", str(e.get("is_addorder")).isEmpty() ? "0" : str(e.get("is_addorder")));
                o.put("sum", money(num(e.get("cut_sum"))));
                return o;
            });
        }
    }

    /** Unix seconds, or milliseconds, as "yyyy-MM-dd HH:mm". */
    private static String minute(String t) {
        return ApiRoutes.date(t.length() > 11 ? t.substring(0, t.length() - 3) : t, "yyyy-MM-dd HH:mm");
    }

    /** "0" created, "1" running, "2" ended (a running row past its end is ended). */
    static String status(Map<String, Object> row) {
        Object end = row.containsKey("end_ts") ? row.get("end_ts") : row.get("expire_ts");
        if ("1".equals(str(row.get("status"))) && num(end) > 0 && num(end) < Db.ts()) row.put("status", "2");
        return str(row.get("status"));
    }

    private static void setStatus(Map<String, Object> row, Req r) {
        String now = status(row);
        if ("1".equals(r.get("status"))) {
            if (!"0".equals(now)) throw new Fail("只有待生效的活动可以发行");
            row.put("status", "1");
            r.info = "发行成功";
        } else if ("0".equals(r.get("status"))) {
            if (!"1".equals(now)) throw new Fail("只有已生效的活动可以停止");
            row.put("status", "2");
            r.info = "已停止发行";
        } else throw new Fail("状态错误");
    }

    private static Map<String, Object> coupon(Req r) {
        Map<String, Object> c = Db.find("coupons", "id", r.get("id"));
        if (c == null || !str(c.get("store_id")).equals(str(store(r).get("id")))) throw new Fail("优惠券不存在");
        return c;
    }

    private static List<Map<String, Object>> userCoupons(Req r, String status) {
        Map<String, Object> s = store(r);
        return ApiRoutes.desc(r.get("uid").isEmpty() ? Db.table("user_coupons") : Db.where("user_coupons", "user_id", r.get("uid")),
                uc -> str(uc.get("store_id")).equals(str(s.get("id"))) && status.equals(str(uc.get("status"))) && Db.find("coupons", "id", uc.get("coupon_id")) != null);
    }

    private static Map<String, Object> activity(Req r, String kind, String field) {
        Map<String, Object> a = Db.find("activities", "id", r.get(field));
        if (a == null || !kind.equals(a.get("kind")) || !str(a.get("store_id")).equals(str(store(r).get("id")))) throw new Fail("活动不存在");
        status(a);
        return a;
    }

    private static Map<String, Object> newActivity(Req r, Map<String, Object> s, String kind) {
        if (r.get("name").trim().isEmpty()) throw new Fail("请输入活动名称");
        long start = ApiRoutes.seconds(r.get("start_time"), 0), end = ApiRoutes.seconds(r.get("end_time"), 0);
        if (start == 0 || end == 0) throw new Fail("请选择活动时间");
        if (end <= start) throw new Fail("结束时间须晚于开始时间");
        if (r.get("images").isEmpty()) throw new Fail("请上传活动海报");
        return map("store_id", s.get("id"), "kind", kind, "name", r.get("name").trim(), "status", "1".equals(r.get("status")) ? "1" : "0",
                "item_id", r.get("item_id"), "start_time", ApiRoutes.date(r.get("start_time"), "yyyy-MM-dd HH:mm"),
                "end_time", ApiRoutes.date(r.get("end_time"), "yyyy-MM-dd HH:mm"), "start_ts", start, "end_ts", end,
                "desc", r.get("desc"), "images", r.get("images"), "adv", r.get("adv"), "tagline", r.get("tagline"), "view", 0, "create_time", Db.now());
    }

    private static Object added(Req r, Map<String, Object> a) {
        Db.insert("activities", a);
        r.info = "创建成功";
        return null;
    }

    private static Map<String, Object> head(Map<String, Object> a, String... fields) {
        Map<String, Object> o = Db.pick(a, fields);
        o.put("view", str(a.get("view")).isEmpty() ? "0" : str(a.get("view")));
        return o;
    }

    private static List<Map<String, Object>> ranked(Map<String, Object> a) {
        List<Map<String, Object>> es = Db.where("entries", "ac_id", a.get("id"));
        es.sort((x, y) -> Double.compare(num(y.get("count")), num(x.get("count"))));
        return es;
    }

    private static List<Object> entrants(List<Map<String, Object>> es, boolean bargain) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : es) {
            Map<String, Object> u = user(e.get("user_id"));
            Map<String, Object> o = map("uid", str(e.get("user_id")), "username", str(u.get("username")), "head_pic", str(u.get("head_pic")),
                    "count", String.valueOf(Db.integer(e.get("count"))), "buy_time", str(e.get("buy_time")),
                    "is_addorder", str(e.get("is_addorder")).isEmpty() ? "0" : str(e.get("is_addorder")));
            if (bargain) o.put("sum", money(num(e.get("cut_sum"))));
            out.add(o);
        }
        return out;
    }
}
