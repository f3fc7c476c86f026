/*
 * Stand-in server module: accounts and sessions, profile and avatar, balance and points with their
 * histories, balance top-ups (the admin confirms or rejects them through konfirmasiTopup /
 * tolakTopup), notifications, and the app's general content (terms, promos, slider, FAQ, call
 * center). Seeded from seed-core.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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
        /** Points history rows: HP_POIN, HP_KETERANGAN, HP_CREATED_AT. */
        public final List<Map<String, Object>> riwayatPoin = new ArrayList<>();
        /** Activity notifications (LOGS): TN_BIGID, TN_RESPONSE, TN_TYPE, TN_CREATED_AT. */
        public final List<Map<String, Object>> log = new ArrayList<>();
    }

    final StandInServer server;
    final JsonObject seed = StandInServer.seed("seed-core.json");
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Top-ups sent by users: HSD_ID, USER_ID, HSD_NOMINAL, HSD_CREATED_AT, THS_STATUS, the banks and the proof. */
    public final List<Map<String, Object>> topups = new ArrayList<>();
    private int nextMutasi = 1;
    private int nextLog = 1;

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
            for (JsonElement m : o.getAsJsonArray("mutasi")) {
                JsonObject r = m.getAsJsonObject();
                mutasi(u, r.get("TANGGAL").getAsString(), r.get("BIAYA").getAsLong(),
                        r.get("TYPE_ORDER").isJsonNull() ? null : r.get("TYPE_ORDER").getAsString(), r.get("ORDERID").getAsString());
            }
            for (JsonElement p : o.getAsJsonArray("riwayat_poin")) {
                u.riwayatPoin.add(StandInServer.GSON.fromJson(p, Map.class));
            }
            users.put(u.id, u);
        }
        server.route("login_api.php", this::login);
        server.route("check_token.php", this::checkToken);
        server.route("logout_api.php", this::logout);
        server.route("get_sk.php", this::snk);
        server.route("saldo_user_api.php", this::saldo);
        server.route("get_bank.php", req -> auth(req) == null ? StandInServer.unauthorized() : seed.getAsJsonArray("banks"));
        server.route("profile.php", this::profil);
        server.route("avatar_update.php", this::avatar);
        server.route("getAllPromo.php", req -> auth(req) == null ? StandInServer.unauthorized() : seed.getAsJsonArray("promos"));
        server.route("slider.php", req -> auth(req) == null ? StandInServer.unauthorized() : pilih("sliders", "S_ACCES", req.q("acces")));
        server.route("get_detail_notif.php", this::detailPromo);
        server.route("faq_api.php", req -> auth(req) == null ? StandInServer.unauthorized() : pilih("faq", "FA_TYPE", req.q("type")));
        server.route("get_callcenter.php", req -> auth(req) == null ? StandInServer.unauthorized()
                : obj("error", false, "payload", seed.getAsJsonArray("callcenter")));
        server.route("get_notifikasi.php", this::notifikasi);
        server.route("topup_saldo_byUser.php", this::topup);
        server.route("get_history_bospay.php", req -> auth(req) == null ? StandInServer.unauthorized() : terbaru(auth(req).mutasi, "TANGGAL"));
        server.route("get_history_poin.php", req -> auth(req) == null ? StandInServer.unauthorized() : terbaru(auth(req).riwayatPoin, "HP_CREATED_AT"));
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
        mutasi(u, now(), jumlah, typeOrder, orderId);
    }

    private void mutasi(User u, String tanggal, long jumlah, String typeOrder, String orderId) {
        u.mutasi.add(obj("TANGGAL", tanggal, "BIAYA", String.valueOf(jumlah), "TYPE_ORDER", typeOrder,
                "ORDERID", orderId, "ID", String.valueOf(nextMutasi++)));
    }

    /**
     * The admin confirms a top-up after seeing the transfer: the amount goes onto the user's
     * balance, recorded as a bank top-up (TYPE_ORDER null).
     */
    public synchronized void konfirmasiTopup(String idTopup) {
        Map<String, Object> t = topup(idTopup, "CONFIRMED");
        User u = users.get(t.get("USER_ID"));
        long jumlah = Long.parseLong((String) t.get("HSD_NOMINAL"));
        tambahSaldo(u, jumlah, null, idTopup);
        log(u, "Top up " + rupiahPendek(jumlah) + " telah dikonfirmasi, saldo anda bertambah", "TOPUP");
    }

    /** The admin rejects a top-up whose transfer is not found: the balance stays. */
    public synchronized void tolakTopup(String idTopup) {
        Map<String, Object> t = topup(idTopup, "INVALID");
        log(users.get(t.get("USER_ID")), "Top up " + rupiahPendek(Long.parseLong((String) t.get("HSD_NOMINAL")))
                + " tidak valid, transfer tidak ditemukan", "TOPUP");
    }

    /** A waiting top-up, now given its new status. */
    private Map<String, Object> topup(String idTopup, String status) {
        for (Map<String, Object> t : topups) {
            if (t.get("HSD_ID").equals(idTopup) && t.get("THS_STATUS").equals("WAITING_CONFIRM")) {
                t.put("THS_STATUS", status);
                return t;
            }
        }
        throw new IllegalArgumentException("no waiting top-up " + idTopup);
    }

    private void log(User u, String pesan, String type) {
        u.log.add(obj("TN_BIGID", String.valueOf(nextLog++), "TN_RESPONSE", pesan, "TN_TYPE", type, "TN_CREATED_AT", now()));
    }

    private static String rupiahPendek(long jumlah) {
        return "Rp" + String.format(new Locale("in", "ID"), "%,d", jumlah);
    }

    /** The rows newest first by their time field (later rows first among equal times). */
    private static List<Map<String, Object>> terbaru(List<Map<String, Object>> rows, String waktu) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort((a, b) -> ((String) b.get(waktu)).compareTo((String) a.get(waktu)));
        return out;
    }

    /** The seeded rows of a list whose field equals the value. */
    private List<JsonElement> pilih(String list, String field, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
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

    /** Ends the session of that user: its token is no longer accepted. */
    private Object logout(Req req) {
        User u = users.get(req.f("user_id"));
        if (u == null) {
            return error("User tidak ditemukan");
        }
        u.token = null;
        return obj("error", false, "msg", "Logout berhasil");
    }

    private Object snk(Req req) {
        if (auth(req) == null) {
            return StandInServer.unauthorized();
        }
        return pilih("snk", "TTC_TYPE", req.q("acces"));
    }

    private Object profil(Req req) {
        User u = auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        String nama = req.f("fullname"), email = req.f("email"), telpon = req.f("no_telp");
        if (nama == null || nama.isEmpty() || email == null || !email.contains("@") || telpon == null || !telpon.matches("[0-9+]{8,15}")) {
            return error("Data profil tidak valid");
        }
        User lain = byEmail(email);
        if (lain != null && lain != u) {
            return error("Email sudah digunakan akun lain");
        }
        u.nama = nama;
        u.email = email;
        u.telpon = telpon;
        return obj("error", false, "msg", "Profil berhasil diperbarui");
    }

    /** Keeps the uploaded avatar where the app loads profile images from. */
    private Object avatar(Req req) {
        User u = auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        if (req.file("profile_user") == null) {
            return error("Foto belum dipilih");
        }
        u.foto = u.id + "_" + req.fileName("profile_user");
        server.putFile("travel_api/apilist/modelapi/image/profile/" + u.foto, req.file("profile_user"));
        return obj("error", false, "msg", "Foto profil berhasil diperbarui", "image", u.foto);
    }

    private Object detailPromo(Req req) {
        if (auth(req) == null) {
            return StandInServer.unauthorized();
        }
        for (JsonElement e : seed.getAsJsonArray("promos")) {
            if (e.getAsJsonObject().get("TP_ID").getAsString().equals(req.q("promoId"))) {
                return obj("error", false, "payload_data", e);
            }
        }
        return error("Promo tidak ditemukan");
    }

    /** INFORM: the promo news every user gets; LOGS: what happened on the user's own account. */
    private Object notifikasi(Req req) {
        User u = auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        if ("INFORM".equals(req.q("acces"))) {
            List<Map<String, Object>> inform = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("notifikasi")) {
                inform.add(StandInServer.GSON.fromJson(e, Map.class));
            }
            return obj("error", false, "payload", terbaru(inform, "TN_CREATED_AT"));
        }
        return obj("error", false, "payload", terbaru(u.log, "TN_CREATED_AT"));
    }

    /** POST (acces TOPUP): a top-up waiting for the admin; GET (acces HISTORY): the user's top-ups. */
    private synchronized Object topup(Req req) {
        User u = auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        if (req.method.equals("GET")) {
            List<Map<String, Object>> milik = new ArrayList<>();
            for (Map<String, Object> t : topups) {
                if (t.get("USER_ID").equals(u.id)) {
                    milik.add(t);
                }
            }
            return obj("error", false, "payload", terbaru(milik, "HSD_CREATED_AT"));
        }
        String jumlah = req.f("jumlah_topup");
        if (jumlah == null || !jumlah.matches("[1-9][0-9]{0,8}")) {
            return error("Jumlah top up tidak valid");
        }
        if (pilih("banks", "TB_BIGID", req.f("bank")).isEmpty()) {
            return error("Bank tujuan tidak ditemukan");
        }
        if (req.file("image") == null) {
            return error("Bukti transfer belum diunggah");
        }
        String id = "TU" + (1000 + topups.size() + 1);
        String bukti = id + "_" + req.fileName("image");
        server.putFile("admin/gambar/topup/" + bukti, req.file("image"));
        topups.add(obj("HSD_ID", id, "USER_ID", u.id, "HSD_NOMINAL", jumlah, "HSD_CREATED_AT", now(),
                "THS_STATUS", "WAITING_CONFIRM", "HSD_BANK", req.f("bank"), "HSD_BANK_ASAL", req.f("bank_asal"),
                "HSD_NO_REK", req.f("no_rek"), "HSD_ATAS_NAMA", req.f("atas_nama"), "HSD_BUKTI", bukti));
        log(u, "Top up " + rupiahPendek(Long.parseLong(jumlah)) + " menunggu konfirmasi admin", "TOPUP");
        return obj("error", false, "msg", "Bukti transfer terkirim, top up menunggu konfirmasi admin");
    }
}
