/*
 * Stand-in server module: accounts and sessions, balance and points, and the app's general content
 * (terms). Seeded from seed-core.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

public class AccountApi {

    /** An account of the app's users. */
    public static class User {
        public String id, email, password, nama, telpon, jk, foto, rule, token, loginWaktu;
        public long saldo;
        public long poin;
        /** Balance history rows: TANGGAL, BIAYA, TYPE_ORDER, ORDERID, ID. */
        public final List<Map<String, Object>> mutasi = new ArrayList<>();
    }

    final StandInServer server;
    final JsonObject seed = StandInServer.seed("seed-core.json");
    public final Map<String, User> users = new LinkedHashMap<>();
    private int nextMutasi = 1;

    AccountApi(StandInServer server) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.email = o.get("email").getAsString();
            u.password = o.get("password").getAsString();
            u.nama = o.get("nama").getAsString();
            u.telpon = o.get("telpon").getAsString();
            u.jk = o.get("jk").getAsString();
            u.foto = o.get("foto").getAsString();
            u.rule = o.get("rule").getAsString();
            u.saldo = o.get("saldo").getAsLong();
            u.poin = o.get("poin").getAsLong();
            users.put(u.id, u);
        }
        server.route("login_api.php", this::login);
        server.route("check_token.php", this::checkToken);
        server.route("logout_api.php", req -> obj("error", false, "msg", "Logout berhasil"));
        server.route("get_sk.php", this::snk);
        server.route("saldo_user_api.php", this::saldo);
        server.route("get_bank.php", req -> auth(req) == null ? StandInServer.unauthorized() : seed.getAsJsonArray("banks"));
    }

    /** Rupiah as the server writes them: "150.000,00". */
    public static String rupiah(long jumlah) {
        return String.format(new Locale("in", "ID"), "%,.2f", (double) jumlah);
    }

    /** The promo with that code (TP_PROMO_ID, any case), or null. */
    public JsonObject promo(String kode) {
        for (JsonElement e : seed.getAsJsonArray("promos")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("TP_PROMO_ID").getAsString().equalsIgnoreCase(kode)) {
                return p;
            }
        }
        return null;
    }

    private Object saldo(Req req) {
        User u = auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        return obj("error", "false", "jml_saldo", rupiah(u.saldo), "poin_user", String.valueOf(u.poin));
    }

    /** The user whose session the request carries (query or headers), or null. */
    public User auth(Req req) {
        String id = req.q("userId") != null ? req.q("userId") : req.header("userId");
        String token = req.q("loginToken") != null ? req.q("loginToken") : req.header("loginToken");
        User u = id == null ? null : users.get(id);
        return u != null && u.token != null && u.token.equals(token) ? u : null;
    }

    public User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Takes an amount off the balance and records it; false, and nothing taken, when the balance
     * does not cover it.
     */
    public synchronized boolean bayar(User u, long jumlah, String typeOrder, String orderId) {
        if (u.saldo < jumlah) {
            return false;
        }
        u.saldo -= jumlah;
        mutasi(u, jumlah, typeOrder, orderId);
        return true;
    }

    /** Adds an amount to the balance and records it (a top-up, a refund). */
    public synchronized void tambahSaldo(User u, long jumlah, String typeOrder, String orderId) {
        u.saldo += jumlah;
        mutasi(u, jumlah, typeOrder, orderId);
    }

    private void mutasi(User u, long jumlah, String typeOrder, String orderId) {
        u.mutasi.add(obj("TANGGAL", now(), "BIAYA", String.valueOf(jumlah), "TYPE_ORDER", typeOrder,
                "ORDERID", orderId, "ID", String.valueOf(nextMutasi++)));
    }

    /** Now as the server writes times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object login(Req req) {
        User u = byEmail(String.valueOf(req.f("mobileEmail")));
        if (u == null || !md5(u.password).equals(req.f("mobilePassword"))) {
            return error("Email atau password salah");
        }
        u.token = UUID.randomUUID().toString();
        u.loginWaktu = now();
        return obj("error", false, "msg", "Login berhasil", "payload", obj(
                "U_ID", u.id, "U_NAMA", u.nama, "U_EMAIL", u.email, "U_TELPON", u.telpon, "U_JK", u.jk,
                "U_AVATAR_IMAGE", u.foto, "U_GROUP_RULE", u.rule, "U_LOGIN_TOKEN", u.token,
                "U_LOGIN_WAKTU", u.loginWaktu));
    }

    private Object checkToken(Req req) {
        return auth(req) == null ? error("Sesi anda telah berakhir, silahkan login kembali") : obj("error", false);
    }

    private Object snk(Req req) {
        if (auth(req) == null) {
            return StandInServer.unauthorized();
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("snk")) {
            if (e.getAsJsonObject().get("TTC_TYPE").getAsString().equals(req.q("acces"))) {
                out.add(e);
            }
        }
        return out;
    }
}
