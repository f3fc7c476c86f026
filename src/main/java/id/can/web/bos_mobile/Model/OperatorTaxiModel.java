package id.can.web.bos_mobile.Model;

/**
 * An intercity taxi operator. OfficialOperatorFragment only declares a list of it.
 */
public class OperatorTaxiModel {
}
