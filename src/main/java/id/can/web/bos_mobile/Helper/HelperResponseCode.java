/*
 * Maps an HTTP status code string to a user-facing message: "aman" for "200" and the same generic
 * data-retrieval error for every other code.
 */
package id.can.web.bos_mobile.Helper;

public class HelperResponseCode {

    public static String cekCode(String responsecode) {
        String toas;
        // Switching on a null String throws NullPointerException.
        switch (responsecode) {
            case "200":
                toas = "aman";
                break;
            case "404":
                toas = "Maaf, Terjadi kesalahan saat pengambilan data";
                break;
            case "403":
                toas = "Maaf, Terjadi kesalahan saat pengambilan data" ;
                break;
            default:
                toas = "Maaf, Terjadi kesalahan saat pengambilan data";
                break;


        }
        return toas;
    }
}
