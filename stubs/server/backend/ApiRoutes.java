package backend;

import static backend.Db.map;
import static backend.Db.money;
import static backend.Db.num;
import static backend.Db.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The merchant side's routes (Api/*): Index, PublicApi, OpenStore and Message here; the rest in ApiStore, ApiMember, ApiMarket, ApiOrder. */
final class ApiRoutes {
    private ApiRoutes() {
    }

    static void register() {
        ApiStore.register();
        ApiMember.register();
        ApiMarket.register();
        ApiOrder.register();

        Server.route("Api/Index/storeinfo", r -> {
            Map<String, Object> s = store(r);
            List<Map<String, Object>> in = incomes(s, Db.today());
            double total = 0;
            int orders = 0;
            for (Map<String, Object> i : in) {
                total += num(i.get("payment_amount"));
                if (Db.integer(i.get("type")) == 1) orders++;
            }
            return map("count", String.valueOf(orders), "total", money(total), "store_name", str(s.get("store_name")));
        });
        Server.route("Api/Index/Loginout", r -> {
            Db.table("sessions").remove(Db.find("sessions", "token", r.get("token")));
            r.info = "已退出登录";
            return null;
        });
        Server.route("Api/Index/income", r -> {
            List<Map<String, Object>> in = incomes(store(r), Db.today());
            double total = 0;
            for (Map<String, Object> i : in) total += num(i.get("payment_amount"));
            Map<String, Object> page = Db.page(in, r);
            page.put("count", money(total));
            return page;
        });

        Server.route("Api/PublicApi/login", r -> {
            Map<String, Object> u = checkPassword(r);
            Map<String, Object> bean = Db.userBean(u, "");
            if (!"1".equals(bean.get("is_store"))) throw new Fail("该账号还不是商家");
            bean.put("token", Db.login(u));
            r.info = "登录成功";
            return bean;
        });
        Server.route("Api/PublicApi/info", r -> Db.pick(settings(), "mobile", "mail"));
        Server.route("Api/PublicApi/advice", r -> {
            Map<String, Object> u = r.user();
            if (r.get("content").trim().isEmpty()) throw new Fail("请输入反馈内容");
            Db.insert("feedback", map("user_id", u.get("id"), "content", r.get("content"), "create_time", Db.now()));
            r.info = "感谢您的反馈";
            return null;
        });
        Server.route("Api/PublicApi/smsCode", ApiRoutes::smsCode);
        Server.route("Api/PublicApi/changePwd", r -> {
            Map<String, Object> u = Db.find("users", "mobile", r.get("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(r.get("mobile"), "2", r.get("sms_code"));
            if (r.get("password").length() < 6) throw new Fail("密码不能少于6位");
            u.put("password", Db.hash(r.get("password")));
            r.info = "密码修改成功";
            return null;
        });
        Server.route("Api/PublicApi/doc", r -> {
            Map<String, Object> d = Db.find("docs", "id", r.get("id"));
            if (d == null) throw new Fail("文档不存在");
            return new Html(str(d.get("title")), str(d.get("content")));
        });
        Server.route("Api/PublicApi/message", r -> {
            Map<String, Object> m = Db.find("messages", "id", r.get("id"));
            if (m == null) throw new Fail("消息不存在");
            return new Html(str(m.get("title")), "<p>" + str(m.get("create_time")) + "</p><p>" + str(m.get("content")) + "</p>");
        });

        Server.route("Api/OpenStore/usercheck", r -> {
            Map<String, Object> u = checkPassword(r);
            Map<String, Object> a = Db.find("store_applies", "user_id", u.get("id"));
            String status = Db.find("stores", "user_id", u.get("id")) != null ? "3" : a == null ? "0" : str(a.get("status"));
            if ("2".equals(status)) r.info = "您的入驻申请正在审核中";
            if ("3".equals(status)) r.info = "您已是商家，请直接登录";
            return map("id", str(u.get("id")), "status", status.matches("[23]") ? "5" : status); // the app shows info for "5" only
        });
        Server.route("Api/OpenStore/area", ApiRoutes::area);
        Server.route("Api/OpenStore/uploadPicture", r -> {
            Upload f = r.file("img");
            if (f == null) throw new Fail("请选择图片");
            r.info = "上传成功";
            return f.save();
        });
        Server.route("Api/OpenStore/storeLabel", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Db.where("categories", "pid", r.get("id").isEmpty() ? "0" : r.get("id")))
                out.add(map("isClicked", false, "id", str(c.get("id")), "name", str(c.get("name"))));
            return out;
        });
        Server.route("Api/OpenStore/step1", r -> {
            Map<String, Object> a = apply(r);
            for (String k : new String[]{"bank_account_name", "bank_account_number", "bank_name", "legal_idcard_1", "legal_idcard_2", "store_img"})
                if (r.get(k).isEmpty()) throw new Fail("请完善开户及证件信息");
            a.putAll(r.params);
            if (!"2".equals(a.get("status"))) a.put("status", "1");
            return null;
        });
        Server.route("Api/OpenStore/step2", r -> {
            Map<String, Object> a = apply(r);
            if (!"1".equals(a.get("status")) && !"2".equals(a.get("status"))) throw new Fail("请先完成第一步");
            for (String k : new String[]{"seller_name", "store_name", "cid_1", "company_name", "contacts_name", "contacts_phone"})
                if (r.get(k).isEmpty()) throw new Fail("请完善店铺信息");
            a.putAll(r.params);
            a.put("status", "2");
            r.info = "提交成功，请等待审核";
            return map("mobile", str(Db.find("users", "id", a.get("user_id")).get("mobile")));
        });

        Server.route("Api/Message/mesList", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : desc(Db.where("messages", "to_id", s.get("id")), m -> "api".equals(m.get("side")) && r.get("type").equals(str(m.get("type"))))) {
                Map<String, Object> o = Db.pick(m, "id", "title", "content", "create_time", "is_read", "order_sn", "type", "item_name", "item_thumb", "order_id");
                Map<String, Object> order = Db.find("orders", "id", m.get("order_id"));
                Map<String, Object> buyer = order == null ? null : Db.find("users", "id", order.get("user_id"));
                o.put("payment_time", order == null ? "" : str(order.get("payment_time")));
                o.put("head_pic", buyer == null ? "" : str(buyer.get("head_pic")));
                o.put("rid", Db.integer(m.get("rid")));
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Message/index", r -> {
            Map<String, Object> s = store(r);
            int n = desc(Db.where("messages", "to_id", s.get("id")), m -> "api".equals(m.get("side")) && "0".equals(m.get("is_read"))).size();
            return map("count", String.valueOf(n));
        });
        Server.route("Api/Message/read", r -> {
            Map<String, Object> s = store(r), m = Db.find("messages", "id", r.get("id"));
            if (m == null || !"api".equals(m.get("side")) || !str(s.get("id")).equals(str(m.get("to_id")))) throw new Fail("消息不存在");
            m.put("is_read", "1");
            return null;
        });
    }

    // ---- shared by the Api* files

    /** The store of the token's user: owned, or the one the user clerks for. */
    static Map<String, Object> store(Req r) {
        Map<String, Object> u = r.user(), s = Db.find("stores", "user_id", u.get("id"));
        if (s == null) {
            Map<String, Object> c = Db.find("clerks", "user_id", u.get("id"));
            if (c != null) s = Db.find("stores", "id", c.get("store_id"));
        }
        if (s == null) throw new Fail("您还不是商家");
        return s;
    }

    /** The store's member row of user uid. */
    static Map<String, Object> member(Map<String, Object> store, String uid) {
        for (Map<String, Object> m : Db.where("members", "store_id", store.get("id")))
            if (str(m.get("user_id")).equals(uid)) return m;
        throw new Fail("会员不存在");
    }

    static Map<String, Object> user(Object uid) {
        Map<String, Object> u = Db.find("users", "id", uid);
        return u == null ? map() : u;
    }

    /** The rows matching, newest (highest id) first. */
    static List<Map<String, Object>> desc(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) if (keep.test(m)) out.add(m);
        out.sort((a, b) -> Long.compare(id(b), id(a)));
        return out;
    }

    static List<Map<String, Object>> ofStore(String table, Map<String, Object> store, Predicate<Map<String, Object>> keep) {
        return desc(Db.where(table, "store_id", store.get("id")), keep);
    }

    static long id(Map<String, Object> row) {
        try {
            return Long.parseLong(str(row.get("id")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Formats Unix seconds ("" when not a number). */
    static String date(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static long seconds(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double positive(Req r, String field, String msg) {
        double v = r.getDouble(field, -1);
        if (v <= 0) throw new Fail(msg);
        return v;
    }

    static Map<String, Object> settings() {
        List<Map<String, Object>> t = Db.table("settings");
        return t.isEmpty() ? map() : t.get(0);
    }

    /** Child regions of id ("" or "0": provinces), as AreaBean. */
    static Object area(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : Db.where("regions", "pid", r.get("id").isEmpty() ? "0" : r.get("id")))
            out.add(map("type", 0, "id", str(g.get("id")), "title", str(g.get("region_name")), "sub_name", str(g.get("region_name")), "pid", str(g.get("pid"))));
        return out;
    }

    static String regionName(String id) {
        Map<String, Object> g = Db.find("regions", "id", id);
        return g == null ? "" : str(g.get("region_name"));
    }

    /** Sends a code for mobile and type (1 register/bind, 2 password, 4 payment password); the code is printed (no SMS here). */
    static Object smsCode(Req r) {
        String mobile = r.get("mobile"), type = r.get("type");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        boolean known = Db.find("users", "mobile", mobile) != null;
        if (!"1".equals(type) && !known) throw new Fail("该手机号未注册");
        Db.table("sms_codes").removeIf(c -> mobile.equals(c.get("mobile")) && type.equals(c.get("type")));
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        Db.insert("sms_codes", map("mobile", mobile, "type", type, "code", code, "create_ts", Db.ts()));
        System.out.println("[backend] sms code for " + mobile + " (type " + type + "): " + code);
        r.info = "验证码已发送";
        return null;
    }

    /** Checks and uses up a code from smsCode. */
    static void checkCode(String mobile, String type, String code) {
        for (Map<String, Object> c : Db.where("sms_codes", "mobile", mobile))
            if (type.equals(c.get("type")) && code.equals(c.get("code")) && Db.ts() - (long) num(c.get("create_ts")) < 600) {
                Db.table("sms_codes").remove(c);
                return;
            }
        throw new Fail("验证码错误");
    }

    private static Map<String, Object> checkPassword(Req r) {
        Map<String, Object> u = Db.find("users", "mobile", r.get("mobile"));
        if (r.get("mobile").isEmpty() || r.get("password").isEmpty()) throw new Fail("请输入手机号和密码");
        if (u == null || !Db.hash(r.get("password")).equals(u.get("password"))) throw new Fail("手机号或密码错误");
        return u;
    }

    private static Map<String, Object> apply(Req r) {
        if (Db.find("users", "id", r.get("uid")) == null) throw new Fail("用户不存在");
        Map<String, Object> a = Db.find("store_applies", "user_id", r.get("uid"));
        if (a == null) a = Db.insert("store_applies", map("user_id", r.get("uid"), "status", "0", "create_time", Db.now()));
        if ("2".equals(a.get("status")) && Db.find("stores", "user_id", r.get("uid")) == null) r.info = "提交成功";
        return a;
    }

    /** Income records of the store since (seconds): paid orders (type 1), balance recharges (2), card sales (3). */
    static List<Map<String, Object>> incomes(Map<String, Object> s, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Db.where("orders", "store_id", s.get("id"))) {
            String st = str(o.get("o_status"));
            if (st.equals("0") || num(o.get("payment_ts")) < since || num(o.get("payment_ts")) == 0) continue;
            Object paid = o.get("payment_amount") != null ? o.get("payment_amount") : o.get("total_amount");
            out.add(income(1, o.get("id"), o.get("user_id"), paid, "", o.get("order_sn"), (long) num(o.get("payment_ts"))));
        }
        for (Map<String, Object> b : Db.where("balance_logs", "store_id", s.get("id")))
            if ("1".equals(str(b.get("type"))) && num(b.get("pay")) > 0 && num(b.get("create_ts")) >= since)
                out.add(income(2, b.get("id"), b.get("user_id"), b.get("pay"), "", "", (long) num(b.get("create_ts"))));
        for (Map<String, Object> c : Db.where("member_cards", "store_id", s.get("id")))
            if (num(c.get("pay_amount")) > 0 && num(c.get("create_ts")) >= since)
                out.add(income(3, c.get("id"), c.get("user_id"), c.get("pay_amount"), c.get("card_id"), "", (long) num(c.get("create_ts"))));
        out.sort((a, b) -> Long.compare((Long) b.get("ts"), (Long) a.get("ts")));
        for (Map<String, Object> m : out) m.remove("ts");
        return out;
    }

    private static Map<String, Object> income(int type, Object id, Object uid, Object amount, Object card, Object sn, long ts) {
        Map<String, Object> u = user(uid);
        return map("type", type, "id", str(id), "uid", str(uid), "payment_amount", money(num(amount)), "card_id", str(card),
                "order_sn", str(sn), "username", str(u.get("username")), "head_pic", str(u.get("head_pic")), "ts", ts);
    }

    static <T> List<T> list(T[] a) {
        List<T> l = new ArrayList<>();
        Collections.addAll(l, a);
        return l;
    }
}
