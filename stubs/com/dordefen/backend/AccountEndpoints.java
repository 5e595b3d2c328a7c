package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Accounts: SMS codes (kept in "sms_codes", one pending code a phone number, which a run or a
 * test reads from the state), registering, logging in by phone and password, resetting a
 * password, binding or changing a phone ("accounts" holds each user's phone and password), the
 * profile's edits and the user's uploaded photos ("user_photos"). Uploads go to
 * /oss/{@value #BUCKET}/{key} first; the calls here name the key.
 */
public class AccountEndpoints {

    /** The bucket that BaseApi.getPullopusUrl hands out and the photo uploads name. */
    static final String BUCKET = "example-bucket";
    /** The code the app reads as "no code sent" (the send button is freed at once). */
    static final int SEND_REFUSED = 1026;
    /** The code the app reads as "show the captcha". */
    static final int CAPTCHA_NEEDED = 1025;

    private static final SecureRandom random = new SecureRandom();

    /** BaseApi.getAliyunMessageUrl: a code for registering (type 1) or a password reset (2). */
    @Route("aliyun/message")
    public Object sendMessage(ApiCall call) throws ApiException {
        return sendCode(call);
    }

    /** BaseApi.getVerifyCodeUrl: a code for changing (type 3) or binding (4) a phone. */
    @Route("verify/code")
    public Object verifyCode(ApiCall call) throws ApiException {
        return sendCode(call);
    }

    /** BaseApi.getCheckTelIdentifyCodeUrl (register, reset): the code sent to tel. */
    @Route("check/tel_identify_code")
    public Object checkTelCode(ApiCall call) throws ApiException {
        return checkCode(call);
    }

    /** BaseApi.getCheckVerifyCodeUrl (phone bind and change): the code sent to tel. */
    @Route("check/verify_code")
    public Object checkVerifyCode(ApiCall call) throws ApiException {
        return checkCode(call);
    }

    /** BaseApi.getSetUserInfoByMessageUrl: registers tel, checked by a type 1 code; a User. */
    @Route("set/user_info_by_message")
    public Object register(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        String name = call.require("user_name");
        String password = call.require("password");
        synchronized (call.state()) {
            takeChecked(call, tel, "1");
            if (call.state().find("accounts", "tel", tel) != null) {
                throw new ApiException(ApiException.BAD_PARAM, "该手机号已注册");
            }
            JsonObject user = newUser(call, name);
            JsonObject account = new JsonObject();
            account.add("user_id", user.get("id"));
            account.addProperty("tel", tel);
            account.addProperty("password", password);
            call.state().list("accounts").add(account);
            return user;
        }
    }

    /**
     * BaseApi.getLoginByTelUrl: the User whose phone and password these are. After three wrong
     * tries a phone needs the captcha too (verCode; "captchas" holds its code): until then, and
     * while verCode is wrong, the answer is CAPTCHA_NEEDED.
     */
    @Route("login/by_tel")
    public Object login(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        synchronized (call.state()) {
            JsonObject tries = call.state().find("captchas", "tel", tel);
            if (tries != null && tries.has("code") && !text(tries, "code").equals(call.param("verCode"))) {
                throw new ApiException(CAPTCHA_NEEDED, "请输入正确的验证码");
            }
            JsonObject account = call.state().find("accounts", "tel", tel);
            if (account != null && call.require("password").equals(text(account, "password"))) {
                call.state().list("captchas").remove(tries);
                return call.state().findUser(text(account, "user_id"));
            }
            if (tries == null) {
                tries = new JsonObject();
                tries.addProperty("tel", tel);
                call.state().list("captchas").add(tries);
            }
            tries.addProperty("failures", number(tries, "failures") + 1);
            if (number(tries, "failures") >= 3) {
                tries.addProperty("code", String.format("%04d", random.nextInt(10000)));
                throw new ApiException(CAPTCHA_NEEDED, "请输入验证码");
            }
        }
        throw new ApiException(ApiException.BAD_PARAM, "手机号或密码错误");
    }

    /** BaseApi.getResetPasswordUrl: a new password for tel, checked by a type 2 code. */
    @Route("reset/password")
    public Object resetPassword(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        String password = call.require("password");
        if (!password.equals(call.param("a_password"))) {
            throw new ApiException(ApiException.BAD_PARAM, "两次密码不一致");
        }
        synchronized (call.state()) {
            JsonObject account = call.state().find("accounts", "tel", tel);
            if (account == null) {
                throw new ApiException(ApiException.NOT_FOUND, "该手机号未注册");
            }
            takeChecked(call, tel, "2");
            account.addProperty("password", password);
        }
        return null;
    }

    /** BaseApi.getBindPhoneUrl: binds tel (checked by a type 4 code) and a password to user id. */
    @Route("bind/phone")
    public Object bindPhone(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        String password = call.require("password");
        synchronized (call.state()) {
            JsonObject user = call.state().findUser(call.require("id"));
            if (user == null) {
                throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
            }
            takeChecked(call, tel, call.require("type"));
            account(call, user).addProperty("tel", tel);
            account(call, user).addProperty("password", password);
        }
        return null;
    }

    /** BaseApi.getUpdatePhoneUrl: user id's phone becomes tel, checked by a type 3 code. */
    @Route("update/phone")
    public Object updatePhone(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        synchronized (call.state()) {
            JsonObject user = call.state().findUser(call.require("id"));
            if (user == null) {
                throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
            }
            takeChecked(call, tel, null);
            account(call, user).addProperty("tel", tel);
        }
        return null;
    }

    /**
     * BaseApi.getUpdateUserMessageUrl: the signed-in user's user_name, introduce, gender,
     * birthday or user_portrait_url (an uploaded object's key; answers its address).
     */
    @Route("update/user_message")
    public Object updateUser(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            for (String field : new String[]{"user_name", "introduce", "gender", "birthday"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.require(field));
                }
            }
            if (call.param("user_portrait_url") == null) {
                return null;
            }
            String address = uploaded(call, call.require("user_portrait_url"));
            user.addProperty("user_portrait_url", address);
            user.addProperty("portraitUrl", address);
            return address;
        }
    }

    /** BaseApi.getModifyUserInfoUrl (UserResumeFragment): the signed-in user's introduction. */
    @Route("modify/user_info")
    public Object modifyUser(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            user.addProperty("introduce", call.require("introduce"));
        }
        return null;
    }

    /** BaseApi.getPullopusUrl: OssCfg, the key pair and bucket that uploads are signed with. */
    @Route("pullopus")
    public Object ossConfig(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("AccessKeyId", "key-" + text(user, "id"));
        cfg.addProperty("AccessKeySecret", Backend.md5("secret-" + text(user, "id")));
        cfg.addProperty("bucket", BUCKET);
        return cfg;
    }

    /**
     * BaseApi.getUploadUserPhotoUrl: records an uploaded object (user_photo, its key) as a photo;
     * answers its photo_id.
     */
    @Route("upload/user_photo")
    public Object uploadPhoto(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            String address = uploaded(call, call.require("user_photo"));
            int id = 1;
            for (JsonElement e : call.state().list("user_photos")) {
                id = Math.max(id, number(e.getAsJsonObject(), "photo_id") + 1);
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", id);
            photo.add("user_id", user.get("id"));
            photo.addProperty("user_photo", address);
            call.state().list("user_photos").add(photo);
            return id;
        }
    }

    /** BaseApi.getMyPhotoUrl: the signed-in user's photos, a list of Photo, oldest first. */
    @Route("my/photo")
    public Object myPhotos(ApiCall call) throws ApiException {
        String id = text(signedIn(call), "id");
        JsonArray photos = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("user_photos")) {
                if (id.equals(text(e.getAsJsonObject(), "user_id"))) {
                    photos.add(e);
                }
            }
        }
        return photos;
    }

    /** BaseApi.getDelUserPhotoUrl: deletes the signed-in user's photo photo_id. */
    @Route("del/user_photo")
    public Object deletePhoto(ApiCall call) throws ApiException {
        String id = text(signedIn(call), "id");
        synchronized (call.state()) {
            JsonObject photo = call.state().find("user_photos", "photo_id", call.require("photo_id"));
            if (photo == null || !id.equals(text(photo, "user_id"))) {
                throw new ApiException(ApiException.NOT_FOUND, "图片不存在");
            }
            call.state().list("user_photos").remove(photo);
        }
        return null;
    }

    private Object sendCode(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        String type = call.require("type");
        if (!tel.matches("1\\d{10}")) {
            throw new ApiException(SEND_REFUSED, "手机号码有误");
        }
        synchronized (call.state()) {
            boolean taken = call.state().find("accounts", "tel", tel) != null;
            if (taken != "2".equals(type)) {
                throw new ApiException(SEND_REFUSED, taken ? "该手机号已注册" : "该手机号未注册");
            }
            call.state().list("sms_codes").remove(call.state().find("sms_codes", "tel", tel));
            JsonObject code = new JsonObject();
            code.addProperty("tel", tel);
            code.addProperty("type", type);
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            code.addProperty("checked", false);
            call.state().list("sms_codes").add(code);
        }
        return null;
    }

    private Object checkCode(ApiCall call) throws ApiException {
        String tel = call.require("tel");
        synchronized (call.state()) {
            JsonObject code = call.state().find("sms_codes", "tel", tel);
            if (code == null || !call.require("code").equals(text(code, "code"))
                    || !call.require("type").equals(text(code, "type"))) {
                throw new ApiException(ApiException.BAD_PARAM, "验证码错误");
            }
            code.addProperty("checked", true);
        }
        return null;
    }

    /** Uses up the checked code of tel (of this type, when one is named). */
    private void takeChecked(ApiCall call, String tel, String type) throws ApiException {
        JsonObject code = call.state().find("sms_codes", "tel", tel);
        if (code == null || !code.get("checked").getAsBoolean()
                || (type != null && !type.equals(text(code, "type")))) {
            throw new ApiException(ApiException.BAD_PARAM, "请先验证手机号");
        }
        call.state().list("sms_codes").remove(code);
    }

    private JsonObject account(ApiCall call, JsonObject user) {
        JsonObject account = call.state().find("accounts", "user_id", text(user, "id"));
        if (account == null) {
            account = new JsonObject();
            account.add("user_id", user.get("id"));
            call.state().list("accounts").add(account);
        }
        return account;
    }

    /** The address of an object uploaded to BUCKET under key. */
    private String uploaded(ApiCall call, String key) throws ApiException {
        if (call.state().getObject(BUCKET, key) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "图片未上传");
        }
        return call.getBaseUrl() + "oss/" + BUCKET + "/" + key;
    }

    /** A new user with no coins, no follows and no praises. */
    private JsonObject newUser(ApiCall call, String name) {
        int id = 1;
        for (JsonElement e : call.state().list("users")) {
            id = Math.max(id, number(e.getAsJsonObject(), "id") + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id));
        user.addProperty("userId", String.valueOf(id));
        user.addProperty("user_name", name);
        for (String field : new String[]{"portraitUrl", "user_portrait_url", "cover", "introduce", "birthday", "gender", "last_sign_date"}) {
            user.addProperty(field, "");
        }
        for (String field : new String[]{"isAuthor", "fans", "newFans", "attention", "attentions", "sum",
                "attention_unread", "msg_unread", "qingdianbi", "sign_days"}) {
            user.addProperty(field, 0);
        }
        user.add("follow_comics", new JsonArray());
        user.add("praised_articles", new JsonArray());
        call.state().list("users").add(user);
        return user;
    }
}
