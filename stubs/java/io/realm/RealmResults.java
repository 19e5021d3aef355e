/*
 * Stand-in for io.realm.RealmResults (Realm, whose native core can't load on the JVM): the objects
 * a query found, which can be deleted from their Realm.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes these objects from the Realm (stored at the next commit); true if there were any.
     */
    public boolean deleteAllFromRealm() {
        realm.delete(clazz, objects);
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
