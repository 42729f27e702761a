/*
 * Serves one store's member routes from in-memory Db rows: members with their balances and points,
 * card templates, and the cards issued to members. Handlers find the store with store(r) and the
 * member with member(...), reject bad input by throwing Fail, and change row maps in place, adding
 * balance_logs, score_logs or card_logs rows as a record. credit() adds pay plus bonus to the
 * balance and logs it. When the store's vip_upgrade is "1", it then moves the member to the
 * highest-numbered level whose limit the member's logged pay at this store reaches, never to a
 * lower one. join() finds or creates the member row and numbers a new one from the store's member
 * count, so store id 7 with 4 members gives "700005". give() issues a card from a template, valid
 * for end_time months from now, at least one.
 */
package backend;

import static backend.ApiRoutes.member;
import static backend.ApiRoutes.ofStore;
import static backend.ApiRoutes.store;
import static backend.ApiRoutes.user;
import static backend.Db.map;
import static backend.Db.money;
import static backend.Db.num;
import static backend.Db.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Api/Member: the store's members, balances, points and member cards. */
final class ApiMember {
    private ApiMember() {
    }

    static void register() {
        Server.route("Api/Member/memberinfo", r -> {
            Map<String, Object> s = store(r), m = member(s, r.get("uid")), u = user(m.get("user_id"));
            Map<String, Object> o = Db.pick(m, "realname", "mobile", "balance", "score");
            o.put("id", str(m.get("member_no")));
            o.put("uid", str(m.get("user_id")));
            Map<String, Object> level = Db.find("vip_levels", "id", m.get("vip_level_id"));
            o.put("vip_level", level == null ? null : str(level.get("name")));
            o.put("head_pic", str(u.get("head_pic")));
            o.put("vipcard", String.valueOf(cards(s, r.get("uid"), "").size()));
            int coupons = 0;
            for (Map<String, Object> c : Db.where("user_coupons", "user_id", r.get("uid")))
                if (str(c.get("store_id")).equals(str(s.get("id"))) && "0".equals(str(c.get("status")))) coupons++;
            o.put("coupon", String.valueOf(coupons));
            return o;
        });
        Server.route("Api/Member/memberlist", r -> {
            String k = r.get("keywords").trim();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : ofStore("members", store(r), m -> str(m.get("realname")).contains(k) || str(m.get("mobile")).contains(k)))
                out.add(map("uid", str(m.get("user_id")), "realname", str(m.get("realname")), "mobile", str(m.get("mobile")),
                        "head_pic", str(user(m.get("user_id")).get("head_pic"))));
            return Db.page(out, r);
        });
        Server.route("Api/Member/memberAdd", r -> {
            Map<String, Object> s = store(r);
            String mobile = r.get("mobile").trim();
            if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (r.get("realname").trim().isEmpty()) throw new Fail("请输入会员姓名");
            Map<String, Object> u = Db.find("users", "mobile", mobile);
            if (u == null) u = Db.insert("users", map("mobile", mobile, "password", "", "pay_password", "", "username", r.get("realname").trim(),
                    "head_pic", "", "gender", r.get("gender"), "qrcode", "", "is_commissioner", "0", "invite_code", "", "pid", "0",
                    "award", "0.00", "city_name", str(s.get("city")), "create_time", Db.now()));
            Map<String, Object> m = join(s, u);
            m.put("realname", r.get("realname").trim());
            m.put("gender", r.get("gender"));
            if (!r.get("birthday").isEmpty()) m.put("birthday", r.get("birthday"));
            double pay = r.getDouble("balance", 0), bonus = r.getDouble("discount", 0);
            if (pay < 0 || bonus < 0) throw new Fail("请输入正确的金额");
            if (pay + bonus > 0) credit(s, m, pay, bonus, r.get("desc").isEmpty() ? "开卡充值" : r.get("desc"));
            if (!r.get("card_id").isEmpty()) give(s, template(s, r.get("card_id")), str(u.get("id")), "0");
            r.info = "添加成功";
            return null;
        });
        Server.route("Api/Member/delmember", r -> {
            Db.table("members").remove(member(store(r), r.get("uid")));
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Member/consume", r -> {
            Map<String, Object> s = store(r), m = member(s, r.get("uid"));
            if (r.getDouble("money", -1) <= 0) throw new Fail("请输入消费金额");
            double amount = r.getDouble("amount", -1);
            if (amount <= 0) throw new Fail("请输入余额支付金额");
            if (amount > num(m.get("balance")) + 1e-9) throw new Fail("余额不足");
            m.put("balance", money(num(m.get("balance")) - amount));
            log(s, m, "2", amount, 0, r.get("desc").isEmpty() ? "余额消费" : r.get("desc"));
            r.info = "消费成功";
            return null;
        });
        Server.route("Api/Member/rechangeAdd", r -> {
            Map<String, Object> s = store(r), m = member(s, r.get("uid"));
            double pay = ApiRoutes.positive(r, "money", "请输入充值金额"), bonus = r.getDouble("discount", 0);
            if (bonus < 0) throw new Fail("请输入正确的赠送金额");
            credit(s, m, pay, bonus, r.get("desc").isEmpty() ? "余额充值" : r.get("desc"));
            r.info = "充值成功";
            return null;
        });
        Server.route("Api/Member/recharge", r -> {
            Map<String, Object> s = store(r);
            member(s, r.get("uid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : ofStore("balance_logs", s, b -> str(b.get("user_id")).equals(r.get("uid"))
                    && (r.get("type").isEmpty() || r.get("type").equals(str(b.get("type"))))))
                out.add(Db.pick(b, "amount", "memo", "create_time", "type", "id"));
            return map("count", String.valueOf(out.size()), "result", out);
        });
        Server.route("Api/Member/rechargelog", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : ofStore("balance_logs", store(r), b -> r.get("type").equals(str(b.get("type"))))) {
                Map<String, Object> o = Db.pick(b, "id", "amount", "create_time", "memo"), u = user(b.get("user_id"));
                o.put("uid", str(b.get("user_id")));
                o.put("username", str(u.get("username")));
                o.put("head_pic", str(u.get("head_pic")));
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Member/scoreLog", r -> {
            Map<String, Object> s = store(r);
            String t = r.get("type").equals("1") ? "in" : r.get("type").equals("2") ? "out" : "";
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : ofStore("score_logs", s, l -> str(l.get("user_id")).equals(r.get("uid")) && (t.isEmpty() || t.equals(l.get("type"))))) {
                Map<String, Object> o = Db.pick(l, "id", "create_time", "memo", "amount", "type", "store_id");
                o.put("uid", str(l.get("user_id")));
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Member/scoreDec", r -> {
            Map<String, Object> s = store(r), m = member(s, r.get("uid"));
            int n = r.getInt("count", 0);
            if (n <= 0) throw new Fail("请输入扣除积分");
            if (n > num(m.get("score"))) throw new Fail("积分不足");
            m.put("score", String.valueOf((int) num(m.get("score")) - n));
            Db.insert("score_logs", map("store_id", s.get("id"), "user_id", m.get("user_id"), "type", "out", "amount", String.valueOf(n),
                    "memo", r.get("memo").isEmpty() ? "商家扣除" : r.get("memo"), "create_time", Db.now()));
            r.info = "扣除成功";
            return null;
        });

        // card templates
        Server.route("Api/Member/cardsave", r -> {
            Map<String, Object> s = store(r);
            String type = r.get("type");
            if (r.get("name").trim().isEmpty()) throw new Fail("请输入会员卡名称");
            if (!type.matches("[134]")) throw new Fail("请选择会员卡类型");
            double price = ApiRoutes.positive(r, "price", "请输入售价");
            if ("3".equals(type) && r.getInt("num", 0) <= 0) throw new Fail("请输入可用次数");
            if ("1".equals(type) && r.getDouble("amount", 0) <= 0) throw new Fail("请输入储值金额");
            if (r.getInt("end_time", 0) <= 0) throw new Fail("请输入有效期");
            long start = ApiRoutes.seconds(r.get("start_time"), Db.ts()), expire = ApiRoutes.seconds(r.get("expire_time"), 0);
            if (expire != 0 && expire < start) throw new Fail("截止时间不能早于开始时间");
            Db.insert("cards", map("store_id", s.get("id"), "name", r.get("name").trim(), "type", type, "price", money(price),
                    "amount", "1".equals(type) ? money(r.getDouble("amount", 0)) : "", "num", "3".equals(type) ? String.valueOf(r.getInt("num", 0)) : "",
                    "images", r.get("images"), "desc", r.get("desc"), "start_time", ApiRoutes.date(String.valueOf(start), "yyyy-MM-dd"),
                    "expire_time", expire == 0 ? "" : ApiRoutes.date(String.valueOf(expire), "yyyy-MM-dd"), "start_ts", start, "expire_ts", expire,
                    "end_time", String.valueOf(r.getInt("end_time", 0)), "status", "1", "create_time", Db.now()));
            r.info = "添加成功";
            return null;
        });
        Server.route("Api/Member/delcard", r -> {
            Db.table("cards").remove(template(store(r), r.get("id")));
            r.info = "删除成功";
            return null;
        });
        Server.route("Api/Member/vipcard", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : ofStore("cards", store(r), c -> str(c.get("name")).contains(r.get("name"))))
                out.add(Db.pick(c, "desc", "id", "images", "name", "num", "price", "type"));
            return Db.page(out, r);
        });
        Server.route("Api/Member/cardinfo", r -> Db.pick(template(store(r), r.get("id")), "id", "name", "desc", "type", "num", "price", "images", "start_time", "end_time"));
        Server.route("Api/Member/givecard", r -> {
            Map<String, Object> s = store(r);
            member(s, r.get("uid"));
            give(s, template(s, r.get("id")), r.get("uid"), "0");
            r.info = "赠送成功";
            return null;
        });
        Server.route("Api/Member/cardAddcord", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : ofStore("member_cards", store(r), c -> true)) {
                Map<String, Object> o = Db.pick(c, "id", "num", "type", "create_time"), u = user(c.get("user_id"));
                o.put("uid", str(c.get("user_id")));
                o.put("username", str(u.get("username")));
                o.put("head_pic", str(u.get("head_pic")));
                o.put("desc", c.get("from") + " " + c.get("name"));
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Member/cardcord", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : ofStore("card_logs", store(r), l -> true)) {
                Map<String, Object> o = Db.pick(l, "id", "desc", "surplus", "type"), u = user(l.get("user_id"));
                o.put("use_time", str(l.get("create_time")));
                o.put("uid", str(l.get("user_id")));
                o.put("username", str(u.get("username")));
                o.put("head_pic", str(u.get("head_pic")));
                out.add(o);
            }
            return Db.page(out, r);
        });

        // the member's cards
        Server.route("Api/Member/membercard", r -> {
            Map<String, Object> s = store(r), m = member(s, r.get("uid")), u = user(r.get("uid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : cards(s, r.get("uid"), r.get("name"))) {
                Map<String, Object> o = Db.pick(c, "id", "name", "num", "type", "validity_time", "from", "surplus");
                Map<String, Object> t = Db.find("cards", "id", c.get("card_id"));
                o.put("uid", str(c.get("user_id")));
                o.put("price", t == null ? "" : str(t.get("price")));
                o.put("images", t == null ? "" : str(t.get("images")));
                out.add(o);
            }
            Map<String, Object> level = Db.find("vip_levels", "id", m.get("vip_level_id"));
            Map<String, Object> page = Db.page(out, r);
            page.put("member", map("username", str(m.get("realname")).isEmpty() ? str(u.get("username")) : str(m.get("realname")),
                    "mobile", str(m.get("mobile")), "head_pic", str(u.get("head_pic")), "vip_level", level == null ? "" : str(level.get("name"))));
            return page;
        });
        Server.route("Api/Member/membercardinfo", r -> {
            Map<String, Object> c = memberCard(store(r), r.get("id"), r.get("uid")), t = Db.find("cards", "id", c.get("card_id"));
            Map<String, Object> o = Db.pick(c, "id", "card_id", "surplus", "name", "type");
            o.put("uid", str(c.get("user_id")));
            o.put("images", t == null ? "" : str(t.get("images")));
            o.put("start_time", str(c.get("create_time")));
            o.put("end_time", str(c.get("validity_time")));
            return o;
        });
        Server.route("Api/Member/carddec", r -> {
            Map<String, Object> s = store(r), c = memberCard(s, r.get("id"), r.get("uid"));
            int n = r.getInt("num", 0);
            if (n <= 0) throw new Fail("请输入使用次数");
            if (num(c.get("validity_ts")) > 0 && num(c.get("validity_ts")) < Db.ts()) throw new Fail("会员卡已过期");
            if ("3".equals(str(c.get("type")))) {
                if (n > num(c.get("surplus"))) throw new Fail("剩余次数不足");
                c.put("surplus", String.valueOf((int) num(c.get("surplus")) - n));
            }
            Db.insert("card_logs", map("member_card_id", c.get("id"), "card_id", c.get("card_id"), "store_id", s.get("id"),
                    "user_id", c.get("user_id"), "type", str(c.get("type")), "use_num", String.valueOf(n), "surplus", str(c.get("surplus")),
                    "desc", c.get("name") + " 使用" + n + "次", "create_time", Db.now()));
            r.info = "使用成功";
            return null;
        });
        Server.route("Api/Member/getCardLog", r -> {
            Map<String, Object> s = store(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : ofStore("card_logs", s, l -> str(l.get("user_id")).equals(r.get("uid")))) {
                Map<String, Object> c = Db.find("member_cards", "id", l.get("member_card_id")), t = Db.find("cards", "id", l.get("card_id"));
                Map<String, Object> o = Db.pick(c, "name", "num", "validity_time", "type");
                o.putAll(Db.pick(l, "id", "use_num", "surplus"));
                o.put("card_id", str(l.get("member_card_id")));
                o.put("images", t == null ? "" : str(t.get("images")));
                o.put("use_time", str(l.get("create_time")));
                out.add(o);
            }
            return Db.page(out, r);
        });
        Server.route("Api/Member/getOneLog", r -> {
            Map<String, Object> s = store(r), c = memberCard(s, r.get("card_id"), r.get("uid")), t = Db.find("cards", "id", c.get("card_id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : ofStore("card_logs", s, l -> str(l.get("member_card_id")).equals(str(c.get("id"))))) {
                Map<String, Object> o = Db.pick(l, "id", "use_num", "surplus", "desc");
                o.put("card_id", str(c.get("id")));
                o.put("uid", str(l.get("user_id")));
                o.put("use_time", str(l.get("create_time")));
                o.put("images", t == null ? "" : str(t.get("images")));
                out.add(o);
            }
            return Db.page(out, r);
        });
    }

    /** The member row of user u at the store, made when missing (the Front side may use it on orders and payments). */
    static Map<String, Object> join(Map<String, Object> s, Map<String, Object> u) {
        for (Map<String, Object> m : Db.where("members", "store_id", s.get("id")))
            if (str(m.get("user_id")).equals(str(u.get("id")))) return m;
        int no = Db.where("members", "store_id", s.get("id")).size() + 1;
        return Db.insert("members", map("store_id", s.get("id"), "user_id", str(u.get("id")), "member_no", String.format("%s%05d", s.get("id"), no),
                "realname", str(u.get("username")), "mobile", str(u.get("mobile")), "gender", str(u.get("gender")), "birthday", "",
                "balance", "0.00", "score", "0", "vip_level_id", "", "create_time", Db.now()));
    }

    /** Balance += pay + bonus with a log row; upgrades the VIP level when the store has auto-upgrade on. */
    static void credit(Map<String, Object> s, Map<String, Object> m, double pay, double bonus, String memo) {
        m.put("balance", money(num(m.get("balance")) + pay + bonus));
        log(s, m, "1", pay + bonus, pay, memo);
        if (!"1".equals(s.get("vip_upgrade"))) return;
        double paid = 0;
        for (Map<String, Object> b : Db.where("balance_logs", "user_id", m.get("user_id")))
            if (str(b.get("store_id")).equals(str(s.get("id")))) paid += num(b.get("pay"));
        Map<String, Object> best = Db.find("vip_levels", "id", m.get("vip_level_id"));
        for (Map<String, Object> v : Db.where("vip_levels", "store_id", s.get("id")))
            if (num(v.get("limit")) <= paid && (best == null || num(v.get("level")) > num(best.get("level")))) best = v;
        if (best != null) m.put("vip_level_id", str(best.get("id")));
    }

    private static void log(Map<String, Object> s, Map<String, Object> m, String type, double amount, double pay, String memo) {
        Db.insert("balance_logs", map("store_id", s.get("id"), "user_id", m.get("user_id"), "type", type, "amount", money(amount),
                "pay", money(pay), "memo", memo, "order_id", "", "create_time", Db.now(), "create_ts", Db.ts()));
    }

    static Map<String, Object> template(Map<String, Object> s, String id) {
        Map<String, Object> t = Db.find("cards", "id", id);
        if (t == null || !str(t.get("store_id")).equals(str(s.get("id")))) throw new Fail("会员卡不存在");
        return t;
    }

    /** Issues a card of template t to user uid; pay is the amount paid ("0" when given by the store). */
    static Map<String, Object> give(Map<String, Object> s, Map<String, Object> t, String uid, String pay) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, Math.max(1, Db.integer(t.get("end_time"))));
        String type = str(t.get("type"));
        Map<String, Object> mc = Db.insert("member_cards", map("card_id", str(t.get("id")), "store_id", s.get("id"), "user_id", uid, "type", type,
                "name", str(t.get("name")), "num", str(t.get("num")), "surplus", "3".equals(type) ? str(t.get("num")) : "1".equals(type) ? str(t.get("amount")) : "0",
                "validity_time", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "validity_ts", c.getTimeInMillis() / 1000,
                "from", num(pay) > 0 ? "购买" : "赠送", "pay_amount", money(num(pay)), "create_time", Db.now(), "create_ts", Db.ts()));
        mc.put("qrcode", Server.qr("{\"type\":2,\"data\":{\"id\":\"" + mc.get("id") + "\",\"uid\":" + uid + "}}"));
        return mc;
    }

    private static List<Map<String, Object>> cards(Map<String, Object> s, String uid, String name) {
        return ofStore("member_cards", s, c -> str(c.get("user_id")).equals(uid) && str(c.get("name")).contains(name));
    }

    private static Map<String, Object> memberCard(Map<String, Object> s, String id, String uid) {
        Map<String, Object> c = Db.find("member_cards", "id", id);
        if (c == null || !str(c.get("store_id")).equals(str(s.get("id"))) || (!uid.isEmpty() && !uid.equals(str(c.get("user_id")))))
            throw new Fail("会员卡不存在");
        return c;
    }
}
