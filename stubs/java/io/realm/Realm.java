/*
 * Stand-in for io.realm.Realm (Realm 10, whose native core is built for Android only and can't
 * load on the JVM). A Realm is a JSON file under the app's files dir, named by its configuration:
 * for each stored class, its objects' fields. An instance reads the file when it opens and again
 * when a write transaction begins; write transactions are serialized and written to the file on
 * commit, so what one instance commits is there for the next one and after the app restarts.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            out.value(date.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            return new Date(in.nextLong());
        }
    }.nullSafe()).create();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    private final boolean deleteIfMigrationNeeded;
    private JsonObject stored;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();

    private Realm(RealmConfiguration configuration) {
        file = new File(context.getFilesDir(), configuration.name);
        deleteIfMigrationNeeded = configuration.deleteIfMigrationNeeded;
        load();
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (context == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and Realm.setDefaultConfiguration first");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Waits for any other write transaction to end, then reads what it stored.
     */
    public void beginTransaction() {
        writeLock.lock();
        load();
    }

    public void commitTransaction() {
        try {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                stored.add(entry.getKey().getName(), gson.toJsonTree(entry.getValue()));
            }
            Files.write(file.toPath(), gson.toJson(stored).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't write " + file, e);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Stores a copy of the object and returns the copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        E copy = (E) gson.fromJson(gson.toJsonTree(object), object.getClass());
        objects(object.getClass()).add(copy);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, (List<E>) objects(clazz));
    }

    /**
     * Nothing is held open between calls.
     */
    public void close() {
    }

    <E extends RealmObject> void delete(Class<E> clazz, List<E> deleted) {
        Set<Object> set = Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(deleted);
        objects(clazz).removeIf(set::contains);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    private void load() {
        objects.clear();
        stored = new JsonObject();
        if (file.exists()) {
            try {
                stored = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | JsonParseException | IllegalStateException e) {
                migrationNeeded(e);
            }
        }
    }

    private List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            if (stored.has(clazz.getName())) {
                try {
                    list.addAll(gson.<List<RealmObject>>fromJson(stored.get(clazz.getName()),
                            TypeToken.getParameterized(List.class, clazz).getType()));
                } catch (JsonParseException e) {
                    migrationNeeded(e);
                }
            }
            objects.put(clazz, list);
        }
        return list;
    }

    /**
     * What's stored no longer reads as the app's classes: start empty if the configuration allows.
     */
    private void migrationNeeded(Exception e) {
        if (!deleteIfMigrationNeeded) {
            throw new IllegalStateException("Migration needed for " + file, e);
        }
        file.delete();
        stored = new JsonObject();
    }
}
