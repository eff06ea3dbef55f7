package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/** The answer envelope and small JSON builders used by the controllers. */
final class Json {

    private Json() {
    }

    /** {"status":true,"info":info}. */
    static JsonObject ok(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("info", info == null ? new JsonObject() : info);
        return o;
    }

    static JsonObject fail(int code, String zh, String en) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("msg", zh);
        o.addProperty("msg_en", en);
        o.addProperty("code", code);
        o.addProperty("error", code);
        return o;
    }

    /** An object from key, value pairs; a null value becomes "". */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.addProperty(k, "");
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray strs(Collection<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonArray array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static boolean isNull(JsonElement e) {
        return e == null || e instanceof JsonNull;
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s == null ? "" : s);
    }

    /**
     * One page of a list sorted newest first by the numeric field: since_id keeps the newer
     * records (field > since), max_id the older ones (field < max); "", "0" or junk means no bound.
     */
    static List<JsonObject> page(List<JsonObject> items, String field, String sinceId, String maxId, int size) {
        long since = Store.num(sinceId), max = Store.num(maxId);
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Long.compare(Store.num(Store.s(b, field)), Store.num(Store.s(a, field))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted) {
            long v = Store.num(Store.s(o, field));
            if (since > 0 && v <= since) continue;
            if (max > 0 && v >= max) continue;
            out.add(o);
        }
        // With only since_id the page nearest to the cursor is wanted (the oldest of the newer ones).
        if (since > 0 && max <= 0 && size > 0 && out.size() > size) {
            return new ArrayList<>(out.subList(out.size() - size, out.size()));
        }
        return size > 0 && out.size() > size ? new ArrayList<>(out.subList(0, size)) : out;
    }

    static List<JsonObject> filter(Collection<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (keep.test(o)) out.add(o);
        }
        return out;
    }
}
