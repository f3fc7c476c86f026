package id.can.web.bos_mobile.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" times into the labels the lists show.
 */
public class ConvertDate {

    private static final Locale INDONESIA = new Locale("in", "ID");

    /**
     * The date part only, e.g. "17 Desember 2026", so it also serves as a grouping key. Text that is
     * not a date comes back as it is.
     */
    public static String convertDateTahun(String tanggal) {
        return format(tanggal, "yyyy-MM-dd", "dd MMMM yyyy");
    }

    /**
     * The time of a chat message, e.g. "17 Des 14:05". Text that is not a time comes back as it is.
     */
    public static String convertDate(String tanggal) {
        return format(tanggal, "yyyy-MM-dd HH:mm", "dd MMM HH:mm");
    }

    /**
     * A length given as "minutes:total seconds" (e.g. "1:75") as "mm:ss" ("01:15").
     */
    public static String convertMenit(String menitDetik) {
        String[] bagian = menitDetik.split(":");
        long menit = Long.parseLong(bagian[0]);
        long detik = Long.parseLong(bagian[1]) % 60;
        return String.format(Locale.US, "%02d:%02d", menit, detik);
    }

    private static String format(String tanggal, String dari, String ke) {
        if (tanggal == null || tanggal.length() < dari.length()) {
            return tanggal;
        }
        SimpleDateFormat input = new SimpleDateFormat(dari, Locale.US);
        input.setLenient(false);
        try {
            Date date = input.parse(tanggal.substring(0, dari.length()));
            return new SimpleDateFormat(ke, INDONESIA).format(date);
        } catch (ParseException e) {
            return tanggal;
        }
    }
}
