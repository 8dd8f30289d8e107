/*
 * Part of the backend stand-in (see StubServer): one request, with its parameters read from the query
 * string and from a form body (application/x-www-form-urlencoded or multipart/form-data, whose files
 * are kept too).
 */
package stubserver;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects one request's parameters into a single map, reading the query string first and then a
 * urlencoded or multipart body, so a body field overwrites a query field of the same name.
 * Multipart parts are cut as ISO-8859-1 text so file bytes survive unchanged. The defaulting
 * getters treat an empty value as missing, and intParam also falls back when the value is not a
 * number.
 */
public final class Req {
    public final String method;
    /** Full URL without the query, e.g. http://app.example:8080/amc/client/getStartAd */
    public final String url;
    public final Headers headers;
    public final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(String method, String url, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        parseForm(rawQuery);
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(m.group(1));
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** Uploaded files of a multipart body, by field name. */
    public Map<String, byte[]> files() {
        return files;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
