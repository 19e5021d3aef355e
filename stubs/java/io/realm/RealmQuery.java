/*
 * Stand-in for io.realm.RealmQuery (Realm, whose native core can't load on the JVM): the stored
 * objects of one class, narrowed by conditions on their fields.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.matches = new ArrayList<>(objects);
    }

    /**
     * Keeps the objects whose date field is set and earlier than the given date.
     */
    public RealmQuery<E> lessThan(String fieldName, Date value) {
        Field field = Realm.field(clazz, fieldName);
        List<E> kept = new ArrayList<>();
        try {
            for (E object : matches) {
                Date date = (Date) field.get(object);
                if (date != null && date.before(value)) {
                    kept.add(object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        matches.clear();
        matches.addAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matches);
    }
}
