/*
 * Stand-in server module for the resto area of the app.
 */
package standin;

public class RestoApi {

    final StandInServer server;
    final AccountApi account;

    RestoApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
    }
}
