// Stand-in for the Facebook SDK's LoginManager: nobody can log in to Facebook here, so there is
// never a session for logOut() to end.
package com.facebook.login;

public class LoginManager {
    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        // no Facebook session exists in the stand-in
    }
}
