/*
 * Stand-in for io.realm.RealmObject (Realm, whose native core can't load on the JVM): the base of
 * the classes a Realm stores. Their fields are what gets stored (see Realm).
 */
package io.realm;

public abstract class RealmObject {
}
