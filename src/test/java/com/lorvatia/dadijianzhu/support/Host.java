package com.lorvatia.dadijianzhu.support;

import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import stubs.contacts.ContactsStandInProvider;
import stubs.server.StandInServer;
import stubs.server.Store;

/**
 * What the phone and the network give the app under Robolectric: the backend stand-in (started once
 * per JVM on the port of the proxy setting, system property standin.port) and the contacts
 * stand-in. Call setUp() before starting an activity (Robolectric forgets registered providers
 * after each test); store() is the stand-in's memory, for what only a test may do or see.
 */
public final class Host {

    private static StandInServer server;

    private Host() {
    }

    public static Store setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        store().clear();
        forgetFileProviderRoots();
        return store();
    }

    /** FileProvider keeps the roots it read in a static map, while each test has a new files dir. */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends an action to the stand-in as the app would (body as the app's JSON), for what another
     * user does before the test's own steps; answers the reply.
     */
    public static com.google.gson.JsonObject call(String action, String json) {
        store();
        return server.call(action, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    public static synchronized Store store() {
        if (server == null) {
            try {
                server = new StandInServer(StandInServer.port());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stand-in cannot listen on port " + StandInServer.port(), e);
            }
            server.start();
        }
        return server.store();
    }
}
