/*
 * Plain mutable holder for one history order. Every field is a String that starts null and changes
 * only when its setter is called, with no Gson annotations and no parsing or checks. Getters
 * return exactly what was set, so amounts, times and ids keep whatever text the caller stored, ""
 * and null included. The class defines no equals or hashCode of its own, so two orders holding the
 * same values are still different objects to a list or a set.
 */
package id.can.web.bos_mobile.Model;

/**
 * One intercity taxi order of the history list (get_history_order.php), field for field.
 */
public class HistoryOrderModel {
    /**
     * Nothing in this class links a field to a JSON key, so whichever code builds these objects
     * must call each setter itself.
     */
    private String tOKTNAMA;
    private String tOKANAMA;
    /**
     * tOTARIFAWAL and the fields after it stay text. If one carries a number, it needs parsing
     * first: Long.parseLong("150000.00") throws NumberFormatException, so a decimal form needs a
     * decimal parser such as new BigDecimal("150000.00").
     */
    private String tOTARIFAWAL;
    private String tOTARIFAKHIR;
    private String tOPROMO;
    private String tOPROMODISKON;
    private String tOSUBTOTAL;
    private String tOGRANDTOTAL;
    /**
     * tOPAYMENTBY and tO_PAYMENT_BY further down are two separate fields with their own setter and
     * getter, so a value set through one pair is never seen through the other.
     */
    private String tOPAYMENTBY;
    private String tOBANKASAL;
    /**
     * tOSTATUS is stored as given. Nothing here limits it to a fixed set of values, so any check
     * on it must cope with any text, null included.
     */
    private String tOSTATUS;
    private String tONOVERIFTIKET;
    private String tONOTIFADMIN;
    private String tOSTATUSNOTIF;
    private String tOCREATEDCOST;
    private String cREATEDAT;
    /**
     * durasi holds the text as given, with no unit or format applied here.
     */
    private String durasi;
    private String tOARMADAID;
    private String tOARMADAMERK;
    private String tOARMADANAMA;
    private String tRPRSHNAMA;
    private String tOUPDATEDDRIVER;
    /**
     * tOORDERID is a plain field too. Nothing here makes it unique across a list, so two entries
     * with the same id can sit side by side.
     */
    private String tOORDERID;
    private String tORUTEID;
    private String tOCOSTALAMAT;
    private String tOCOSTEMAIL;
    private String tOCOSTNAMA;
    private String tOCOSTNIK;
    private String tOCOSTTELPON;
    private String tOPOSISIAWAL;
    private String tOPOSISISELESAI;
    private String tODRIVERID;
    private String tODRIVERNAMA;
    private String tOARMADANOPOL;
    private String tOKAID;
    /**
     * The booking start, end and date fields are three independent Strings, and nothing here
     * checks that start comes before end or that they share a date.
     */
    private String tOBOOKINGEND;
    private String tOBOOKINGKURSIID;
    private String tOBOOKINGSTART;
    private String tOBOOKINGTGL;
    private String tODETAILPENUMPANG;
    /**
     * tOSYSCREATEDAT and cREATEDAT are separate fields with separate setters, so setting one
     * leaves the other null.
     */
    private String tOSYSCREATEDAT;
    private String tO_PAYMENT_BY;

    /**
     * Returns the stored reference as is, which is null until setTOKTNAMA runs.
     */
    public String getTOKTNAMA() {
        return tOKTNAMA;
    }

    /**
     * Setters accept anything, null and "" included, and each one replaces the old value outright.
     * String is immutable, so nothing can change the stored value through the reference passed in.
     */
    public void setTOKTNAMA(String tOKTNAMA) {
        this.tOKTNAMA = tOKTNAMA;
    }

    public String getTOKANAMA() {
        return tOKANAMA;
    }

    public void setTOKANAMA(String tOKANAMA) {
        this.tOKANAMA = tOKANAMA;
    }

    public String getTOTARIFAWAL() {
        return tOTARIFAWAL;
    }

    public void setTOTARIFAWAL(String tOTARIFAWAL) {
        this.tOTARIFAWAL = tOTARIFAWAL;
    }

    public String getTOTARIFAKHIR() {
        return tOTARIFAKHIR;
    }

    public void setTOTARIFAKHIR(String tOTARIFAKHIR) {
        this.tOTARIFAKHIR = tOTARIFAKHIR;
    }

    public void setTOPROMO(String tOPROMO) {
        this.tOPROMO = tOPROMO;
    }

    public void setTOPROMODISKON(String tOPROMODISKON) {
        this.tOPROMODISKON = tOPROMODISKON;
    }

    public String getTOSUBTOTAL() {
        return tOSUBTOTAL;
    }

    public void setTOSUBTOTAL(String tOSUBTOTAL) {
        this.tOSUBTOTAL = tOSUBTOTAL;
    }

    public void setTOGRANDTOTAL(String tOGRANDTOTAL) {
        this.tOGRANDTOTAL = tOGRANDTOTAL;
    }

    public String getTOPAYMENTBY() {
        return tOPAYMENTBY;
    }

    public void setTOPAYMENTBY(String tOPAYMENTBY) {
        this.tOPAYMENTBY = tOPAYMENTBY;
    }

    public String getTOBANKASAL() {
        return tOBANKASAL;
    }

    public void setTOBANKASAL(String tOBANKASAL) {
        this.tOBANKASAL = tOBANKASAL;
    }

    public String getTOSTATUS() {
        return tOSTATUS;
    }

    public void setTOSTATUS(String tOSTATUS) {
        this.tOSTATUS = tOSTATUS;
    }

    public void setTONOVERIFTIKET(String tONOVERIFTIKET) {
        this.tONOVERIFTIKET = tONOVERIFTIKET;
    }

    public void setTONOTIFADMIN(String tONOTIFADMIN) {
        this.tONOTIFADMIN = tONOTIFADMIN;
    }

    public void setTOSTATUSNOTIF(String tOSTATUSNOTIF) {
        this.tOSTATUSNOTIF = tOSTATUSNOTIF;
    }

    public void setTOCREATEDCOST(String tOCREATEDCOST) {
        this.tOCREATEDCOST = tOCREATEDCOST;
    }

    public void setCREATEDAT(String cREATEDAT) {
        this.cREATEDAT = cREATEDAT;
    }

    /**
     * Returns the text unchanged, so a caller that shows it needs a null check for orders where it
     * was never set.
     */
    public String getDurasi() {
        return durasi;
    }

    public void setDurasi(String durasi) {
        this.durasi = durasi;
    }

    public void setTOARMADAID(String tOARMADAID) {
        this.tOARMADAID = tOARMADAID;
    }

    public void setTOARMADAMERK(String tOARMADAMERK) {
        this.tOARMADAMERK = tOARMADAMERK;
    }

    public String getTOARMADANAMA() {
        return tOARMADANAMA;
    }

    public void setTOARMADANAMA(String tOARMADANAMA) {
        this.tOARMADANAMA = tOARMADANAMA;
    }

    public String getTRPRSHNAMA() {
        return tRPRSHNAMA;
    }

    public void setTRPRSHNAMA(String tRPRSHNAMA) {
        this.tRPRSHNAMA = tRPRSHNAMA;
    }

    public void setTOUPDATEDDRIVER(String tOUPDATEDDRIVER) {
        this.tOUPDATEDDRIVER = tOUPDATEDDRIVER;
    }

    public String getTOORDERID() {
        return tOORDERID;
    }

    public void setTOORDERID(String tOORDERID) {
        this.tOORDERID = tOORDERID;
    }

    public void setTORUTEID(String tORUTEID) {
        this.tORUTEID = tORUTEID;
    }

    public void setTOCOSTALAMAT(String tOCOSTALAMAT) {
        this.tOCOSTALAMAT = tOCOSTALAMAT;
    }

    public void setTOCOSTEMAIL(String tOCOSTEMAIL) {
        this.tOCOSTEMAIL = tOCOSTEMAIL;
    }

    public void setTOCOSTNAMA(String tOCOSTNAMA) {
        this.tOCOSTNAMA = tOCOSTNAMA;
    }

    public void setTOCOSTNIK(String tOCOSTNIK) {
        this.tOCOSTNIK = tOCOSTNIK;
    }

    public void setTOCOSTTELPON(String tOCOSTTELPON) {
        this.tOCOSTTELPON = tOCOSTTELPON;
    }

    public String getTOPOSISIAWAL() {
        return tOPOSISIAWAL;
    }

    public void setTOPOSISIAWAL(String tOPOSISIAWAL) {
        this.tOPOSISIAWAL = tOPOSISIAWAL;
    }

    public String getTOPOSISISELESAI() {
        return tOPOSISISELESAI;
    }

    public void setTOPOSISISELESAI(String tOPOSISISELESAI) {
        this.tOPOSISISELESAI = tOPOSISISELESAI;
    }

    public void setTODRIVERID(String tODRIVERID) {
        this.tODRIVERID = tODRIVERID;
    }

    public String getTODRIVERNAMA() {
        return tODRIVERNAMA;
    }

    public void setTODRIVERNAMA(String tODRIVERNAMA) {
        this.tODRIVERNAMA = tODRIVERNAMA;
    }

    public String getTOARMADANOPOL() {
        return tOARMADANOPOL;
    }

    public void setTOARMADANOPOL(String tOARMADANOPOL) {
        this.tOARMADANOPOL = tOARMADANOPOL;
    }

    public void setTOKAID(String tOKAID) {
        this.tOKAID = tOKAID;
    }

    public String getTOBOOKINGEND() {
        return tOBOOKINGEND;
    }

    public void setTOBOOKINGEND(String tOBOOKINGEND) {
        this.tOBOOKINGEND = tOBOOKINGEND;
    }

    public void setTOBOOKINGKURSIID(String tOBOOKINGKURSIID) {
        this.tOBOOKINGKURSIID = tOBOOKINGKURSIID;
    }

    public String getTOBOOKINGSTART() {
        return tOBOOKINGSTART;
    }

    public void setTOBOOKINGSTART(String tOBOOKINGSTART) {
        this.tOBOOKINGSTART = tOBOOKINGSTART;
    }

    public String getTOBOOKINGTGL() {
        return tOBOOKINGTGL;
    }

    public void setTOBOOKINGTGL(String tOBOOKINGTGL) {
        this.tOBOOKINGTGL = tOBOOKINGTGL;
    }

    public void setTODETAILPENUMPANG(String tODETAILPENUMPANG) {
        this.tODETAILPENUMPANG = tODETAILPENUMPANG;
    }

    public String getTOSYSCREATEDAT() {
        return tOSYSCREATEDAT;
    }

    public void setTOSYSCREATEDAT(String tOSYSCREATEDAT) {
        this.tOSYSCREATEDAT = tOSYSCREATEDAT;
    }

    public String getTO_PAYMENT_BY() {
        return tO_PAYMENT_BY;
    }

    public void setTO_PAYMENT_BY(String tO_PAYMENT_BY) {
        this.tO_PAYMENT_BY = tO_PAYMENT_BY;
    }
}
