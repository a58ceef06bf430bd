/*
 * Stand-in for the app's API server (F.PROXY_SERVER_URL), which can't be had here.
 * A plain JDK HTTP server with all state in memory: it serves every path the app's tasks call with
 * the real checks (sign, SMS code, password, login token, item), decrypts the app's haes/hdata
 * calls with the private half of AlgorithmUtil's RSA key, and answers in the envelope
 * {"ok":..,"object":..,"tips":..} the tasks parse into ViewResult. SMS codes are printed, nothing
 * is ever paid.
 */
package com.selrono.quwan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrono.quwan.wxapi.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    // PKCS#8 private key matching AlgorithmUtil.PUBLIC_KEY
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgCRRdEIOBZIb7J9V/7SNl6vICeGuukUSU+Lh0sIbpd3BCsMfclLAKEmBHZcfnhoq+/3gl6EqyLSwQLg8r7kZMdSebqY4PPpmc3GwqGmA78CYqJbSJomAoTMb42DtfRPu6DUFKpNrqB5AlK0odfXgOldP+F3Bg0pv3sGmTWSZARzyaEoQGOtJoRCJGKBkDYN8pwhDugn938pAB8GK6MgkZ3s2PRE170/DV8shVxC4ru6Fa/pxWR+oNOT0jI2yCc4uF58QJhQiBD4RRX18DokY3q71/vpTpuSkK9gYOqb5kUTBNtcjwsQwGFRUfZETFnSU9fmr6aBFc/61pyoA8OW4LlISCGl31JYQbGqyKdagDLBTJg7GztSFioXxXZ3wFu5ysXwrtW8a3uBQFbViAMnsitYKfL2DI07x/dkN5I5VDRDhZ3TDM4T8XWn+sKirRv2Zf2CIMXjSBl7Xjpgjc9lkvtRKqS2FDm80aB27jk/7I2zEqOm27QYPKNk8ipgAmFNcTiFSm1tGNi9XePjijKbn9aSTeD8ZeQU6ze10KIHLVrIqGgEQpfUsP/Vb53ini4ZeV0Uj82esgvDpegSiK2XvokqrIyVZioLI5GjlbKU/rKImT3Gk+H/MuG2496r2qEhaTz07CKcL7xsCbYWAkRZSwPPg4rRSNBlKzIO9wQsvQ4CGD3dP0LzvOlHWyEJmho7wmg8GOpKOIcqBkWctJbEN+16qyhpLz2zAulssny8RnUhR3fz9RVVZz6XNj3kfnnvnI0VkVX325xenH51IIT/Q8qGOiMgCID5aZj6";

    private static final Set<String> ENCRYPTED = Set.of("/api/encrypt/register", "/api/encrypt/login",
            "/api/encrypt/user/passwd/update", "/api/encrypt/media/upload");

    public int latestVersionCode = 1;
    public String latestVersionName = "1.0";
    public String jsBridgeName = "quwan";
    // {"id","coin","price"}
    public List<JSONObject> items = new CopyOnWriteArrayList<>();
    // {"image","target"}: paths on this server, answered as urls of the request's host
    public List<JSONObject> banners = new CopyOnWriteArrayList<>();
    // {"orderNum","itemId","userId","payWay","paid"}
    public List<JSONObject> orders = new CopyOnWriteArrayList<>();

    // the user fields of the answers, plus "passwd" and "gold" which are not sent in "user"
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<byte[]> media = new ArrayList<>();
    private final Random random = new Random();
    private long nextUserId = 10001;
    private long nextOrderNum = 2026000001L;
    private HttpServer server;

    public ApiServer() {
        items.add(obj("id", 1L, "coin", 60, "price", 6.0));
        items.add(obj("id", 2L, "coin", 300, "price", 30.0));
        items.add(obj("id", 3L, "coin", 980, "price", 98.0));
        banners.add(obj("image", "/banner/1.png", "target", "/h5/index.html"));
        banners.add(obj("image", "/banner/2.png", "target", "/h5/index.html"));
    }

    public ApiServer start(int port) throws IOException {
        // Binds to the loopback address only, so unlike the app's real server, which phones reach
        // over the network, it takes connections from this machine alone; a port of 0 lets the
        // system pick a free port, which port() then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String latestCode(String phone) {
        return codes.get(phone);
    }

    public synchronized long addPhoneUser(String phone, String passwd, String nick) {
        JSONObject u = newUser(nick, "", 0, 0, "");
        u.put("phone", phone);
        u.put("passwd", passwd);
        return u.getLongValue("userId");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port());
            if (path.equals("/h5/index.html")) {
                send(ex, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/banner/\\d{1,9}\\.png")) {
                send(ex, "image/png", png(Integer.parseInt(path.replaceAll("\\D", ""))));
            } else if (path.matches("/media/[1-9]\\d{0,8}/.*") && Integer.parseInt(path.split("/")[2]) <= media.size()) {
                String type = URLConnection.guessContentTypeFromName(path);
                byte[] bytes = media.get(Integer.parseInt(path.split("/")[2]) - 1);
                send(ex, type != null ? type : "application/octet-stream", bytes);
            } else {
                JSONObject answer;
                try {
                    answer = api(path, params(ex), base);
                } catch (Exception e) {
                    answer = fail("请求参数错误");
                }
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject api(String path, Map<String, String> p, String base) throws Exception {
        if (ENCRYPTED.contains(path)) {
            try {
                p = decrypt(p);
            } catch (Exception e) {
                return fail("数据解密失败");
            }
        }
        String phone = p.get("phone");
        JSONObject u;
        switch (path) {
            case "/api/code/get":
                String sign = MD5.getMessageDigest(MD5.getSign(phone, p.get("randStr"), Long.parseLong(p.get("time")),
                        Integer.parseInt(p.get("ccode"))).getBytes()).toUpperCase();
                if (!sign.equals(p.get("sign"))) return fail("签名错误");
                boolean reg = "true".equals(p.get("reg"));
                if (reg && find("phone", phone) != null) return fail("手机号已注册");
                if (!reg && find("phone", phone) == null) return fail("手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SMS] " + phone + ": " + code);
                return ok(null, "验证码已发送");
            case "/api/code/valid":
                return codeOk(phone, p.get("code")) ? ok(null, "验证通过") : fail("验证码错误");
            case "/api/encrypt/register":
                if (phone != null) {
                    if (!codeOk(phone, p.get("checkcode"))) return fail("验证码错误");
                    if (find("phone", phone) != null) return fail("手机号已注册");
                } else if (p.get("wechat") == null && p.get("qq") == null) {
                    return fail("缺少手机号或第三方账号");
                } else if (find("wechat", p.get("wechat")) != null || find("qq", p.get("qq")) != null) {
                    return fail("该账号已注册");
                }
                u = newUser(p.get("nick"), p.get("face"), Integer.parseInt(p.get("sex")), Long.parseLong(p.get("birth")),
                        p.get("address"));
                u.put("phone", phone);
                u.put("passwd", p.get("passwd"));
                u.put("qq", p.get("qq"));
                u.put("wechat", p.get("wechat"));
                return ok(loginResult(u), "注册成功");
            case "/api/encrypt/login":
                if (phone != null) {
                    u = find("phone", phone);
                    if (u == null || !Objects.equals(u.getString("passwd"), p.get("passwd"))) return fail("手机号或密码错误");
                } else if (p.get("qq") != null || p.get("wechat") != null) {
                    u = p.get("qq") != null ? find("qq", p.get("qq")) : find("wechat", p.get("wechat"));
                    if (u == null) return ok(obj("register", true), "请先注册");
                } else {
                    return fail("缺少登录账号");
                }
                u.put("token", newToken());
                return ok(loginResult(u), "登录成功");
            case "/api/encrypt/user/passwd/update":
                if (!codeOk(phone, p.get("code"))) return fail("验证码错误");
                u = find("phone", phone);
                if (u == null) return fail("手机号未注册");
                u.put("passwd", p.get("passwd"));
                return ok(null, "密码修改成功");
            case "/api/encrypt/media/upload":
                media.add(Base64.getMimeDecoder().decode(p.get("fileStr")));
                return ok(base + "/media/" + media.size() + "/" + p.get("fileName"), "上传成功");
            case "/api/user/autoLogin":
                u = loggedIn(p);
                return u == null ? fail("登录已失效，请重新登录") : ok(userJson(u), "登录成功");
            case "/api/boot/config":
                int version;
                try {
                    version = Integer.parseInt(p.get("version"));
                } catch (NumberFormatException e) {
                    version = 0;
                }
                if (latestVersionCode <= version) return ok(obj(), "");
                return ok(obj("update", obj("version", latestVersionName, "url", base + "/download/quwan.apk",
                        "desc", "新版本上线：修复已知问题，体验更流畅")), "");
            case "/api/boot/init":
                return ok(obj("staticServerUrl", base + "/h5/index.html", "jsBridgeName", jsBridgeName), "");
            case "/api/pay/charge/item/list":
                u = loggedIn(p);
                if (u == null) return fail("登录已失效，请重新登录");
                List<JSONObject> bannerModels = new ArrayList<>();
                for (JSONObject b : banners) {
                    bannerModels.add(obj("image", base + b.getString("image"), "target", base + b.getString("target")));
                }
                return ok(obj("chargeItemModels", items, "userAccountModel", obj("gold", u.getIntValue("gold")),
                        "bannerModels", bannerModels), "");
            case "/api/pay/charge/item/buy":
                u = loggedIn(p);
                if (u == null) return fail("登录已失效，请重新登录");
                JSONObject item = null;
                for (JSONObject i : items) {
                    if (i.getString("id").equals(p.get("itemId"))) item = i;
                }
                if (item == null) return fail("商品不存在");
                String payWay = p.get("payWay");
                if (!"1".equals(payWay) && !"2".equals(payWay)) return fail("不支持的支付方式");
                long orderNum = nextOrderNum++;
                orders.add(obj("orderNum", orderNum, "itemId", item.getLongValue("id"), "userId", u.getLongValue("userId"),
                        "payWay", payWay, "paid", false));
                if (payWay.equals("1")) {
                    // The Alipay order string is a bare out_trade_no, subject and total_fee list
                    // with no app id, sign or sign_type, all of which Alipay's real app payment
                    // requires; it is accepted only because the PayTask stub never reads it except
                    // to echo it back.
                    return ok(obj("orderInfo", "out_trade_no=" + orderNum + "&subject=" + item.getIntValue("coin") + "金币&total_fee="
                            + item.getDoubleValue("price"), "orderNum", orderNum), "下单成功");
                }
                String nonce = newToken();
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // WeChat's app payment sign hashes the sorted fields with the merchant's API key
                // appended; this one hashes them with no key and with fixed app and partner ids,
                // so it matches no real WeChat merchant.
                String wxSign = MD5.getMessageDigest(("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay"
                        + "&partnerid=1900000001&prepayid=wx" + orderNum + "&timestamp=" + time).getBytes(StandardCharsets.UTF_8))
                        .toUpperCase();
                return ok(obj("wepay", obj("appId", "wx0000000000000000", "partnerId", "1900000001", "prepayId", "wx" + orderNum,
                        "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time, "sign", wxSign), "orderNum", orderNum),
                        "下单成功");
            default:
                return null;
        }
    }

    private JSONObject newUser(String nick, String face, int sex, long birth, String address) {
        JSONObject u = obj("userId", nextUserId++, "nick", nick, "face", face, "sex", sex, "birth", birth, "address", address,
                "token", newToken(), "syncVersion", 0, "gold", 0);
        users.add(u);
        return u;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject u : users) {
            if (value != null && value.equals(u.getString(key))) return u;
        }
        return null;
    }

    private JSONObject loggedIn(Map<String, String> p) {
        JSONObject u = find("userId", p.get("userId"));
        return u != null && u.getString("token").equals(p.get("token")) ? u : null;
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private static JSONObject userJson(JSONObject u) {
        JSONObject json = new JSONObject(new HashMap<>(u));
        json.remove("passwd");
        json.remove("gold");
        return json;
    }

    private static JSONObject loginResult(JSONObject u) {
        return obj("register", false, "user", userJson(u));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject ok(Object object, String tips) {
        return obj("ok", true, "object", object, "tips", tips);
    }

    private static JSONObject fail(String tips) {
        return obj("ok", false, "tips", tips);
    }

    // a JSONObject of key, value, key, value...
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    // form body and query, URL-decoded
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query != null ? query : "") + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value);
        }
        return p;
    }

    // haes: the AES key under RSA; hdata: the json under that AES key; answers the json's fields as strings
    private static Map<String, String> decrypt(Map<String, String> p) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE,
                KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(p.get("haes")));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        String json = new String(aes.doFinal(Base64.getDecoder().decode(p.get("hdata"))), StandardCharsets.UTF_8);
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, Object> e : JSON.parseObject(json).entrySet()) {
            m.put(e.getKey(), e.getValue() != null ? String.valueOf(e.getValue()) : null);
        }
        return m;
    }

    private String page() {
        String js = "javascript:window." + jsBridgeName + ".";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>趣玩</title></head><body>\n"
                + "<p><a href=\"" + js + "directPage('login','')\">登录</a></p>\n"
                + "<p><a href=\"" + js + "directPage('recharge','')\">充值</a></p>\n"
                + "<p><a href=\"" + js + "directPage('setting','')\">设置</a></p>\n"
                + "<p><a href=\"" + js + "jsToast('你好')\">打个招呼</a></p>\n"
                + "<p><a href=\"" + js + "setBarColor('#FF3F51B5')\">换个颜色</a></p>\n"
                + "</body></html>\n";
    }

    // a solid 64x32 image, its colour by n
    private static byte[] png(int n) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, n % 2 == 1 ? 0xFF7043 : 0x42A5F5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ApiServer s = new ApiServer();
        s.latestVersionCode = Integer.getInteger("quwan.latestVersionCode", s.latestVersionCode);
        s.latestVersionName = System.getProperty("quwan.latestVersionName", s.latestVersionName);
        s.jsBridgeName = System.getProperty("quwan.jsBridgeName", s.jsBridgeName);
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on http://localhost:" + s.port());
    }
}
