/*
 * Registers the login and account handlers over the State tables "users" and "codes". A six-digit
 * SMS code is drawn at random, stored under the key mobile|type, replacing any earlier one, and
 * written to the server log instead of being sent. checkCode accepts it for ten minutes and then
 * removes it, so each code works once. Every login issues a new random token mapped to the userId
 * in State.tokens.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/** User / login: SMS codes, logins, WeChat, user info, nickname, avatar, cancellation. */
public class UserApi {

    private static final Random random = new Random();

    static void register() {
        Server.on("sendMobileCode", req -> {
            String mobile = req.need("mobile");
            String type = req.need("type");
            String code = String.format("%06d", random.nextInt(1000000));
            State.remove("codes", "key", mobile + "|" + type);
            JSONObject row = new JSONObject();
            row.put("key", mobile + "|" + type);
            row.put("code", code);
            row.put("time", State.now());
            State.add("codes", row);
            Server.log("短信验证码 " + mobile + " (" + type + "): " + code);
            return true;
        });

        Server.on("loginOrRegister", req -> {
            String phone = req.need("username");
            checkCode(phone, "login_register", req.str("code"));
            JSONObject user = State.find("users", "username", phone);
            if (user == null) {
                user = newUser(phone);
            }
            return login(user);
        });

        Server.on("loginByPwd", req -> {
            JSONObject user = State.find("users", "username", req.need("username"));
            String password = req.str("password");
            if (user == null || password == null || password.isEmpty() || !password.equals(user.getString("password"))) {
                throw new ApiError("账号或密码错误");
            }
            return login(user);
        });

        Server.on("resetPassWord", req -> {
            String phone = req.need("username");
            checkCode(phone, "resetPassword", req.str("code"));
            JSONObject user = State.get("users", "username", phone, "该手机号未注册");
            user.put("password", req.need("newPassword"));
            return true;
        });

        // The stand-in has no WeChat service: the auth code itself stands for the WeChat identity.
        Server.on("loginByWX", req -> {
            JSONObject user = State.find("users", "wechatId", req.need("wxcode"));
            if (user == null) {
                throw new ApiError("该微信未绑定手机号");
            }
            return login(user);
        });

        Server.on("wxRegister", req -> {
            String phone = req.need("username");
            String wxcode = req.need("wxcode");
            checkCode(phone, "bindAccount", req.str("code"));
            JSONObject other = State.find("users", "wechatId", wxcode);
            if (other != null && !phone.equals(other.getString("username"))) {
                throw new ApiError("该微信已绑定其他账号");
            }
            JSONObject user = State.find("users", "username", phone);
            if (user == null) {
                user = newUser(phone);
            }
            user.put("wechatId", wxcode);
            return login(user);
        });

        Server.on("getUserInfo", req -> {
            JSONObject user = req.user();
            return loginResult(user, req.token);
        });

        Server.on("removeWeiXin", req -> {
            req.user().put("wechatId", "");
            return true;
        });

        Server.on("bindWX", req -> {
            JSONObject user = req.user();
            String wxCode = req.need("wxCode");
            JSONObject other = State.find("users", "wechatId", wxCode);
            if (other != null && other != user) {
                throw new ApiError("该微信已绑定其他账号");
            }
            user.put("wechatId", wxCode);
            return true;
        });

        Server.on("modifyHeaderImage", req -> {
            JSONObject user = req.user();
            Req.Part file = req.file("file");
            if (file == null) {
                throw new ApiError("请选择图片");
            }
            State.putFile("/user/head/" + user.getString("userId") + ".png", file.data);
            return true;
        });

        Server.on("modifyNickName", req -> {
            req.user().put("nickName", req.need("nickName").trim());
            return true;
        });

        Server.on("logoutUser", req -> {
            JSONObject user = req.user();
            String userId = user.getString("userId");
            State.table("users").remove(user);
            State.tokens.values().removeIf(userId::equals);
            State.remove("members", "userId", userId);
            State.remove("managers", "userId", userId);
            for (JSONObject pen : State.where("pens", "userId", userId)) {
                pen.put("userId", "");
            }
            return true;
        });

        Server.on("changeGroup", req -> {
            req.user().put("lastGroupId", req.need("groupId"));
            return true;
        });
    }

    /** The SMS code last "sent" to (mobile, type), as printed in the log; null when none (for tests). */
    public static String lastCode(String mobile, String type) {
        JSONObject row = State.find("codes", "key", mobile + "|" + type);
        return row == null ? null : row.getString("code");
    }

    /** Checks and uses up the SMS code last sent to (mobile, type). */
    private static void checkCode(String mobile, String type, String code) {
        JSONObject row = State.find("codes", "key", mobile + "|" + type);
        if (row == null || code == null || !code.equals(row.getString("code"))) {
            throw new ApiError("验证码错误");
        }
        if (State.now() - row.getLongValue("time") > 10 * 60 * 1000) {
            throw new ApiError("验证码已过期");
        }
        State.table("codes").remove(row);
    }

    private static JSONObject newUser(String phone) {
        JSONObject user = new JSONObject();
        user.put("userId", State.newId());
        user.put("username", phone);
        user.put("phone", phone);
        user.put("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("password", "");
        user.put("wechatId", "");
        user.put("lastGroupId", "");
        return State.add("users", user);
    }

    private static JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        State.tokens.put(token, user.getString("userId"));
        return loginResult(user, token);
    }

    /** LoginResult {token, lastGroupId, userInfo, groupList}. */
    static JSONObject loginResult(JSONObject user, String token) {
        JSONObject result = new JSONObject(true);
        result.put("token", token);
        result.put("lastGroupId", user.getString("lastGroupId"));
        result.put("userInfo", userInfo(user));
        JSONArray groups = new JSONArray();
        List<String> groupIds = new ArrayList<>();
        for (String qunId : QunApi.myQunIds(user.getString("userId"))) {
            String groupId = State.find("quns", "id", qunId).getString("groupId");
            JSONObject group = State.find("groups", "id", groupId);
            if (group != null && !groupIds.contains(groupId)) {
                groupIds.add(groupId);
                groups.add(State.pick(group, "id", "groupName"));
            }
        }
        result.put("groupList", groups);
        return result;
    }

    /** UserInfoModel {userId, username, nickName, phone, wechatId, penInfos}. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = State.pick(user, "userId", "username", "nickName", "phone", "wechatId");
        JSONArray pens = new JSONArray();
        for (JSONObject pen : State.where("pens", "userId", user.getString("userId"))) {
            pens.add(PenApi.penInfo(pen));
        }
        info.put("penInfos", pens);
        return info;
    }
}
