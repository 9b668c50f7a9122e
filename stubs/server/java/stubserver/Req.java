/*
 * Stand-in server (stubs/server), not part of the app: one request as the app's transports send it
 * (utils.MySecureAsynchHttpRequest and utils.AsyncHttpRequest): a form POST with every field (the "url"
 * field included), a GET query appended to the url, a multipart POST whose file parts carry pictures, or
 * POST_WITH_JSON's StudID / action / data fields. Parameters are read by the exact names utils.CallRequest
 * sends, so that a name the app sends wrongly gets a wrong answer.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    /** One uploaded file part. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Last path segment, e.g. "getSubjectTable" for /web_services/getSubjectTable. */
    final String endpoint;
    /** The address the app used up to the endpoint, e.g. http://127.0.0.1:8080/web_services/. */
    final String base;
    /** Scheme and host only, e.g. http://127.0.0.1:8080/. */
    final String origin;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    private Req(String endpoint, String base, String origin) {
        this.endpoint = endpoint;
        this.base = base;
        this.origin = origin;
    }

    static Req read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int slash = path.lastIndexOf('/');
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        String origin = "http://" + host + "/";
        Req req = new Req(decode(path.substring(slash + 1), StandardCharsets.UTF_8, false),
                "http://" + host + path.substring(0, slash + 1), origin);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            req.parseForm(query, StandardCharsets.UTF_8);
        }
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    req.parseMultipart(body, m.group(1));
                }
            } else {
                req.parseForm(new String(body, StandardCharsets.ISO_8859_1), charsetOf(type));
            }
        }
        return req;
    }

    /** The parameter, trimmed, or "" when it is absent. */
    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The student the request is for (CallRequest's StudentID). */
    String student() {
        return get("StudentID");
    }

    /** Address of a file of the server, relative to its Uploads folder. */
    String fileUrl(String relative) {
        return base + "Uploads/" + relative;
    }

    private void put(String key, String value) {
        params.put(key, value);
    }

    private void parseForm(String raw, Charset charset) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(decode(k, charset, true), decode(v, charset, true));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf(delimiter, start);
            if (next < 0) break;
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (name != null && fileName != null) {
                    files.put(name, new Upload(fileName, bytes));
                } else if (name != null) {
                    put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            Matcher m = Pattern.compile("(?i)charset=([\\w-]+)").matcher(contentType);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // unknown charset: fall through
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** Percent-decoding that keeps a stray "%" as it is (the app's GET escapes only spaces). */
    static String decode(String s, Charset charset, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < in.length; i++) {
            byte c = in[i];
            if (c == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(c);
            }
        }
        return new String(out.toByteArray(), charset);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
