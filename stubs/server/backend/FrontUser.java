package backend;

import static backend.Front.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Front/User: profile, memberships, coupons, wallet, favourites, footprints, children, promotion and withdrawals. */
final class FrontUser {
    private FrontUser() {
    }

    static void register() {
        FrontRoutes.on("User/Loginout", r -> {
            r.user();
            Db.table("sessions").removeIf(x -> eq(x.get("token"), r.get("token")));
            r.info = "已退出登录";
            return null;
        });
        FrontRoutes.on("User/index", r -> FrontPublic.bean(r.user(), r.get("token"), 1));
        FrontRoutes.on("User/userInfo", r -> {
            Map<String, Object> b = FrontPublic.bean(r.user(), r.get("token"), 1);
            Map<String, Object> m = pick(b, "username", "head_pic", "gender", "mobile", "id", "qrcode");
            if (s(m, "gender").isEmpty()) m.put("gender", "0");
            return m;
        });
        FrontRoutes.on("User/editInfo", r -> {
            Map<String, Object> u = r.user();
            if (r.get("username").trim().isEmpty()) throw new Fail("请输入昵称");
            u.put("username", r.get("username").trim());
            if (!r.get("head_pic").isEmpty()) u.put("head_pic", r.get("head_pic"));
            u.put("gender", String.valueOf(Math.max(0, Math.min(2, r.getInt("gender", 0)))));
            r.info = "保存成功";
            return null;
        });
        FrontRoutes.on("User/myVip", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : Db.where("members", "user_id", uid(r))) {
                Map<String, Object> st = store(m.get("store_id"));
                Map<String, Object> v = find("vip_levels", m.get("vip_level_id"));
                out.add(obj("id", s(m, "id"), "name", v == null ? "普通会员" : s(v, "name"), "logo", s(st, "logo"), "store_id", s(st, "id"),
                        "store_name", s(st, "store_name"), "card_num", String.valueOf(cards(s(m, "user_id"), s(st, "id")).size())));
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/card", r -> {
            String uid = uid(r);
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Map<String, Object> c : Db.where("member_cards", "user_id", uid)) n.merge(s(c, "store_id"), 1, Integer::sum);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : n.entrySet()) {
                Map<String, Object> st = store(e.getKey());
                out.add(obj("store_id", e.getKey(), "store_name", s(st, "store_name"), "logo", s(st, "logo"), "num", String.valueOf(e.getValue())));
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/childList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Db.where("children", "user_id", uid(r))) {
                Map<String, Object> m = pick(c, "id", "child_name", "gender", "head_pic", "birthday");
                m.put("age", age(s(c, "birthday")));
                out.add(m);
            }
            return obj("count", String.valueOf(out.size()), "result", out);
        });
        FrontRoutes.on("User/coupon", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            boolean usable = !"2".equals(r.get("status"));
            for (Map<String, Object> uc : reverse(Db.where("user_coupons", "user_id", uid(r)))) {
                Map<String, Object> c = find("coupons", uc.get("coupon_id"));
                if (c == null) continue;
                boolean ok = "0".equals(s(uc, "status")) && FrontOrder.couponValid(c, uc);
                if (ok != usable) continue;
                Map<String, Object> m = pick(c, "store_id", "name", "amount", "discount", "norm", "coupon_type", "rule");
                m.put("id", s(uc, "id"));
                m.put("store_name", "0".equals(s(c, "store_id")) ? "平台券" : s(store(c.get("store_id")), "store_name"));
                m.put("start_time", showTime(c, "start_time"));
                m.put("expire_time", showTime(c, "expire_time"));
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/balance", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : Db.where("members", "user_id", uid(r))) {
                Map<String, Object> st = store(m.get("store_id"));
                out.add(obj("store_id", s(st, "id"), "logo", s(st, "logo"), "store_name", s(st, "store_name"),
                        "balance", money(d(m, "balance")), "score", s(m, "score").isEmpty() ? "0" : s(m, "score")));
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/browse", r -> {
            List<Map<String, Object>> rows = page(reverse(Db.where("browses", "user_id", uid(r))), r);
            Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
            for (Map<String, Object> b : rows) {
                Map<String, Object> g = find("goods", b.get("item_id"));
                if (g == null) continue;
                Map<String, Object> m = goodsRow(g, r);
                m.put("id", s(b, "id"));
                m.put("create_time", s(b, "create_time"));
                byDay.computeIfAbsent(s(b, "create_time").length() >= 10 ? s(b, "create_time").substring(0, 10) : "", k -> new ArrayList<>()).add(m);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) out.add(obj("time", e.getKey(), "list", e.getValue()));
            return obj("count", String.valueOf(Db.where("browses", "user_id", uid(r)).size()), "result", out);
        });
        FrontRoutes.on("User/delBrowse", r -> {
            String uid = uid(r);
            Db.table("browses").removeIf(b -> eq(b.get("user_id"), uid));
            r.info = "已清空";
            return null;
        });
        FrontRoutes.on("User/fav", r -> {
            String type = "store".equals(r.get("type")) ? "store" : "item";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : reverse(Db.where("favorites", "user_id", uid(r)))) {
                if (!type.equals(s(f, "type"))) continue;
                if (type.equals("store")) {
                    Map<String, Object> st = store(f.get("fid"));
                    if (st != null) out.add(obj("id", s(f, "id"), "store_id", s(st, "id"), "store_name", s(st, "store_name"), "logo", s(st, "logo")));
                } else {
                    Map<String, Object> g = find("goods", f.get("fid"));
                    if (g == null || i(g, "status") == -1) continue;
                    Map<String, Object> m = goodsRow(g, r);
                    m.put("id", s(f, "id"));
                    m.put("fid", s(g, "id"));
                    out.add(m);
                }
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/financial", r -> {
            String uid = uid(r), sid = r.get("store_id"), type = r.get("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : reverse(Db.where("balance_logs", "user_id", uid))) {
                if (!sid.isEmpty() && !eq(b.get("store_id"), sid)) continue;
                if (type.matches("1|2") && !eq(b.get("type"), type)) continue;
                Map<String, Object> m = pick(b, "create_time", "memo", "type", "id", "amount");
                m.put("name", s(b, "name").isEmpty() ? ("1".equals(s(b, "type")) ? "充值" : "消费") : s(b, "name"));
                out.add(m);
            }
            Map<String, Object> mem = sid.isEmpty() ? null : member(sid, uid, false);
            Map<String, Object> res = paged(out, r);
            res.put("balance", mem == null ? "0.00" : money(d(mem, "balance")));
            return res;
        });
        FrontRoutes.on("User/paymentPwd", r -> {
            Map<String, Object> u = r.user();
            if (!r.get("password").matches("\\d{6}")) throw new Fail("支付密码须为6位数字");
            String mobile = r.get("mobile").isEmpty() ? s(u, "mobile") : r.get("mobile");
            if (!mobile.equals(s(u, "mobile"))) throw new Fail("手机号与账号不符");
            ApiRoutes.checkCode(mobile, "4", r.get("sms_code"));
            u.put("pay_password", Db.hash(r.get("password")));
            r.info = "支付密码设置成功";
            return null;
        });
        FrontRoutes.on("User/addChild", r -> {
            if (r.get("child_name").trim().isEmpty()) throw new Fail("请输入姓名");
            Db.insert("children", obj("user_id", uid(r), "child_name", r.get("child_name").trim(), "gender", r.get("gender"),
                    "birthday", r.get("birthday"), "head_pic", r.get("head_pic"), "create_time", Db.now()));
            r.info = "添加成功";
            return null;
        });
        FrontRoutes.on("User/delChild", r -> {
            Db.table("children").remove(FrontOrder.mine("children", r.get("id"), r, "信息不存在"));
            r.info = "删除成功";
            return null;
        });
        FrontRoutes.on("User/cardList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : cards(uid(r), r.get("store_id"))) out.add(cardRow(c));
            return paged(out, r);
        });
        FrontRoutes.on("User/cardInfo", r -> {
            Map<String, Object> c = FrontOrder.mine("member_cards", r.get("id"), r, "会员卡不存在");
            Map<String, Object> t = find("cards", c.get("card_id"));
            Map<String, Object> info = pick(c, "id", "card_id", "name", "qrcode", "type", "num", "surplus", "validity_time");
            info.put("uid", s(c, "user_id"));
            info.put("images", s(t, "images"));
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> l : reverse(Db.where("card_logs", "member_card_id", s(c, "id")))) {
                Map<String, Object> m = pick(l, "id", "card_id", "surplus", "desc", "store_id");
                m.put("uid", s(l, "user_id"));
                m.put("use_time", s(l, "create_time"));
                m.put("num", s(l, "use_num"));
                m.put("type", s(c, "type"));
                logs.add(m);
            }
            Map<String, Object> res = paged(logs, r);
            res.put("info", info);
            return res;
        });
        FrontRoutes.on("User/inviteUser", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : reverse(Db.where("users", "pid", uid(r)))) {
                boolean bought = false;
                for (Map<String, Object> o : Db.where("orders", "user_id", s(u, "id"))) bought |= !s(o, "o_status").matches("0|101|102");
                String ct = s(u, "create_time");
                out.add(obj("id", s(u, "id"), "type", "1", "user_id", s(u, "id"), "pid", s(u, "pid"), "uid", s(u, "id"), "username", username(u),
                        "other_valid", "", "is_valid", bought ? "1" : "0", "remain", "", "head_pic", s(u, "head_pic"),
                        "create_date", ct.length() >= 10 ? ct.substring(0, 10) : ct, "create_time", ct, "is_buy", bought ? "1" : "0"));
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/inviteInfo", r -> {
            String uid = uid(r), y = r.get("year"), mo = r.get("month"), dd = r.get("day");
            String prefix = y.isEmpty() ? "" : y + (mo.isEmpty() ? "" : String.format("-%02d", Integer.parseInt(mo)) + (dd.isEmpty() ? "" : String.format("-%02d", Integer.parseInt(dd))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : reverse(Db.where("commissions", "pid", uid))) {
                if (!s(c, "payment_time").startsWith(prefix) && !"1".equals(r.get("type"))) continue;
                Map<String, Object> u = find("users", c.get("uid")), st = store(c.get("store_id"));
                Map<String, Object> m = pick(c, "id", "pid", "uid", "status", "rate", "total_amount", "amount", "type", "store_id", "order_id", "koudian", "award", "payment_time");
                m.put("pay_time", s(c, "payment_time"));
                m.put("store_name", s(st, "store_name"));
                m.put("username", username(u));
                m.put("head_pic", s(u, "head_pic"));
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/inviteCode", r -> {
            Map<String, Object> u = r.user();
            if (s(u, "invite_code").isEmpty()) u.put("invite_code", "U" + String.format("%04d", Db.integer(u.get("id"))));
            double sum = 0;
            for (Map<String, Object> c : Db.where("commissions", "pid", s(u, "id"))) sum += d(c, "award");
            return obj("invite_code", s(u, "invite_code"), "award", money(d(u, "award")), "sum", money(sum));
        });
        FrontRoutes.on("User/withdraw", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> acc = Db.find("bank_accounts", "user_id", s(u, "id"));
            if (acc == null) return obj("status", "0");
            double award = d(u, "award");
            if (award <= 0) throw new Fail("暂无可提现金额");
            double fee = Math.round(award * fee() * 100) / 100.0;
            Db.insert("withdrawals", obj("user_id", s(u, "id"), "amount", award, "fee", fee, "status", "1", "name", s(acc, "name"),
                    "bank_name", s(acc, "bank_name"), "card_num", s(acc, "card_num"), "create_time", Db.now(), "success_time", ""));
            u.put("award", "0.00");
            r.info = "提现申请已提交";
            return obj("status", "1");
        });
        FrontRoutes.on("User/editBank", r -> {
            String uid = uid(r);
            if (r.get("name").isEmpty() || r.get("bank_name").isEmpty() || r.get("card_num").isEmpty()) throw new Fail("请填写完整的银行卡信息");
            Map<String, Object> acc = Db.find("bank_accounts", "user_id", uid);
            if (acc == null) acc = Db.insert("bank_accounts", obj("user_id", uid));
            acc.put("name", r.get("name"));
            acc.put("bank_name", r.get("bank_name"));
            acc.put("card_num", r.get("card_num"));
            r.info = "绑定成功";
            return null;
        });
        FrontRoutes.on("User/bank", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> acc = Db.find("bank_accounts", "user_id", s(u, "id"));
            return obj("award", Math.round(d(u, "award") * 100) / 100.0, "fee", fee(), "account", pick(acc, "name", "bank_name", "card_num"));
        });
        FrontRoutes.on("User/withdrawRecord", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : reverse(Db.where("withdrawals", "user_id", uid(r)))) {
                Map<String, Object> m = pick(w, "id", "status", "create_time", "success_time");
                m.put("amount", d(w, "amount"));
                m.put("fee", d(w, "fee"));
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/actList", r -> {
            String kind = r.get("type").toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : FrontAct.joined(uid(r), "", r.get("store_id"))) {
                if (!kind.isEmpty() && !kind.equals(s(a, "kind")) && !kind.equals(code(s(a, "kind")).toLowerCase())) continue;
                Map<String, Object> st = store(a.get("store_id"));
                out.add(obj("id", s(a, "id"), "store_id", s(a, "store_id"), "name", s(a, "name"), "store_name", s(st, "store_name"), "store_logo", s(st, "logo")));
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/zhuliList", r -> FrontAct.list(FrontAct.joined(uid(r), "zhuli", r.get("store_id")), r));
        FrontRoutes.on("User/toupiaoList", r -> FrontAct.list(FrontAct.joined(uid(r), "toupiao", r.get("store_id")), r));
        FrontRoutes.on("User/kanjiaList", r -> FrontAct.list(FrontAct.joined(uid(r), "kanjia", r.get("store_id")), r));
        FrontRoutes.on("User/myStore", r -> {
            String uid = uid(r);
            Map<String, Object> st = need("stores", r.get("store_id"), "店铺不存在");
            Map<String, Object> store = pick(st, "store_name", "lng", "lat", "company_phone", "company_address", "company_address_detail");
            store.put("store_id", s(st, "id"));
            store.put("item_score", storeScore(st));
            store.put("gg_lat", s(st, "gg_lat").isEmpty() ? s(st, "lat") : s(st, "gg_lat"));
            store.put("gg_lng", s(st, "gg_lng").isEmpty() ? s(st, "lng") : s(st, "gg_lng"));
            store.put("images", list(st.get("images")));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : cards(uid, s(st, "id"))) {
                Map<String, Object> m = pick(c, "id", "name", "surplus", "validity_time", "type", "qrcode", "num");
                Map<String, Object> t = find("cards", c.get("card_id"));
                m.put("images", s(t, "images"));
                m.put("desc", s(t, "desc"));
                cards.add(m);
            }
            List<Map<String, Object>> coas = new ArrayList<>();
            for (Map<String, Object> c : FrontIndex.coalitions(s(st, "id"), uid)) if (Db.integer(c.get("is_buy")) == 1) coas.add(c);
            Map<String, Object> mem = member(s(st, "id"), uid, false);
            return obj("control", "1", "num", String.valueOf(cards.size()), "vipSet", s(st, "vip_upgrade").isEmpty() ? "0" : s(st, "vip_upgrade"),
                    "store", store, "card", cards, "coalition", coas,
                    "vip", obj("balance", mem == null ? "0.00" : money(d(mem, "balance")), "score", mem == null ? "0" : s(mem, "score")));
        });
        FrontRoutes.on("User/promotionItem", r -> {
            uid(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : goods()) {
                if (!s(g, "name").contains(r.get("keywords"))) continue;
                Map<String, Object> m = pick(g, "id", "name", "store_id", "price", "summary");
                m.put("thumb", thumb(g));
                m.put("item_rate", rate(g));
                out.add(m);
            }
            return paged(out, r);
        });
        FrontRoutes.on("User/promoteStore", r -> {
            uid(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> st : Db.table("stores"))
                if (!"0".equals(s(st, "status")) && s(st, "store_name").contains(r.get("keywords")))
                    out.add(obj("store_name", s(st, "store_name"), "store_id", s(st, "id"), "logo", s(st, "logo"), "store_rate", storeRate(st)));
            return paged(out, r);
        });
        FrontRoutes.on("User/upArea", r -> {
            Map<String, Object> u = r.userOrNull();
            if (u != null) {
                u.put("city_name", r.get("city_name"));
                u.put("district_name", "全城".equals(r.get("district_name")) ? "" : r.get("district_name"));
            }
            r.info = "ok";
            return null;
        });
        FrontRoutes.on("User/coaLog", r -> {
            String uid = uid(r);
            Map<String, Object> uc = FrontIndex.userCoalition(uid, r.get("ac_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : reverse(Db.where("coalition_logs", "ac_id", r.get("ac_id")))) {
                if (!eq(l.get("user_id"), uid)) continue;
                Map<String, Object> st = store(l.get("store_id"));
                out.add(obj("id", s(l, "id"), "store_id", s(l, "store_id"), "ac_id", s(l, "ac_id"), "uid", uid, "num", s(l, "num"),
                        "create_time", s(l, "create_time"), "store_name", s(st, "store_name"), "logo", s(st, "logo")));
            }
            Map<String, Object> res = paged(out, r);
            res.put("num", s(uc, "num").isEmpty() ? "0" : s(uc, "num")); // the card's total uses
            res.put("surplus", s(uc, "surplus").isEmpty() ? "0" : s(uc, "surplus"));
            return res;
        });
    }

    static List<Map<String, Object>> cards(String uid, String sid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Db.where("member_cards", "user_id", uid)) if (sid.isEmpty() || eq(c.get("store_id"), sid)) out.add(c);
        return out;
    }

    static Map<String, Object> cardRow(Map<String, Object> c) {
        Map<String, Object> t = find("cards", c.get("card_id"));
        Map<String, Object> m = pick(c, "id", "card_id", "name", "create_time", "type", "surplus", "num", "qrcode");
        m.put("images", s(t, "images"));
        m.put("end_time", s(c, "validity_time"));
        return m;
    }

    static int age(String birthday) {
        if (!birthday.matches("\\d{4}.*")) return 0;
        return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
    }

    /** Records that the user looked at goods (one entry per goods, latest first). */
    static void browse(String uid, Map<String, Object> g) {
        Db.table("browses").removeIf(b -> eq(b.get("user_id"), uid) && eq(b.get("item_id"), g.get("id")));
        Db.insert("browses", obj("user_id", uid, "item_id", s(g, "id"), "store_id", s(g, "store_id"), "create_time", Db.now(), "create_ts", Db.ts()));
    }

    /** Withdrawal fee rate (settings "fee", default none). */
    static double fee() {
        return d(FrontPublic.settings(), "fee");
    }

    /** Commission rate (percent) of goods: its item_rate, else its store's. */
    static String rate(Map<String, Object> g) {
        return s(g, "item_rate").isEmpty() ? storeRate(store(g.get("store_id"))) : s(g, "item_rate");
    }

    /** Commission rate (percent) of a store: its store_rate, else the platform's (settings "rate", default 5). */
    static String storeRate(Map<String, Object> st) {
        if (!s(st, "store_rate").isEmpty()) return s(st, "store_rate");
        String v = s(FrontPublic.settings(), "rate");
        return v.isEmpty() ? "5" : v;
    }

    /** Credits the buyer's inviter with a commission on a paid order. */
    static void commission(Map<String, Object> o) {
        Map<String, Object> buyer = find("users", o.get("user_id"));
        Map<String, Object> p = buyer == null ? null : find("users", buyer.get("pid"));
        if (p == null || d(o, "payment_amount") <= 0) return;
        List<Map<String, Object>> its = Db.where("order_items", "order_id", s(o, "id"));
        String rate = its.isEmpty() ? storeRate(store(o.get("store_id"))) : rate(find("goods", its.get(0).get("item_id")));
        double award = Math.round(d(o, "payment_amount") * Db.num(rate)) / 100.0;
        Db.insert("commissions", obj("pid", s(p, "id"), "uid", s(buyer, "id"), "order_id", s(o, "id"), "store_id", s(o, "store_id"), "type", "1",
                "status", "1", "rate", rate, "total_amount", money(d(o, "payment_amount")), "amount", money(d(o, "payment_amount")),
                "koudian", "0", "award", money(award), "payment_time", Db.now()));
        p.put("award", money(d(p, "award") + award));
    }
}
