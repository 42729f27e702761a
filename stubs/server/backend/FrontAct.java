package backend;

import static backend.Front.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Front/Toupiao, Front/Zhuli, Front/Kanjia: a store's vote, help and bargain activities as the customer sees them.
 * Friends' cuts and helps come from the H5 share pages, which call Front/Kanjia/cut and Front/Zhuli/help here.
 */
final class FrontAct {
    private FrontAct() {
    }

    static void register() {
        for (String kind : new String[]{"Toupiao", "Zhuli", "Kanjia"}) {
            String k = kind.toLowerCase();
            FrontRoutes.on(kind + "/actList", r -> {
                List<Map<String, Object>> acts = new ArrayList<>();
                for (Map<String, Object> a : Db.table("activities"))
                    if (k.equals(s(a, "kind")) && running(a) && (r.get("store_id").isEmpty() || eq(a.get("store_id"), r.get("store_id")))) acts.add(a);
                return list(reverse(acts), r);
            });
            FrontRoutes.on(kind + "/detailWeb", r -> {
                Map<String, Object> a = find("activities", r.get("ac_id").isEmpty() ? r.get("id") : r.get("ac_id"));
                if (a == null) return new Html("活动规则", "<p>活动不存在</p>");
                return new Html("活动规则", "<p>" + s(a, "name") + "</p><p>活动时间：" + showTime(a, "start_time") + " 至 " + showTime(a, "end_time")
                        + "</p><p>" + s(a, "desc") + "</p>");
            });
            FrontRoutes.on(kind + "/assistor", r -> {
                Map<String, Object> e = entry(act(r.get("ac_id"), k), r.get("uid").isEmpty() ? uid(r) : r.get("uid"));
                return paged(assistors(e), r);
            });
        }
        FrontRoutes.on("Toupiao/detail", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "toupiao");
            a.put("view", i(a, "view") + 1);
            String uid = uidOrEmpty(r);
            Map<String, Object> e = entry(a, uid), u = find("users", uid);
            Map<String, Object> m = head(a, e, u);
            m.put("thumb", s(m, "item_thumb"));
            m.put("price", s(m, "item_price"));
            m.put("ac_expire_time", String.valueOf(left(a)));
            m.put("user_expire_time", String.valueOf(left(a)));
            m.put("max", String.valueOf(prizes(a).size()));
            m.put("count", e == null ? "0" : String.valueOf(i(e, "count")));
            List<Map<String, Object>> prize = new ArrayList<>();
            for (Map.Entry<String, String> p : prizes(a).entrySet()) {
                Map<String, Object> g = find("goods", p.getValue());
                prize.add(obj("item_id", p.getValue(), "item_name", s(g, "name"), "item_thumb", thumb(g), "item_price", s(g, "price"),
                        "item_stock", s(g, "stock"), "price", s(g, "price"), "thumb", thumb(g), "level", p.getKey()));
            }
            m.put("prize", prize);
            return m;
        });
        FrontRoutes.on("Toupiao/apply", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "toupiao");
            String uid = uid(r);
            if (!running(a)) throw new Fail("活动未开始或已结束");
            if (entry(a, uid) != null) throw new Fail("已参加");
            if (r.get("img").isEmpty()) throw new Fail("请上传投票作品照片");
            Db.insert("entries", obj("ac_id", s(a, "id"), "user_id", uid, "img", r.get("img"), "count", 0, "cut_sum", "0.00",
                    "is_addorder", "0", "create_time", Db.now(), "create_ts", Db.ts()));
            r.info = "报名成功";
            return null;
        });
        FrontRoutes.on("Toupiao/ranking", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : ranked(act(r.get("ac_id"), "toupiao"))) {
                Map<String, Object> u = find("users", e.get("user_id"));
                out.add(obj("uid", s(e, "user_id"), "count", String.valueOf(i(e, "count")), "username", username(u), "head_pic", s(u, "head_pic")));
            }
            return FrontIndex.head(out, 10);
        });
        FrontRoutes.on("Toupiao/joinUsers", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : Db.where("entries", "ac_id", act(r.get("ac_id"), "toupiao").get("id"))) out.add(joinRow(e));
            return paged(out, r);
        });
        FrontRoutes.on("Toupiao/joinInfo", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "toupiao");
            Map<String, Object> e = entry(a, r.get("uid"));
            if (e == null) throw new Fail("该用户未参加活动");
            Map<String, Object> m = joinRow(e);
            m.put("join_count", String.valueOf(Db.where("entries", "ac_id", a.get("id")).size()));
            m.put("rank", String.valueOf(ranked(a).indexOf(e) + 1));
            return m;
        });
        FrontRoutes.on("Toupiao/vote", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "toupiao"), voter = r.user();
            if (!running(a)) throw new Fail("活动未开始或已结束");
            Map<String, Object> e = entry(a, r.get("uid"));
            if (e == null) throw new Fail("该用户未参加活动");
            String today = Db.now().substring(0, 10);
            for (Map<String, Object> x : Db.where("assists", "entry_id", s(e, "id")))
                if (eq(x.get("user_id"), voter.get("id")) && s(x, "create_time").startsWith(today)) throw new Fail("今天已经投过票了");
            assist(a, e, voter, 0);
            r.info = "投票成功";
            return null;
        });
        FrontRoutes.on("Zhuli/detail", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "zhuli");
            a.put("view", i(a, "view") + 1);
            String uid = uidOrEmpty(r);
            Map<String, Object> e = entry(a, uid), u = find("users", uid);
            Map<String, Object> m = head(a, e, u);
            int count = e == null ? 0 : i(e, "count"), need = need(a);
            boolean free = "1".equals(s(a, "type"));
            double per = d(a, "discount");
            m.put("is_addorder", e == null ? "0" : s(e, "is_addorder"));
            m.put("ac_expire_time", String.valueOf(left(a)));
            m.put("user_expire_time", String.valueOf(left(a)));
            m.put("count", String.valueOf(count));
            m.put("discount", String.valueOf(count));
            m.put("max", String.valueOf(need));
            m.put("exchange", money(per));
            m.put("max_discount", String.valueOf(per > 0 && d(a, "max_discount") > 0 ? (int) Math.ceil(d(a, "max_discount") / per) : need));
            m.put("is_buy", e != null && (free ? count >= need : count > 0) ? "1" : "0");
            int success = 0;
            for (Map<String, Object> x : Db.where("entries", "ac_id", a.get("id"))) if ("1".equals(s(x, "is_addorder"))) success++;
            m.put("success", String.valueOf(success));
            List<Map<String, Object>> prize = new ArrayList<>();
            if (free) {
                for (int n = 1; n <= 3; n++) {
                    String[] lv = s(a, "level_" + n).split(",");
                    if (lv.length < 3) continue;
                    Map<String, Object> g = find("goods", lv[2].trim());
                    prize.add(obj("item_id", lv[2].trim(), "item_name", s(g, "name"), "item_thumb", thumb(g), "item_price", s(g, "price"),
                            "item_stock", lv[1].trim(), "level_num", lv[0].trim(), "count", lv[1].trim()));
                }
            }
            if (prize.isEmpty()) {
                Map<String, Object> g = find("goods", a.get("item_id"));
                prize.add(obj("item_id", s(a, "item_id"), "item_name", s(g, "name"), "item_thumb", thumb(g), "item_price", s(g, "price"),
                        "item_stock", s(g, "stock"), "level_num", String.valueOf(need), "count", s(g, "stock")));
            }
            m.put("prize", prize);
            return m;
        });
        FrontRoutes.on("Zhuli/apply", r -> apply(r, "zhuli"));
        FrontRoutes.on("Zhuli/help", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "zhuli"), helper = r.user();
            Map<String, Object> e = entry(a, r.get("uid"));
            if (e == null) throw new Fail("该用户未参加活动");
            if (!running(a)) throw new Fail("活动已结束");
            for (Map<String, Object> x : Db.where("assists", "entry_id", s(e, "id")))
                if (eq(x.get("user_id"), helper.get("id"))) throw new Fail("已助力过");
            assist(a, e, helper, 0);
            r.info = "助力成功";
            return null;
        });
        FrontRoutes.on("Kanjia/detail", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "kanjia");
            a.put("view", i(a, "view") + 1);
            String uid = uidOrEmpty(r);
            Map<String, Object> e = entry(a, uid), u = find("users", uid);
            Map<String, Object> m = head(a, e, u);
            Map<String, Object> g = find("goods", a.get("item_id"));
            double cut = e == null ? 0 : d(e, "cut_sum");
            m.put("item_id", s(a, "item_id"));
            m.put("count", e == null ? "0" : String.valueOf(i(e, "count")));
            m.put("discount", money(cut));
            m.put("ac_price", money(d(g, "price") - cut));
            m.put("is_addorder", e == null ? "0" : s(e, "is_addorder"));
            m.put("is_buy", e != null && i(a, "stock") > 0 ? "1" : "0");
            int success = 0;
            for (Map<String, Object> x : Db.where("entries", "ac_id", a.get("id"))) if ("1".equals(s(x, "is_addorder"))) success++;
            m.put("success", String.valueOf(success));
            m.put("ac_expire_time", left(a));
            m.put("user_expire_time", left(a));
            m.put("bargain_id", e == null ? 0 : Db.integer(e.get("id")));
            return m;
        });
        FrontRoutes.on("Kanjia/apply", r -> apply(r, "kanjia"));
        FrontRoutes.on("Kanjia/cut", r -> {
            Map<String, Object> a = act(r.get("ac_id"), "kanjia"), helper = r.user();
            Map<String, Object> e = entry(a, r.get("uid"));
            if (e == null) throw new Fail("该用户未参加活动");
            if (!running(a)) throw new Fail("活动已结束");
            if ("1".equals(s(e, "is_addorder"))) throw new Fail("已下单，不能再砍");
            for (Map<String, Object> x : Db.where("assists", "entry_id", s(e, "id")))
                if (eq(x.get("user_id"), helper.get("id"))) throw new Fail("已经帮砍过了");
            double price = d(find("goods", a.get("item_id")), "price"), floor = "1".equals(s(a, "type")) ? d(a, "price") : 0;
            double lo = d(a, "min_money"), hi = Math.max(lo, d(a, "max_money"));
            double cut = Math.min(Math.round((lo + Math.random() * (hi - lo)) * 100) / 100.0, price - floor - d(e, "cut_sum"));
            if (cut <= 0) throw new Fail("已砍到底价");
            assist(a, e, helper, cut);
            r.info = "砍掉" + money(cut) + "元";
            return money(cut);
        });
    }

    static Map<String, Object> act(String id, String kind) {
        Map<String, Object> a = find("activities", id);
        if (a == null || !kind.equals(s(a, "kind"))) throw new Fail("活动不存在");
        return a;
    }

    static Map<String, Object> entry(Map<String, Object> a, String uid) {
        return uid.isEmpty() ? null : FrontOrder.entry(a.get("id"), uid);
    }

    /** Seconds until the activity ends. */
    static long left(Map<String, Object> a) {
        long en = a.get("end_ts") != null ? (long) d(a, "end_ts") : secs(a, "end_time");
        return Math.max(0, en - Db.ts());
    }

    /** Helpers a help activity needs (type 1: the first prize level; type 2: num). */
    static int need(Map<String, Object> a) {
        if ("1".equals(s(a, "type"))) {
            int best = 0;
            for (int n = 1; n <= 3; n++) {
                String[] lv = s(a, "level_" + n).split(",");
                int v = lv.length > 0 && lv[0].trim().matches("\\d+") ? Integer.parseInt(lv[0].trim()) : 0;
                if (v > 0 && (best == 0 || v < best)) best = v;
            }
            if (best > 0) return best;
        }
        return Math.max(1, i(a, "num"));
    }

    /** Vote prizes: rank to goods id. */
    @SuppressWarnings("unchecked")
    static Map<String, String> prizes(Map<String, Object> a) {
        Map<String, String> out = new LinkedHashMap<>();
        Object p = a.get("prize");
        if (p instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) p).entrySet()) out.put(e.getKey(), Db.str(e.getValue()));
        else if (!Db.str(p).isEmpty()) try {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) new JsonParser().parse(Db.str(p))).entrySet()) out.put(e.getKey(), e.getValue().getAsString());
        } catch (Exception ignored) {
        }
        return out;
    }

    static List<Map<String, Object>> ranked(Map<String, Object> a) {
        List<Map<String, Object>> es = new ArrayList<>(Db.where("entries", "ac_id", a.get("id")));
        es.sort((x, y) -> i(y, "count") - i(x, "count"));
        return es;
    }

    /** The fields the three detail beans share. */
    static Map<String, Object> head(Map<String, Object> a, Map<String, Object> e, Map<String, Object> u) {
        Map<String, Object> g = find("goods", a.get("item_id"));
        String adv = s(a, "adv");
        return obj("id", s(a, "id"), "bargain_id", e == null ? "0" : s(e, "id"), "store_id", s(a, "store_id"), "images", s(a, "images"),
                "username", username(u), "head_pic", s(u, "head_pic"), "tagline", s(a, "tagline"), "end_time", showTime(a, "end_time"),
                "name", s(a, "name"), "item_name", s(g, "name"), "item_thumb", thumb(g), "item_price", s(g, "price"), "type", s(a, "type"),
                "discount", "0", "join_count", String.valueOf(Db.where("entries", "ac_id", a.get("id")).size()), "view", String.valueOf(i(a, "view")),
                "adv", obj("id", "", "image", adv, "link", "", "item_id", s(a, "item_id"), "type", "0"),
                "is_buy", "0", "is_valid", running(a) ? "1" : "0", "is_end", left(a) > 0 ? "0" : "1", "assistor", FrontIndex.head(assistors(e), 10));
    }

    static List<Map<String, Object>> assistors(Map<String, Object> e) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (e != null) for (Map<String, Object> x : reverse(Db.where("assists", "entry_id", s(e, "id"))))
            out.add(obj("wx_pic", s(x, "wx_pic"), "nickname", s(x, "nickname"), "create_time", s(x, "create_time"), "bargain_money", money(d(x, "money"))));
        return out;
    }

    static void assist(Map<String, Object> a, Map<String, Object> e, Map<String, Object> helper, double money) {
        Db.insert("assists", obj("entry_id", s(e, "id"), "ac_id", s(a, "id"), "user_id", s(helper, "id"), "nickname", username(helper),
                "wx_pic", s(helper, "head_pic"), "money", money(money), "create_time", Db.now()));
        e.put("count", i(e, "count") + 1);
        e.put("cut_sum", money(d(e, "cut_sum") + money));
    }

    static Map<String, Object> joinRow(Map<String, Object> e) {
        Map<String, Object> u = find("users", e.get("user_id"));
        return obj("id", s(e, "id"), "uid", s(e, "user_id"), "img", s(e, "img"), "count", String.valueOf(i(e, "count")),
                "username", username(u), "head_pic", s(u, "head_pic"));
    }

    static Object apply(Req r, String kind) {
        Map<String, Object> a = act(r.get("id").isEmpty() ? r.get("ac_id") : r.get("id"), kind);
        String uid = uid(r);
        if (!running(a)) throw new Fail("活动未开始或已结束");
        if (entry(a, uid) != null) throw new Fail("已参加");
        if ("kanjia".equals(kind) && !s(a, "stock").isEmpty() && i(a, "stock") <= 0) throw new Fail("活动商品已抢完");
        Db.insert("entries", obj("ac_id", s(a, "id"), "user_id", uid, "img", "", "count", 0, "cut_sum", "0.00", "is_addorder", "0",
                "create_time", Db.now(), "create_ts", Db.ts()));
        r.info = "报名成功";
        return null;
    }

    /** Activities of a kind ("" = any) the user entered, at a store ("" = any), latest first. */
    static List<Map<String, Object>> joined(String uid, String kind, String sid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : reverse(Db.where("entries", "user_id", uid))) {
            Map<String, Object> a = find("activities", e.get("ac_id"));
            if (a != null && (kind.isEmpty() || kind.equals(s(a, "kind"))) && (sid.isEmpty() || eq(a.get("store_id"), sid)) && !out.contains(a)) out.add(a);
        }
        return out;
    }

    /** {count, result} of the list rows (VoteBean, HelpBean, BargainBean). */
    static Map<String, Object> list(List<Map<String, Object>> acts, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : acts) {
            Map<String, Object> g = find("goods", a.get("item_id"));
            int joined = Db.where("entries", "ac_id", a.get("id")).size();
            String st = showTime(a, "start_time"), en = showTime(a, "end_time");
            out.add(obj("id", s(a, "id"), "name", s(a, "name"), "item_id", s(a, "item_id"), "type", s(a, "type"), "stock", s(a, "stock"),
                    "start_time", st, "end_time", en, "expire_time", en, "thumb", s(a, "images").isEmpty() ? thumb(g) : s(a, "images"),
                    "time", st + " 至 " + en, "join", String.valueOf(joined), "count", String.valueOf(joined), "level_1", s(a, "level_1"),
                    "info", s(a, "desc").isEmpty() ? "活动时间：" + st + " 至 " + en : s(a, "desc")));
        }
        return paged(out, r);
    }
}
