// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Document values: null, String, Boolean, Long, Double, List and Map (String keys).
 * Helpers to copy, compare and (de)serialise them as JSON.
 */
final class Values {
    /** What an expression yields when a property is absent (unlike a stored null). */
    static final Object MISSING = new Object() {
        @Override
        public String toString() {
            return "MISSING";
        }
    };

    private Values() {}

    /** Deep copy converted to the supported types (integers become Long, decimals Double). */
    static Object copy(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Long) return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof BigInteger) return ((BigInteger) value).longValue();
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new IllegalArgumentException("Not a finite number: " + value);
            }
            return d;
        }
        if (value instanceof Map) return copyMap((Map<?, ?>) value);
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(copy(item));
            return list;
        }
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (!(e.getKey() instanceof String)) {
                throw new IllegalArgumentException("Map keys must be strings: " + e.getKey());
            }
            out.put((String) e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    // ---- JSON ----

    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof String) {
            sb.append(JSONObject.quote((String) value));
        } else if (value instanceof Boolean || value instanceof Long || value instanceof Double) {
            sb.append(value); // Double.toString keeps a '.', so it reads back as a Double
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(JSONObject.quote((String) e.getKey())).append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, item);
            }
            sb.append(']');
        } else {
            throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
        }
    }

    static Object parseJson(String text) throws JSONException {
        return fromJson(new JSONTokener(text).nextValue());
    }

    /** Converts org.json values (JSONObject, JSONArray, JSONObject.NULL, numbers) to document values. */
    static Object fromJson(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json; // String or Boolean
    }

    // ---- comparison ----

    /** Sort rank of a value's type: missing, null, booleans, numbers, strings, arrays, objects. */
    private static int rank(Object v) {
        if (v == MISSING) return 0;
        if (v == null) return 1;
        if (v instanceof Boolean) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 2:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 3:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 4:
                return ((String) a).compareTo((String) b);
            case 5: {
                List<?> la = (List<?>) a, lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 6: {
                Map<?, ?> ma = (Map<?, ?>) a, mb = (Map<?, ?>) b;
                if (ma.size() != mb.size()) return Integer.compare(ma.size(), mb.size());
                return toJson(a).compareTo(toJson(b));
            }
            default:
                return 0; // both missing or both null
        }
    }

    /** Equality as a query sees it: missing and null never equal anything. */
    static boolean queryEquals(Object a, Object b) {
        if (a == MISSING || b == MISSING || a == null || b == null) return false;
        return rank(a) == rank(b) && compare(a, b) == 0;
    }

    static boolean isTruthy(Object v) {
        return Boolean.TRUE.equals(v);
    }
}
