/*
 * Stand-in server module for the taxi area of the app.
 */
package standin;

public class TaxiApi {

    final StandInServer server;
    final AccountApi account;

    TaxiApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
    }
}
