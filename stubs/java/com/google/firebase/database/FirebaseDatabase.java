// Stand-in for the Firebase Realtime Database, which needs Google's servers: the database tree is the
// JSON file firebase-database.json (stubs/resources) on the class path, read once.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Object root;
    final String loadError;

    private FirebaseDatabase(Object root, String loadError) {
        this.root = root;
        this.loadError = loadError;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                if (in == null) {
                    instance = new FirebaseDatabase(null, "firebase-database.json is not on the class path");
                } else {
                    instance = new FirebaseDatabase(toValue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))), null);
                }
            } catch (Exception e) {
                instance = new FirebaseDatabase(null, e.toString());
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** JSON as the database hands it out: objects as maps, whole numbers as Long, text as String. */
    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        // A JSON array gives null in this stub, unlike the Firebase Realtime Database, which
        // returns array data as a List.
        if (!element.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }
}
