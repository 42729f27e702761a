package backend;

import static backend.Front.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Front/Index: home feed, listings, search, goods and store pages, activity goods, coupons, web pages. */
final class FrontIndex {
    private FrontIndex() {
    }

    static void register() {
        FrontRoutes.on("Index/index", r -> {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> c : Db.where("categories", "pid", "0")) cats.add(pick(c, "id", "name", "icon"));
            List<Map<String, Object>> holiday = holidayRows(r);
            Map<String, Object> ha = holiday.isEmpty() ? null : find("front_activities", holiday.get(0).get("ac_id"));
            return obj("category", obj("limit", 5, "name", cats), "banner", banners(r, "home"),
                    "first", head(firstRows(r), 4), "nearby", head(storeRows(stores(r), r), 4), "circum", head(circumRows(r), 4),
                    "recommend", head(rows(hot(areaGoods(r)), r), 6), "item_new", head(rows(newest(areaGoods(r)), r), 4),
                    "holiday", head(holiday, 4), "article", head(articles(), 3), "holiday_name", ha == null ? "" : s(ha, "name"));
        });
        FrontRoutes.on("Index/searchView", r -> {
            List<Map<String, Object>> hist = new ArrayList<>();
            for (Map<String, Object> h : reverse(Db.where("searches", "user_id", uidOrEmpty(r))))
                if (!uidOrEmpty(r).isEmpty()) hist.add(pick(h, "keyword", "type"));
            return obj("history", hist, "hot", list(FrontPublic.settings().get("hot")));
        });
        FrontRoutes.on("Index/delSearch", r -> {
            String uid = uid(r);
            Db.table("searches").removeIf(h -> eq(h.get("user_id"), uid));
            r.info = "已清空";
            return null;
        });
        FrontRoutes.on("Index/getCircles", r -> circles(r));
        FrontRoutes.on("Index/search", r -> {
            String kw = r.get("keyword").trim(), type = r.get("type");
            String uid = uidOrEmpty(r);
            if (!uid.isEmpty() && !kw.isEmpty()) {
                Db.table("searches").removeIf(h -> eq(h.get("user_id"), uid) && eq(h.get("keyword"), kw) && eq(h.get("type"), type));
                Db.insert("searches", obj("user_id", uid, "keyword", kw, "type", type, "create_time", Db.now()));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            if ("2".equals(type)) {
                for (Map<String, Object> st : stores(r))
                    if (s(st, "store_name").contains(kw) && filters(r, st)) out.add(storeRow(st, r));
            } else {
                for (Map<String, Object> g : areaGoods(r)) {
                    boolean hit = "3".equals(type) ? catName(g).contains(kw) : s(g, "name").contains(kw) || s(g, "summary").contains(kw);
                    if (hit && filters(r, store(g.get("store_id")))) out.add(goodsRow(g, r));
                }
                out.sort(Comparator.comparingDouble(m -> (Double) m.get("juli")));
            }
            Map<String, Object> res = paged(out, r);
            List<Map<String, Object>> cs = new ArrayList<>();
            for (Map<String, Object> c : circles(r)) cs.add(obj("circles_id", c.get("id"), "circles", c.get("circles")));
            res.put("circles", cs);
            return res;
        });
        FrontRoutes.on("Index/city", r -> {
            Map<String, List<Map<String, Object>>> out = new java.util.LinkedHashMap<>();
            for (char c = 'A'; c <= 'Z'; c++) out.put(String.valueOf(c), new ArrayList<>());
            for (Map<String, Object> g : Db.table("regions"))
                if (i(g, "level") == 2 && s(g, "region_name").contains(r.get("keyword")) && out.containsKey(s(g, "letter")))
                    out.get(s(g, "letter")).add(obj("id", s(g, "id"), "letter", s(g, "letter"),
                            "parent_id", s(g, "pid"), "region_name", s(g, "region_name")));
            return out;
        });
        FrontRoutes.on("Index/county", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> city = cityRegion(r.get("city_name"));
            out.add(obj("id", s(city, "id"), "region_name", "全城", "parent_id", s(city, "id")));
            if (city != null) for (Map<String, Object> g : Db.where("regions", "pid", s(city, "id")))
                out.add(obj("id", s(g, "id"), "region_name", s(g, "region_name"), "parent_id", s(g, "pid")));
            return out;
        });
        FrontRoutes.on("Index/first", r -> paged(firstRows(r), r));
        FrontRoutes.on("Index/nearby", r -> paged(storeRows(stores(r), r), r));
        FrontRoutes.on("Index/circum", r -> paged(circumRows(r), r));
        FrontRoutes.on("Index/newItem", r -> paged(rows(newest(areaGoods(r)), r), r));
        FrontRoutes.on("Index/holiday", r -> paged(holidayRows(r), r));
        FrontRoutes.on("Index/recommend", r -> paged(rows(hot(areaGoods(r)), r), r));
        FrontRoutes.on("Index/article", r -> paged(articles(), r));
        FrontRoutes.on("Index/getCategory", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Db.where("categories", "pid", r.get("id"))) out.add(pick(c, "id", "name"));
            return out;
        });
        FrontRoutes.on("Index/category", r -> {
            Map<String, Object> cat = find("categories", r.get("cid_2"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : areaGoods(r)) {
                boolean inCat = r.get("cid_2").isEmpty() || list(g.get("cid_2")).contains(r.get("cid_2")) || eq(g.get("cid_1"), r.get("cid_2"));
                if (inCat && filters(r, store(g.get("store_id"))) && (r.get("act_type").isEmpty() || codes("", s(g, "id")).contains(r.get("act_type"))))
                    out.add(goodsRow(g, r));
            }
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(m -> (Double) m.get("juli"));
            if ("1".equals(r.get("score"))) by = Comparator.comparingDouble(m -> -(Double) m.get("item_score"));
            if ("2".equals(r.get("score"))) by = Comparator.comparingDouble(m -> (Double) m.get("item_score"));
            if ("1".equals(r.get("order_buynum"))) by = Comparator.comparingDouble(m -> -Db.num(m.get("buynum")));
            if ("2".equals(r.get("order_buynum"))) by = Comparator.comparingDouble(m -> Db.num(m.get("buynum")));
            out.sort(by);
            Map<String, Object> res = paged(out, r);
            List<Map<String, Object>> b = banners(r, r.get("cid_2"));
            if (cat != null) b.addAll(banners(r, s(cat, "pid")));
            res.put("banner", b);
            return res;
        });
        FrontRoutes.on("Index/storeInfo", r -> storeInfo(r));
        FrontRoutes.on("Index/item", r -> {
            Map<String, Object> g = need("goods", r.get("item_id"), "商品不存在");
            if (i(g, "status") == -1) throw new Fail("商品已删除");
            return detail(g, r, null);
        });
        FrontRoutes.on("Index/getJoinItemInfo", r -> actDetail(r, "group"));
        FrontRoutes.on("Index/getSkillItemInfo", r -> actDetail(r, "seckill"));
        FrontRoutes.on("Index/aaItem", r -> actDetail(r, "aa"));
        FrontRoutes.on("Index/itemComment", r -> head(comments(r.get("item_id")), 3));
        FrontRoutes.on("Index/itemCommentList", r -> paged(comments(r.get("item_id")), r));
        FrontRoutes.on("Index/seckill", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : listed("seckill")) {
                Map<String, Object> m = actRow(a);
                m.put("s_price", s(a, "s_price"));
                m.put("join_price", s(a, "s_price"));
                out.add(m);
            }
            return page(out, r);
        });
        FrontRoutes.on("Index/itemList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Db.where("goods", "store_id", r.get("store_id"))) {
                if (!onShelf(g) || !s(g, "name").contains(r.get("keywords"))) continue;
                Map<String, Object> m = pick(g, "cid_1", "id", "mprice", "name", "price");
                m.put("thumb", thumb(g));
                m.put("buynum", String.valueOf(sales(g)));
                m.put("star_amount", String.valueOf(score(g)));
                List<Map<String, Object>> vip = new ArrayList<>();
                for (Map<String, Object> v : Db.where("vip_levels", "store_id", s(g, "store_id")))
                    if (!s(g, "vip_price_" + s(v, "level")).isEmpty())
                        vip.add(obj("vip_level", s(v, "level"), "vip_name", s(v, "name"), "vip_price", s(g, "vip_price_" + s(v, "level"))));
                m.put("vip_price", vip);
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("Index/joinList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : listed("group")) {
                Map<String, Object> m = actRow(a);
                m.put("join_price", s(a, "join_price"));
                m.put("num", s(a, "club_people"));
                out.add(m);
            }
            return page(out, r);
        });
        FrontRoutes.on("Index/aaGoods", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : listed("aa")) {
                Map<String, Object> m = actRow(a);
                m.put("aa_price", s(a, "aa_price"));
                m.put("num", s(a, "club_people"));
                m.put("remain_time", String.valueOf(m.get("remain_time")));
                out.add(m);
            }
            return page(out, r);
        });
        FrontRoutes.on("Index/joinUser", r -> {
            Map<String, Object> lead = need("orders", r.get("order_id"), "团不存在");
            Map<String, Object> a = act(lead.get("ac_id"));
            List<Map<String, Object>> members = FrontOrder.groupOrders(lead);
            int club = i(a, "club_people");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : members) {
                Map<String, Object> u = find("users", o.get("user_id"));
                rows.add(obj("id", s(o, "id"), "uid", s(o, "user_id"), "limit", String.valueOf(club), "club_people", String.valueOf(club),
                        "act_club_people", String.valueOf(members.size()), "payment_time", s(o, "payment_time"),
                        "avatar", s(u, "head_pic"), "username", username(u), "iskai", o == lead, "isPeople", true));
            }
            Map<String, Object> lu = find("users", lead.get("user_id"));
            return obj("remain_people", Math.max(0, club - members.size()), "remain_time", (int) FrontOrder.groupRemain(lead),
                    "avatar", s(lu, "head_pic"), "username", username(lu), "club_people", String.valueOf(club), "list", rows);
        });
        FrontRoutes.on("Index/couponList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : issued(r.get("store_id"))) out.add(couponRow(c, uidOrEmpty(r)));
            return paged(out, r);
        });
        FrontRoutes.on("Index/getCoupon", r -> {
            claim(need("coupons", r.get("coupon_id"), "优惠券不存在"), r.user());
            r.info = "领取成功";
            return null;
        });
        FrontRoutes.on("Index/storeVipcard", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Db.where("cards", "store_id", r.get("store_id"))) if (!"0".equals(s(c, "status"))) out.add(cardRow(c, uidOrEmpty(r)));
            return paged(out, r);
        });
        FrontRoutes.on("Index/recommendList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : hot(goods())) {
                Map<String, Object> m = pick(g, "id", "name");
                m.put("thumb", thumb(g));
                m.put("buynum", String.valueOf(sales(g)));
                m.put("width", 300);
                m.put("height", 300);
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("Index/upAdcount", r -> {
            Map<String, Object> b = find("banners", r.get("id"));
            if (b != null) b.put("clicks", i(b, "clicks") + 1);
            r.info = "ok";
            return null;
        });
        FrontRoutes.on("Index/putawayAndroid", r -> {
            String v = s(FrontPublic.settings(), "putawayAndroid");
            return v.isEmpty() ? "0" : v;
        });
        FrontRoutes.on("Index/recharge", r -> {
            Map<String, Object> m = member(r.get("store_id"), uid(r), false);
            return obj("balance", m == null ? "0.00" : money(d(m, "balance")));
        });
        FrontRoutes.on("Index/itemInfo", r -> {
            Map<String, Object> g = find("goods", r.get("item_id"));
            return new Html("商品详情", g == null ? "" : s(g, "content").isEmpty() ? "<p>" + s(g, "summary") + "</p>" : s(g, "content"));
        });
        FrontRoutes.on("Index/userNotes", r -> {
            Map<String, Object> g = find("goods", r.get("item_id"));
            return new Html("购买须知", g == null ? "" : s(g, "notes"));
        });
        FrontRoutes.on("Index/getArticle", r -> {
            Map<String, Object> a = find("articles", r.get("id"));
            if (a == null) return new Html("详情", "<p>文章不存在</p>");
            a.put("views", i(a, "views") + 1);
            return new Html(s(a, "title"), "<p>" + s(a, "author") + " " + s(a, "create_time") + "</p>" + s(a, "content"));
        });
        FrontRoutes.on("Index/explain", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (Map<String, Object> v : Db.where("vip_levels", "store_id", r.get("store_id")))
                b.append("<li>").append(s(v, "name")).append("：累计充值满").append(s(v, "limit")).append("元，享").append(s(v, "discount")).append("折</li>");
            return new Html("会员权益", b.append("</ul>").toString());
        });
        FrontRoutes.on("Index/goodsInfo", r -> {
            Map<String, Object> g = find("points_goods", r.get("id"));
            return new Html("商品详情", g == null ? "" : s(g, "content"));
        });
        FrontRoutes.on("Index/coaInfo", r -> {
            Map<String, Object> c = find("coalitions", r.get("ac_id"));
            return new Html(c == null ? "联盟卡" : s(c, "name"), c == null ? "" : "<p>" + s(c, "desc") + "</p><p>有效期：" + s(c, "start_time") + " 至 " + s(c, "end_time") + "</p>");
        });
    }

    // ---- lists

    static <T> List<T> head(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    static List<Map<String, Object>> hot(List<Map<String, Object>> goods) {
        List<Map<String, Object>> l = new ArrayList<>(goods);
        l.sort((a, b) -> sales(b) - sales(a));
        return l;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> goods) {
        List<Map<String, Object>> l = new ArrayList<>(goods);
        l.sort((a, b) -> Long.compare(secs(b, "create_time"), secs(a, "create_time")));
        return l;
    }

    static List<Map<String, Object>> storeRows(List<Map<String, Object>> stores, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : stores) out.add(storeRow(st, r));
        return out;
    }

    /** Around town: every open store, nearest first. */
    static List<Map<String, Object>> circumRows(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> st : Db.table("stores")) if (!"0".equals(s(st, "status"))) all.add(st);
        all.sort((a, b) -> Double.compare(juli(r, a), juli(r, b)));
        return storeRows(all, r);
    }

    static List<Map<String, Object>> banners(Req r, String position) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Db.table("banners"))
            if (eq(b.get("position"), position) && (r.get("city").isEmpty() || s(b, "city").isEmpty() || inCity(r, s(b, "city"))))
                out.add(pick(b, "id", "title", "src", "type", "item_id", "link"));
        return out;
    }

    static boolean inCity(Req r, String city) {
        return city.equals(r.get("city")) || city.equals(r.get("p_name")) || city.equals(r.get("city2"));
    }

    static List<Map<String, Object>> articles() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : reverse(Db.table("articles"))) {
            Map<String, Object> m = pick(a, "id", "title", "author", "images", "description");
            m.put("view", s(a, "views"));
            out.add(m);
        }
        return out;
    }

    /** Activity rows of the first-order and holiday kinds (seeded under front_activities). */
    static List<Map<String, Object>> promoRows(Req r, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : acts(kind, "", "")) {
            Map<String, Object> g = find("goods", a.get("item_id"));
            if (!onShelf(g) || !inArea(r, store(g.get("store_id")))) continue;
            Map<String, Object> m = goodsRow(g, r);
            m.put("id", Db.integer(a.get("id")));
            m.put("ac_id", Db.integer(a.get("id")));
            m.put("_id", s(a, "id"));
            m.put("type", code(kind));
            m.put("status", 1);
            m.put("stock", Db.integer(a.get("stock")));
            m.put("limit", s(a, "limit"));
            m.put("limitation", s(a, "limit"));
            m.put("ac_name", s(a, "name"));
            m.put("stime", secs(a, "start_time"));
            m.put("etime", secs(a, "end_time"));
            m.put("ctime", secs(a, "start_time"));
            if ("first".equals(kind)) {
                m.put("first_price", d(a, "first_price"));
                m.put("discounts", money(d(g, "price") - d(a, "first_price")));
            } else {
                m.put("price", money(d(a, "holiday_price")));
                m.put("juli", String.valueOf(m.get("juli")));
            }
            out.add(m);
        }
        return out;
    }

    static List<Map<String, Object>> firstRows(Req r) {
        return promoRows(r, "first");
    }

    static List<Map<String, Object>> holidayRows(Req r) {
        return promoRows(r, "holiday");
    }

    static List<Map<String, Object>> circles(Req r) {
        String city = r.get("city").isEmpty() ? r.get("city2") : r.get("city");
        Map<String, Object> reg = cityRegion(city);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Db.table("circles"))
            if (reg == null || eq(c.get("city_id"), reg.get("id"))) out.add(pick(c, "id", "circles"));
        return out;
    }

    /** The city region of a city or district name. */
    static Map<String, Object> cityRegion(String name) {
        for (Map<String, Object> g : Db.table("regions"))
            if (s(g, "region_name").equals(name) && i(g, "level") >= 2) return i(g, "level") == 3 ? find("regions", g.get("pid")) : g;
        return null;
    }

    /** The circle and distance filters of the listing requests. */
    static boolean filters(Req r, Map<String, Object> st) {
        if (!r.get("circles_id").isEmpty() && !eq(st.get("circles"), r.get("circles_id"))) return false;
        double range = r.getDouble("range", 0);
        return range <= 0 || juli(r, st) <= range;
    }

    static String catName(Map<String, Object> g) {
        StringBuilder b = new StringBuilder();
        for (String id : list(g.get("cid_2"))) b.append(s(find("categories", id), "name")).append(' ');
        return b.append(s(find("categories", g.get("cid_1")), "name")).toString();
    }

    static List<Map<String, Object>> comments(String itemId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : reverse(Db.where("comments", "item_id", itemId))) {
            Map<String, Object> u = find("users", c.get("user_id"));
            out.add(obj("id", s(c, "id"), "uid", s(c, "user_id"), "username", username(u), "head_pic", s(u, "head_pic"),
                    "content", s(c, "content"), "create_time", s(c, "create_time"), "star_amount", d(c, "star_amount"), "image", list(c.get("images"))));
        }
        return out;
    }

    // ---- activities (group buy, seckill, AA)

    static Map<String, Object> act(Object id) {
        Map<String, Object> a = find("activities", id);
        return a != null ? a : find("front_activities", id);
    }

    /** Switched-on activities of a kind that have not ended yet. */
    static List<Map<String, Object>> listed(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Db.table("activities"))
            if (kind.equals(s(a, "kind")) && "1".equals(s(a, "status")) && (secs(a, "end_time") == 0 || secs(a, "end_time") > Db.ts())
                    && onShelf(find("goods", a.get("item_id")))) out.add(a);
        return out;
    }

    static Map<String, Object> actRow(Map<String, Object> a) {
        Map<String, Object> g = find("goods", a.get("item_id"));
        long now = Db.ts(), st = secs(a, "start_time"), en = secs(a, "end_time");
        boolean on = st <= now;
        Map<String, Object> m = obj("_id", s(a, "id"), "item_id", s(a, "item_id"), "ac_id", s(a, "id"), "store_id", s(a, "store_id"),
                "price", s(g, "price"), "mprice", s(g, "mprice"), "name", s(a, "name").isEmpty() ? s(g, "name") : s(a, "name"),
                "thumb", thumb(g), "cover_path", s(a, "cover_path").isEmpty() ? thumb(g) : s(a, "cover_path"), "ac_status", on ? "1" : "0");
        m.put("remain_time", on ? Math.max(0, (en == 0 ? now + 86400 * 30 : en) - now) : 0L);
        m.put("remain_start_time", on ? 0L : st - now);
        return m;
    }

    static Object actDetail(Req r, String kind) {
        Map<String, Object> a = act(r.get("ac_id"));
        if (a == null || !kind.equals(s(a, "kind"))) throw new Fail("活动不存在");
        Map<String, Object> g = need("goods", r.get("item_id").isEmpty() ? s(a, "item_id") : r.get("item_id"), "商品不存在");
        return detail(g, r, a);
    }

    // ---- goods page

    /** ProductDetailBean of goods, with the data of activity a (group, seckill, AA) when given. */
    static Map<String, Object> detail(Map<String, Object> g, Req r, Map<String, Object> a) {
        String uid = uidOrEmpty(r), id = s(g, "id"), sid = s(g, "store_id");
        Map<String, Object> st = store(sid);
        Map<String, Object> m = pick(g, "id", "store_id", "cid_1", "cid_2", "name", "price", "mprice", "freight", "stock",
                "address", "address_detail", "apply_start_time", "apply_end_time", "start_time", "end_time", "expire_time",
                "vip_price_1", "vip_price_2", "vip_price_3", "tiered_price", "min1", "max1", "price1", "min2", "max2", "price2", "min3", "max3", "price3");
        if (s(m, "freight").isEmpty()) m.put("freight", "0.00");
        if (s(m, "address").isEmpty()) m.put("address", s(st, "lat").isEmpty() ? "" : s(st, "lng") + "," + s(st, "lat"));
        if (s(m, "address_detail").isEmpty()) m.put("address_detail", s(st, "company_address") + s(st, "company_address_detail"));
        for (String k : new String[]{"FIRST", "ZHULI", "KANJIA", "TOUPIAO", "SKILL", "JOIN", "AA"}) m.put(k, 0);
        m.put("k_id", "");
        m.put("z_id", "");
        m.put("t_id", "");
        m.put("ac_id", "");
        m.put("holiday_price", "");
        m.put("first_price", 0.0);
        m.put("is_allow_first", 0);
        for (Map<String, Object> x : Db.table("activities")) {
            if (!running(x) || !eq(x.get("store_id"), sid)) continue;
            String k = s(x, "kind");
            boolean mine = eq(x.get("item_id"), id) || ("toupiao".equals(k) && FrontAct.prizes(x).containsValue(id));
            for (int n = 1; n <= 3 && "zhuli".equals(k); n++) {
                String[] lv = s(x, "level_" + n).split(",");
                mine |= lv.length > 2 && lv[2].trim().equals(id);
            }
            if (!mine) continue;
            m.put(code(k), 1);
            if ("kanjia".equals(k)) m.put("k_id", s(x, "id"));
            if ("zhuli".equals(k)) m.put("z_id", s(x, "id"));
            if ("toupiao".equals(k)) m.put("t_id", s(x, "id"));
            if (a == null && ("group".equals(k) || "seckill".equals(k) || "aa".equals(k))) m.put("ac_id", s(x, "id"));
        }
        for (Map<String, Object> x : acts("holiday", sid, id)) m.put("holiday_price", money(d(x, "holiday_price")));
        for (Map<String, Object> x : acts("first", sid, id)) {
            m.put("FIRST", 1);
            m.put("first_price", d(x, "first_price"));
            m.put("is_allow_first", uid.isEmpty() || FrontOrder.firstOrder(uid, sid) ? 1 : 0);
        }
        List<Map<String, Object>> levels = Db.where("vip_levels", "store_id", sid);
        for (int n = 1; n <= 3; n++) {
            String name = "";
            for (Map<String, Object> v : levels) if (i(v, "level") == n) name = s(v, "name");
            m.put("vip_name_" + n, name);
        }
        m.put("join_price", "");
        m.put("frist_price", "");
        m.put("aa_price", "0");
        m.put("aa_num", "0");
        m.put("club_people", "0");
        m.put("club_stock", "");
        m.put("s_price", "");
        m.put("remain_etime", "0");
        m.put("join_list", new ArrayList<>());
        if (a != null) {
            long now = Db.ts(), en = secs(a, "end_time");
            m.put("ac_id", s(a, "id"));
            m.put("club_people", s(a, "club_people").isEmpty() ? "0" : s(a, "club_people"));
            m.put("club_stock", s(a, "club_stock").isEmpty() ? s(a, "stock") : s(a, "club_stock"));
            m.put("stock", s(a, "stock").isEmpty() ? s(g, "stock") : s(a, "stock"));
            m.put("remain_etime", String.valueOf(Math.max(0, (en == 0 ? now + 86400 * 30 : en) - now)));
            m.put("s_price", s(a, "s_price"));
            String kind = s(a, "kind");
            if ("group".equals(kind)) {
                m.put("JOIN", 1);
                m.put("join_price", s(a, "join_price"));
                m.put("frist_price", s(a, "join_price"));
            }
            if ("aa".equals(kind)) {
                m.put("AA", 1);
                m.put("aa_price", s(a, "aa_price"));
                m.put("frist_price", s(a, "aa_price"));
                m.put("aa_num", s(a, "club_people"));
            }
            if ("seckill".equals(kind)) m.put("SKILL", 1);
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> lead : FrontOrder.openGroups(s(a, "id"))) {
                Map<String, Object> u = find("users", lead.get("user_id"));
                int club = i(a, "club_people"), joined = FrontOrder.groupOrders(lead).size();
                long remain = FrontOrder.groupRemain(lead);
                open.add(obj("id", s(lead, "id"), "uid", s(lead, "user_id"), "limit", String.valueOf(club), "club_people", String.valueOf(club),
                        "join_price", s(a, "kind").equals("aa") ? s(a, "aa_price") : s(a, "join_price"), "frist_price", s(m, "frist_price"),
                        "act_club_people", String.valueOf(joined), "payment_time", s(lead, "payment_time"),
                        "remain_people", String.valueOf(Math.max(0, club - joined)), "remain_time", String.valueOf(remain),
                        "avatar", s(u, "head_pic"), "username", username(u), "isStop", remain <= 0));
            }
            m.put("join_list", open);
        }
        m.put("buynum", String.valueOf(sales(g)));
        m.put("sales_num", String.valueOf(sales(g)));
        m.put("store_name", s(st, "store_name"));
        m.put("logo", s(st, "logo"));
        m.put("thumb", thumb(g));
        List<String> imgs = list(g.get("images"));
        if (imgs.isEmpty() && !thumb(g).isEmpty()) imgs.add(thumb(g));
        m.put("images", imgs);
        m.put("comment_total", String.valueOf(Db.where("comments", "item_id", id).size()));
        m.put("skill_price", s(m, "s_price"));
        m.put("skill_spec", "");
        m.put("is_fav", FrontPay.isFav(uid, "item", id) ? 1 : 0);
        m.put("comment", new ArrayList<>());
        m.put("label_type", i(g, "label_type") == 0 ? 1 : i(g, "label_type"));
        m.put("item_spse", new ArrayList<>());
        m.put("spc_data", new ArrayList<>());
        m.put("item_score", score(g));
        m.put("intro", s(g, "content").isEmpty() && s(g, "summary").isEmpty() ? 0 : 1);
        m.put("intro2", s(g, "notes").isEmpty() ? 0 : 1);
        m.put("time_set", i(g, "time_set"));
        m.put("qrcode", Server.qr("http://www.shop.example/Front/PublicApi/item/item_id/" + id + "/uid/" + uid));
        m.put("promotion", s(g, "item_rate").isEmpty() ? "0" : s(g, "item_rate"));
        if (!uid.isEmpty()) FrontUser.browse(uid, g);
        return m;
    }

    // ---- store page

    static Object storeInfo(Req r) {
        Map<String, Object> st = need("stores", r.get("store_id"), "店铺不存在");
        String sid = s(st, "id"), uid = uidOrEmpty(r);
        Map<String, Object> store = pick(st, "store_name", "lng", "lat", "company_phone", "company_address", "company_address_detail", "label", "counties");
        store.put("store_id", sid);
        store.put("gg_lat", s(st, "gg_lat").isEmpty() ? s(st, "lat") : s(st, "gg_lat"));
        store.put("gg_lng", s(st, "gg_lng").isEmpty() ? s(st, "lng") : s(st, "gg_lng"));
        store.put("item_score", storeScore(st));
        store.put("circles", circleName(st));
        store.put("juli", juli(r, st));
        store.put("is_fav", FrontPay.isFav(uid, "store", sid) ? 1 : 0);
        store.put("images", list(st.get("images")));
        List<Map<String, Object>> items = new ArrayList<>(), vipItems = new ArrayList<>();
        for (Map<String, Object> g : Db.where("goods", "store_id", sid)) {
            if (!onShelf(g)) continue;
            Map<String, Object> row = pick(g, "id", "name", "price", "summary");
            row.put("thumb", thumb(g));
            row.put("buynum", String.valueOf(sales(g)));
            row.put("activity", codes("", s(g, "id")));
            items.add(row);
            if (!s(g, "vip_price_1").isEmpty()) {
                Map<String, Object> v = new java.util.LinkedHashMap<>(row);
                v.remove("activity");
                List<String> vl = new ArrayList<>();
                for (int n = 1; n <= 3; n++) if (!s(g, "vip_price_" + n).isEmpty()) vl.add(s(g, "vip_price_" + n));
                v.put("vip_level", vl);
                vipItems.add(v);
            }
        }
        List<Map<String, Object>> activity = new ArrayList<>();
        for (Map<String, Object> a : acts("", sid, "")) {
            Map<String, Object> g = find("goods", a.get("item_id"));
            activity.add(obj("id", s(a, "id"), "name", s(a, "name"), "item_id", s(a, "item_id"), "desc", s(a, "desc"),
                    "start_time", showTime(a, "start_time"), "end_time", showTime(a, "end_time"), "act_type", code(s(a, "kind")),
                    "thumb", s(a, "images").isEmpty() ? thumb(g) : first(a.get("images")), "prize", s(g, "name")));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> c : issued(sid)) coupons.add(couponRow(c, uid));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> c : Db.where("cards", "store_id", sid)) if (!"0".equals(s(c, "status"))) cards.add(cardRow(c, uid));
        Map<String, Object> mem = uid.isEmpty() ? null : member(sid, uid, false);
        List<Map<String, Object>> levels = new ArrayList<>();
        String levelName = "";
        for (Map<String, Object> v : Db.where("vip_levels", "store_id", sid)) {
            Map<String, Object> row = pick(v, "id", "store_id", "name", "limit", "level", "discount");
            boolean my = mem != null && eq(mem.get("vip_level_id"), v.get("id"));
            if (my) levelName = s(v, "name");
            row.put("isvip", my ? 1 : 0);
            levels.add(row);
        }
        Map<String, Object> myVip = obj("balance", mem == null ? "0.00" : money(d(mem, "balance")), "score", mem == null ? "0" : s(mem, "score"), "level", levelName);
        return obj("coupon_count", String.valueOf(coupons.size()), "card_count", String.valueOf(cards.size()),
                "vipSet", s(st, "vip_upgrade").isEmpty() ? "0" : s(st, "vip_upgrade"), "control", "1", "store", store, "item", items,
                "activity", activity, "coupon_list", coupons, "coalition", coalitions(sid, uid), "card", cards, "level", levels,
                "vip_item", vipItems, "my_vip", myVip);
    }

    static String first(Object v) {
        List<String> l = list(v);
        return l.isEmpty() ? "" : l.get(0);
    }

    /** CoalitionBean rows of the alliance cards a store takes part in. */
    static List<Map<String, Object>> coalitions(String sid, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Db.table("coalitions")) {
            if (!eq(c.get("store_id"), sid) && !list(c.get("stores")).contains(sid)) continue;
            if ("0".equals(s(c, "status"))) continue;
            Map<String, Object> uc = userCoalition(uid, s(c, "id"));
            Map<String, Object> m = pick(c, "id", "name", "store_id", "price", "img", "desc", "create_time", "num", "status");
            m.put("start_time", showTime(c, "start_time"));
            m.put("end_time", showTime(c, "end_time"));
            m.put("is_buy", uc == null ? 0 : 1);
            m.put("qrcode", uc == null ? "" : Server.qr("{\"type\":5,\"data\":{\"id\":\"" + s(c, "id") + "\",\"uid\":" + uid + "}}"));
            m.put("surplus", uc == null ? s(c, "num") : s(uc, "surplus"));
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> userCoalition(String uid, String acId) {
        if (uid.isEmpty()) return null;
        for (Map<String, Object> uc : Db.where("user_coalitions", "user_id", uid)) if (eq(uc.get("ac_id"), acId)) return uc;
        return null;
    }

    static Map<String, Object> cardRow(Map<String, Object> c, String uid) {
        Map<String, Object> m = pick(c, "id", "name", "num", "type", "price", "images", "desc", "amount", "start_time", "end_time");
        m.put("expire_time", showTime(c, "expire_time"));
        boolean bought = false;
        for (Map<String, Object> mc : Db.where("member_cards", "card_id", s(c, "id"))) bought |= eq(mc.get("user_id"), uid);
        m.put("is_buy", bought ? "1" : "0");
        return m;
    }

    // ---- coupons

    /** Issued coupons of a store that can still be claimed. */
    static List<Map<String, Object>> issued(String sid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Db.where("coupons", "store_id", sid))
            if ("1".equals(s(c, "status")) && (secs(c, "expire_time") == 0 || secs(c, "expire_time") > Db.ts())) out.add(c);
        return out;
    }

    static int claimed(Map<String, Object> c, String uid) {
        int n = 0;
        for (Map<String, Object> uc : Db.where("user_coupons", "coupon_id", s(c, "id"))) if (eq(uc.get("user_id"), uid)) n++;
        return n;
    }

    static int remaining(Map<String, Object> c) {
        return c.get("remaining") == null || s(c, "remaining").isEmpty() ? i(c, "num") - Db.where("user_coupons", "coupon_id", s(c, "id")).size() : i(c, "remaining");
    }

    static Map<String, Object> couponRow(Map<String, Object> c, String uid) {
        Map<String, Object> m = pick(c, "id", "store_id", "name", "rule", "amount", "discount", "norm", "num", "coupon_type", "member_type",
                "use_num", "use_type", "usetime_type", "time_1", "time_2", "time_3", "time_4", "time_5");
        m.put("start_time", showTime(c, "start_time"));
        m.put("expire_time", showTime(c, "expire_time"));
        int limit = Math.max(1, i(c, "use_num"));
        m.put("is_get", !uid.isEmpty() && claimed(c, uid) >= limit || remaining(c) <= 0 ? "1" : "0");
        return m;
    }

    static void claim(Map<String, Object> c, Map<String, Object> user) {
        String uid = s(user, "id"), sid = s(c, "store_id");
        if (!"1".equals(s(c, "status"))) throw new Fail("优惠券未发放");
        if (secs(c, "expire_time") != 0 && secs(c, "expire_time") < Db.ts()) throw new Fail("优惠券已过期");
        if (remaining(c) <= 0) throw new Fail("优惠券已领完");
        if (claimed(c, uid) >= Math.max(1, i(c, "use_num"))) throw new Fail("已达到领取上限");
        if ("3".equals(s(c, "member_type")) && member(sid, uid, false) == null) throw new Fail("仅限本店会员领取");
        if ("4".equals(s(c, "member_type")) && (s(user, "pid").matches("0?") || !FrontOrder.firstOrder(uid, sid))) throw new Fail("仅限推广新用户领取");
        if (c.get("remaining") != null && !s(c, "remaining").isEmpty()) c.put("remaining", String.valueOf(i(c, "remaining") - 1));
        Db.insert("user_coupons", obj("coupon_id", s(c, "id"), "user_id", uid, "store_id", sid, "status", "0", "create_time", Db.now(),
                "create_ts", Db.ts(), "use_time", "", "order_sn", ""));
    }
}
