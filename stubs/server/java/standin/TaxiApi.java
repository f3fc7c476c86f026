/*
 * Stand-in server module for the intercity taxi (taksi luar kota): cities, routes with their daily
 * departure, operator, vehicle and fare, the seats of each route per date, bookings with their
 * states, payments and proofs. Seeded from seed-taxi.json; departures and dates in the seed are
 * relative to today ("hari" = days from today, jam "+60" = sixty minutes from now, at the latest
 * 23:59). The admin's part (confirming a transfer, issuing the ticket) is a plain call.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.error;
import static standin.StandInServer.obj;

public class TaxiApi {

    /** A route of one operator between two cities, leaving every day at the same time. */
    public static class Rute {
        public String id, perusahaanId, perusahaan, jenis, awal, tujuan, jam, mobil, merk, nopol, driverId, driver;
        public int durasi, kursi;
        public long tarif, tarifInfant;
    }

    /** A booking. Its states: VERIFIKASI_PAYMENT, VERIFIED_ADMIN, TO_GET_TIKET, TO_ORDER_FINISHED, TO_ORDER_CANCELLED. */
    public static class Order {
        public String id, userId, ruteId, tanggal, metode, bankId, bankAsal, status, nik, nama, penumpang,
                titikAwal, titikAkhir, promo, dibuat, diubah, noTiket = "", buktiAtasNama, buktiNoRek, buktiFile;
        public int pesan;
        public long kodeUnik, subTotal;
        public boolean lunas;
        public final List<String> kursi = new ArrayList<>();
    }

    static final Locale ID = new Locale("in", "ID");
    static final long BATAS_BAYAR = 2 * 60 * 60 * 1000L;

    final StandInServer server;
    final AccountApi account;
    final Map<String, String> kota = new LinkedHashMap<>();
    public final Map<String, Rute> rute = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** "rute|yyyy-MM-dd" to seat id to the order holding it ("-" for bookings made elsewhere). */
    final Map<String, Map<String, String>> kursi = new LinkedHashMap<>();
    private int nextOrder;

    TaxiApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
        JsonObject seed = StandInServer.seed("seed-taxi.json");
        for (JsonElement e : seed.getAsJsonArray("kota")) {
            kota.put(s(e, "id"), s(e, "nama"));
        }
        for (JsonElement e : seed.getAsJsonArray("rute")) {
            Rute r = new Rute();
            r.id = s(e, "id");
            r.perusahaanId = s(e, "perusahaan_id");
            r.perusahaan = s(e, "perusahaan");
            r.jenis = s(e, "jenis");
            r.awal = s(e, "awal");
            r.tujuan = s(e, "tujuan");
            r.jam = jam(s(e, "jam"));
            r.durasi = e.getAsJsonObject().get("durasi").getAsInt();
            r.kursi = e.getAsJsonObject().get("kursi").getAsInt();
            r.tarif = e.getAsJsonObject().get("tarif").getAsLong();
            r.tarifInfant = e.getAsJsonObject().get("tarif_infant").getAsLong();
            r.mobil = s(e, "mobil");
            r.merk = s(e, "merk");
            r.nopol = s(e, "nopol");
            r.driverId = s(e, "driver_id");
            r.driver = s(e, "driver");
            rute.put(r.id, r);
        }
        for (JsonElement e : seed.getAsJsonArray("kursi_terisi")) {
            String tanggal = hari(e.getAsJsonObject().get("hari").getAsInt());
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("kursi")) {
                kursi(s(e, "rute"), tanggal).put(k.getAsString(), "-");
            }
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = new Order();
            o.id = s(e, "id");
            o.userId = s(e, "user");
            o.ruteId = s(e, "rute");
            o.tanggal = hari(e.getAsJsonObject().get("hari").getAsInt());
            o.metode = s(e, "metode");
            o.bankId = s(e, "bank");
            o.bankAsal = bankKode(o.bankId);
            o.status = s(e, "status");
            o.kodeUnik = e.getAsJsonObject().get("kode_unik").getAsLong();
            o.penumpang = s(e, "penumpang");
            o.titikAwal = s(e, "titik_awal");
            o.titikAkhir = s(e, "titik_akhir");
            AccountApi.User u = account.users.get(o.userId);
            o.nama = u.nama;
            o.nik = o.promo = "";
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("kursi")) {
                o.kursi.add(k.getAsString());
            }
            o.pesan = o.kursi.size();
            o.subTotal = rute.get(o.ruteId).tarif * o.pesan;
            o.lunas = !o.metode.equals("TUNAI") && !o.status.equals("VERIFIKASI_PAYMENT");
            o.dibuat = o.diubah = LocalDate.now().plusDays(Math.min(e.getAsJsonObject().get("hari").getAsInt() - 2, -1)) + " 09:15:00";
            if (o.status.equals("TO_GET_TIKET") || o.status.equals("TO_ORDER_FINISHED")) {
                o.noTiket = "TKT-" + o.id;
            }
            if (!o.status.equals("TO_ORDER_CANCELLED")) {
                for (String k : o.kursi) {
                    kursi(o.ruteId, o.tanggal).put(k, o.id);
                }
            }
            orders.put(o.id, o);
        }
        nextOrder = orders.size() + 1;

        server.route("get_kota_awal.php", req -> kotaList(req, true));
        server.route("get_kota_tujuan.php", req -> kotaList(req, false));
        server.route("get_serch_byKota.php", req -> account.auth(req) == null ? StandInServer.unauthorized()
                : jadwal(req.q("jenis"), req.f("kotaAwal"), req.f("kotaTujuan"), req.f("tanggal"), req.f("pesan"), "TERPAGI"));
        server.route("filter_taxi.php", req -> account.auth(req) == null ? StandInServer.unauthorized()
                : jadwal(req.q("acces"), req.q("kotaAwal"), req.q("kotaTujuan"), req.q("tanggal"), req.q("pesan"), req.f("jenis")));
        server.route("get_kursi.php", this::jumlahKursi);
        server.route("cobakursi/get_seat.php", this::seat);
        server.route("order.php", this::order);
        server.route("order_seat.php", this::orderSeat);
        server.route("cancel_order.php", this::cancel);
        server.route("upload_pembayaran.php", this::upload);
        server.route("get_history_order.php", this::history);
        server.route("update_status_finish.php", this::finish);
    }

    private static String s(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    /** A date relative to today, as "yyyy-MM-dd". */
    public static String hari(int dariHariIni) {
        return LocalDate.now().plusDays(dariHariIni).toString();
    }

    /** "HH:mm" as it is, or "+N": N minutes from now, at the latest 23:59 today. */
    private static String jam(String jam) {
        if (!jam.startsWith("+")) {
            return jam;
        }
        LocalTime now = LocalTime.now();
        LocalTime t = now.plusMinutes(Integer.parseInt(jam.substring(1)));
        return (t.isBefore(now) ? LocalTime.of(23, 59) : t).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    private static String durasi(int menit) {
        return menit / 60 + " jam" + (menit % 60 == 0 ? "" : " " + menit % 60 + " menit");
    }

    private Map<String, String> kursi(String ruteId, String tanggal) {
        return kursi.computeIfAbsent(ruteId + "|" + tanggal, k -> new LinkedHashMap<>());
    }

    /** The seats held on that route and date, in the order they were taken. */
    public synchronized List<String> kursiTerisi(String ruteId, String tanggal) {
        return new ArrayList<>(kursi(ruteId, tanggal).keySet());
    }

    /** A city's code from its code or name (any case), or null. */
    private String kodeKota(String kodeAtauNama) {
        for (Map.Entry<String, String> k : kota.entrySet()) {
            if (k.getKey().equalsIgnoreCase(kodeAtauNama) || k.getValue().equalsIgnoreCase(kodeAtauNama)) {
                return k.getKey();
            }
        }
        return null;
    }

    /** A bank of the BOS accounts (get_bank.php) by TB_BIGID, or null. */
    private JsonObject bank(String bankId) {
        for (JsonElement e : account.seed.getAsJsonArray("banks")) {
            if (s(e, "TB_BIGID").equals(bankId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String bankKode(String bankId) {
        JsonObject b = bank(bankId);
        return b == null ? "" : b.get("TB_BANK_ID").getAsString();
    }

    private synchronized Object kotaList(Req req, boolean awal) {
        if (account.auth(req) == null) {
            return StandInServer.unauthorized();
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> k : kota.entrySet()) {
            for (Rute r : rute.values()) {
                if ((awal ? r.awal : r.tujuan).equals(k.getKey())) {
                    out.add(awal ? obj("kota_awal_id", k.getKey(), "kota_awal_nama", k.getValue())
                            : obj("kota_tujuan_id", k.getKey(), "kota_tujuan_nama", k.getValue()));
                    break;
                }
            }
        }
        return out;
    }

    /** The schedules of the route and day, with the seats left and the fare for the seats asked, sorted as asked. */
    private synchronized Object jadwal(String jenis, String kotaAwal, String kotaTujuan, String tanggal, String pesan, String urut) {
        String awal = kodeKota(kotaAwal);
        String tujuan = kodeKota(kotaTujuan);
        LocalDate tgl = LocalDate.parse(tanggal);
        int jumlah = Integer.parseInt(pesan);
        List<Rute> cocok = new ArrayList<>();
        for (Rute r : rute.values()) {
            if (r.awal.equals(awal) && r.tujuan.equals(tujuan) && (jenis == null || jenis.isEmpty() || r.jenis.equals(jenis))) {
                cocok.add(r);
            }
        }
        Comparator<Rute> c = "TERMURAH".equals(urut) || "TERMAHAL".equals(urut)
                ? Comparator.comparingLong((Rute r) -> r.tarif) : Comparator.comparing((Rute r) -> r.jam);
        cocok.sort("TERMAHAL".equals(urut) || "TERMALAM".equals(urut) ? c.reversed() : c);
        String tanggalPanjang = DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy", ID).format(tgl);
        List<Object> out = new ArrayList<>();
        for (Rute r : cocok) {
            out.add(obj("rute_id", r.id, "perjalanan_tanggal", tanggalPanjang, "perusahaan_id", r.perusahaanId,
                    "perusahaan_nama", r.perusahaan, "kota_awal_id", r.awal, "kota_awal", kota.get(r.awal),
                    "kota_tujuan_id", r.tujuan, "kota_tujuan", kota.get(r.tujuan),
                    "rute", kota.get(r.awal) + " - " + kota.get(r.tujuan), "jam_berangkat_awal", r.jam,
                    "last_tanggal", tgl.toString(),
                    "jam_berangkat_akhir", LocalTime.parse(r.jam).plusMinutes(r.durasi).toString(),
                    "total_jam_perjalan", durasi(r.durasi), "harga_awal", String.format(ID, "%,d", r.tarif),
                    "tarif_infane", String.valueOf(r.tarifInfant), "jumlah_pesan", String.valueOf(jumlah),
                    "jumlah_bayar", String.valueOf(r.tarif * jumlah),
                    "sisa_kursi", String.valueOf(r.kursi - kursi(r.id, tgl.toString()).size()),
                    "nama_mobil", r.mobil, "merk_mobil", r.merk));
        }
        return out;
    }

    private synchronized Object jumlahKursi(Req req) {
        if (account.auth(req) == null) {
            return StandInServer.unauthorized();
        }
        Rute r = rute.get(req.q("rute_id"));
        List<Object> out = new ArrayList<>();
        if (r != null) {
            out.add(obj("jumlah_kursi", String.valueOf(r.kursi)));
        }
        return out;
    }

    private synchronized Object seat(Req req) {
        Rute r = rute.get(req.f("id_rute"));
        List<Object> out = new ArrayList<>();
        if (r != null) {
            Map<String, String> terisi = kursi(r.id, req.f("tanggal_berangkat"));
            for (int i = 1; i <= r.kursi; i++) {
                out.add(obj("id_seat", "seat" + i, "status", terisi.containsKey("seat" + i) ? "booking" : "kosong"));
            }
        }
        return out;
    }

    private synchronized Object order(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Rute r = rute.get(req.q("rute_id"));
        String metode = req.f("metode_bayar");
        if (r == null) {
            return error("Rute tidak ditemukan");
        }
        int pesan = Integer.parseInt(req.q("pesan"));
        String tanggal = LocalDate.parse(req.f("tgl_berangkat")).toString();
        if (r.kursi - kursi(r.id, tanggal).size() < pesan) {
            return error("Sisa kursi tidak mencukupi");
        }
        if (!"SALDO_PAY".equals(metode) && !"TUNAI".equals(metode) && !"TRANSFER".equals(metode)) {
            return error("Metode pembayaran tidak dikenal");
        }
        JsonObject bank = bank(req.f("bank"));
        if (metode.equals("TRANSFER") && bank == null) {
            return error("Pilih bank tujuan transfer");
        }
        Order o = new Order();
        o.id = String.format("TO%04d", nextOrder);
        o.userId = u.id;
        o.ruteId = r.id;
        o.tanggal = tanggal;
        o.metode = metode;
        o.pesan = pesan;
        o.subTotal = r.tarif * pesan;
        o.kodeUnik = metode.equals("TRANSFER") ? Long.parseLong(req.f("kode_unik")) : 0;
        if (metode.equals("SALDO_PAY") && !account.bayar(u, o.subTotal, "ORDER_TAKSI_LUAR_KOTA", o.id)) {
            return error("Saldo anda tidak mencukupi");
        }
        nextOrder++;
        o.lunas = metode.equals("SALDO_PAY");
        o.status = metode.equals("TRANSFER") ? "VERIFIKASI_PAYMENT" : "VERIFIED_ADMIN";
        o.bankId = bank == null ? "" : req.f("bank");
        o.bankAsal = bankKode(o.bankId);
        o.nik = req.f("nik");
        o.nama = req.f("nama_user");
        o.penumpang = req.f("detail_penumpang");
        o.titikAwal = req.f("titik_awal");
        o.titikAkhir = req.f("titik_akhir");
        o.promo = req.f("promo");
        o.dibuat = o.diubah = AccountApi.now();
        orders.put(o.id, o);
        return obj("error", "false", "msg", "Pesanan anda berhasil dibuat", "id_order", o.id,
                "batas_waktu", String.valueOf(metode.equals("TRANSFER") ? System.currentTimeMillis() + BATAS_BAYAR : 0),
                "bank", bank == null ? "" : bank.get("TB_BANK_NAMA").getAsString());
    }

    /** The user's order with that id, or null. */
    private Order milik(AccountApi.User u, String idOrder) {
        Order o = orders.get(idOrder);
        return o != null && o.userId.equals(u.id) ? o : null;
    }

    private synchronized Object orderSeat(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = milik(u, req.f("id_order"));
        String seat = req.f("id_seat");
        if (o == null || o.status.equals("TO_ORDER_CANCELLED")) {
            return error("Order tidak ditemukan");
        }
        Map<String, String> terisi = kursi(o.ruteId, o.tanggal);
        if (!seat.matches("seat[1-9]") || Integer.parseInt(seat.substring(4)) > rute.get(o.ruteId).kursi || o.kursi.size() >= o.pesan) {
            return error("Kursi " + seat + " tidak dapat dipilih");
        }
        if (terisi.containsKey(seat)) {
            return error("Kursi " + seat + " sudah dipesan");
        }
        terisi.put(seat, o.id);
        o.kursi.add(seat);
        return obj("error", "false", "msg", "Kursi " + seat + " berhasil dipesan");
    }

    private void lepasKursi(Order o) {
        for (String k : o.kursi) {
            kursi(o.ruteId, o.tanggal).remove(k);
        }
    }

    private synchronized Object cancel(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = milik(u, req.q("orderId"));
        if (o == null || !o.status.equals("VERIFIKASI_PAYMENT")) {
            return error("Order tidak dapat dibatalkan");
        }
        o.status = "TO_ORDER_CANCELLED";
        o.diubah = AccountApi.now();
        lepasKursi(o);
        return obj("error", "false", "msg", "Order berhasil dibatalkan");
    }

    private synchronized Object upload(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = milik(u, req.q("order_id"));
        if (o == null || !o.status.equals("VERIFIKASI_PAYMENT")) {
            return error("Order tidak menunggu pembayaran");
        }
        o.bankAsal = req.f("bank_user");
        o.buktiAtasNama = req.f("atas_nama");
        o.buktiNoRek = req.f("no_rek");
        if (req.file("image_pembayaran") != null) {
            o.buktiFile = "travel_api/bukti/" + o.id + "_" + req.fileName("image_pembayaran");
            server.putFile(o.buktiFile, req.file("image_pembayaran"));
        }
        o.status = "VERIFIED_ADMIN";
        o.diubah = AccountApi.now();
        return obj("error", "false", "msg", "Bukti pembayaran terkirim, menunggu verifikasi admin");
    }

    private synchronized Object history(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        List<Order> milik = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id)) {
                milik.add(o);
            }
        }
        if (milik.isEmpty()) {
            return error("Belum ada riwayat order");
        }
        milik.sort(Comparator.comparing((Order o) -> o.dibuat).thenComparing(o -> o.id).reversed());
        List<Object> payload = new ArrayList<>();
        for (Order o : milik) {
            Rute r = rute.get(o.ruteId);
            String bayar = o.metode.equals("TRANSFER") ? "Transfer Bank " + bankKode(o.bankId)
                    : o.metode.equals("SALDO_PAY") ? "BOS-PAY" : "Tunai";
            Map<String, Object> d = obj("TO_ORDER_ID", o.id, "TO_RUTE_ID", r.id, "TO_COST_NIK", o.nik,
                    "TO_COST_NAMA", o.nama, "TO_COST_TELPON", u.telpon, "TO_COST_EMAIL", u.email,
                    "TO_COST_ALAMAT", o.titikAwal, "TO_POSISI_AWAL", o.titikAwal, "TO_POSISI_SELESAI", o.titikAkhir,
                    "TO_DRIVER_ID", r.driverId, "TO_DRIVER_NAMA", r.driver, "TO_ARMADA_ID", r.nopol.replace(" ", ""),
                    "TO_ARMADA_NOPOL", r.nopol, "TO_ARMADA_NAMA", r.merk + " " + r.mobil, "TO_ARMADA_MERK", r.merk,
                    "TO_KA_ID", r.awal, "TO_KA_NAMA", kota.get(r.awal), "TO_TARIF_AWAL", String.valueOf(o.pesan),
                    "TO_KT_NAMA", kota.get(r.tujuan), "TO_TARIF_AKHIR", String.valueOf(r.tarif), "TO_PROMO", o.promo,
                    "TO_PROMO_DISKON", "0", "TO_SUB_TOTAL", String.valueOf(o.subTotal),
                    "TO_GRAND_TOTAL", String.valueOf(o.subTotal + o.kodeUnik), "TO_PAYMENT_BY", bayar,
                    "TO_BANK_ASAL", o.bankAsal, "TO_NO_VERIF_TIKET", o.noTiket, "TO_STATUS", o.status,
                    "TO_NOTIF_ADMIN", "0", "TO_STATUS_NOTIF", "0", "TO_CREATED_COST", o.userId,
                    "TO_UPDATED_DRIVER", o.diubah, "TO_BOOKING_TGL", o.tanggal, "TO_BOOKING_START", r.jam,
                    "TO_BOOKING_END", LocalTime.parse(r.jam).plusMinutes(r.durasi).toString(),
                    "TO_BOOKING_KURSI_ID", String.join(",", o.kursi), "TO_DETAIL_PENUMPANG", o.penumpang,
                    "TO_SYS_CREATED_AT", o.dibuat, "TO_SYS_UPDATED_AT", o.diubah, "CREATED_AT", o.dibuat,
                    "TR_PRSH_NAMA", r.perusahaan);
            payload.add(obj("total_jam_perjalan", durasi(r.durasi), "data", d));
        }
        return obj("error", "false", "payload", payload);
    }

    private synchronized Object finish(Req req) {
        AccountApi.User u = account.auth(req);
        if (u == null) {
            return StandInServer.unauthorized();
        }
        Order o = milik(u, req.q("id_order"));
        if (o == null || !o.status.equals("TO_GET_TIKET") || !"TO_ORDER_FINISHED".equals(req.f("status"))) {
            return error("Status order tidak dapat diubah");
        }
        o.status = "TO_ORDER_FINISHED";
        o.diubah = AccountApi.now();
        return obj("error", "false", "msg", "Perjalanan selesai");
    }

    /** The admin confirms the transfer of an order whose proof was sent; false when there is none to confirm. */
    public synchronized boolean konfirmasiTransfer(String idOrder) {
        Order o = orders.get(idOrder);
        if (o == null || !o.status.equals("VERIFIED_ADMIN") || !o.metode.equals("TRANSFER")) {
            return false;
        }
        o.lunas = true;
        o.diubah = AccountApi.now();
        return true;
    }

    /** The admin issues the e-ticket of a paid order (a cash order pays on the trip); false otherwise. */
    public synchronized boolean terbitkanTiket(String idOrder) {
        Order o = orders.get(idOrder);
        if (o == null || !o.status.equals("VERIFIED_ADMIN") || !(o.lunas || o.metode.equals("TUNAI"))) {
            return false;
        }
        o.status = "TO_GET_TIKET";
        o.noTiket = "TKT-" + o.id;
        o.diubah = AccountApi.now();
        return true;
    }
}
