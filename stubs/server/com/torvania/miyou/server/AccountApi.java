// Replacement for the app's own server (not available): accounts, login, profiles, uploads.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * 账号：短信验证码（打印在控制台）、图形验证码、手机号+验证码登录/注册、令牌、性别、资料、
 * 个人中心、VIP 信息、上传文件、位置、隐私与聊天开关。
 */
final class AccountApi extends Api {
    private static final SecureRandom RANDOM = new SecureRandom();

    AccountApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        on("app/sendPhoneVerificationCode", this::sendSms);
        on("app/getVerifyCodeIsCorrect", this::checkImageCode);
        on("app/login", this::login);
        on("app/reLogin", this::reLogin);
        on("app/logout", this::logout);
        on("app/upLoginTime", r -> {
            me(r).put("t_login_time", Store.now());
            return ok(null);
        });
        on("app/upateUserSex", this::setSex);
        on("user/editUserInfo", this::editUserInfo);
        on("user/userCenter", this::userCenter);
        on("app/getUserVipInfo", this::vipInfo);
        on("app/index", r -> {
            JSONObject u = me(r);
            JSONObject v = userView(u);
            v.put("amount", u.getIntValue("gold"));
            return ok(v);
        });
        on("app/getUserIndexData", r -> {
            JSONObject u = me(r);
            JSONObject v = userView(u);
            v.put("totalMoney", u.getDoubleValue("gold"));
            v.put("followCount", t("follow").count(Table.eq("userId", u.get("t_id"))));
            return ok(v);
        });
        on("app/getUserData", this::userData);
        on("user/userPage", this::userPage);
        on("user/replaceCoverImg", r -> {
            JSONObject u = me(r);
            List<String> covers = covers(u);
            if (r.has("coverImg")) {
                covers.add(0, r.str("coverImg"));
                u.put("mainImg", r.str("coverImg"));
            }
            return userPage(r);
        });
        on("user/setMainCoverImg", r -> {
            JSONObject u = me(r);
            u.put("mainImg", r.str("mainCoverImg"));
            List<String> covers = covers(u);
            covers.remove(r.str("mainCoverImg"));
            covers.add(0, r.str("mainCoverImg"));
            return ok(null, "设置成功");
        });
        on("app/getUserIsIdentification", this::identification);
        on("user/getUserIsIdentification", this::identification);
        // 实名认证（VerifyIdentityActivity）：交了姓名、身份证号和照片，就是认证中，等审核
        on("user/addIdCardIdentity", r -> {
            require(r, "realName", "idCard", "idCardImg");
            JSONObject u = me(r);
            u.put("t_real_name", r.str("realName"));
            u.put("t_id_card", r.str("idCard"));
            u.put("t_id_card_img", r.str("idCardImg"));
            u.put("idCardIdentity", 2);
            return ok(null, "提交成功");
        });
        // 手机认证（PhoneVerifyActivity）：发到这个手机号的短信验证码对了，就是已认证（1）
        on("user/addPhoneIdentity", r -> {
            JSONObject u = me(r);
            String phone = r.str("phone").trim();
            JSONObject mismatch = smsMismatch(phone, r.str("verifyCode"));
            if (mismatch != null) return mismatch;
            store.smsCodes.remove(phone);
            u.put("t_identity_phone", phone);
            u.put("phoneIdentity", 1);
            return ok(null, "认证成功");
        });
        // 视频认证（ApplyUploadVideoActivity）：交了视频地址，就是认证中（2），等审核
        on("user/addVideoIdentity", r -> {
            require(r, "videoUrl");
            JSONObject u = me(r);
            u.put("t_identity_video", r.str("videoUrl"));
            u.put("videoIdentity", 2);
            return ok(null, "提交成功");
        });
        // 主播认证（ApplyVerifyOneActivity 交头像照和自拍照，ApplyVerifyHandActivity 交手持照）：交了照片就是审核中（t_certification_type 1）
        on("app/submitVerifyData", r -> {
            if (!r.has("handImg") && !(r.has("headImg") && r.has("selfImg"))) return fail("请上传认证照片");
            JSONObject u = me(r);
            for (String k : new String[]{"headImg", "selfImg", "handImg"}) {
                if (r.has(k)) u.put("t_verify_" + k, r.str(k));
            }
            u.put("t_certification_type", 1);
            return ok(null, "提交成功");
        });
        // CPS 推广申请（CPSIntroduceActivity）：记一条待审核的申请，每人一条
        on("app/applyCps", r -> {
            me(r);
            if (t("cpsApply").first(Table.eq("userId", r.me())) != null) return fail("已提交过申请，请等待审核");
            t("cpsApply").add(Store.row("userId", r.me(), "status", 0));
            return ok(null, "申请已提交");
        });
        // 手机号注册（RegisterActivity）：验证码对、手机号没注册过，就建一个用户（同登录时新建的），记下密码；之后用手机号登录
        on("app/register", r -> {
            String phone = r.str("phone").trim();
            JSONObject mismatch = smsMismatch(phone, r.str("smsCode"));
            if (mismatch != null) return mismatch;
            if (t("user").first(Table.eq("phone", phone)) != null) return fail("该手机号已注册");
            store.smsCodes.remove(phone);
            JSONObject u = newUser(phone);
            u.put("password", r.str("password"));
            return ok(String.valueOf(u.getIntValue("t_id")), "注册成功");
        });
        on("app/getNickRepeat", r -> {
            String nick = r.str("nickName");
            int me = r.me();
            boolean taken = t("user").first(u -> nick.equals(u.getString("t_nickName")) && u.getIntValue("t_id") != me) != null;
            return ok(!taken);   // 修改资料页读 m_object false 为昵称已被占用
        });
        on("app/getUserImSig", r -> {
            // userId 是 IM 账号 MiYouImId_<用户号>
            JSONObject u = user(Integer.parseInt("0" + r.str("userId").replaceAll("\\D", "")));
            if (u == null) {
                return fail("用户不存在，请重新登录");
            }
            if (!u.containsKey("imSig")) {
                u.put("imSig", UUID.randomUUID().toString().replace("-", ""));
            }
            return ok(u.getString("imSig"));
        });
        on("app/uploadCoordinate", r -> {
            JSONObject u = me(r);
            u.put("lat", r.dbl("lat"));
            u.put("lng", r.dbl("lng"));
            return ok(null);
        });
        on("share/uploadFileOSS", this::upload);
        on("app/getNewVersion", r -> {
            // 版本表里最新的一条；没有发布过版本就回失败
            List<JSONObject> versions = t("version").all();
            if (versions.isEmpty()) {
                return fail("已是最新版本");
            }
            return ok(versions.get(0));
        });
        on("app/getAppOnline", r -> {
            // 应用上线开关，按 app_code 存在 setting 表里
            JSONObject s = t("setting").first(Table.eq("app_code", r.str("app_code")));
            return ok(s == null ? "0" : s.getString("value"));
        });
        on("system/getUserPrivacySet", r -> ok(privacy(me(r))));
        on("system/updateUserPrivacySet", r -> {
            JSONObject p = privacy(me(r));
            for (String k : new String[]{"albumIsInvisible", "trendsStrangerIsVisible", "trendsFriendVisibleType",
                    "worldRankCharmIsInvisible", "worldRankStrengthIsInvisible"}) {
                if (r.has(k)) {
                    p.put(k, r.str(k));
                }
            }
            return ok(null, "设置成功");
        });
        on("user/getChatSwitch", r -> ok(chatSwitch(me(r))));
        on("app/setUpChatSwitch", r -> {
            JSONObject s = chatSwitch(me(r));
            // chatType：1 视频、2 语音、3 文字
            s.put(new String[]{"videoSwitch", "voiceSwitch", "textSwitch"}[r.num("chatType") - 1], r.num("switchType"));
            return ok(null, "设置成功");
        });
        on("user/putUserPlatform", r -> {
            me(r).put("t_platform", r.str("platform", "1"));
            if (r.has("selfImg")) {
                // 女士进俱乐部区提交的自拍（SelfAuditionActivity）：存下并待审（t_selfie_status 0），审核由运营在后台做
                me(r).put("t_selfie_img", r.str("selfImg"));
                me(r).put("t_selfie_status", 0);
            }
            return ok(null);
        });
        on("user/checkUserPlatfrom", r -> {
            // 进入俱乐部区的检查，code：1 可进入、3 未上传自拍、4 待审核、5 审核不通过、6 非 VIP。
            // 男士要 VIP 或 SVIP（t_is_vip / t_is_svip 为 0）；女士要自拍审核通过（t_selfie_status：无 未上传、0 待审、1 通过、2 不通过）
            JSONObject u = me(r);
            int code;
            if (u.getIntValue("t_sex") == 1) {
                code = Integer.valueOf(0).equals(u.getInteger("t_is_vip")) || Integer.valueOf(0).equals(u.getInteger("t_is_svip")) ? 1 : 6;
            } else {
                Integer selfie = u.getInteger("t_selfie_status");
                code = selfie == null ? 3 : selfie == 1 ? 1 : selfie == 2 ? 5 : 4;
            }
            JSONObject o = ok(null, code == 1 ? "可以进入" : "暂不能进入");
            o.put("code", code);
            return o;
        });
        on("user/getScreenConditions", r -> {
            JSONObject o = new JSONObject(true);
            o.put("hobbyList", labels("hobby"));
            return ok(o);
        });
        on("app/getLabelList", r -> ok(labels(r.str("useType", "hobby"))));
        // 聚会标签：id 和名字（标签表的 type 列是字符串，App 的 type 是数）
        on("user/getTagList", r -> ok(map(labels("party"), l -> Store.row("id", l.getString("id"), "name", l.getString("name")))));
        on("user/getUserCharge", r -> {
            JSONObject u = user(r.other());
            if (u == null) {
                return fail("用户不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("wechatCharge", u.getIntValue("t_weixin_gold"));
            o.put("qqCharge", u.getIntValue("t_qq_gold"));
            o.put("phoneCharge", u.getIntValue("t_phone_gold"));
            return ok(o);
        });
        on("app/getImFilter", r -> {
            StringBuilder sb = new StringBuilder();
            for (JSONObject w : t("filterWord").all()) {
                sb.append(sb.length() == 0 ? "" : ",").append(w.getString("word"));
            }
            return ok(sb.toString());
        });
    }

    // ---------------------------------------------------------------- 验证码与登录

    private JSONObject sendSms(Req r) {
        String phone = r.str("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        AppServer.log("SMS code for " + phone + ": " + code);
        return ok(null, "发送成功");
    }

    /** 图形验证码：四位数字，画成七段码图片，同时打印在控制台 */
    static byte[] captcha(AppServer s, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.store.imageCodes.put(phone, code);
        AppServer.log("image code for " + phone + ": " + code);
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x33, 0x33, 0x99));
        for (int i = 0; i < 4; i++) {
            int m = seg[code.charAt(i) - '0'];
            int x = 10 + i * 27;
            int y = 6;
            if ((m & 1) != 0) g.fillRect(x + 2, y, 14, 3);
            if ((m & 2) != 0) g.fillRect(x + 16, y + 2, 3, 14);
            if ((m & 4) != 0) g.fillRect(x + 16, y + 18, 3, 14);
            if ((m & 8) != 0) g.fillRect(x + 2, y + 30, 14, 3);
            if ((m & 16) != 0) g.fillRect(x, y + 18, 3, 14);
            if ((m & 32) != 0) g.fillRect(x, y + 2, 3, 14);
            if ((m & 64) != 0) g.fillRect(x + 2, y + 15, 14, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JSONObject checkImageCode(Req r) {
        String want = store.imageCodes.get(r.str("phone"));
        if (want != null && want.equals(r.str("verifyCode").trim())) {
            store.imageCodes.remove(r.str("phone"));
            return ok(null, "验证成功");
        }
        return fail("图形验证码错误");
    }

    /** 发到 phone 的短信验证码与 code 不符时的失败答复，相符为 null（用掉验证码由调用者做） */
    private JSONObject smsMismatch(String phone, String code) {
        String want = store.smsCodes.get(phone);
        if (want == null) {
            return fail("请先获取验证码");
        }
        return want.equals(code.trim()) ? null : fail("验证码错误");
    }

    /** 手机号第一次登录或注册时新建的用户：女、不是 VIP、昵称 用户<编号> */
    private JSONObject newUser(String phone) {
        JSONObject u = t("user", "t_id").add(Store.row("phone", phone, "t_sex", 2, "t_age", 0, "t_is_vip", 1, "t_is_svip", 1, "t_role", 0,
                "gold", 0, "t_create_time", Store.now()));
        u.put("t_nickName", "用户" + u.getIntValue("t_id"));
        return u;
    }

    private JSONObject login(Req r) {
        String phone = r.str("phone").trim();
        JSONObject mismatch = smsMismatch(phone, r.str("smsCode"));
        if (mismatch != null) {
            return mismatch;
        }
        store.smsCodes.remove(phone);
        Table users = t("user", "t_id");
        JSONObject u = users.first(Table.eq("phone", phone));
        if (u != null && u.getIntValue("t_disable") == 1) {
            return fail(-1, "账号已被封禁");
        }
        if (u == null) {
            u = newUser(phone);
            int share = r.num("shareUserId");
            if (share != 0 && user(share) != null) {
                u.put("shareUserId", share);
                t("invitation").add(Store.row("userId", share, "coverUserId", u.getIntValue("t_id")));
            }
        }
        u.put("t_token", UUID.randomUUID().toString().replace("-", ""));
        u.put("t_login_time", Store.now());
        u.put("t_phone_type", r.str("t_phone_type"));
        u.put("t_system_version", r.str("t_system_version"));
        u.put("deviceNumber", r.str("deviceNumber"));
        u.put("ip", r.str("ip"));
        return ok(loginInfo(u), "登录成功");
    }

    /** 登录回答：ChatUserInfo，带令牌 */
    private JSONObject loginInfo(JSONObject u) {
        JSONObject v = userView(u);
        v.put("t_token", u.getString("t_token"));
        v.put("userAge", String.valueOf(u.getIntValue("t_age")));
        return v;
    }

    private JSONObject reLogin(Req r) {
        JSONObject u = user(r.num("userId"));
        String token = r.str("t_token");
        if (u == null || token.isEmpty() || !token.equals(u.getString("t_token"))) {
            return fail("登录已失效，请重新登录");
        }
        u.put("t_login_time", Store.now());
        return ok(loginInfo(u));
    }

    private JSONObject logout(Req r) {
        JSONObject u = me(r);
        u.remove("t_token");
        return ok(null, "退出成功");
    }

    private JSONObject setSex(Req r) {
        JSONObject u = me(r);
        int sex = r.num("sex", -1);
        if (sex != 0 && sex != 1) {
            return fail("性别不正确");
        }
        if (u.getIntValue("t_sex") != 2) {
            return fail("性别已选择，不能修改");
        }
        u.put("t_sex", sex);
        return ok(loginInfo(u), "选择成功");
    }

    // ---------------------------------------------------------------- 资料

    private JSONObject editUserInfo(Req r) {
        JSONObject u = me(r);
        if (r.has("nickName")) {
            String nick = r.str("nickName");
            int me = u.getIntValue("t_id");
            if (t("user").first(o -> nick.equals(o.getString("t_nickName")) && o.getIntValue("t_id") != me) != null) {
                return fail("昵称已存在");
            }
            u.put("t_nickName", nick);
        }
        if (r.has("headImg")) u.put("t_handImg", r.str("headImg"));
        if (r.has("city")) u.put("t_city", r.str("city"));
        if (r.has("userAutograph")) u.put("t_autograph", r.str("userAutograph"));
        if (r.has("userHeight")) u.put("t_height", r.str("userHeight"));
        if (r.has("userWeight")) u.put("t_weight", r.str("userWeight"));
        if (r.has("userOccupation")) u.put("t_vocation", r.str("userOccupation"));
        if (r.has("userLabel")) u.put("t_label", r.str("userLabel"));
        if (r.has("wechat")) u.put("t_weixin", r.str("wechat"));
        if (r.has("qq")) u.put("t_qq", r.str("qq"));
        if (r.has("userBirthday")) {
            String b = r.str("userBirthday");
            u.put("t_birthday", b);
            try {
                int year = Integer.parseInt(b.substring(0, 4));
                u.put("t_age", java.time.LocalDate.now().getYear() - year);
                int month = Integer.parseInt(b.substring(5, 7));
                int day = Integer.parseInt(b.substring(8, 10));
                u.put("t_constellation", constellation(month, day));
            } catch (Exception ignored) {
                // 生日格式不对就只存原文
            }
        }
        return ok(null, "修改成功");
    }

    static String constellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < edges[month - 1] ? names[month - 1] : names[month];
    }

    /** 用户选的标签（编号串）对应的标签行 */
    private List<JSONObject> userLabels(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (String s : String.valueOf(u.getString("t_label")).split(",")) {
            try {
                JSONObject l = t("label").get(Integer.parseInt(s.trim()));
                if (l != null) out.add(l);
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private List<JSONObject> labels(String type) {
        return t("label").where(l -> type.equals(l.getString("type")) || type.isEmpty());
    }

    private JSONObject userCenter(Req r) {
        int me = r.me();
        int who = r.has("adminId") && r.has("userId") ? r.num("userId") : me;
        JSONObject u = user(who);
        if (u == null) {
            return fail("用户不存在");
        }
        JSONObject v = userView(u);
        v.put("userHobby", userLabels(u));
        v.put("shopOwner", t("bar").count(Table.eq("userId", who)) > 0 ? 1 : 0);
        v.put("authenticationStatus", u.getIntValue("t_certification_type"));
        v.put("isFollow", following(me, who) ? 0 : 1);   // 9090 的 userCenter：0 已关注，1 未关注（与 userVip 一样 0 为是）
        v.put("friend", friends(me, who) ? 1 : 0);
        v.put("isBar", blocked(me, who) ? 1 : 0);
        v.put("isWeixin", u.getString("t_weixin") == null ? 0 : 1);
        // 1：已付过费看过（或是自己），点“手机号”直接复制；0：要先付费
        v.put("isPhone", me == who || t("contactSeen").first(c -> c.getIntValue("userId") == me && c.getIntValue("coverUserId") == who) != null ? 1 : 0);
        v.put("isQQ", u.getString("t_qq") == null ? 0 : 1);
        if (me == who) { // 自己的资料页回填微信号和 QQ
            v.put("wechat", u.getString("t_weixin"));
            v.put("qq", u.getString("t_qq"));
        }
        return ok(v);
    }

    @SuppressWarnings("unchecked")
    private List<String> covers(JSONObject u) {
        Object c = u.get("covers");
        if (!(c instanceof List)) {
            c = new ArrayList<String>();
            u.put("covers", c);
        }
        return (List<String>) c;
    }

    private JSONObject userPage(Req r) {
        int me = r.me();
        int who = r.has("adminId") && r.has("userId") ? r.num("userId") : me;
        JSONObject u = user(who);
        if (u == null) {
            return fail("用户不存在");
        }
        JSONObject v = userView(u);
        v.put("imageList", new JSONArray(new ArrayList<>(covers(u))));
        v.put("userDisable", u.getIntValue("t_disable"));
        JSONObject mine = user(me);
        v.put("distance", mine == null ? 0 : distance(mine, u));
        return ok(v);
    }

    /** 用户此刻的位置：请求带来的定位（比存下的新），没有就用存下的坐标 */
    static JSONObject position(JSONObject user, Req r) {
        if (user == null || !(r.dbl("lat") > 0 && r.dbl("lng") > 0)) {
            return user;
        }
        JSONObject here = new JSONObject(user);
        here.put("lat", r.dbl("lat"));
        here.put("lng", r.dbl("lng"));
        return here;
    }

    static boolean located(JSONObject user) {
        return user != null && user.getDoubleValue("lat") > 0 && user.getDoubleValue("lng") > 0;
    }

    static double distance(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat"));
        double lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    private JSONObject userData(Req r) {
        int me = r.me();
        int who = r.anyNum("coverUserId");
        JSONObject u = user(who == 0 ? me : who);
        if (u == null) {
            return fail("用户不存在");
        }
        JSONObject v = userView(u);
        List<JSONObject> pics = new ArrayList<>();
        int i = 0;
        for (String c : covers(u)) {
            pics.add(Store.row("t_id", ++i, "t_img_url", c, "t_first", i == 1 ? 0 : 1));
        }
        v.put("lunbotu", pics);
        v.put("lable", userLabels(u));
        v.put("isFollow", following(me, u.getIntValue("t_id")) ? 1 : 0);
        v.put("t_phone", u.getString("phone"));
        v.put("t_weixin", u.getString("t_weixin"));
        v.put("t_qq", u.getString("t_qq"));
        JSONObject charge = Store.row("t_user_id", u.getIntValue("t_id"),
                "t_weixin_gold", u.getIntValue("t_weixin_gold"), "t_qq_gold", u.getIntValue("t_qq_gold"),
                "t_phone_gold", u.getIntValue("t_phone_gold"), "t_video_gold", u.getIntValue("t_video_gold"),
                "t_voice_gold", u.getIntValue("t_voice_gold"), "t_text_gold", u.getIntValue("t_text_gold"));
        v.put("anchorSetup", new JSONArray(new ArrayList<>(List.of(charge))));
        return ok(v);
    }

    private JSONObject identification(Req r) {
        JSONObject u = me(r);
        JSONObject v = new JSONObject(true);
        v.put("t_certification_type", u.getIntValue("t_certification_type"));
        // 认证中心的三项：0 未认证、1 已认证、2 认证中
        v.put("videoIdentity", u.getIntValue("videoIdentity"));
        v.put("phoneIdentity", u.getIntValue("phoneIdentity"));
        v.put("idCardIdentity", u.getIntValue("idCardIdentity"));
        return ok(v);
    }

    private JSONObject vipInfo(Req r) {
        JSONObject u = me(r);
        JSONObject v = new JSONObject(true);
        v.put("t_is_vip", u.getIntValue("t_is_vip"));
        v.put("t_is_svip", u.getIntValue("t_is_svip"));
        JSONObject vip = t("vipRecord").first(o -> o.getIntValue("userId") == u.getIntValue("t_id") && o.getIntValue("t_vip_type") == 0);
        JSONObject svip = t("vipRecord").first(o -> o.getIntValue("userId") == u.getIntValue("t_id") && o.getIntValue("t_vip_type") == 1);
        if (vip != null) v.put("vipTime", vip);
        if (svip != null) v.put("svipTime", svip);
        return ok(v);
    }

    private JSONObject privacy(JSONObject u) {
        JSONObject p = u.getJSONObject("privacy");
        if (p == null) {
            p = Store.row("albumIsInvisible", "0", "trendsStrangerIsVisible", "0", "trendsFriendVisibleType", "0",
                    "worldRankCharmIsInvisible", "0", "worldRankStrengthIsInvisible", "0");
            u.put("privacy", p);
        }
        return p;
    }

    private JSONObject chatSwitch(JSONObject u) {
        JSONObject p = u.getJSONObject("chatSwitch");
        if (p == null) {
            p = new JSONObject(true);
            u.put("chatSwitch", p);
        }
        return p;
    }

    // ---------------------------------------------------------------- 上传

    private JSONObject upload(Req r) {
        if (r.uploads.isEmpty()) {
            return fail("没有文件");
        }
        List<JSONObject> out = new ArrayList<>();
        for (Req.Upload up : r.uploads) {
            String url = Files.keep(server, r, up);
            out.add(Store.row("url", url, "fileName", up.fileName));
        }
        return ok(out, "上传成功");
    }
}
