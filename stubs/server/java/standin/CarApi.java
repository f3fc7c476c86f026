/*
 * Stand-in server module for the car area of the app.
 */
package standin;

public class CarApi {

    final StandInServer server;
    final AccountApi account;

    CarApi(StandInServer server, AccountApi account) {
        this.server = server;
        this.account = account;
    }
}
