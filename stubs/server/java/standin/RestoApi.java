/*
 * Stand-in server module for food orders (resto): restaurants with their hours, open days and
 * places, food categories, menu categories and menus, recommendations, the delivery fee by
 * distance, and food orders with their items, fee, totals and states (get_resto.php in all its
 * forms, hargafood.php, order_resto.php, orderfood_cancel_byuser.php, order_food_selesai.php, and
 * the FOOD forms of api_cekstatus_order.php, api_get_order_id.php, get_status_posisi.php and
 * order_riwayat_byuser.php). Seeded from seed-resto.json. The driver's part (accept, deliver,
 * arrive, cancel, move) and a restaurant's hours are plain calls on this class.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

public class RestoApi {

    /** A food order as order_resto.php stored it, and what the driver did with it since. */
    public static class Pesanan {
        public String bigId, noId, custId, restoId, jenisBayar, status, tujuanAkhir, keterangan, waktu;
        public double latAkhir, longAkhir, jarak;
        /** Menu lines: {MENU_ID, quantity}. */
        public final List<String[]> item = new ArrayList<>();
        public String manual = "", hargaManual = "", qtyManual = "";
        /** Menu subtotal and delivery fee, in rupiah. */
        public long harga, ongkir;
        public String driverId = "", keteranganBatal, rating = "0", komentar = "";
        public double driverLat, driverLong;

        public long total() {
            return harga + ongkir;
        }
    }

    final StandInServer server;
    final AccountApi account;
    final JsonObject seed = StandInServer.seed("seed-resto.json");
    public final Map<String, Pesanan> pesanan = new LinkedHashMap<>();
    private int nomor = 0;

    RestoApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
        for (JsonElement e : seed.getAsJsonArray("pesanan")) {
            JsonObject o = e.getAsJsonObject();
            Pesanan p = new Pesanan();
            p.noId = o.get("noId").getAsString();
            p.custId = o.get("custId").getAsString();
            p.restoId = o.get("restoId").getAsString();
            p.status = o.get("status").getAsString();
            p.jenisBayar = o.get("jenisBayar").getAsString();
            p.tujuanAkhir = o.get("tujuanAkhir").getAsString();
            p.latAkhir = o.get("latAkhir").getAsDouble();
            p.longAkhir = o.get("longAkhir").getAsDouble();
            p.jarak = o.get("jarak").getAsDouble();
            p.keterangan = o.get("keterangan").getAsString();
            p.waktu = o.get("waktu").getAsString();
            for (JsonElement i : o.getAsJsonArray("item")) {
                p.item.add(new String[]{i.getAsJsonArray().get(0).getAsString(), i.getAsJsonArray().get(1).getAsString()});
            }
            p.manual = o.get("manual").getAsString();
            p.hargaManual = o.get("hargaManual").getAsString();
            p.qtyManual = o.get("qtyManual").getAsString();
            hitung(p, ongkir(p.jarak)[0]);
            simpan(p);
            p.driverId = o.get("driverId").getAsString();
            p.driverLat = p.latAkhir;
            p.driverLong = p.longAkhir;
        }
        server.route("get_resto.php", this::getResto);
        server.route("hargafood.php", this::harga);
        server.route("order_resto.php", this::pesan);
        server.route("orderfood_cancel_byuser.php", this::batal);
        server.route("order_food_selesai.php", this::selesai);
        server.route("api_cekstatus_order.php", this::cekStatus);
        server.route("api_get_order_id.php", this::idPesanan);
        server.route("get_status_posisi.php", this::posisi);
        server.route("order_riwayat_byuser.php", this::riwayat);
    }

    // ---- the driver's side --------------------------------------------------------------------

    /** The driver (seed id) takes a waiting order and goes to buy it; the push the customer's app gets. */
    public synchronized String terima(String noId, String driverId) {
        Pesanan p = pesanan.get(noId);
        JsonObject d = driver(driverId);
        p.driverId = driverId;
        p.driverLat = d.get("lat").getAsDouble();
        p.driverLong = d.get("lng").getAsDouble();
        p.status = "TO_DRIVER_GOTO_BASE";
        return StandInServer.GSON.toJson(obj("driver_photo", d.get("foto").getAsString(),
                "driver_telpon", d.get("telpon").getAsString(), "driver_nama", d.get("nama").getAsString(),
                "driver_nopol", d.get("nopol").getAsString(), "order_id", p.noId, "status", p.status,
                "driver_kendaraan", d.get("kendaraan").getAsString(), "driver_id", driverId));
    }

    /** The driver has bought the order and is delivering it. */
    public synchronized void antar(String noId) {
        pesanan.get(noId).status = "DRIVER_HAS_ARRIVED";
    }

    /** The driver has arrived with the order and finishes it; the customer rates it next. */
    public synchronized void sampai(String noId) {
        Pesanan p = pesanan.get(noId);
        p.driverLat = p.latAkhir;
        p.driverLong = p.longAkhir;
        p.status = "TO_DRIVER_FINISHED";
    }

    /** The driver cancels the order. */
    public synchronized void batalDriver(String noId) {
        akhiriBatal(pesanan.get(noId), null);
    }

    /** The driver's position as its phone reports it. */
    public synchronized void pindah(String noId, double lat, double lng) {
        pesanan.get(noId).driverLat = lat;
        pesanan.get(noId).driverLong = lng;
    }

    // ---- the restaurant's side ----------------------------------------------------------------

    /** The restaurant (seed id) sets its opening and closing hours, "HH:mm:ss". */
    public synchronized void jam(String restoId, String buka, String tutup) {
        resto(restoId).addProperty("TF_BUKA", buka);
        resto(restoId).addProperty("TF_TUTUP", tutup);
    }

    // ---- restaurants and menus ----------------------------------------------------------------

    /**
     * get_resto.php serves six requests, told apart by the query the app sends: a search has
     * kunci; the restaurant's menu categories have detail (the restaurant) and an empty kategori;
     * its menus of one category have detail and kategori (the jenis these two carry, the food
     * category the restaurant was found by, does not narrow them); a food category's restaurants
     * have jenis and no detail; otherwise search is "rekomendasi" or "kategori_food".
     */
    private synchronized Object getResto(Req req) {
        if (account.auth(req) == null) {
            return StandInServer.unauthorized();
        }
        String search = nz(req.q("search")), detail = nz(req.q("detail")), kategori = nz(req.q("kategori"));
        String jenis = nz(req.q("jenis"));
        double lat = angka(req.q("lat")), lng = angka(req.q("long"));
        if (req.q("kunci") != null) {
            // A restaurant matches by its menus' names, or else by its own name with all its menus.
            String kunci = req.q("kunci").toLowerCase(Locale.ROOT);
            Set<String> adaMenu = new HashSet<>();
            for (JsonObject m : list("menu")) {
                if (m.get("MENU_NAMA").getAsString().toLowerCase(Locale.ROOT).contains(kunci)) {
                    adaMenu.add(m.get("RESTO_ID").getAsString());
                }
            }
            return daftarResto(lat, lng, search, m -> m.get("MENU_NAMA").getAsString().toLowerCase(Locale.ROOT).contains(kunci)
                    || !adaMenu.contains(m.get("RESTO_ID").getAsString())
                    && resto(m.get("RESTO_ID").getAsString()).get("TF_NAMA").getAsString().toLowerCase(Locale.ROOT).contains(kunci));
        }
        if (!detail.isEmpty()) {
            if (resto(detail) == null) {
                return error("Resto tidak ditemukan");
            }
            return kategori.isEmpty() ? kategoriMenu(detail) : makanan(detail, kategori);
        }
        if (!jenis.isEmpty()) {
            return daftarResto(lat, lng, search, m -> m.get("MENU_KAT_ID").getAsString().equals(jenis));
        }
        if (search.equals("rekomendasi")) {
            List<Object> out = new ArrayList<>();
            for (JsonObject r : list("resto")) {
                if (r.get("rekomendasi").getAsBoolean()) {
                    out.add(baris(r, menuTerlaris(r)));
                }
            }
            return obj("error", false, "msg", "", "payload", out);
        }
        if (search.equals("kategori_food")) {
            List<Object> terdekat = new ArrayList<>();
            for (JsonObject r : list("resto")) {
                double jarak = jarak(r, lat, lng);
                if (jarak <= tarif("jarak_maksimal")) {
                    terdekat.add(obj("TF_ID", r.get("TF_ID").getAsString(), "TF_NAMA", r.get("TF_NAMA").getAsString(), "jarak", jarak));
                }
            }
            return obj("error", false, "msg", "", "payload", seed.getAsJsonArray("kategori"), "terdekat", terdekat);
        }
        return error("Permintaan tidak dikenal");
    }

    /**
     * One row per restaurant with a menu that matches, standing for it with its cheapest matching
     * menu, sorted by the mode: terlaris (most sold), termurah (that menu's price), otherwise
     * terdekat (distance).
     */
    private Object daftarResto(double lat, double lng, String mode, Predicate<JsonObject> cocok) {
        Map<String, JsonObject> termurah = new LinkedHashMap<>();
        for (JsonObject m : list("menu")) {
            if (cocok.test(m)) {
                JsonObject lama = termurah.get(m.get("RESTO_ID").getAsString());
                if (lama == null || harga(m) < harga(lama)) {
                    termurah.put(m.get("RESTO_ID").getAsString(), m);
                }
            }
        }
        List<JsonObject> menu = new ArrayList<>(termurah.values());
        Comparator<JsonObject> urut;
        if (mode.equals("terlaris")) {
            urut = Comparator.comparingLong((JsonObject m) -> -terjual(m.get("RESTO_ID").getAsString()));
        } else if (mode.equals("termurah")) {
            urut = Comparator.comparingLong(RestoApi::harga);
        } else {
            urut = Comparator.comparingDouble(m -> jarak(resto(m.get("RESTO_ID").getAsString()), lat, lng));
        }
        menu.sort(urut);
        List<Object> out = new ArrayList<>();
        for (JsonObject m : menu) {
            out.add(baris(resto(m.get("RESTO_ID").getAsString()), m));
        }
        return obj("error", false, "msg", "", "payload", out);
    }

    private Object kategoriMenu(String restoId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject k : list("kategori_menu")) {
            if (k.get("TF_ID").getAsString().equals(restoId)) {
                int jml = 0;
                for (JsonObject m : list("menu")) {
                    jml += m.get("MENU_KATEGORI").getAsString().equals(k.get("TKF_ID").getAsString()) ? 1 : 0;
                }
                out.add(obj("TKF_ID", k.get("TKF_ID").getAsString(), "TKF_NAMA", k.get("TKF_NAMA").getAsString(),
                        "TKF_STATUS", k.get("TKF_STATUS").getAsString(), "jml", String.valueOf(jml)));
            }
        }
        return obj("error", false, "payload", out);
    }

    private Object makanan(String restoId, String kategori) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : list("menu")) {
            if (m.get("RESTO_ID").getAsString().equals(restoId) && m.get("MENU_KATEGORI").getAsString().equals(kategori)) {
                out.add(baris(resto(restoId), m));
            }
        }
        return obj("error", false, "msg", "", "payload", out);
    }

    /** A restaurant's fields (TF_*, RB_*) with one menu's (MENU_*). */
    private static Map<String, Object> baris(JsonObject resto, JsonObject menu) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : menu.entrySet()) {
            if (e.getKey().startsWith("MENU_") || e.getKey().equals("RESTO_ID")) {
                row.put(e.getKey(), e.getValue().getAsString());
            }
        }
        for (Map.Entry<String, JsonElement> e : resto.entrySet()) {
            if (e.getKey().startsWith("TF_") || e.getKey().startsWith("RB_")) {
                row.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return row;
    }

    private JsonObject menuTerlaris(JsonObject resto) {
        JsonObject best = null;
        for (JsonObject m : list("menu")) {
            if (m.get("RESTO_ID").getAsString().equals(resto.get("TF_ID").getAsString())
                    && (best == null || m.get("terjual").getAsLong() > best.get("terjual").getAsLong())) {
                best = m;
            }
        }
        return best;
    }

    /** Portions a restaurant has sold: its seeded count and its finished orders. */
    private long terjual(String restoId) {
        long n = 0;
        for (JsonObject m : list("menu")) {
            n += m.get("RESTO_ID").getAsString().equals(restoId) ? m.get("terjual").getAsLong() : 0;
        }
        for (Pesanan p : pesanan.values()) {
            if (p.restoId.equals(restoId) && p.status.endsWith("_FINISHED")) {
                for (String[] i : p.item) {
                    n += Long.parseLong(i[1]);
                }
            }
        }
        return n;
    }

    // ---- fee and orders -----------------------------------------------------------------------

    /** The delivery fees for a distance in km: {cash, balance}. */
    long[] ongkir(double jarak) {
        long cash = (long) tarif("ongkir_minimal")
                + (long) Math.ceil(Math.max(0, jarak - tarif("jarak_minimal"))) * (long) tarif("ongkir_per_km");
        return new long[]{cash, cash - (long) tarif("potongan_bospay")};
    }

    private synchronized Object harga(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        double jarak = angka(req.q("jarak"));
        if (jarak < 0 || jarak > tarif("jarak_maksimal")) {
            return error("Jarak pengantaran di luar jangkauan");
        }
        long[] fee = ongkir(jarak);
        return obj("error", false, "harga_ongkir", String.valueOf(fee[0]), "harga_pay", String.valueOf(fee[1]),
                "saldo_bospay", u.saldo);
    }

    private synchronized Object pesan(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        JsonObject resto = resto(nz(req.q("resto_id")));
        List<String> menuId = req.all("menu_id[]");
        List<String> qty = req.all("qty[]");
        if (resto == null || menuId.isEmpty() || menuId.size() != qty.size()) {
            return error("Pesanan tidak lengkap");
        }
        Pesanan p = new Pesanan();
        for (int i = 0; i < menuId.size(); i++) {
            if (!qty.get(i).matches("[1-9][0-9]*")) {
                return error("Jumlah pesanan tidak valid");
            }
            if (menuId.get(i).isEmpty()) {
                if (!nz(req.f("hargaManual")).matches("[0-9]+") || nz(req.f("manual")).isEmpty()) {
                    return error("Menu manual tidak lengkap");
                }
                p.manual = req.f("manual");
                p.hargaManual = req.f("hargaManual");
                p.qtyManual = qty.get(i);
            } else if (menu(menuId.get(i)) == null || !menu(menuId.get(i)).get("RESTO_ID").getAsString().equals(resto.get("TF_ID").getAsString())) {
                return error("Menu tidak ditemukan di resto ini");
            } else {
                p.item.add(new String[]{menuId.get(i), qty.get(i)});
            }
        }
        p.jarak = angka(req.f("jarak"));
        if (p.jarak > tarif("jarak_maksimal")) {
            return error("Jarak pengantaran di luar jangkauan");
        }
        p.custId = u.id;
        p.restoId = resto.get("TF_ID").getAsString();
        p.jenisBayar = "SALDO_PAY".equals(req.f("type_bayar")) ? "SALDO_PAY" : "CASH";
        p.tujuanAkhir = nz(req.f("tujuan_akhir"));
        p.latAkhir = angka(req.f("lat_user_akhir"));
        p.longAkhir = angka(req.f("long_user_akhir"));
        p.keterangan = nz(req.f("keterangan"));
        p.waktu = AccountApi.now();
        p.status = "ORDER_NEARBY_DRIVER";
        long[] fee = ongkir(p.jarak);
        p.noId = String.format(Locale.ROOT, "FD%04d", nomor + 1);
        hitung(p, p.jenisBayar.equals("SALDO_PAY") ? fee[1] : fee[0]);
        if (p.jenisBayar.equals("SALDO_PAY") && !account.bayar(u, p.total(), "ORDER_FOOD", p.noId)) {
            return error("Saldo BOS Pay tidak mencukupi");
        }
        simpan(p);
        return obj("error", false, "msg", "Pesanan diterima, mencari driver", "driver", false,
                "payload_customer", obj("customer_order_id", p.noId));
    }

    /** Prices the order: its menu lines and manual item, and the fee. */
    private void hitung(Pesanan p, long ongkir) {
        p.harga = p.hargaManual.isEmpty() ? 0 : Long.parseLong(p.hargaManual) * Long.parseLong(p.qtyManual);
        for (String[] i : p.item) {
            p.harga += harga(menu(i[0])) * Long.parseLong(i[1]);
        }
        p.ongkir = ongkir;
    }

    private void simpan(Pesanan p) {
        p.bigId = String.valueOf(++nomor);
        pesanan.put(p.noId, p);
    }

    private synchronized Object batal(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Pesanan p = milik(u, req.q("id_order"));
        if (p == null) {
            return error("Pesanan tidak ditemukan");
        }
        if (!p.status.equals("ORDER_NEARBY_DRIVER") && !p.status.equals("TO_DRIVER_GOTO_BASE")) {
            return error("Pesanan sudah diantar dan tidak dapat dibatalkan");
        }
        akhiriBatal(p, nz(req.f("keterangan")));
        return obj("error", false, "msg", "Pesanan dibatalkan");
    }

    /** Cancels an order (the customer's reason, or none when the driver cancels) and refunds it. */
    private void akhiriBatal(Pesanan p, String keterangan) {
        p.status = "TO_ORDER_CANCELLED";
        p.keteranganBatal = keterangan;
        if (p.jenisBayar.equals("SALDO_PAY")) {
            account.tambahSaldo(account.users.get(p.custId), p.total(), "REFUND_FOOD", p.noId);
        }
    }

    private synchronized Object selesai(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Pesanan p = milik(u, req.q("id_order"));
        if (p == null) {
            return error("Pesanan tidak ditemukan");
        }
        if (!p.status.equals("TO_DRIVER_FINISHED")) {
            return error("Pesanan belum sampai");
        }
        double rating = angka(req.f("rating"));
        if (rating < 1 || rating > 5) {
            return error("Rating harus 1 sampai 5 bintang");
        }
        p.status = "TO_ORDER_FINISHED";
        p.rating = req.f("rating");
        p.komentar = nz(req.f("keterangan"));
        return obj("error", false, "msg", "Terima kasih atas penilaian anda");
    }

    // ---- an order's state (acces FOOD only; the other modes belong to another module) --------

    private synchronized Object cekStatus(Req req) {
        if (!"FOOD".equals(req.q("acces"))) {
            return null;
        }
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Pesanan p = milik(u, req.q("id_order"));
        if (p == null) {
            return error("Pesanan tidak ditemukan");
        }
        JsonObject d = p.driverId.isEmpty() ? null : driver(p.driverId);
        return obj("error", false, "payload", obj("TFO_NOID", p.noId, "TFO_STATUS", p.status,
                "TFO_DRIVERID", p.driverId, "TFO_DRIVERNAMA", d == null ? "" : d.get("nama").getAsString(),
                "TFO_DRIVERNOPOL", d == null ? "" : d.get("nopol").getAsString(),
                "TFO_PATH_PHOTO", d == null ? "" : d.get("foto").getAsString(),
                "TD_NAMA_KENDARAAN", d == null ? "" : d.get("kendaraan").getAsString()));
    }

    /** The user's order still on its way, or BIGID "0". */
    private synchronized Object idPesanan(Req req) {
        if (!"FOOD".equals(req.q("acces"))) {
            return null;
        }
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Pesanan buka = null;
        for (Pesanan p : pesanan.values()) {
            if (p.custId.equals(u.id) && !p.status.endsWith("_FINISHED") && !p.status.equals("TO_ORDER_CANCELLED")) {
                buka = p;
            }
        }
        return obj("TFO_BIGID", buka == null ? "0" : buka.bigId, "TFO_NOID", buka == null ? "" : buka.noId);
    }

    private synchronized Object posisi(Req req) {
        if (!"FOOD".equals(req.q("acces"))) {
            return null;
        }
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Pesanan p = milik(u, req.q("id_order"));
        if (p == null || p.driverId.isEmpty()) {
            return error(p == null ? "Pesanan tidak ditemukan" : "Belum ada driver");
        }
        return obj("error", false, "payload_latitude", p.driverLat, "payload_longitude", p.driverLong,
                "payload_status", p.status,
                "payload_chat_unread", String.valueOf(server.module(CarApi.class).belumDibaca(p.noId, u.id)));
    }

    /** The user's food orders, newest first; with detail, the menu lines of that order. */
    private synchronized Object riwayat(Req req) {
        if (!"FOOD".equals(req.q("acces"))) {
            return null;
        }
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        if (!nz(req.q("detail")).isEmpty()) {
            Pesanan p = milik(u, req.q("detail"));
            if (p == null) {
                return error("Pesanan tidak ditemukan");
            }
            List<Object> menu = new ArrayList<>();
            for (String[] i : p.item) {
                JsonObject m = menu(i[0]);
                menu.add(obj("MENU_NAMA", m.get("MENU_NAMA").getAsString(), "MENU_HARGA", m.get("MENU_HARGA").getAsString(),
                        "MENU_IMAGE", m.get("MENU_IMAGE").getAsString(), "TFD_QTY1", i[1]));
            }
            List<Object> manual = new ArrayList<>();
            if (!p.manual.isEmpty()) {
                manual.add(obj("TFD_MANUAL", p.manual, "TFD_HARGA_MANUAL", p.hargaManual, "TFD_QTY", p.qtyManual));
            }
            return obj("error", false, "payload", obj("menu", menu, "menu_manual", manual));
        }
        List<Object> out = new ArrayList<>();
        for (Pesanan p : pesanan.values()) {
            if (p.custId.equals(u.id)) {
                out.add(0, barisRiwayat(p));
            }
        }
        return obj("payload", out.isEmpty() ? null : out, "type", "FOOD");
    }

    private Map<String, Object> barisRiwayat(Pesanan p) {
        JsonObject r = resto(p.restoId);
        JsonObject d = p.driverId.isEmpty() ? null : driver(p.driverId);
        JsonObject m = p.item.isEmpty() ? null : menu(p.item.get(0)[0]);
        return obj("TFO_BIGID", p.bigId, "TFO_NOID", p.noId, "TFO_CUSTID", p.custId,
                "TFO_RESTO_ID", p.restoId, "TFO_RESTO_NAMA", r.get("TF_NAMA").getAsString(),
                "TFO_FOOD_START", r.get("TF_ALAMAT").getAsString(), "TFO_FOOD_FINISH", p.tujuanAkhir,
                "TFO_JARAK", String.valueOf(p.jarak), "TFO_HARGA", String.valueOf(p.harga),
                "TFO_ONGKIR", String.valueOf(p.ongkir), "TFO_SUBTOTAL", String.valueOf(p.total()),
                "TFO_JNS_BAYAR", p.jenisBayar, "TFO_STATUS", p.status, "TFO_KETERANGAN", p.keterangan,
                "TFO_KETERANGAN_CANCEL", p.keteranganBatal, "TFO_SYS_DATETIME", p.waktu,
                "TFO_DRIVERID", p.driverId, "TFO_DRIVERNAMA", d == null ? "" : d.get("nama").getAsString(),
                "TFO_DRIVERNOPOL", d == null ? "" : d.get("nopol").getAsString(),
                "TFO_PATH_PHOTO", d == null ? "" : d.get("foto").getAsString(),
                "TFD_NOID", p.noId, "TFD_HARGA", String.valueOf(p.harga), "TFD_ONGKIR", String.valueOf(p.ongkir),
                "TFD_SUBTOTAL", String.valueOf(p.total()), "TFD_CREATED_AT", p.waktu,
                "MENU_NAMA", m == null ? p.manual : m.get("MENU_NAMA").getAsString(),
                "RT_JML_RATING", p.rating, "RT_KOMENTAR", p.komentar);
    }

    // ---- lookups ------------------------------------------------------------------------------

    private Pesanan milik(AccountApi.User u, String noId) {
        Pesanan p = noId == null ? null : pesanan.get(noId);
        return p != null && p.custId.equals(u.id) ? p : null;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject resto(String id) {
        return find("resto", "TF_ID", id);
    }

    JsonObject menu(String id) {
        return find("menu", "MENU_ID", id);
    }

    JsonObject driver(String id) {
        return find("driver", "id", id);
    }

    private double tarif(String key) {
        return seed.getAsJsonObject("tarif").get(key).getAsDouble();
    }

    private static long harga(JsonObject menu) {
        return Long.parseLong(menu.get("MENU_HARGA").getAsString());
    }

    /** Km from a point to the restaurant; 0 when the point is unknown (0, 0). */
    private static double jarak(JsonObject resto, double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return 0;
        }
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(resto.get("TF_LAT").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(resto.get("TF_LONG").getAsDouble() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static double angka(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
