// Stand-in for Crashlytics (crash reporting service, no registry serves it): keeps the user it is given, reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    static String userIdentifier, userEmail, userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
