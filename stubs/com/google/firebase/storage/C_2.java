// Stand-in for a storage task of firebase-storage: its token sources and the reference leading to the app.
package com.google.firebase.storage;

import app.core.AppInstance;

import java.util.function.Supplier;

public class C_2 {
    public final Reference l;
    public final Supplier q;
    public final Supplier r;

    public C_2(AppInstance app, Supplier authToken, Supplier appCheckToken) {
        l = new Reference();
        l.b = new Storage();
        l.b.a = app;
        q = authToken;
        r = appCheckToken;
    }

    public static class Reference {
        public Storage b;
    }

    public static class Storage {
        public AppInstance a;
    }
}
