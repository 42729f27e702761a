package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers shared by the customer-side (Front/*) controllers: typed reads of rows, shaping of goods and stores, paging. */
final class Front {
    private Front() {
    }

    static String s(Map<String, ?> m, String k) {
        return Db.str(m == null ? null : m.get(k));
    }

    static double d(Map<String, ?> m, String k) {
        return Db.num(m == null ? null : m.get(k));
    }

    static int i(Map<String, ?> m, String k) {
        return (int) d(m, k);
    }

    static boolean eq(Object a, Object b) {
        return Db.str(a).equals(Db.str(b));
    }

    /** Money as "12.50" (never negative). */
    static String money(double v) {
        return Db.money(Math.max(0, Math.round(v * 100) / 100.0));
    }

    static Map<String, Object> obj(Object... kv) {
        return Db.map(kv);
    }

    /** Copies the named fields as text ("" for absent ones). */
    static Map<String, Object> pick(Map<String, ?> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, s(row, k));
        return m;
    }

    /** A stored time in Unix seconds (numbers as stored, 13 digits as ms, formatted text parsed). */
    static long secs(Map<String, ?> m, String k) {
        String v = s(m, k).trim();
        if (v.matches("\\d{12,}")) return Long.parseLong(v) / 1000;
        if (v.matches("\\d+")) return Long.parseLong(v);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try {
                return new SimpleDateFormat(f).parse(v).getTime() / 1000;
            } catch (Exception ignored) {
            }
        return 0;
    }

    static String time(long sec) {
        return sec <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
    }

    /** A time field for display ("yyyy-MM-dd HH:mm:ss"), whichever way it was stored. */
    static String showTime(Map<String, ?> m, String k) {
        long t = secs(m, k);
        return t > 0 ? time(t) : s(m, k);
    }

    /** A list field (stored as a List or as comma-joined text) as strings. */
    static List<String> list(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) if (!Db.str(o).isEmpty()) out.add(Db.str(o));
        } else if (v != null) {
            for (String p : Db.str(v).split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    static List<Map<String, Object>> where(String table, String field, Object value) {
        return Db.where(table, field, value);
    }

    static Map<String, Object> find(String table, Object id) {
        return Db.find(table, "id", id);
    }

    static Map<String, Object> need(String table, Object id, String msg) {
        Map<String, Object> row = Db.str(id).isEmpty() ? null : find(table, id);
        if (row == null) throw new Fail(msg);
        return row;
    }

    static String uid(Req r) {
        return s(r.user(), "id");
    }

    static String uidOrEmpty(Req r) {
        return s(r.userOrNull(), "id");
    }

    static <T> List<T> page(List<T> rows, Req r) {
        return Db.pageOf(rows, r);
    }

    static <T> List<T> page(List<T> rows, int p) {
        int from = Math.min(rows.size(), (Math.max(1, p) - 1) * 10);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    /** {count, result} of the page p of the already shaped rows. */
    static Map<String, Object> paged(List<?> rows, Req r) {
        return Db.page(rows, r);
    }

    static <T> List<T> reverse(List<T> rows) {
        List<T> l = new ArrayList<>(rows);
        java.util.Collections.reverse(l);
        return l;
    }

    /** Distance in km from the request's lat/lng to a place (0 when either is unknown). */
    static double juli(Req r, Map<String, ?> place) {
        double lat = r.getDouble("lat", 0), lng = r.getDouble("lng", 0), la = d(place, "lat"), ln = d(place, "lng");
        if (lat == 0 || lng == 0 || la == 0 || ln == 0) return 0;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(la), dp = p2 - p1, dl = Math.toRadians(ln - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    // ---- goods, stores, activities

    static Map<String, Object> store(Object id) {
        return find("stores", id);
    }

    static String thumb(Map<String, ?> g) {
        String t = s(g, "thumb");
        if (t.isEmpty()) {
            List<String> l = list(g == null ? null : g.get("images"));
            t = l.isEmpty() ? "" : l.get(0);
        }
        return t;
    }

    static boolean onShelf(Map<String, ?> g) {
        return g != null && i(g, "status") == 1;
    }

    /** On-shelf goods of open stores. */
    static List<Map<String, Object>> goods() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : Db.table("goods")) if (onShelf(g)) out.add(g);
        return out;
    }

    /** Whether the store lies in the requested area (city param: a city or a district name; "" = anywhere). */
    static boolean inArea(Req r, Map<String, ?> st) {
        String city = r.get("city");
        if (city.isEmpty() || st == null) return true;
        return city.equals(s(st, "city")) || city.equals(s(st, "counties")) || s(st, "company_address").contains(city);
    }

    static String circleName(Map<String, ?> st) {
        Map<String, Object> c = find("circles", s(st, "circles"));
        return c == null ? "" : s(c, "circles");
    }

    static double score(Map<String, ?> g) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : Db.where("comments", "item_id", s(g, "id"))) {
            sum += d(c, "star_amount");
            n++;
        }
        return n == 0 ? (g.containsKey("item_score") ? d(g, "item_score") : 5.0) : Math.round(sum / n * 10) / 10.0;
    }

    static double storeScore(Map<String, ?> st) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> g : Db.where("goods", "store_id", s(st, "id"))) {
            sum += score(g);
            n++;
        }
        return n == 0 ? 5.0 : Math.round(sum / n * 10) / 10.0;
    }

    static boolean running(Map<String, ?> a) {
        long now = Db.ts(), st = a.get("start_ts") != null ? (long) d(a, "start_ts") : secs(a, "start_time");
        long en = a.get("end_ts") != null ? (long) d(a, "end_ts") : secs(a, "end_time");
        return "1".equals(s(a, "status")) && (st == 0 || st <= now) && (en == 0 || now <= en);
    }

    /** Running activities of a kind ("" = any), of a store and/or goods ("" = any). */
    static List<Map<String, Object>> acts(String kind, String storeId, String itemId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String t : new String[]{"activities", "front_activities"})
            for (Map<String, Object> a : Db.table(t))
                if ((kind.isEmpty() || kind.equals(s(a, "kind"))) && (storeId.isEmpty() || eq(a.get("store_id"), storeId))
                        && (itemId.isEmpty() || eq(a.get("item_id"), itemId)) && running(a)) out.add(a);
        return out;
    }

    /** The client's activity code of an activity kind. */
    static String code(String kind) {
        switch (kind) {
            case "group": return "JOIN";
            case "seckill": return "SKILL";
            case "aa": return "AA";
            case "first": return "FIRST";
            case "holiday": return "HOLIDAY";
            default: return kind.toUpperCase();
        }
    }

    static List<String> codes(String storeId, String itemId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> a : acts("", storeId, itemId)) if (!out.contains(code(s(a, "kind")))) out.add(code(s(a, "kind")));
        return out;
    }

    static int sales(Map<String, ?> g) {
        return i(g, "sales_num");
    }

    /** A goods row for the lists (the union of the list beans' fields). */
    static Map<String, Object> goodsRow(Map<String, ?> g, Req r) {
        Map<String, Object> st = store(g.get("store_id"));
        Map<String, Object> m = pick(g, "id", "store_id", "cid_1", "cid_2", "name", "summary", "price", "mprice", "create_time");
        m.put("item_id", s(g, "id"));
        m.put("thumb", thumb(g));
        m.put("buynum", String.valueOf(sales(g)));
        m.put("item_score", score(g));
        m.put("star_amount", score(g));
        m.put("juli", juli(r, st));
        m.put("lat", s(st, "lat"));
        m.put("lng", s(st, "lng"));
        m.put("store_name", s(st, "store_name"));
        m.put("city", s(st, "city"));
        m.put("counties", s(st, "counties"));
        m.put("company_address", s(st, "company_address"));
        m.put("company_address_detail", s(st, "company_address_detail"));
        m.put("circles", circleName(st));
        m.put("circles_name", circleName(st));
        m.put("label", s(st, "label"));
        m.put("time", s(g, "create_time"));
        m.put("activity", codes("", s(g, "id")));
        return m;
    }

    /** A store row for the lists. */
    static Map<String, Object> storeRow(Map<String, ?> st, Req r) {
        Map<String, Object> m = pick(st, "store_name", "logo", "label", "city", "counties", "company_address", "lat", "lng");
        m.put("id", s(st, "id"));
        m.put("store_id", s(st, "id"));
        List<String> imgs = list(st.get("images"));
        m.put("images", imgs.isEmpty() ? s(st, "logo") : imgs.get(0));
        m.put("address", s(st, "company_address") + s(st, "company_address_detail"));
        m.put("circles", circleName(st));
        m.put("circles_name", circleName(st));
        int sold = 0;
        double min = -1;
        for (Map<String, Object> g : Db.where("goods", "store_id", s(st, "id")))
            if (onShelf(g)) {
                sold += sales(g);
                if (min < 0 || d(g, "price") < min) min = d(g, "price");
            }
        m.put("buynum", String.valueOf(sold));
        m.put("price", money(Math.max(min, 0)));
        m.put("item_score", storeScore(st));
        m.put("juli", juli(r, st));
        m.put("activity", codes(s(st, "id"), ""));
        return m;
    }

    /** Open stores in the requested area, nearest first when a position is sent. */
    static List<Map<String, Object>> stores(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : Db.table("stores"))
            if (!"0".equals(s(st, "status")) && inArea(r, st)) out.add(st);
        out.sort((a, b) -> Double.compare(juli(r, a), juli(r, b)));
        return out;
    }

    /** On-shelf goods of the area's stores. */
    static List<Map<String, Object>> areaGoods(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods()) if (inArea(r, store(g.get("store_id")))) out.add(g);
        return out;
    }

    static List<Map<String, Object>> rows(List<Map<String, Object>> goods, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods) out.add(goodsRow(g, r));
        return out;
    }

    // ---- users and members

    static String username(Map<String, ?> u) {
        String n = s(u, "username");
        if (n.isEmpty()) n = s(u, "mobile");
        return n.length() >= 11 ? n.substring(0, 3) + "****" + n.substring(7) : n;
    }

    /** The user's membership at a store (created on first need when create). */
    static Map<String, Object> member(String storeId, String userId, boolean create) {
        for (Map<String, Object> m : Db.where("members", "store_id", storeId))
            if (eq(m.get("user_id"), userId)) return m;
        if (!create) return null;
        Map<String, Object> u = find("users", userId);
        return Db.insert("members", obj("store_id", storeId, "user_id", userId, "member_no", "M" + storeId + "-" + userId,
                "realname", s(u, "username"), "mobile", s(u, "mobile"), "gender", s(u, "gender"), "birthday", "",
                "balance", "0.00", "score", "0", "vip_level_id", "", "create_time", Db.now()));
    }
}
