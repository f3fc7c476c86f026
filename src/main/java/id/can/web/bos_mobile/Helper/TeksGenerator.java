package id.can.web.bos_mobile.Helper;

/**
 * Made once by the splash screen, which keeps no reference to it.
 */
public class TeksGenerator {

    public TeksGenerator() {
    }
}
