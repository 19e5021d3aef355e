/*
 * Stand-in for io.realm.internal.RealmObjectProxy (Realm): the type of Realm's generated managed
 * proxies. This stand-in stores plain objects and makes no proxies.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
