package backend;

import static backend.Front.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Front/PublicApi: customer login, registration, SMS codes, WeChat login, regions, uploads, contact details. */
final class FrontPublic {
    private FrontPublic() {
    }

    static void register() {
        FrontRoutes.on("PublicApi/login", r -> {
            Map<String, Object> u = Db.find("users", "mobile", r.get("mobile"));
            if (r.get("mobile").isEmpty() || u == null) throw new Fail("账号不存在");
            if (!Db.hash(r.get("password")).equals(s(u, "password"))) throw new Fail("密码错误");
            r.info = "登录成功";
            return bean(u, Db.login(u), 1);
        });
        FrontRoutes.on("PublicApi/register", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (r.get("password").length() < 6) throw new Fail("密码不能少于6位");
            if (Db.find("users", "mobile", mobile) != null) throw new Fail("该手机号已注册");
            ApiRoutes.checkCode(mobile, "1", r.get("sms_code"));
            Map<String, Object> u = newUser(mobile, r.get("password"), r.get("invite_code"));
            r.info = "注册成功";
            return bean(u, Db.login(u), 1);
        });
        FrontRoutes.on("PublicApi/smsCode", r -> {
            return ApiRoutes.smsCode(r);
        });
        FrontRoutes.on("PublicApi/bindMobile", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (r.get("password").length() < 6) throw new Fail("密码不能少于6位");
            ApiRoutes.checkCode(mobile, "1", r.get("sms_code"));
            Map<String, Object> wx = need("users", r.get("uid"), "用户不存在");
            Map<String, Object> u = Db.find("users", "mobile", mobile);
            if (u == null) {
                u = wx;
                u.put("mobile", mobile);
                Map<String, Object> inviter = Db.find("users", "invite_code", r.get("invite_code"));
                if (inviter != null && s(u, "pid").matches("0?")) u.put("pid", s(inviter, "id"));
            } else if (u != wx) { // the phone has an account: it takes over the WeChat ids
                for (String k : new String[]{"wx_unionid", "wx_openid", "wx_code"}) if (wx.get(k) != null) u.put(k, wx.get(k));
                Db.table("users").remove(wx);
            }
            u.put("password", Db.hash(r.get("password")));
            r.info = "绑定成功";
            return bean(u, Db.login(u), 1);
        });
        FrontRoutes.on("PublicApi/wxlogin", r -> {
            Map<String, Object> u = null;
            String[][] keys = {{"unionid", "wx_unionid"}, {"openid", "wx_openid"}, {"wxCode", "wx_code"}};
            for (String[] k : keys) if (u == null && !r.get(k[0]).isEmpty()) u = Db.find("users", k[1], r.get(k[0]));
            if (u == null) {
                if (r.get("unionid").isEmpty() && r.get("openid").isEmpty() && r.get("wxCode").isEmpty()) throw new Fail("微信授权失败");
                u = newUser("", "", "");
                u.put("username", "微信用户" + s(u, "id"));
                for (String[] k : keys) if (!r.get(k[0]).isEmpty()) u.put(k[1], r.get(k[0]));
            }
            int status = s(u, "mobile").isEmpty() ? 0 : 1;
            Map<String, Object> b = bean(u, status == 1 ? Db.login(u) : "", status);
            Map<String, Object> out = new java.util.LinkedHashMap<>(b);
            out.put("info", b);
            out.put("status", status);
            r.info = status == 1 ? "登录成功" : "请绑定手机号";
            return out;
        });
        FrontRoutes.on("PublicApi/contactWay", r -> {
            Map<String, Object> set = settings();
            return obj("phone", s(set, "mobile"), "wx", image(s(set, "wx")));
        });
        FrontRoutes.on("PublicApi/area", r -> {
            String pid = r.get("id").isEmpty() ? "0" : r.get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Db.where("regions", "pid", pid))
                out.add(obj("id", s(g, "id"), "title", s(g, "region_name"), "sub_name", s(g, "region_name"), "pid", pid));
            return out;
        });
        FrontRoutes.on("PublicApi/uploadPicture", r -> {
            List<String> paths = new ArrayList<>();
            for (List<Upload> l : r.files.values()) for (Upload f : l) paths.add(f.save());
            r.info = "上传成功";
            return String.join(",", paths);
        });
        FrontRoutes.on("PublicApi/service", r -> {
            Map<String, Object> st = need("stores", r.get("store_id"), "店铺不存在");
            String mobile = s(st, "service_mobile").isEmpty() ? s(st, "company_phone") : s(st, "service_mobile");
            return obj("service_mobile", mobile, "service_wx", image(s(st, "service_wx")), "store_id", s(st, "id"));
        });
        FrontRoutes.on("PublicApi/message", r -> {
            Map<String, Object> m = find("messages", r.get("id"));
            if (m == null) return new Html("消息", "<p>消息不存在</p>");
            m.put("is_read", "1");
            return new Html(s(m, "title"), "<p>" + s(m, "content") + "</p><p>" + s(m, "create_time") + "</p>");
        });
        FrontRoutes.on("PublicApi/invite", r -> new Html("邀请注册",
                "<p>邀请码：" + r.get("code") + "</p><p>下载 App，注册时填写邀请码即可加入。</p>"));
        FrontRoutes.on("PublicApi/item", r -> {
            Map<String, Object> g = find("goods", r.get("item_id"));
            if (g == null) return new Html("商品", "<p>商品不存在</p>");
            return new Html(s(g, "name"), "<img src=\"" + thumb(g) + "\" width=\"100%\"/><p>￥" + s(g, "price") + "</p><p>"
                    + s(g, "summary") + "</p>" + s(g, "content"));
        });
    }

    static Map<String, Object> settings() {
        List<Map<String, Object>> t = Db.table("settings");
        return t.isEmpty() ? obj() : t.get(0);
    }

    /** An image URL for a WeChat id or image path: paths as they are, an id as its QR image. */
    static String image(String v) {
        return v.isEmpty() || v.startsWith("/") || v.startsWith("http") ? v : Server.qr(v);
    }

    /** UserBean with token and login status. */
    static Map<String, Object> bean(Map<String, Object> u, String token, int status) {
        Map<String, Object> b = Db.userBean(u, token);
        b.put("status", String.valueOf(status));
        for (String k : new String[]{"username", "mobile", "head_pic", "is_commissioner"}) b.put(k, s(u, k));
        if (s(b, "is_commissioner").isEmpty()) b.put("is_commissioner", "0");
        return b;
    }

    static Map<String, Object> newUser(String mobile, String password, String inviteCode) {
        Map<String, Object> inviter = inviteCode.isEmpty() ? null : Db.find("users", "invite_code", inviteCode);
        Map<String, Object> u = Db.insert("users", obj("mobile", mobile, "password", password.isEmpty() ? "" : Db.hash(password),
                "pay_password", "", "username", mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "",
                "head_pic", "", "gender", "0", "qrcode", "", "is_commissioner", "0", "invite_code", "",
                "pid", inviter == null ? "0" : s(inviter, "id"), "award", "0.00", "city_name", "", "create_time", Db.now()));
        u.put("invite_code", "U" + String.format("%04d", Integer.parseInt(s(u, "id"))));
        return u;
    }
}
