// Stand-in for Firebase App Indexing's Action (an indexing service, not rebuilt): a named screen and its URL.
package com.google.firebase.appindexing;

public class Action {

    final String name;
    final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
