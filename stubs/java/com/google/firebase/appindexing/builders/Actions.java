// Stand-in for Firebase App Indexing's Actions builder (an indexing service, not rebuilt): makes a "view" Action.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(String name, String url) {
        return new Action(name, url);
    }
}
