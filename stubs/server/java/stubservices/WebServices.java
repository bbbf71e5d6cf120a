// Stand-in for the six web services the app calls, which can't be reached here: lookup.binlist.net
// (BIN), ip-api.com (IP), ifsc.razorpay.com (IFSC), tinyurl.com (short URL), openiban.com (IBAN)
// and api.bincodes.com (card check). Each does the service's real work on the small tables in
// stubs/server/data, answering only what the app's callbacks read. It serves HTTPS on
// 127.0.0.1:443 with the certificate the build makes (the JVM's trust store) and HTTP on
// 127.0.0.1:80; the JVM's hosts file points the six names here, and the Host header picks the
// service. Tests start it.
package stubservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebServices {

    static final List<Map<String, String>> bins = table("bins.tsv");
    static final List<Map<String, String>> ipRanges = table("ip_ranges.tsv");
    static final List<Map<String, String>> ifscCodes = table("ifsc.tsv");
    static final List<Map<String, String>> ibanCountries = table("iban_countries.tsv");
    static final List<Map<String, String>> ibanBanks = table("iban_banks.tsv");
    /** Short code or alias → long URL */
    static final Map<String, String> shortUrls = new HashMap<>();
    static long nextCode = 1_000_000L;

    static boolean started;

    /** Start both servers once per JVM; one already bound by an earlier test sandbox serves too. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            https.createContext("/", WebServices::serve);
            https.start();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", WebServices::serve);
            http.start();
        } catch (BindException alreadyServing) {
            // another sandbox's copy of this class holds the ports
        }
        started = true;
    }

    /** Robolectric puts Conscrypt first among the providers; the JDK's own TLS server then fails. */
    static SSLContext serverTls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            switch (host) {
                case "lookup.binlist.net": bin(exchange, path.substring(1)); break;
                case "ip-api.com": ip(exchange, path.replaceFirst("^/json/?", "")); break;
                case "ifsc.razorpay.com": ifsc(exchange, path.substring(1)); break;
                case "tinyurl.com": shortUrl(exchange, query.get("url"), query.get("alias")); break;
                case "openiban.com": iban(exchange, path.replaceFirst("^/validate/", ""), "true".equals(query.get("validateBankCode"))); break;
                case "api.bincodes.com": card(exchange, path.substring(path.lastIndexOf('/') + 1)); break;
                default: send(exchange, 404, "Not Found");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** BIN: the longest prefix in the table that the number starts with; none gives 404. */
    static void bin(HttpExchange exchange, String number) throws Exception {
        Map<String, String> row = number.matches("\\d{6,8}") ? longestPrefix(number) : null;
        if (row == null) {
            send(exchange, 404, "");
            return;
        }
        JSONObject country = new JSONObject().put("alpha2", row.get("alpha2")).put("name", row.get("country"))
                .put("emoji", flag(row.get("alpha2"))).put("currency", row.get("currency"))
                .put("latitude", Integer.parseInt(row.get("latitude"))).put("longitude", Integer.parseInt(row.get("longitude")));
        JSONObject bank = new JSONObject().put("name", row.get("bank")).put("url", row.get("url"))
                .put("phone", row.get("phone")).put("city", row.get("city"));
        send(exchange, 200, new JSONObject()
                .put("number", new JSONObject().put("length", Integer.parseInt(row.get("length"))).put("luhn", true))
                .put("scheme", row.get("scheme")).put("type", row.get("type")).put("brand", row.get("brand"))
                .put("prepaid", Boolean.parseBoolean(row.get("prepaid")))
                .put("country", country).put("bank", bank).toString());
    }

    static Map<String, String> longestPrefix(String number) {
        Map<String, String> best = null;
        for (Map<String, String> row : bins) {
            String prefix = row.get("prefix");
            if (number.startsWith(prefix) && (best == null || prefix.length() > best.get("prefix").length())) {
                best = row;
            }
        }
        return best;
    }

    /** The flag emoji: each letter of the country code as a regional indicator symbol. */
    static String flag(String alpha2) {
        StringBuilder flag = new StringBuilder();
        for (char letter : alpha2.toCharArray()) {
            flag.appendCodePoint(0x1F1E6 + letter - 'A');
        }
        return flag.toString();
    }

    /** IP: an IPv4 address, a name resolved to one, or the caller's address when empty. */
    static void ip(HttpExchange exchange, String query) throws Exception {
        JSONObject reply = new JSONObject();
        long address;
        try {
            String ip = query.isEmpty() ? exchange.getRemoteAddress().getAddress().getHostAddress()
                    : query.matches("[\\d.]+") ? query : InetAddress.getByName(query).getHostAddress();
            address = ipv4(ip);
        } catch (Exception invalid) {
            send(exchange, 200, reply.put("status", "fail").put("message", "invalid query").put("query", query).toString());
            return;
        }
        for (Map<String, String> range : ipRanges) {
            if (ipv4(range.get("start")) <= address && address <= ipv4(range.get("end"))) {
                reply.put("status", "success");
                for (String key : new String[]{"country", "countryCode", "region", "regionName", "city", "zip", "timezone", "isp", "org", "as"}) {
                    reply.put(key, range.get(key));
                }
                reply.put("lat", Double.parseDouble(range.get("lat"))).put("lon", Double.parseDouble(range.get("lon")));
                send(exchange, 200, reply.put("query", query).toString());
                return;
            }
        }
        // Any address outside the table's ranges is reported here as a reserved range, whereas
        // ip-api.com locates public addresses from its own data.
        send(exchange, 200, reply.put("status", "fail").put("message", "reserved range").put("query", query).toString());
    }

    static long ipv4(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException(ip);
        }
        long address = 0;
        for (String part : parts) {
            int value = Integer.parseInt(part);
            if (value > 255) {
                throw new IllegalArgumentException(ip);
            }
            address = address * 256 + value;
        }
        return address;
    }

    /** IFSC: the code, in any case, looked up in the table; unknown gives 404. */
    static void ifsc(HttpExchange exchange, String code) throws Exception {
        for (Map<String, String> row : ifscCodes) {
            if (row.get("IFSC").equalsIgnoreCase(code)) {
                JSONObject reply = new JSONObject();
                for (Map.Entry<String, String> field : row.entrySet()) {
                    String value = field.getValue();
                    reply.put(field.getKey(), value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value);
                }
                send(exchange, 200, reply.toString());
                return;
            }
        }
        send(exchange, 404, "\"Not Found\"");
    }

    /** Short URL: stored under the alias asked for, or a new code; an alias taken for another URL is refused. */
    static synchronized void shortUrl(HttpExchange exchange, String url, String alias) throws Exception {
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            send(exchange, 200, "Error");
            return;
        }
        String code = alias;
        if (code == null || code.isEmpty()) {
            do {
                code = Long.toString(nextCode++, 36);
            } while (shortUrls.containsKey(code));
        } else if (shortUrls.containsKey(code) && !shortUrls.get(code).equals(url)) {
            send(exchange, 422, "Alias is not available.");
            return;
        }
        shortUrls.put(code, url);
        send(exchange, 200, "https://tinyurl.com/" + code);
    }

    /**
     * IBAN: spaces dropped, the country's length and the mod-97 check, then the bank code from the
     * BBAN; an IBAN of unknown country or format gets no bank data.
     */
    static void iban(HttpExchange exchange, String typed, boolean validateBankCode) throws Exception {
        String iban = typed.replace(" ", "").toUpperCase();
        JSONArray messages = new JSONArray();
        JSONObject bankData = new JSONObject().put("bankCode", "").put("name", "");
        Map<String, String> country = null;
        for (Map<String, String> row : ibanCountries) {
            if (iban.length() >= 2 && row.get("country").equals(iban.substring(0, 2))) {
                country = row;
            }
        }
        if (country == null || !iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]+")) {
            messages.put("Cannot validate IBAN " + iban + ": country or format not supported.");
            bankData = null; // no bank code can be read, so the reply has no bank data
        } else if (iban.length() != Integer.parseInt(country.get("length"))) {
            messages.put("Invalid length " + iban.length() + ", expected " + country.get("length") + ".");
        } else if (!new BigInteger(digits(iban.substring(4) + iban.substring(0, 4))).mod(BigInteger.valueOf(97)).equals(BigInteger.ONE)) {
            messages.put("Invalid checksum.");
        } else {
            int start = Integer.parseInt(country.get("bankCodeStart"));
            String bankCode = iban.substring(start, start + Integer.parseInt(country.get("bankCodeLength")));
            bankData.put("bankCode", bankCode);
            for (Map<String, String> bank : ibanBanks) {
                if (bank.get("country").equals(country.get("country")) && bank.get("bankCode").equals(bankCode)) {
                    bankData.put("name", bank.get("name")).put("zip", bank.get("zip")).put("city", bank.get("city")).put("bic", bank.get("bic"));
                }
            }
            if (validateBankCode && bankData.getString("name").isEmpty()) {
                messages.put("Bank code " + bankCode + " not found.");
            }
        }
        send(exchange, 200, new JSONObject().put("valid", messages.length() == 0).put("messages", messages)
                .put("iban", iban).put("bankData", bankData).toString());
    }

    /** Each letter as its number, A = 10 to Z = 35. */
    static String digits(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            digits.append(Character.digit(c, 36));
        }
        return digits.toString();
    }

    /** Card check: the Luhn check and the brand from the prefix, the type from the BIN table. */
    static void card(HttpExchange exchange, String number) throws Exception {
        JSONObject reply = new JSONObject().put("valid", "false").put("card", "").put("type", "");
        if (number.matches("\\d{12,19}") && luhn(number)) {
            Map<String, String> bin = longestPrefix(number);
            reply.put("valid", "true").put("card", brand(number))
                    .put("type", bin == null ? "UNKNOWN" : bin.get("type").toUpperCase());
        }
        send(exchange, 200, reply.toString());
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = number.length() - 1, doubled = 0; i >= 0; i--, doubled ^= 1) {
            int digit = (number.charAt(i) - '0') << doubled;
            sum += digit > 9 ? digit - 9 : digit;
        }
        return sum % 10 == 0;
    }

    static String brand(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("(5[1-5]|2[2-7]).*")) return "MASTERCARD";
        if (number.matches("3[47].*")) return "AMEX";
        if (number.matches("(6011|65|64[4-9]).*")) return "DISCOVER";
        if (number.matches("(60|65|81|82|508).*")) return "RUPAY";
        return "UNKNOWN";
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (body.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tab-separated table whose first line names the columns. */
    static List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WebServices.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            String[] columns = in.readLine().split("\t");
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cells[i]);
                }
                rows.add(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
        return rows;
    }
}
