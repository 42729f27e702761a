package backend;

import static backend.ApiRoutes.store;
import static backend.Db.map;
import static backend.Db.num;
import static backend.Db.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Api/Store: the store profile, goods, VIP levels, redeeming service orders, alliance cards. */
final class ApiStore {
    private ApiStore() {
    }

    static void register() {
        Server.route("Api/Store/index", r -> Db.pick(store(r), "store_name", "company_address", "company_address_detail", "logo"));
        Server.route("Api/Store/storeInfo", r -> {
            Map<String, Object> s = store(r);
            Map<String, Object> o = Db.pick(s, "store_name", "label", "company_address", "company_address_detail", "circles", "logo");
            Map<String, Object> c = Db.find("circles", "id", s.get("circles"));
            o.put("circles_name", c == null ? "" : str(c.get("circles")));
            o.put("logo_url", str(s.get("logo")));
            if (str(s.get("qrcode")).isEmpty()) s.put("qrcode", Server.qr("{\"type\":4,\"data\":{\"id\":\"" + s.get("id") + "\"}}"));
            o.put("qrcode", s.get("qrcode"));
            return o;
        });
        Server.route("Api/Store/uploadPicture", r -> {
            store(r);
            List<String> paths = new ArrayList<>();
            for (Upload f : r.allFiles()) paths.add(f.save());
            if (paths.isEmpty()) throw new Fail("请选择图片");
            r.info = "上传成功";
            return String.join(",", paths);
        });
        Server.route("Api/Store/area", ApiRoutes::area);
        Server.route("Api/Store/circles", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Db.table("circles")) {
                if (!str(s.get("city_id")).isEmpty() && !str(s.get("city_id")).equals(str(c.get("city_id")))) continue;
                double km = distance(num(s.get("lat")), num(s.get("lng")), num(c.get("lat")), num(c.get("lng")));
                out.add(map("juli", String.format(java.util.Locale.US, "%.1fkm", km), "id", str(c.get("id")), "circles", str(c.get("circles"))));
            }
            return out;
        });
        Server.route("Api/Store/modify", r -> {
            Map<String, Object> s = store(r);
            if (r.get("store_name").trim().isEmpty()) throw new Fail("请输入店铺名称");
            s.put("store_name", r.get("store_name").trim());
            s.put("label", r.get("label"));
            if (!r.get("logo").isEmpty()) s.put("logo", r.get("logo"));
            if (!r.get("circles_id").isEmpty()) s.put("circles", r.get("circles_id"));
            s.put("company_address_detail", r.get("address_detail"));
            if (!r.get("province").isEmpty()) {
                s.put("province_id", r.get("province"));
                s.put("city_id", r.get("urban"));
                s.put("district_id", r.get("district"));
                s.put("city", ApiRoutes.regionName(r.get("urban")));
                s.put("counties", ApiRoutes.regionName(r.get("district")));
            }
            if (!r.get("address").isEmpty()) s.put("company_address", r.get("address"));
            r.info = "修改成功";
            return null;
        });
        Server.route("Api/Store/vipUpset", r -> {
            Map<String, Object> s = store(r);
            s.put("vip_upgrade", "1".equals(s.get("vip_upgrade")) ? "0" : "1");
            r.info = "1".equals(s.get("vip_upgrade")) ? "已开启自动升级" : "已关闭自动升级";
            return s.get("vip_upgrade");
        });
        Server.route("Api/Store/vipSet", r -> str(store(r).get("vip_upgrade")).equals("1") ? "1" : "0");
        Server.route("Api/Store/levelList", r -> {
            List<Map<String, Object>> l = Db.where("vip_levels", "store_id", store(r).get("id"));
            l.sort((a, b) -> Double.compare(num(a.get("level")), num(b.get("level"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : l) out.add(Db.pick(v, "id", "name", "discount", "level", "limit"));
            return out;
        });
        Server.route("Api/Store/delviplevel", r -> {
            Map<String, Object> v = Db.find("vip_levels", "id", r.get("id"));
            if (v == null || !str(v.get("store_id")).equals(str(store(r).get("id")))) throw new Fail("等级不存在");
            Db.table("vip_levels").remove(v);
            for (Map<String, Object> m : Db.where("members", "vip_level_id", v.get("id"))) m.put("vip_level_id", "");
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Store/addviplevel", r -> {
            Map<String, Object> s = store(r);
            if (r.get("name").trim().isEmpty()) throw new Fail("请输入等级名称");
            int level = r.getInt("level", 0);
            if (level < 1 || level > 3) throw new Fail("等级只能是1到3级");
            for (Map<String, Object> v : Db.where("vip_levels", "store_id", s.get("id")))
                if (Db.integer(v.get("level")) == level) throw new Fail("该等级已存在");
            double discount = r.getDouble("discount", -1), limit = r.getDouble("limit", -1);
            if (discount <= 0 || discount > 10) throw new Fail("请输入正确的折扣");
            if (limit < 0) throw new Fail("请输入升级门槛");
            Db.insert("vip_levels", map("store_id", s.get("id"), "name", r.get("name").trim(), "limit", Db.str(limit),
                    "level", String.valueOf(level), "discount", Db.str(discount)));
            r.info = "添加成功";
            return null;
        });
        Server.route("Api/Store/category", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : categories(s)) {
                int n = 0;
                for (Map<String, Object> g : Db.where("goods", "store_id", s.get("id")))
                    if (str(c.get("id")).equals(str(g.get("cid_2"))) && Db.integer(g.get("status")) != -1) n++;
                out.add(map("id", str(c.get("id")), "name", str(c.get("name")), "count", String.valueOf(n)));
            }
            return out;
        });
        Server.route("Api/Store/itemList", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : ApiRoutes.ofStore("goods", s, g -> Db.integer(g.get("status")) != -1
                    && (r.get("cid").isEmpty() || r.get("cid").equals(str(g.get("cid_2")))) && str(g.get("name")).contains(r.get("name")))) {
                Map<String, Object> o = Db.pick(g, "id", "name", "price", "stock", "thumb", "summary", "cid_2");
                o.put("thumb_id", str(g.get("thumb")));
                o.put("status", Db.integer(g.get("status")));
                Map<String, Object> c = Db.find("categories", "id", g.get("cid_2"));
                o.put("category", c == null ? "" : str(c.get("name")));
                List<String> imgs = images(g);
                imgs.remove(str(g.get("thumb"))); // the cover goes as thumb_id; edit re-uploads only these
                o.put("images", imgs);
                out.add(o);
            }
            return Db.pageOf(out, r);
        });
        Server.route("Api/Store/addItem", r -> {
            Map<String, Object> s = store(r), g = map("store_id", s.get("id"), "sales_num", 0, "status", 1, "label_type", 2,
                    "mprice", "", "freight", "0.00", "content", "", "notes", "", "create_time", Db.now(), "create_ts", Db.ts());
            fill(g, r, s);
            for (int i = 1; i <= 3; i++) g.put("vip_price_" + i, g.get("price"));
            Db.insert("goods", g);
            r.info = "添加成功";
            return null;
        });
        Server.route("Api/Store/editItem", r -> {
            Map<String, Object> s = store(r), g = goods(s, r.get("id"));
            fill(g, r, s);
            r.info = "修改成功";
            return null;
        });
        Server.route("Api/Store/setItemStatus", r -> {
            Map<String, Object> g = goods(store(r), r.get("id"));
            int st = r.getInt("status", 9);
            if (st != 1 && st != 0 && st != -1) throw new Fail("状态错误");
            g.put("status", st);
            r.info = st == 1 ? "已上架" : st == 0 ? "已下架" : "已删除";
            return null;
        });
        Server.route("Api/Store/cancelOrder", r -> {
            Map<String, Object> s = store(r), o = Db.find("orders", "order_sn", r.get("order_sn"));
            if (o == null || !str(o.get("store_id")).equals(str(s.get("id")))) throw new Fail("不是本店订单");
            if (!"201".equals(str(o.get("o_status"))) || Db.integer(o.get("label_type")) != 2) throw new Fail("该订单不可核销");
            o.put("o_status", "202");
            o.put("consume_time", Db.now());
            o.put("complete_time", Db.now());
            Db.message("front", o.get("user_id"), "1", "订单已核销", "您的订单" + o.get("order_sn") + "已核销，欢迎评价", o);
            r.info = "核销成功";
            return str(o.get("id"));
        });
        Server.route("Api/Store/coalistionInfo", r -> {
            store(r);
            Map<String, Object> uc = userCoalition(r), c = Db.find("coalitions", "id", uc.get("ac_id"));
            Map<String, Object> o = Db.pick(uc, "id", "ac_id", "num", "create_time");
            o.put("surplus", Db.integer(uc.get("surplus")));
            o.put("store_id", str(c.get("store_id")));
            o.put("is_agree", "1");
            o.put("check_time", str(uc.get("create_time")));
            o.putAll(Db.pick(c, "name", "img", "start_time", "end_time"));
            return o;
        });
        Server.route("Api/Store/useCoalistion", r -> {
            Map<String, Object> s = store(r), uc = userCoalition(r);
            int n = r.getInt("num", 0), left = Db.integer(uc.get("surplus"));
            if (n < 1) throw new Fail("请输入使用次数");
            if (n > left) throw new Fail("剩余次数不足");
            uc.put("surplus", left - n);
            Db.insert("coalition_logs", map("uc_id", uc.get("id"), "ac_id", uc.get("ac_id"), "user_id", uc.get("user_id"),
                    "store_id", s.get("id"), "num", String.valueOf(n), "create_time", Db.now()));
            r.info = "使用成功";
            return null;
        });
    }

    /** The goods categories the store may use: its cid_2 list, else the children of its cid_1. */
    static List<Map<String, Object>> categories(Map<String, Object> s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : str(s.get("cid_2")).split(",")) {
            Map<String, Object> c = Db.find("categories", "id", id.trim());
            if (c != null) out.add(c);
        }
        return out.isEmpty() ? Db.where("categories", "pid", s.get("cid_1")) : out;
    }

    static Map<String, Object> goods(Map<String, Object> s, String id) {
        Map<String, Object> g = Db.find("goods", "id", id);
        if (g == null || !str(g.get("store_id")).equals(str(s.get("id"))) || Db.integer(g.get("status")) == -1) throw new Fail("商品不存在");
        return g;
    }

    @SuppressWarnings("unchecked")
    static List<String> images(Map<String, Object> g) {
        Object v = g.get("images");
        if (v instanceof List) return new ArrayList<>((List<String>) v);
        List<String> l = new ArrayList<>();
        for (String p : str(v).split(",")) if (!p.trim().isEmpty()) l.add(p.trim());
        return l;
    }

    private static void fill(Map<String, Object> g, Req r, Map<String, Object> s) {
        if (r.get("name").trim().isEmpty()) throw new Fail("请输入商品名称");
        double price = r.getDouble("price", -1);
        if (price <= 0) throw new Fail("请输入正确的价格");
        if (!r.get("stock").trim().matches("\\d+")) throw new Fail("请输入正确的库存");
        Map<String, Object> c = Db.find("categories", "id", r.get("cid"));
        if (c == null || "0".equals(str(c.get("pid")))) throw new Fail("请选择商品分类");
        List<String> imgs = new ArrayList<>();
        for (String p : r.get("images").split(",")) if (!p.trim().isEmpty()) imgs.add(p.trim());
        for (Upload f : r.allFiles()) imgs.add(f.save());
        if (imgs.isEmpty()) throw new Fail("请上传商品图片");
        g.put("name", r.get("name").trim());
        g.put("summary", r.get("summary"));
        g.put("price", Db.money(price));
        g.put("stock", r.get("stock").trim());
        g.put("cid_1", str(c.get("pid")));
        g.put("cid_2", str(c.get("id")));
        g.put("images", imgs);
        g.put("thumb", imgs.get(0));
        if (str(g.get("content")).isEmpty()) g.put("content", "<p>" + r.get("summary") + "</p>");
    }

    private static Map<String, Object> userCoalition(Req r) {
        for (Map<String, Object> uc : Db.where("user_coalitions", "ac_id", r.get("ac_id")))
            if (str(uc.get("user_id")).equals(r.get("uid"))) return uc;
        throw new Fail("该用户没有这张联盟卡");
    }

    /** Kilometres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    static List<String> split(String s) {
        return new ArrayList<>(Arrays.asList(s.split(",")));
    }
}
