/*
 * Stand-in server module for the car and ride services (acces "CAR" and "RIDE") and the chat with a
 * driver: drivers with their positions, tariffs per km (cash and balance prices), orders and their
 * states, chat messages and their uploads (served under travel_api/chat/). Seeded from
 * seed-car.json. The driver's side (take an order, move, reach the pickup, finish, cancel, write
 * in the chat) is plain calls; each returns the push payload the server sends the customer's app.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AccountApi.User;

import static standin.StandInServer.GSON;
import static standin.StandInServer.obj;

public class CarApi {

    /** A driver of the CAR or RIDE service. */
    public static class Driver {
        public String id, nama, telpon, nopol, kendaraan, foto, layanan;
        public double lat, lng;
    }

    /** An order of a car or a ride. */
    public static class Order {
        public int bigid;
        public String noid, layanan, userId, namaAwal, namaAkhir, promo, bayar, keterangan, status, waktu;
        public String keteranganCancel, komentar;
        public double awalLat, awalLng, akhirLat, akhirLng, jarak;
        public long harga, potongan, subtotal;
        public float rating;
        public Driver driver;
    }

    /** The states of an order still running (a finished trip stays open until it is rated). */
    static final List<String> TERBUKA = Arrays.asList("ORDER_NEARBY_DRIVER", "TO_DRIVER_GOTO_BASE",
            "DRIVER_HAS_ARRIVED", "TO_DRIVER_FINISHED");
    /** Free drivers this near the pickup are shown (km). */
    static final double RADIUS_DRIVER = 10;

    final StandInServer server;
    final AccountApi account;
    final JsonObject seed = StandInServer.seed("seed-car.json");
    public final Map<String, Driver> drivers = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Chat rows (TCH_*) by order id, of any service (a food order's chat too). */
    public final Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextChat = 1;

    CarApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            Driver d = GSON.fromJson(e, Driver.class);
            drivers.put(d.id, d);
        }
        server.route("getharga.php", this::harga);
        server.route("cek_allpromo.php", this::cekPromo);
        server.route("order_api.php", this::pesan);
        server.route("api_cekstatus_order.php", this::cekStatus);
        server.route("api_get_order_id.php", this::orderId);
        server.route("get_status_posisi.php", this::posisi);
        server.route("all_driver.php", this::driverSekitar);
        server.route("order_cancel_bycust.php", this::batalOlehCustomer);
        server.route("order_selesai.php", this::beriNilai);
        server.route("order_riwayat_byuser.php", this::riwayat);
        server.route("api_chat.php", this::chat);
    }

    /** Whether the request is for this module's services; other services pass to the next handler. */
    private static boolean layananIni(Req req) {
        return "CAR".equals(req.q("acces")) || "RIDE".equals(req.q("acces"));
    }

    /** The prefix of an order's keys: TCO_ for a car, TRO_ for a ride. */
    private static String kunci(String layanan) {
        return layanan.equals("CAR") ? "TCO_" : "TRO_";
    }

    /** The price of a trip, rounded to hundreds, never under the service's minimum. */
    long tarif(String layanan, double jarak, boolean saldo) {
        JsonObject t = seed.getAsJsonObject("tarif").getAsJsonObject(layanan);
        long harga = Math.round(jarak * t.get(saldo ? "per_km_saldo" : "per_km_tunai").getAsLong() / 100) * 100;
        return Math.max(t.get("minimal").getAsLong(), harga);
    }

    /** The discount of a promo code for a service, or -1 when no such code applies to it. */
    long potongan(String kode, String layanan) {
        JsonObject promo = kode == null || kode.isEmpty() ? null : account.promo(kode);
        if (promo == null || !promo.get("TP_TYPE").getAsString().equals(layanan)) {
            return -1;
        }
        return Long.parseLong(promo.get("TP_TARIF_DISKON").getAsString());
    }

    private synchronized Object harga(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        double jarak = Double.parseDouble(req.q("jarak"));
        long potongan = Math.max(0, potongan(req.q("promo"), req.q("acces")));
        return obj("error", "false",
                "harga_cash", String.valueOf(Math.max(0, tarif(req.q("acces"), jarak, false) - potongan)),
                "harga_pay", String.valueOf(Math.max(0, tarif(req.q("acces"), jarak, true) - potongan)),
                "saldo_bospay", String.valueOf(u.saldo));
    }

    private synchronized Object cekPromo(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        if (account.auth(req) == null) {
            return StandInServer.unauthorized();
        }
        if (account.promo(String.valueOf(req.q("promo"))) == null) {
            return obj("error", "true", "msg", "Kode promo tidak ditemukan");
        }
        long potongan = potongan(req.q("promo"), req.q("acces"));
        if (potongan < 0) {
            return obj("error", "true", "msg", "Kode promo tidak berlaku untuk layanan ini");
        }
        return obj("error", "false", "jumlah_promo", String.valueOf(potongan));
    }

    private synchronized Object pesan(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = new Order();
        o.bigid = nextOrder++;
        o.layanan = req.q("acces");
        o.noid = kunci(o.layanan).substring(0, 3) + String.format("%05d", o.bigid);
        o.userId = u.id;
        o.awalLat = Double.parseDouble(req.f("awal_lat"));
        o.awalLng = Double.parseDouble(req.f("awal_long"));
        o.akhirLat = Double.parseDouble(req.f("akhir_lat"));
        o.akhirLng = Double.parseDouble(req.f("akhir_long"));
        o.namaAwal = req.f("nama_awal");
        o.namaAkhir = req.f("nama_akhir");
        o.jarak = Double.parseDouble(req.f("jarak"));
        o.keterangan = req.f("keterangan");
        o.bayar = req.f("bayar");
        o.harga = tarif(o.layanan, o.jarak, "SALDO_PAY".equals(o.bayar));
        o.promo = potongan(req.f("promo"), o.layanan) < 0 ? "" : req.f("promo");
        o.potongan = Math.min(o.harga, Math.max(0, potongan(o.promo, o.layanan)));
        o.subtotal = o.harga - o.potongan;
        if ("SALDO_PAY".equals(o.bayar) && !account.bayar(u, o.subtotal, "ORDER_" + o.layanan, o.noid)) {
            return obj("error", "true", "msg", "Saldo BOS-PAY anda tidak mencukupi");
        }
        o.status = "ORDER_NEARBY_DRIVER";
        o.waktu = AccountApi.now();
        orders.put(o.noid, o);
        return obj("error", "false", "msg", "Sedang mencarikan driver", "payload_driver", obj("order_id", o.noid));
    }

    /** The user's order of that service with that id, or null. */
    private Order orderMilik(User u, Req req) {
        Order o = orders.get(String.valueOf(req.q("id_order")));
        return o != null && o.userId.equals(u.id) && o.layanan.equals(req.q("acces")) ? o : null;
    }

    /** An order as the status check and the history give it. */
    private Map<String, Object> baris(Order o) {
        String k = kunci(o.layanan);
        Driver d = o.driver;
        return obj(k + "BIGID", String.valueOf(o.bigid), k + "NOID", o.noid, k + "STATUS", o.status,
                k + "DRIVERID", d == null ? "" : d.id, k + "DRIVERNAMA", d == null ? "" : d.nama,
                k + "DRIVERNOPOL", d == null ? "" : d.nopol, k + "DRIVER_PHOTO", d == null ? "" : d.foto,
                "TD_NAMA_KENDARAAN", d == null ? "" : d.kendaraan, k + "CUSTID", o.userId,
                k + "TUJUAN_AWAL", o.namaAwal, k + "TUJUAN_AKHIR", o.namaAkhir,
                k + "JARAK_TEMPUH", String.valueOf(o.jarak), k + "HARGA", String.valueOf(o.harga),
                k + "PROMO", o.promo, k + "SUBTOTAL", String.valueOf(o.subtotal), k + "JNS_BAYAR", o.bayar,
                k + "KETERANGAN", o.keterangan, k + "SYS_DATETIME", o.waktu,
                k + "KETERANGAN_CANCEL", o.keteranganCancel, "RT_ORDER_ID", o.noid,
                "RT_JML_RATING", String.valueOf(o.rating), "RT_KOMENTAR", o.komentar);
    }

    private synchronized Object cekStatus(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = orderMilik(u, req);
        return o == null ? obj("error", true, "msg", "Order tidak ditemukan") : obj("error", false, "payload", baris(o));
    }

    /** The user's newest running order of the service; BIGID "0" when there is none. */
    private synchronized Object orderId(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        String k = kunci(req.q("acces"));
        Order buka = null;
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && o.layanan.equals(req.q("acces")) && TERBUKA.contains(o.status)) {
                buka = o;
            }
        }
        return buka == null ? obj(k + "BIGID", "0", k + "NOID", "") : obj(k + "BIGID", String.valueOf(buka.bigid), k + "NOID", buka.noid);
    }

    private synchronized Object posisi(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = orderMilik(u, req);
        if (o == null || o.driver == null) {
            return obj("error", "true", "msg", "Order tidak ditemukan");
        }
        return obj("error", "false", "payload_latitude", o.driver.lat, "payload_longitude", o.driver.lng,
                "payload_status", o.status, "payload_chat_unread", String.valueOf(belumDibaca(o.noid, u.id)));
    }

    /** How many messages of an order's chat (any service) the user has not read. */
    public synchronized int belumDibaca(String orderId, String userId) {
        int belumDibaca = 0;
        for (Map<String, Object> row : chats.getOrDefault(orderId, Collections.<Map<String, Object>>emptyList())) {
            if (userId.equals(row.get("TCH_TO")) && "0".equals(row.get("TCH_STATUS"))) {
                belumDibaca++;
            }
        }
        return belumDibaca;
    }

    private synchronized Object driverSekitar(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        if (account.auth(req) == null) {
            return StandInServer.unauthorized();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Driver d : drivers.values()) {
            if (d.layanan.equals(req.q("acces")) && !sibuk(d)
                    && km(d.lat, d.lng, Double.parseDouble(req.q("lat")), Double.parseDouble(req.q("long"))) <= RADIUS_DRIVER) {
                out.add(obj("U_ID", d.id, "U_NAMA", d.nama, "U_LAT", String.valueOf(d.lat), "U_LNG", String.valueOf(d.lng)));
            }
        }
        return out;
    }

    private boolean sibuk(Driver d) {
        for (Order o : orders.values()) {
            if (o.driver == d && TERBUKA.contains(o.status)) {
                return true;
            }
        }
        return false;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    /** A balance payment goes back to the user when the order ends unserved. */
    private void kembalikan(Order o) {
        if ("SALDO_PAY".equals(o.bayar)) {
            account.tambahSaldo(account.users.get(o.userId), o.subtotal, "REFUND_" + o.layanan, o.noid);
        }
    }

    private synchronized Object batalOlehCustomer(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = orderMilik(u, req);
        if (o == null) {
            return obj("error", "true", "msg", "Order tidak ditemukan");
        }
        if (!o.status.equals("ORDER_NEARBY_DRIVER") && !o.status.equals("TO_DRIVER_GOTO_BASE")) {
            return obj("error", "true", "msg", "Order tidak dapat dibatalkan lagi");
        }
        o.status = "TO_ORDER_CANCELLED";
        o.keteranganCancel = req.f("keterangan");
        kembalikan(o);
        return obj("error", "false", "msg", "Order dibatalkan");
    }

    /** The customer's rating of a finished trip closes the order (status from the request). */
    private synchronized Object beriNilai(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = orderMilik(u, req);
        if (o == null || !o.status.equals("TO_DRIVER_FINISHED")) {
            return obj("error", "true", "msg", "Order belum selesai atau sudah dinilai");
        }
        o.rating = Float.parseFloat(req.f("rating"));
        o.komentar = req.f("keterangan");
        o.status = req.f("status");
        return obj("error", "false", "msg", "Terima kasih atas penilaian anda");
    }

    private synchronized Object riwayat(Req req) {
        if (!layananIni(req)) {
            return null;
        }
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && o.layanan.equals(req.q("acces"))) {
                out.add(0, baris(o));
            }
        }
        return obj("payload", out, "type", req.q("acces"));
    }

    /** api_chat.php: header "type" get (the order's messages), read (marks them read) or send. */
    private synchronized Object chat(Req req) {
        User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        if ("send".equals(req.header("type"))) {
            String voice = simpanFile(req, "voice");
            String image = simpanFile(req, "image");
            String teks = req.f("chat") == null ? "" : req.f("chat");
            if (teks.isEmpty() && voice.isEmpty() && image.isEmpty()) {
                return obj("error", true, "msg", "Pesan kosong");
            }
            Map<String, Object> row = simpanPesan(req.f("order_id"), u.id, req.f("to"), teks, voice, image);
            return obj("error", false, "id_chat", row.get("TCH_ID"), "file", voice.isEmpty() ? image : voice);
        }
        // The body is a JSON string holding the JSON object {"order_id": ...}.
        JsonElement body = new JsonParser().parse(req.text());
        if (body.isJsonPrimitive()) {
            body = new JsonParser().parse(body.getAsString());
        }
        List<Map<String, Object>> rows = chats.getOrDefault(body.getAsJsonObject().get("order_id").getAsString(),
                Collections.<Map<String, Object>>emptyList());
        if ("read".equals(req.header("type"))) {
            for (Map<String, Object> row : rows) {
                if (u.id.equals(row.get("TCH_TO"))) {
                    row.put("TCH_STATUS", "1");
                }
            }
            return obj("error", false);
        }
        return obj("error", false, "data", rows, "actual", rows.isEmpty() ? "Belum ada pesan" : "");
    }

    /** Stores an uploaded chat file as "<order>_<from>__<name>" under travel_api/chat/; "" if none. */
    private String simpanFile(Req req, String part) {
        if (req.file(part) == null) {
            return "";
        }
        String nama = req.f("order_id") + "_" + account.auth(req).id + "__" + req.fileName(part);
        server.putFile("travel_api/chat/" + nama, req.file(part));
        return nama;
    }

    private Map<String, Object> simpanPesan(String orderId, String from, String to, String teks, String voice, String image) {
        String now = AccountApi.now();
        Map<String, Object> row = obj("TCH_ID", String.valueOf(nextChat++), "ORDER_ID", orderId, "TCH_FROM", from,
                "TCH_TO", to, "TCH_CHAT", teks, "TCH_VOICE", voice, "TCH_IMAGE", image, "CREATED_AT", now,
                "UPDATED_AT", now, "TCH_STATUS", "0");
        chats.computeIfAbsent(orderId, k -> new ArrayList<>()).add(row);
        return row;
    }

    // ---- The driver's side: plain calls, as the driver app makes them. ----

    /** The push the customer's app gets about a change of its order. */
    private static String push(Order o, String pesan) {
        return GSON.toJson(obj("type", "order", "status", o.status, "order_id", o.noid, "msg", pesan));
    }

    /** The driver takes the order and heads for the pickup. */
    public synchronized String terima(String noid, String driverId) {
        Order o = orders.get(noid);
        Driver d = drivers.get(driverId);
        o.driver = d;
        o.status = "TO_DRIVER_GOTO_BASE";
        return GSON.toJson(obj("status", o.status, "driver_photo", d.foto, "driver_nama", d.nama,
                "driver_nopol", d.nopol, "order_id", o.noid, "driver_kendaraan", d.kendaraan, "driver_id", d.id,
                "driver_telpon", d.telpon));
    }

    public synchronized void pindah(String driverId, double lat, double lng) {
        drivers.get(driverId).lat = lat;
        drivers.get(driverId).lng = lng;
    }

    /** The driver is at the pickup. */
    public synchronized String sampai(String noid) {
        Order o = orders.get(noid);
        pindah(o.driver.id, o.awalLat, o.awalLng);
        o.status = "DRIVER_HAS_ARRIVED";
        return push(o, "Driver sudah sampai di lokasi penjemputan");
    }

    /** The driver has brought the customer to the destination. */
    public synchronized String selesai(String noid) {
        Order o = orders.get(noid);
        pindah(o.driver.id, o.akhirLat, o.akhirLng);
        o.status = "TO_DRIVER_FINISHED";
        return push(o, "Perjalanan selesai");
    }

    /** The driver cancels the order. */
    public synchronized String batal(String noid) {
        Order o = orders.get(noid);
        o.status = "ORDER_CANCELLED";
        kembalikan(o);
        return "Cancel Order " + noid;
    }

    /** The driver writes in the order's chat; returns the push ({"type":"chat","data":row}). */
    public synchronized String pesanDriver(String orderId, String driverId, String userId, String teks) {
        return GSON.toJson(obj("type", "chat", "data", simpanPesan(orderId, driverId, userId, teks, "", "")));
    }
}
