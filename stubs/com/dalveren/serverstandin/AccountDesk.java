package com.dalveren.serverstandin;

import com.dalveren.app.network.http.data.captcha.CheckCaptchaData;
import com.dalveren.app.network.http.data.otp.CheckPhoneBoundResponse;
import com.dalveren.app.network.http.data.otp.SendVcodeResponse;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse;
import com.dalveren.app.network.http.data.user.Consent;
import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse;
import com.dalveren.app.network.http.data.user.PdpaConsentData;
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlResponse;
import com.dalveren.app.util.CryptoUtils;
import com.dalveren.cookiesmanager.remote.request.SetPreferencesRequest;
import com.dalveren.pluginaccount.network.http.data.IntegrationData;
import com.dalveren.phonenumber.GetPhoneValidationListResponse;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.AccountExist;
import com.dalveren.protocol.action.CheckVcode;
import com.dalveren.protocol.action.ClientStatsRequest;
import com.dalveren.protocol.action.ClientStatsResponse;
import com.dalveren.protocol.action.FacebookLogin;
import com.dalveren.protocol.action.GetUserInfo;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.Logout;
import com.dalveren.protocol.action.Register;
import com.dalveren.protocol.action.RequestAppleLogin;
import com.dalveren.protocol.action.RequestGoogleLogin;
import com.dalveren.protocol.action.RequestIVSLogin;
import com.dalveren.protocol.action.RequestWhatsappLogin;
import com.dalveren.protocol.action.ResetPassword;
import com.dalveren.protocol.action.ResponseAppleLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseGoogleLogin;
import com.dalveren.protocol.action.ResponseIVSLogin;
import com.dalveren.protocol.action.ResponseUserList;
import com.dalveren.protocol.action.ResponseWhatsappLogin;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.action.SendVmail;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.dalveren.protocol.shop.AccountExtInfo;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.social.twitter.AccessTokenData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * The stand-in's accounts (part of {@link ServerStandIn}): registration, the sign-ins, verification codes, password
 * reset, user info and profile changes, over TCP and HTTP. Passwords are kept as the SHA-256 of the plain text; the app
 * sends either its encoded hash or, for email, username and registration, the same encrypted with the app-wide key
 * that its SecurityHelper derives from the raw resource luna_icon, which the stand-in derives the same way.
 */
final class AccountDesk {

    /** One account as the stand-in keeps it. */
    static final class Rec {
        long userid;
        String username;
        String nickname;
        String phone;
        String email;
        String passwordHash;
        String portrait;
        String thirdPartyId;
        String token;
        int ctime;
        int lastLogin;
        int usernameChangedAt;
        boolean pdpaConsent;
        Long pnOption;
        /** The seed shop the account owns (0: none); whether it sells (its shop lists seed items; every account has a shop). */
        long shopid;
        boolean seller;
        /** Whether the account may post to the feed (the seed's can_post_feed). */
        boolean canPostFeed;
        /** The bank account's check status (the seed's bankacc_verified, 0 when absent). */
        int bankaccVerified;
        /** Whether the account's wallet is on (the seed's wallet_setting, 0 when absent). */
        int walletSetting;
    }

    /** Codes 2 and 4: what the app's login handler shows as an invalid account or password. */
    static final int WRONG_PASSWORD = 2;
    static final int NO_ACCOUNT = 4;
    /** Any other refusal (code taken): the app shows its system error unless a message comes with it. */
    static final int REFUSED = 1;
    /** A wrong verification code: what the app's OTP screens show as an invalid code. */
    static final int WRONG_CODE = 2;
    /** Seconds between two username changes (30 days). */
    static final int USERNAME_INTERVAL = 30 * 86400;

    final ServerStandIn server;
    final List<Rec> accounts = new ArrayList<>();
    /** The verification codes sent, by phone; the tokens of checked codes, by token, giving the phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    /** The seed each HTTP code was sent with, by phone; once the code passes over HTTP, its phone and code by seed. */
    final Map<String, String> httpSeeds = new ConcurrentHashMap<>();
    final Map<String, String> seededCodes = new ConcurrentHashMap<>();
    /** The text of the last captcha image made, by scenario; the tokens of passed captchas. */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final java.util.Set<String> captchaTokens = ConcurrentHashMap.newKeySet();
    final List<String> phonePrefixes = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    /** The cookie categories and their status (1 allowed), null until a choice is made; the phone of the last HTTP code. */
    final Map<Integer, Integer> cookieChoices = new java.util.TreeMap<>();
    boolean cookiesChosen;
    volatile String httpCodePhone;
    /** The account signed in last on a link: the HTTP session that refresh_cookie hands out. */
    volatile Rec lastSignedIn;
    /** The client id given to each device, by its device id. */
    final Map<ByteString, String> clientIds = new ConcurrentHashMap<>();

    AccountDesk(ServerStandIn server, JsonObject seed) {
        this.server = server;
        if (seed.has("phone_prefixes")) {
            for (JsonElement prefix : seed.getAsJsonArray("phone_prefixes")) {
                phonePrefixes.add(prefix.getAsString());
            }
        }
        if (seed.has("cookie_categories")) {
            for (JsonElement category : seed.getAsJsonArray("cookie_categories")) {
                cookieChoices.put(category.getAsInt(), 1);
            }
        }
        if (seed.has("accounts")) {
            for (JsonElement element : seed.getAsJsonArray("accounts")) {
                JsonObject a = element.getAsJsonObject();
                Rec rec = create(text(a, "username"), text(a, "phone"), text(a, "email"), sha256(text(a, "password")));
                rec.nickname = text(a, "nickname");
                rec.canPostFeed = a.has("can_post_feed") && a.get("can_post_feed").getAsBoolean();
                rec.bankaccVerified = a.has("bankacc_verified") ? a.get("bankacc_verified").getAsInt() : 0;
                rec.walletSetting = a.has("wallet_setting") ? a.get("wallet_setting").getAsInt() : 0;
                rec.lastLogin = rec.ctime;
            }
        }
        if (seed.has("shops")) {
            for (JsonElement element : seed.getAsJsonArray("shops")) {
                Rec owner = find(text(element.getAsJsonObject(), "owner"), null, null);
                if (owner != null) {
                    owner.shopid = element.getAsJsonObject().get("shopid").getAsLong();
                    for (JsonElement item : seed.has("items") ? seed.getAsJsonArray("items") : new com.google.gson.JsonArray()) {
                        owner.seller |= item.getAsJsonObject().get("shopid").getAsLong() == owner.shopid;
                    }
                }
            }
        }
        server.tcp.put(15, (link, p) -> sendCode(parse(p, SendVcode.class)));
        server.tcp.put(16, (link, p) -> checkCode(parse(p, CheckVcode.class)));
        server.tcp.put(12, (link, p) -> register(link, parse(p, Register.class)));
        server.tcp.put(13, (link, p) -> login(link, parse(p, Login.class)));
        server.tcp.put(171, (link, p) -> codeLogin(link, parse(p, VcodeAppLogin.class)));
        server.tcp.put(93, (link, p) -> accountExist(parse(p, AccountExist.class)));
        server.tcp.put(14, (link, p) -> resetPassword(parse(p, ResetPassword.class)));
        server.tcp.put(38, (link, p) -> checkPassword(link, parse(p, Login.class)));
        server.tcp.put(79, (link, p) -> sendMail(parse(p, SendVmail.class)));
        server.tcp.put(165, (link, p) -> logout(link, parse(p, Logout.class)));
        server.tcp.put(63, (link, p) -> userInfo(parse(p, GetUserInfo.class)));
        server.tcp.put(6, (link, p) -> setAccount(link, parse(p, com.dalveren.protocol.action.SetAccount.class)));
        server.tcp.put(67, (link, p) -> setUserInfo(link, parse(p, com.dalveren.protocol.action.SetUserInfo.class)));
        server.tcp.put(158, (link, p) -> done(parse(p, com.dalveren.protocol.action.RegisterDevice.class).requestid, true));
        server.tcp.put(77, (link, p) -> facebookLogin(link, parse(p, FacebookLogin.class)));
        server.tcp.put(0x100 + (2 << 8) + 2, (link, p) -> googleLogin(link, parse(p, RequestGoogleLogin.class)));
        server.tcp.put(0x100 + (2 << 8) + 1, (link, p) -> appleLogin(link, parse(p, RequestAppleLogin.class)));
        server.tcp.put(0x100 + (2 << 8) + 18, (link, p) -> whatsappLogin(link, parse(p, RequestWhatsappLogin.class)));
        server.tcp.put(0x100 + (2 << 8) + 12, (link, p) -> ivsLogin(link, parse(p, RequestIVSLogin.class)));
        server.tcp.put(0x100 + (3 << 8) + 2, (link, p) -> clientStats(link, parse(p, ClientStatsRequest.class)));
        server.http.put("api/v4/account/basic/get_phone_validation_list",
                (body, x) -> new GetPhoneValidationListResponse(true, new GetPhoneValidationListResponse.Data(phonePrefixes)));
        server.http.put("api/v4/account/refresh_cookie", this::refreshCookie);
        server.http.put("api/v4/account/update_profile", this::updateProfile);
        server.http.put("api/v4/account/logout", this::logoutHttp);
        server.http.put("api/v4/account/management/check_username", this::checkUsername);
        server.http.put("api/v4/account/management/change_username", this::changeUsername);
        server.http.put("api/v4/account/get_pdpa_consent", (body, x) -> new GetPdpaConsentResponse(
                new PdpaConsentData(new Consent(1, httpUser(x) != null && httpUser(x).pdpaConsent))));
        server.http.put("api/v4/account/set_pdpa_consent", this::setPdpaConsent);
        server.http.put("api/v4/account/cookie_get_preferences", (body, x) -> cookiePreferences(null));
        server.http.put("api/v4/account/cookie_accept_all", (body, x) -> cookiePreferences(1));
        server.http.put("api/v4/account/cookie_reject_all", (body, x) -> cookiePreferences(0));
        server.http.put("api/v4/account/cookie_set_preferences", this::setCookiePreferences);
        server.httpServer.createContext("/api/v4/otp/get_captcha", this::captchaImage);
        server.http.put("api/v4/otp/verify_captcha", this::verifyOtpCaptcha);
        server.http.put("api/v4/otp/send_vcode", this::sendCodeHttp);
        server.http.put("api/v4/otp/verify_vcode", this::checkCodeHttp);
        server.httpServer.createContext("/api/v0/captcha", this::captchaImage);
        server.http.put("api/v2/authentication/check_captcha", this::checkCaptcha);
        server.http.put("api/v4/otp/check_phone_bound", (body, x) -> new CheckPhoneBoundResponse(
                new CheckPhoneBoundResponse.Data(httpUser(x) != null && httpUser(x).phone != null)));
        server.http.put("api/v4/account/whatsapp/check_url", this::checkWhatsappUrl);
        server.http.put("api/v2/user/get_integration_link_list",
                (body, x) -> answer(httpUser(x) == null ? NO_ACCOUNT : 0, new IntegrationData(new ArrayList<>())));
        server.http.put("app/config/server_config.json", (body, x) -> serverConfig(seed));
        // the app's settings file: the seed's "setting_config" as it is (each setting by region), none by default
        server.http.put("app/config/setting_config.json",
                (body, x) -> seed.has("setting_config") ? seed.get("setting_config") : new JsonObject());
        // the React bundles' meta-manifest for region AR, the seed's "react_meta_manifest" with its base_url a path here;
        // and the in-app update config (either flavour), the seed's "in_app_update" as it is
        server.http.put("rn/manifest/ar.json", (body, x) -> metaManifest(seed));
        // the manifest that meta-manifest names for each screen density: the seed's "react_manifest", its URLs paths here
        if (seed.has("react_meta_manifest") && seed.has("react_manifest")) {
            JsonObject meta = seed.getAsJsonObject("react_meta_manifest");
            for (String density : new String[] {"1x", "1-5x", "2x", "3x"}) {
                server.http.put(meta.get("base_url").getAsString() + "manifest.AR." + density + "."
                        + meta.get("rn_version").getAsString().replace('.', '-') + ".json", (body, x) -> manifest(seed));
            }
            // the files that manifest names: each plugin's bundle (a line naming it) and a zip holding that bundle
            for (JsonElement plugin : seed.getAsJsonObject("react_manifest").getAsJsonArray("plugins")) {
                String bundleUrl = text(plugin.getAsJsonObject(), "bundle_url");
                byte[] bundle = ("/* " + text(plugin.getAsJsonObject(), "plugin") + " */\n").getBytes(StandardCharsets.UTF_8);
                serveReactFile(bundleUrl, bundle);
                serveReactFile(text(plugin.getAsJsonObject(), "zip_url"), zip(bundleUrl.substring(bundleUrl.lastIndexOf('/') + 1), bundle));
            }
        }
        for (String flavour : new String[] {"play", "others"}) {
            server.http.put("app/app-android-live-ar/in-app-update-config/ar/" + flavour + "/config.json",
                    (body, x) -> seed.has("in_app_update") ? seed.get("in_app_update") : new JsonObject());
        }
        server.http.put("api/v2/authentication/twitter/request_token", (body, x) -> requestToken());
        server.http.put("api/v2/authentication/twitter/access_token", this::accessToken);
    }

    // TCP

    private Message sendCode(SendVcode request) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(request.phone, code);
        server.log.println("stand-in: verification code for " + request.phone + ": " + code);
        int channel = request.action_type != null ? request.action_type : 1;
        return new ResponseCommon.Builder().requestid(request.requestid).errcode(0).otp_delivery_channel(channel)
                .otp_available_channels(java.util.Arrays.asList(1, 2)).build();
    }

    /** The code sent to the phone, or a code that passed over HTTP, with the seed its send gave. */
    private Message checkCode(CheckVcode request) {
        boolean seeded = !empty(request.otp_seed) && (request.phone + ":" + request.vcode).equals(seededCodes.remove(request.otp_seed));
        if (!seeded && !request.vcode.equals(codes.get(request.phone))) {
            return refusal(request.requestid, WRONG_CODE);
        }
        return new ResponseCommon.Builder().requestid(request.requestid).errcode(0).vcode_token(codeToken(request.phone)).build();
    }

    private Message register(ServerStandIn.Link link, Register request) {
        String phone = request.phone;
        if (!codeMatches(phone, request.vcode, null) || find(null, phone, null) != null) {
            return refusal(request.requestid, REFUSED);
        }
        codes.remove(phone);
        Rec rec = create(empty(request.username) ? null : request.username, phone, null, passwordHash(request.password));
        rec.nickname = request.nickname;
        rec.portrait = request.portrait;
        return signedIn(link, rec, request.requestid);
    }

    private Message login(ServerStandIn.Link link, Login request) {
        Rec rec = !empty(request.token) ? byToken(request.token) : find(request.username, request.phone, request.email);
        if (rec == null) {
            return refusal(request.requestid, NO_ACCOUNT);
        }
        if (empty(request.token) && (rec.passwordHash == null || !rec.passwordHash.equals(passwordHash(request.password)))) {
            return refusal(request.requestid, WRONG_PASSWORD);
        }
        return signedIn(link, rec, request.requestid);
    }

    private Message codeLogin(ServerStandIn.Link link, VcodeAppLogin request) {
        Rec rec = find(request.username, request.phone, request.email);
        if (rec == null || !codeMatches(rec.phone, request.vcode, request.vcode_token)) {
            return refusal(request.requestid, rec == null ? NO_ACCOUNT : REFUSED);
        }
        codes.remove(rec.phone);
        return signedIn(link, rec, request.requestid);
    }

    private Message accountExist(AccountExist request) {
        Rec rec = find(null, request.phone, request.email);
        ResponseCommon.Builder answer = new ResponseCommon.Builder().requestid(request.requestid).errcode(rec == null ? NO_ACCOUNT : 0);
        if (rec != null) {
            answer.userid(rec.userid).has_login_password(rec.passwordHash != null).email(rec.email).masked_phone(masked(rec.phone));
        }
        return answer.build();
    }

    private Message resetPassword(ResetPassword request) {
        Rec rec = empty(request.phone) && empty(request.email) ? byToken(request.token) : find(null, request.phone, request.email);
        boolean allowed = rec != null && (codeMatches(rec.phone, request.vcode, request.vcode_token)
                || (!empty(request.oldpass) && rec.passwordHash != null && rec.passwordHash.equals(passwordHash(request.oldpass))));
        if (!allowed) {
            return refusal(request.requestid, rec == null ? NO_ACCOUNT : REFUSED);
        }
        codes.remove(rec.phone);
        rec.passwordHash = passwordHash(request.password);
        return new ResponseCommon.Builder().requestid(request.requestid).errcode(0).userid(rec.userid).build();
    }

    /** The password check (38): the link's signed-in account against the password sent. */
    private Message checkPassword(ServerStandIn.Link link, Login request) {
        for (Rec rec : accounts) {
            if (rec.userid == link.userid) {
                boolean right = rec.passwordHash != null && rec.passwordHash.equals(passwordHash(request.password));
                return refusal(request.requestid, right ? 0 : WRONG_PASSWORD);
            }
        }
        return refusal(request.requestid, NO_ACCOUNT);
    }

    /** The password-reset mail (79): sent (to the log) to an account's email once a captcha has passed. */
    private Message sendMail(SendVmail request) {
        Rec rec = find(null, null, request.email);
        if (rec == null || !captchaTokens.remove(String.valueOf(request.captcha_token))) {
            return refusal(request.requestid, rec == null ? NO_ACCOUNT : REFUSED);
        }
        server.log.println("stand-in: reset mail to " + rec.email);
        return refusal(request.requestid, 0);
    }

    private Message logout(ServerStandIn.Link link, Logout request) {
        Rec rec = byToken(request.token);
        if (rec != null) {
            rec.token = null;
        }
        link.userid = 0;
        return new ResponseCommon.Builder().requestid(request.requestid).errcode(rec == null ? NO_ACCOUNT : 0).build();
    }

    /** Keeps the notification flags the request carries; the answer holds the account as saved. */
    private Message setUserInfo(ServerStandIn.Link link, com.dalveren.protocol.action.SetUserInfo request) {
        for (Rec rec : accounts) {
            if (rec.userid == link.userid) {
                rec.pnOption = request.pn_option != null ? request.pn_option : rec.pnOption;
                return new ResponseCommon.Builder().requestid(request.requestid).errcode(0).userid(rec.userid).acc(account(rec)).build();
            }
        }
        return refusal(request.requestid, NO_ACCOUNT);
    }

    /** The accounts asked for by user id, or by the id of the shop they own (how the app asks for a shop's info). */
    private Message userInfo(GetUserInfo request) throws IOException {
        List<Account> users = new ArrayList<>();
        for (Long userid : request.userid) {
            for (Rec rec : accounts) {
                if (rec.userid == userid || rec.shopid == userid) {
                    users.add(withPrivacy(rec, account(rec)));
                }
            }
        }
        return new ResponseUserList.Builder().requestid(request.requestid).errcode(0).user(users).build();
    }

    /** Per user: private activity and private likes, as SetAccount (TCP 6) set them last. */
    final Map<Long, Boolean[]> privacy = new ConcurrentHashMap<>();

    /** Keeps the signed-in user's private_activity and private_likes (a field not sent stays). */
    private Message setAccount(ServerStandIn.Link link, com.dalveren.protocol.action.SetAccount request) {
        if (link.userid == 0) {
            return refusal(request.requestid, NO_ACCOUNT);
        }
        Boolean[] kept = privacy.computeIfAbsent(link.userid, id -> new Boolean[]{false, false});
        kept[0] = request.private_activity != null ? request.private_activity : kept[0];
        kept[1] = request.private_likes != null ? request.private_likes : kept[1];
        return done(request.requestid, true);
    }

    /** The account with the user's kept privacy in its extinfo (feed_private, access.hide_likes), where the app reads it. */
    private Account withPrivacy(Rec rec, Account account) throws IOException {
        Boolean[] kept = privacy.getOrDefault(rec.userid, new Boolean[]{false, false});
        AccountExtInfo ext = parse(account.extinfo.toByteArray(), AccountExtInfo.class);
        ext = new AccountExtInfo.Builder(ext).feed_private(kept[0])
                .access(new com.dalveren.protocol.shop.AccountAccess.Builder(ext.access).hide_likes(kept[1] ? 1 : 0).build()).build();
        return new Account.Builder(account).extinfo(ByteString.of(ext.toByteArray())).build();
    }

    /** The request tokens given out and not yet exchanged. */
    final java.util.Set<String> requestTokens = ConcurrentHashMap.newKeySet();

    /** A request token for the Twitter sign-in page (a new one each time; the authorize page itself is Twitter's). */
    private JsonObject requestToken() {
        JsonObject token = new JsonObject();
        String requestToken = "standin-" + java.util.UUID.randomUUID();
        requestTokens.add(requestToken);
        token.addProperty("oauth_token", requestToken);
        token.addProperty("oauth_token_secret", java.util.UUID.randomUUID().toString());
        token.addProperty("oauth_callback_confirmed", true);
        return answer(0, token);
    }

    /**
     * Exchanges a request token given out here, once, with the page's verifier for an access token. The stand-in has no
     * Twitter accounts: the one who authorized is the app's signed-in user, if any.
     */
    private JsonObject accessToken(JsonObject body, HttpExchange exchange) {
        if (!requestTokens.remove(text(body, "oauth_token")) || empty(text(body, "oauth_verifier"))) {
            return answer(REFUSED, "invalid request token or verifier");
        }
        Rec rec = httpUser(exchange);
        return answer(0, new AccessTokenData("standin-access-" + java.util.UUID.randomUUID(),
                java.util.UUID.randomUUID().toString(), rec == null ? null : rec.userid, rec == null ? null : rec.username));
    }

    private Message facebookLogin(ServerStandIn.Link link, FacebookLogin request) {
        if (empty(request.fb_access_token)) {
            return refusal(request.requestid, REFUSED);
        }
        Rec rec = thirdParty("facebook:" + request.fb_access_token, request.username, request.email);
        return signedIn(link, rec, request.requestid);
    }

    private Message googleLogin(ServerStandIn.Link link, RequestGoogleLogin request) {
        Rec rec = thirdParty("google:" + request.identity_token, request.username, request.email);
        boolean created = enter(link, rec);
        return new ResponseGoogleLogin.Builder().requestid(request.requestid).errcode(0).token(token(rec)).acc(account(rec))
                .timestamp(now()).is_new_create(created).build();
    }

    private Message appleLogin(ServerStandIn.Link link, RequestAppleLogin request) {
        Rec rec = thirdParty("apple:" + request.identity_token, request.username, request.email);
        boolean created = enter(link, rec);
        return new ResponseAppleLogin.Builder().requestid(request.requestid).errcode(0).token(token(rec)).acc(account(rec))
                .timestamp(now()).is_new_create(created).build();
    }

    private Message whatsappLogin(ServerStandIn.Link link, RequestWhatsappLogin request) {
        Rec rec = thirdParty("whatsapp:" + request.whatsapp_token, null, null);
        boolean created = enter(link, rec);
        return new ResponseWhatsappLogin.Builder().requestid(request.requestid).errcode(0).token(token(rec)).acc(account(rec))
                .timestamp((long) now()).is_new_create(created).build();
    }

    private Message ivsLogin(ServerStandIn.Link link, RequestIVSLogin request) {
        Rec rec = thirdParty("ivs:" + request.ivs_flow_no, null, null);
        enter(link, rec);
        return new ResponseIVSLogin.Builder().requestid(request.requestid).errcode(0).token(token(rec)).acc(account(rec))
                .timestamp(now()).build();
    }

    /**
     * The client stats (255/3/2): the sending device's client id, a new one for a device not seen before, answered under
     * the service's command 3, where the app's ClientStatsResponseHandler reads it (its command 2 is the Google login's).
     */
    private Message clientStats(ServerStandIn.Link link, ClientStatsRequest request) throws IOException {
        String clientid = clientIds.computeIfAbsent(request.device_info.deviceid, device -> new BigInteger(64, random).toString(16));
        server.log.println("stand-in: client id for device " + request.device_info.deviceid.hex() + ": " + clientid);
        byte[] answer = new ClientStatsResponse.Builder().requestid(request.requestid).clientid(clientid).build().toByteArray();
        link.write(0xff, java.nio.ByteBuffer.allocate(answer.length + 2).put((byte) 3).put((byte) 3).put(answer).array());
        return null;
    }

    // HTTP

    /** The app refreshes its cookies after each new sign-in: the session cookie is that of the account signed in last. */
    private Object refreshCookie(JsonObject body, HttpExchange exchange) {
        Rec rec = lastSignedIn;
        if (rec != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "shopee_token=" + token(rec) + "; Path=/");
        }
        return answer(rec == null ? NO_ACCOUNT : 0, null);
    }

    private Object logoutHttp(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        if (rec == null) {
            return answer(NO_ACCOUNT, null);
        }
        rec.token = null;
        if (lastSignedIn == rec) {
            lastSignedIn = null;
        }
        return answer(0, null);
    }

    private Object updateProfile(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        if (rec == null) {
            return answer(NO_ACCOUNT, null);
        }
        // the profile page sends the username it shows, changed or not: a change goes by change_username's rules
        String wanted = text(body, "username");
        JsonObject renamed = wanted == null || wanted.equals(rec.username) ? answer(0, null) : changeUsername(body, exchange);
        if (renamed.get("error").getAsInt() != 0) {
            return renamed;
        }
        if (body.has("nickname")) {
            rec.nickname = text(body, "nickname");
        }
        if (body.has("portrait")) {
            rec.portrait = text(body, "portrait");
        }
        return answer(0, null);
    }

    private Object checkUsername(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        if (rec == null) {
            return answer(NO_ACCOUNT, null);
        }
        String wanted = text(body, "username");
        if (wanted != null && find(wanted, null, null) != null) {
            return answer(REFUSED, "username taken");
        }
        // a user who changed the username within the interval is refused with the seconds, and no message: the app words it
        int remaining = remainingTime(rec);
        JsonObject data = new JsonObject();
        data.addProperty("change_interval", USERNAME_INTERVAL);
        data.addProperty("remaining_time", remaining);
        return answer(remaining > 0 ? REFUSED : 0, data);
    }

    private JsonObject changeUsername(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        String wanted = text(body, "username");
        if (rec == null) {
            return answer(NO_ACCOUNT, null);
        }
        if (empty(wanted) || find(wanted, null, null) != null || remainingTime(rec) > 0) {
            return answer(REFUSED, empty(wanted) ? "username empty" : "username taken or changed too recently");
        }
        rec.username = wanted;
        rec.usernameChangedAt = now();
        return answer(0, new JsonObject());
    }

    private Object setPdpaConsent(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        if (rec != null) {
            rec.pdpaConsent = body.has("consent") && body.get("consent").getAsBoolean();
        }
        return answer(rec == null ? NO_ACCOUNT : 0, null);
    }

    /** The cookie choices after setting every category to status (null: as they are). */
    private synchronized Object cookiePreferences(Integer status) {
        if (status != null) {
            cookieChoices.replaceAll((category, old) -> status);
            cookiesChosen = true;
        }
        List<SetPreferencesRequest.CookiePreference> preferences = new ArrayList<>();
        cookieChoices.forEach((category, value) -> preferences.add(new SetPreferencesRequest.CookiePreference(category, value)));
        JsonObject data = new JsonObject();
        data.add("preferences", ServerStandIn.GSON.toJsonTree(preferences));
        data.addProperty("force_show", !cookiesChosen);
        return answer(0, data);
    }

    private synchronized Object setCookiePreferences(JsonObject body, HttpExchange exchange) {
        SetPreferencesRequest request = ServerStandIn.GSON.fromJson(body, SetPreferencesRequest.class);
        for (SetPreferencesRequest.CookiePreference preference : request.preferences) {
            cookieChoices.put(preference.category, preference.status);
        }
        cookiesChosen = true;
        return cookiePreferences(null);
    }

    private Object sendCodeHttp(JsonObject body, HttpExchange exchange) {
        Rec rec = httpUser(exchange);
        String phone = !empty(text(body, "phone")) ? text(body, "phone") : rec != null ? rec.phone : null;
        if (empty(phone)) {
            return answer(REFUSED, "no phone");
        }
        httpCodePhone = phone;
        ResponseCommon sent = (ResponseCommon) sendCode(new SendVcode.Builder().phone(phone).build());
        String seed = new BigInteger(64, random).toString(16);
        httpSeeds.put(phone, seed);
        return answer(0, new SendVcodeResponse.Data(sent.otp_delivery_channel, new int[]{1, 2}, seed));
    }

    private Object checkCodeHttp(JsonObject body, HttpExchange exchange) {
        String phone = httpCodePhone;
        if (phone == null || !codeMatches(phone, text(body, "vcode"), null)) {
            return answer(REFUSED, "wrong code");
        }
        String seed = httpSeeds.remove(phone);
        if (seed != null) {
            seededCodes.put(seed, phone + ":" + codes.get(phone));
        }
        codes.remove(phone);
        return answer(0, new VerifyVcodeResponse.Data(codeToken(phone)));
    }

    /**
     * GET api/v0/captcha and api/v4/otp/get_captcha: a PNG of four new random letters and digits for the query's scenario
     * (the OTP service's under "otp", as its check names none), which go to the log.
     */
    private void captchaImage(HttpExchange exchange) throws IOException {
        String scenario = (exchange.getRequestURI().getPath().contains("/otp/") ? "otp " : "") + ShopDesk.query(exchange).get("scenario");
        String text = new BigInteger(20, random).toString(36);
        captchas.put(scenario, text);
        server.log.println("stand-in: captcha for scenario " + scenario + ": " + text);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 120, 40);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        graphics.drawString(text, 10, 30);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.getResponseHeaders().set("captcha-key", scenario);
        exchange.sendResponseHeaders(200, png.size());
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The typed text against the scenario's last captcha, which a pass uses up; a pass gives the token the mail carries. */
    private Object checkCaptcha(JsonObject body, HttpExchange exchange) {
        String shown = captchas.get(String.valueOf(text(body, "scenario")));
        if (shown == null || !shown.equalsIgnoreCase(text(body, "captcha"))) {
            return answer(REFUSED, "wrong captcha");
        }
        captchas.remove(String.valueOf(text(body, "scenario")));
        String token = new BigInteger(96, random).toString(16);
        captchaTokens.add(token);
        return answer(0, new CheckCaptchaData(token));
    }

    /** The OTP service's typed text against its last captcha, which a pass uses up. */
    private Object verifyOtpCaptcha(JsonObject body, HttpExchange exchange) {
        String scenario = null;
        for (String shown : captchas.keySet()) {
            scenario = shown.startsWith("otp ") && captchas.get(shown).equalsIgnoreCase(text(body, "captcha")) ? shown : scenario;
        }
        return scenario != null && captchas.remove(scenario) != null ? answer(0, null) : answer(REFUSED, "wrong captcha");
    }

    private Object checkWhatsappUrl(JsonObject body, HttpExchange exchange) {
        String token = text(body, "token");
        Rec bound = null;
        for (Rec rec : accounts) {
            if (("whatsapp:" + token).equals(rec.thirdPartyId)) {
                bound = rec;
            }
        }
        return answer(0, new CheckWhatsappUrlResponse.Data(!empty(token), bound != null ? bound.userid : null));
    }

    /**
     * The app's server lists: the seed's "servers" (none by default, so the app keeps the link its settings name; a list
     * it gets is stored and used by every later start).
     */
    private Object metaManifest(JsonObject seed) {
        JsonObject manifest = seed.has("react_meta_manifest") ? seed.getAsJsonObject("react_meta_manifest").deepCopy() : new JsonObject();
        if (manifest.has("base_url")) {
            manifest.addProperty("base_url", "http://localhost:" + server.httpPort() + "/" + manifest.get("base_url").getAsString());
        }
        return manifest;
    }

    private Object manifest(JsonObject seed) {
        JsonObject manifest = seed.getAsJsonObject("react_manifest").deepCopy();
        String here = "http://localhost:" + server.httpPort() + "/";
        if (manifest.has("assets_base_url")) {
            manifest.addProperty("assets_base_url", here + manifest.get("assets_base_url").getAsString());
        }
        for (com.google.gson.JsonElement plugin : manifest.getAsJsonArray("plugins")) {
            for (String url : new String[] {"bundle_url", "zip_url"}) {
                JsonObject p = plugin.getAsJsonObject();
                p.addProperty(url.replace("url", "md5"), com.ixtefen.cropimage.library.Md5Util2.md5Hex(reactFiles.get(p.get(url).getAsString())));
                p.addProperty(url, here + p.get(url).getAsString());
            }
        }
        return manifest;
    }

    /** The React files that the manifest names, by path. */
    private final java.util.Map<String, byte[]> reactFiles = new java.util.HashMap<>();

    /** Serves the bytes at the path (the React files that the manifest names), and keeps them for its md5s. */
    private void serveReactFile(String path, byte[] bytes) {
        reactFiles.put(path, bytes);
        server.httpServer.createContext("/" + path, exchange -> {
            server.log.println("stand-in: HTTP GET " + path + " (" + bytes.length + " bytes)");
            exchange.sendResponseHeaders(200, bytes.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static byte[] zip(String name, byte[] bytes) {
        java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zipped)) {
            out.putNextEntry(new java.util.zip.ZipEntry(name));
            out.write(bytes);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return zipped.toByteArray();
    }

    private static Object serverConfig(JsonObject seed) {
        JsonObject config = new JsonObject();
        config.add("servers", seed.has("servers") ? seed.get("servers") : new com.google.gson.JsonArray());
        return config;
    }

    /** The account of the request's shopee_token cookie, else the one signed in last on a link. */
    Rec httpUser(HttpExchange exchange) {
        String token = ServerStandIn.cookie(exchange, "shopee_token");
        Rec rec = token != null ? byToken(token) : null;
        return rec != null ? rec : lastSignedIn;
    }

    static JsonObject answer(int error, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        if (error != 0 && data instanceof String) {
            answer.addProperty("error_msg", (String) data);
        } else if (data != null) {
            answer.add("data", ServerStandIn.GSON.toJsonTree(data));
        }
        return answer;
    }

    // The store

    private Rec create(String username, String phone, String email, String passwordHash) {
        Rec rec = new Rec();
        rec.userid = 1001 + accounts.size();
        rec.username = username != null ? username : "user" + rec.userid;
        rec.phone = phone;
        rec.email = email;
        rec.passwordHash = passwordHash;
        rec.ctime = now();
        accounts.add(rec);
        return rec;
    }

    /** The account a third-party identity stands for, made on its first sign-in. */
    private synchronized Rec thirdParty(String identity, String username, String email) {
        for (Rec rec : accounts) {
            if (identity.equals(rec.thirdPartyId)) {
                return rec;
            }
        }
        Rec rec = create(empty(username) || find(username, null, null) != null ? null : username, null, email, null);
        rec.thirdPartyId = identity;
        return rec;
    }

    private Rec find(String username, String phone, String email) {
        for (Rec rec : accounts) {
            if ((!empty(username) && username.equals(rec.username)) || (!empty(phone) && phone.equals(rec.phone))
                    || (!empty(email) && email.equalsIgnoreCase(rec.email))) {
                return rec;
            }
        }
        return null;
    }

    private Rec byToken(String token) {
        for (Rec rec : accounts) {
            if (token != null && token.equals(rec.token)) {
                return rec;
            }
        }
        return null;
    }

    private String token(Rec rec) {
        if (rec.token == null) {
            rec.token = new BigInteger(128, random).toString(16);
        }
        return rec.token;
    }

    private String codeToken(String phone) {
        String token = new BigInteger(96, random).toString(16);
        codeTokens.put(token, phone);
        return token;
    }

    /** The code sent to the phone, or the token a checked code gave for it. */
    private boolean codeMatches(String phone, String code, String codeToken) {
        return phone != null && ((code != null && code.equals(codes.get(phone))) || (codeToken != null && phone.equals(codeTokens.get(codeToken)))
                || (code != null && phone.equals(codeTokens.get(code))));
    }

    /** Signs the account in on the link; true on its first sign-in (just made). */
    private boolean enter(ServerStandIn.Link link, Rec rec) {
        boolean created = rec.lastLogin == 0;
        rec.lastLogin = now();
        link.userid = rec.userid;
        lastSignedIn = rec;
        return created;
    }

    private Message signedIn(ServerStandIn.Link link, Rec rec, String requestid) {
        boolean created = enter(link, rec);
        return new ResponseCommon.Builder().requestid(requestid).errcode(0).userid(rec.userid).token(token(rec)).acc(account(rec))
                .country("AR").timestamp(now()).is_new_create(created).has_login_password(rec.passwordHash != null).build();
    }

    static Message refusal(String requestid, int errcode) {
        return new ResponseCommon.Builder().requestid(requestid).errcode(errcode).build();
    }

    private static Message done(String requestid, boolean ok) {
        return refusal(requestid, ok ? 0 : NO_ACCOUNT);
    }

    private Account account(Rec rec) {
        AccountExtInfo ext = new AccountExtInfo.Builder().nickname(rec.nickname).editable_username(remainingTime(rec) == 0)
                .feed_account_info(new com.dalveren.protocol.shop.FeedAccountInfo.Builder().can_post_feed(rec.canPostFeed).build())
                .access(new com.dalveren.protocol.shop.AccountAccess.Builder().wallet_setting(rec.walletSetting).build()).build();
        return new Account.Builder().userid(rec.userid).username(rec.username).phone(rec.phone).phone_verified(rec.phone != null)
                .email(rec.email).email_verified(rec.email != null).portrait(rec.portrait).status(1).country("AR").ctime(rec.ctime)
                .shopid(rec.shopid).is_seller(rec.seller).password(rec.passwordHash).pn_option(rec.pnOption).bankacc_verified(rec.bankaccVerified).extinfo(ByteString.of(ext.toByteArray())).build();
    }

    /** The seconds until the account may change its username again (0: now). */
    private int remainingTime(Rec rec) {
        return rec.usernameChangedAt == 0 ? 0 : Math.max(0, rec.usernameChangedAt + USERNAME_INTERVAL - now());
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // Passwords

    /**
     * The SHA-256 (hex) of the password the app sent: its encoded hash is decoded; anything else is the encoded
     * password encrypted with the app key (AES/GCM, the app's nonce), decrypted and hashed.
     */
    static String passwordHash(String sent) {
        if (empty(sent)) {
            return null;
        }
        try {
            byte[] raw = Base64.getDecoder().decode(sent);
            String text = new String(raw, StandardCharsets.UTF_8);
            if (text.matches("[0-9a-f]{64}")) {
                return text;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, appKey(), new GCMParameterSpec(128, CryptoUtils.ivBytes));
            String encoded = new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
            return sha256(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** The app-wide key: 16 bytes from the chunks of the raw resource luna_icon, Base64, read from both ends, SHA-256. */
    private static SecretKeySpec appKey() throws Exception {
        byte[] icon = Files.readAllBytes(Paths.get(System.getProperty("standin.luna_icon", "src/main/res/raw/luna_icon.png")));
        int chunk = icon.length / 16;
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) ~(icon[i * chunk] & icon[i * chunk + chunk - 1]);
        }
        String base64 = Base64.getEncoder().encodeToString(key);
        StringBuilder interleaved = new StringBuilder();
        for (int front = 0, back = base64.length() - 1; interleaved.length() < 16; ) {
            interleaved.append(base64.charAt(front++));
            if (interleaved.length() < 16) {
                interleaved.append(base64.charAt(back--));
            }
        }
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(interleaved.toString().getBytes(StandardCharsets.UTF_8)), "AES");
    }

    static String sha256(String text) {
        if (text == null) {
            return null;
        }
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String masked(String phone) {
        return phone == null || phone.length() < 4 ? phone : "*****" + phone.substring(phone.length() - 4);
    }

    /** The request, written to the log. */
    <M extends Message> M parse(byte[] payload, Class<M> type) throws IOException {
        M request = ProtocolRegistry.wire.parseFrom(payload, type);
        server.log.println("stand-in:   " + request);
        return request;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
