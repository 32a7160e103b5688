// Stand-in for the app's backend (api/webservice.php and its ad images) over HTTPS on 127.0.0.1:443,
// with its data in H2 from stubs/backend.sql; for tests and the start example.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    private static final String URL = "jdbc:h2:mem:carap;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
    private static final String IMAGES = "/Files/UploadImagesAdvertisingMobile/";
    private static Connection db;
    private static HttpsServer server;
    /** Set by tests: every request fails as a lost connection does. */
    public static volatile boolean down;
    /** Set by tests: every webservice request gets this text instead of its answer. */
    public static volatile String reply;

    public static synchronized void start() {
        if (server != null) return;
        try {
            db();
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", Backend::handle);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized List<Map<String, Object>> rows(String sql, Object... params) {
        try (PreparedStatement s = db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) s.setObject(i + 1, params[i]);
            List<Map<String, Object>> list = new ArrayList<>();
            try (ResultSet r = s.executeQuery()) {
                ResultSetMetaData m = r.getMetaData();
                while (r.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= m.getColumnCount(); i++) row.put(m.getColumnLabel(i), r.getObject(i));
                    list.add(row);
                }
            }
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized int update(String sql, Object... params) {
        try (PreparedStatement s = db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) s.setObject(i + 1, params[i]);
            return s.executeUpdate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Connection db() throws Exception {
        if (db == null) {
            Connection c = new org.h2.Driver().connect(URL, new Properties());
            try (Reader r = new InputStreamReader(new FileInputStream("stubs/backend.sql"), StandardCharsets.UTF_8)) {
                org.h2.tools.RunScript.execute(c, r);
            }
            db = c;
        }
        return db;
    }

    private static void handle(HttpExchange ex) {
        if (down) {
            ex.close();
            return;
        }
        int code = 200;
        String type = "text/plain; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            p.putAll(params(new String(body.toByteArray(), StandardCharsets.UTF_8)));
            String name = path.startsWith(IMAGES) ? path.substring(IMAGES.length()) : "";
            File image = new File("stubs/images", name);
            String answer = path.equals("/api/webservice.php") ? (reply != null ? reply : answer(p)) : null;
            if (path.equals("/")) {
                out = "ok".getBytes(StandardCharsets.UTF_8);
            } else if (!name.isEmpty() && !name.contains("/") && image.isFile()) {
                out = Files.readAllBytes(image.toPath());
                type = image.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (answer != null) {
                out = answer.getBytes(StandardCharsets.UTF_8);
                if (answer.startsWith(" ")) type = "application/json; charset=utf-8";
            } else {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private static Map<String, String> params(String s) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        if (s == null) return p;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            if (!k.isEmpty()) p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static synchronized String answer(Map<String, String> p) throws Exception {
        String req = String.valueOf(p.get("request"));
        String cond = p.containsKey("condition") ? p.get("condition") : "";
        String user = p.get("User_ID");
        switch (req) {
            case "app_info":
                return list(rows("SELECT * FROM AppInfos ORDER BY ID"));
            case "get_all_data":
            case "getAllRowresult":
                return list(rows(select(p.get("table"), cond, p.get("sort"))));
            case "insert":
            case "insert_moshavers":
            case "insert_Moshavrekarshenasikharid":
                return "1-" + insert(p);
            case "update":
                return String.valueOf(change(p, cond));
            case "okforform":
                return list(Collections.singletonList(form(p, cond)));
            case "login": {
                List<Map<String, Object>> u = rows("SELECT ID FROM Users WHERE Username=? AND Password=?", p.get("Username"), p.get("Password"));
                return " " + (u.isEmpty() ? "0" : u.get(0).get("ID")) + "  ";
            }
            case "register": {
                if (!rows("SELECT ID FROM Users WHERE Username=?", p.get("Username")).isEmpty()) return " 0  ";
                Map<String, String> u = new LinkedHashMap<>();
                u.put("table", "Users");
                u.put("Username", p.get("Username"));
                u.put("Password", p.get("Password"));
                return " " + insert(u) + "  ";
            }
            case "get_Price_Zero_Irani":
            case "get_Price_Zero_Khareji":
                return list(rows("SELECT z.* FROM PriceZeros z JOIN CarNames c ON c.ID=z.CarName_ID WHERE c.TypeCuntry=? ORDER BY z.Company_ID, z.ID",
                        req.endsWith("Irani") ? 0 : 1));
            case "get_che_bekharam":
                return list(rows("SELECT * FROM PriceKarkardes WHERE Price BETWEEN ? AND ? ORDER BY Price, ID",
                        number(p.get("priceMin")), number(p.get("priceMax"))));
            case "get_single_karshenasi":
                return list(karshenasi(rows(select("UndergraduatePrices", cond, null))));
            case "get_my_advs":
                return list(rows("SELECT a.*, CAST(a.Price AS VARCHAR) AS PriceString FROM Advertisings a WHERE CAST(a.User_ID AS VARCHAR)=? ORDER BY a.ID DESC", user));
            case "get_my_advs_admin_comments":
                return list(rows("SELECT m.ID, a.Title, m.Title AS TitleAdmin, m.Body, m.Advertising_ID, m.DateCreateFa FROM AdminMessages m"
                        + " JOIN Advertisings a ON a.ID=m.Advertising_ID WHERE CAST(a.User_ID AS VARCHAR)=? ORDER BY m.ID DESC", user));
            case "get_my_advs_comments":
                return list(rows("SELECT c.ID, c.Name, c.Body, c.Ok, a.Title, c.Advertising_ID, c.DateCreateFa FROM CommentSurveys c"
                        + " JOIN Advertisings a ON a.ID=c.Advertising_ID WHERE CAST(a.User_ID AS VARCHAR)=? ORDER BY c.ID DESC", user));
            case "expireAdvs":
                return String.valueOf(update("UPDATE Advertisings SET expire=1 WHERE ID=?", p.get("ID")));
            case "deleteComments":
                return String.valueOf(update("DELETE FROM CommentSurveys WHERE ID=?", p.get("ID")));
            default:
                return null;
        }
    }

    private static String select(String table, String cond, String sort) throws Exception {
        return "SELECT * FROM " + quote(table(table)) + (cond.trim().isEmpty() ? "" : " WHERE " + cond)
                + (sort == null || sort.trim().isEmpty() ? "" : " ORDER BY " + sort);
    }

    private static Map<String, Object> form(Map<String, String> p, String cond) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean found;
        try {
            String t = table(p.containsKey("table") ? p.get("table") : "Moshaveres");
            found = !rows("SELECT ID FROM " + quote(t) + " WHERE (" + cond + ") AND PassMoshavere<>'0'").isEmpty();
        } catch (Exception e) {
            found = false;
        }
        m.put("id", found ? "1" : "2");
        m.put("txt", found ? "رمز یکبار مصرف تایید شد" : "رمز یکبار مصرف اشتباه است");
        return m;
    }

    private static List<Map<String, Object>> karshenasi(List<Map<String, Object>> list) {
        for (Map<String, Object> m : list) {
            for (String k : new String[]{"ChassisStatusAdvertisings", "CorrosionAdvertisings", "AdvertisingAccessories"}) {
                Object v = m.get(k);
                m.put(k, v == null || v.toString().isEmpty() ? new ArrayList<>() : Arrays.asList(v.toString().split(",")));
            }
            List<Map<String, Object>> parts = rows("SELECT NameFa, Switch, Color FROM ColorStatusSelecteds WHERE UndergraduatePrice_ID=? ORDER BY ID", m.get("ID"));
            Map<String, Object> c = null;
            if (!parts.isEmpty()) {
                c = new LinkedHashMap<>();
                for (String k : new String[]{"NameFa", "Switch", "Color"}) {
                    List<Object> values = new ArrayList<>();
                    for (Map<String, Object> part : parts) values.add(part.get(k));
                    c.put(k, values);
                }
            }
            m.put("ColorStatusSelecteds", c);
        }
        return list;
    }

    private static long insert(Map<String, String> p) throws Exception {
        String t = table(p.get("table"));
        Map<String, String> cols = columns(t);
        List<String> names = new ArrayList<>();
        List<String> marks = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String c = cols.get(e.getKey().toLowerCase());
            if (c == null) continue;
            names.add(quote(c));
            marks.add("?");
            values.add(e.getValue());
        }
        String sql = "INSERT INTO " + quote(t) + " (" + String.join(", ", names) + ") VALUES (" + String.join(", ", marks) + ")";
        try (PreparedStatement s = db().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.size(); i++) s.setString(i + 1, values.get(i));
            s.executeUpdate();
            try (ResultSet k = s.getGeneratedKeys()) {
                k.next();
                return k.getLong(1);
            }
        }
    }

    private static int change(Map<String, String> p, String cond) throws Exception {
        String t = table(p.get("table"));
        Map<String, String> cols = columns(t);
        List<String> sets = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String c = cols.get(e.getKey().toLowerCase());
            if (c == null) continue;
            sets.add(quote(c) + "=?");
            values.add(e.getValue());
        }
        String sql = "UPDATE " + quote(t) + " SET " + String.join(", ", sets) + (cond.trim().isEmpty() ? "" : " WHERE " + cond);
        try (PreparedStatement s = db().prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) s.setString(i + 1, values.get(i));
            return s.executeUpdate();
        }
    }

    private static String table(String name) throws Exception {
        for (Map<String, Object> t : rows("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC'")) {
            String n = (String) t.get("TABLE_NAME");
            if (n.equalsIgnoreCase(String.valueOf(name))) return n;
        }
        throw new IllegalArgumentException("unknown table " + name);
    }

    private static Map<String, String> columns(String table) throws Exception {
        Map<String, String> cols = new LinkedHashMap<>();
        try (PreparedStatement s = db().prepareStatement("SELECT * FROM " + quote(table) + " WHERE 1=0"); ResultSet r = s.executeQuery()) {
            ResultSetMetaData m = r.getMetaData();
            for (int i = 1; i <= m.getColumnCount(); i++) cols.put(m.getColumnLabel(i).toLowerCase(), m.getColumnLabel(i));
        }
        return cols;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static long number(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') b.append((char) (c - '\u06F0' + '0'));
            else if (c != ',') b.append(c);
        }
        return Long.parseLong(b.toString().trim());
    }

    private static String list(List<?> rows) {
        StringBuilder b = new StringBuilder(" ");
        json(b, rows);
        return b.toString();
    }

    private static void json(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof BigDecimal) {
            b.append(((BigDecimal) v).toPlainString());
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                json(b, String.valueOf(e.getKey()));
                b.append(':');
                json(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                b.append(sep);
                json(b, o);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
