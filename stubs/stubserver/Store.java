/*
 * Part of the backend stand-in (see StubServer): its data. Every stubs/data/*.json file is a JSON object
 * whose keys are collections (arrays of records) or sections (objects); all files are merged into one
 * store when the server starts or restarts (a collection named in several files holds all their records). Endpoints read and change it; nothing is written back.
 * The files are merged in the order of LOAD_ORDER, so a shared collection lists their records in that order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class Store {
    /** The data files in the order they are merged; files not listed follow, by name. */
    private static final List<String> LOAD_ORDER = Arrays.asList(
            "list-styles.json",
            "users.json",
            "points-shop-payment.json",
            "flash-sale-o2o.json",
            "city-services.json",
            "colorful-bar.json",
            "platform.json",
            "app-shell.json",
            "content-detail.json",
            "audio-video.json",
            "live-rooms.json",
            "reports.json",
            "events.json");

    private final JsonObject root = new JsonObject();

    static Store load() throws IOException {
        Store s = new Store();
        File dir = new File(System.getProperty("stub.data", "stubs/data"));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no stub data in " + dir.getAbsolutePath());
        }
        Arrays.sort(files, Comparator.comparingInt((File f) -> loadRank(f.getName())).thenComparing(Comparator.naturalOrder()));
        for (File f : files) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement have = s.root.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (have != null && have.isJsonObject() && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> kv : e.getValue().getAsJsonObject().entrySet()) {
                        have.getAsJsonObject().add(kv.getKey(), kv.getValue());
                    }
                } else {
                    s.root.add(e.getKey(), e.getValue());
                }
            }
        }
        return s;
    }

    /** A file's place in LOAD_ORDER; files not listed come after those listed. */
    private static int loadRank(String name) {
        int i = LOAD_ORDER.indexOf(name);
        return i < 0 ? LOAD_ORDER.size() : i;
    }

    /** A collection (created empty when missing). */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A section (created empty when missing). */
    public synchronized JsonObject section(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The records of a collection whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String name, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && Objects.equals(text(o.get(field)), String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first record whose field equals value, or null. */
    public synchronized JsonObject find(String name, String field, Object value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record; one without an "id" gets the next free number. */
    public synchronized JsonObject add(String name, JsonObject record) {
        if (!record.has("id")) {
            int max = 0;
            for (JsonElement e : list(name)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("id")) {
                    try {
                        max = Math.max(max, o.get("id").getAsInt());
                    } catch (RuntimeException ignored) {
                        // non-numeric id
                    }
                }
            }
            record.addProperty("id", max + 1);
        }
        list(name).add(record);
        return record;
    }

    /** Removes the records whose field equals value; returns how many. */
    public synchronized int remove(String name, String field, Object value) {
        List<JsonObject> gone = where(name, field, value);
        for (JsonObject o : gone) {
            list(name).remove(o);
        }
        return gone.size();
    }

    /** One page of records: page counts from first (the app's own first page number), size records each. */
    public static JsonArray page(List<? extends JsonElement> all, int page, int first, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - first) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static List<JsonElement> items(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A small solid-colour PNG for an image URL (the colour follows the URL). */
    static byte[] image(String url) {
        int rgb = url.hashCode() & 0xffffff;
        int w = 16, h = 16;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
