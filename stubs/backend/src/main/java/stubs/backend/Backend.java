/*
 * Backend stand-in: a small working replacement of the app's SOAP web service (which can't be
 * had). It listens on 127.0.0.1, reads each SOAP call the app's ServerRequest posts (method name,
 * arguments, the JsonData argument as JSON), runs the handler registered under that method name
 * against the record Store, and answers with the method's result string in the shape the app's
 * parsing code reads: {"StateList":[{"StateCode":1001,"StateMsg":"Success"}],"ResultData":...}.
 * An unknown method gets a SOAP fault. Each part registers its methods in its own
 * <Part>Methods class (see README.md).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {
    public static final int SUCCESS = 1001;
    public static final int NO_DATA = 2003;
    public static final int PAGE_SIZE = 10;

    /** A server method: returns the ResultData of a successful answer, or throws StateException. */
    public interface Method {
        JsonElement call(Call call);
    }

    /** Ends a call with an answer carrying this state code and message, and no data. */
    public static class StateException extends RuntimeException {
        final int code;

        public StateException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its method name, its flat arguments and its JsonData (empty when not sent). */
    public static class Call {
        public final String method;
        public final Map<String, String> args;
        public final JsonObject json;
        public final Store store;
        /** Set by a handler of an older method whose result is its returned text as it is. */
        public boolean plain;

        Call(String method, Map<String, String> args, JsonObject json, Store store) {
            this.method = method;
            this.args = args;
            this.json = json;
            this.store = store;
        }

        /** A value from JsonData, else the flat argument of that name; null when neither. */
        public String arg(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return args.get(name);
        }

        /** The records as a list answer; no records is the "no data" state (2003). */
        public JsonArray list(List<JsonObject> records) {
            if (records.isEmpty()) {
                throw new StateException(NO_DATA, "No data");
            }
            JsonArray array = new JsonArray();
            for (JsonObject r : records) {
                array.add(r);
            }
            return array;
        }

        /** The page that the "page" argument (from 1) asks for, PAGE_SIZE records; past the end 2003. */
        public JsonArray page(List<JsonObject> records) {
            String p = arg("page");
            int page = p == null ? 1 : Integer.parseInt(p);
            int from = Math.max(0, (page - 1) * PAGE_SIZE);
            return list(records.subList(Math.min(from, records.size()),
                    Math.min(from + PAGE_SIZE, records.size())));
        }
    }

    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<>();
    public final Store store = new Store();
    /** The uploaded files by name, served at /upload/NAME. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1 at the port (0: any free port) with the seed data loaded. */
    public Backend(int port) throws IOException {
        // Each part adds one line here.
        CommonMethods.register(this);
        CoreHkMethods.register(this);
        WorkerPassMethods.register(this);
        MsgMethods.register(this);
        VisitorMethods.register(this);
        MalfunctionMethods.register(this);
        PatrolMethods.register(this);
        LeaseMethods.register(this);
        StartMethods.register(this);
        EquipmentInspectionMethods.register(this);
        MiscMethods.register(this);
        PrehandoverMethods.register(this);
        HandoverV2Methods.register(this);
        ConstructionMethods.register(this);
        OldRepairMethods.register(this);
        EquipmentCheckMethods.register(this);
        HandoverWheelockMethods.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void register(String methodName, Method method) {
        methods.put(methodName, method);
    }

    /** The handler registered under the name so far (null if none), for a part that widens it. */
    public Method method(String methodName) {
        return methods.get(methodName);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The service URL to set as the app's "welbelia.service.url" setting. */
    public String getUrl() {
        return url("MobileService.svc");
    }

    /** This server's URL of the path (such as files/NAME or upload/NAME, which it serves). */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + "/" + path;
    }

    /** A copy of the answer whose seeded files (a value "files/NAME") are named by this server's URL, where they are served. */
    private JsonElement served(JsonElement answer) {
        JsonElement copy = answer.deepCopy();
        List<JsonElement> open = new ArrayList<>();
        open.add(copy);
        while (!open.isEmpty()) {
            JsonElement e = open.remove(open.size() - 1);
            if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(open::add);
            } else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                for (String key : new ArrayList<>(o.keySet())) {
                    JsonElement value = o.get(key);
                    if (value.isJsonPrimitive() && value.getAsString().startsWith("files/")) o.addProperty(key, url(value.getAsString()));
                    else open.add(value);
                }
            }
        }
        return copy;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's time in the form the app sends as CurrentServerTime. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /**
     * The days from today to the day of the time the app sends ("2026-12-30T00:00:00.000+08:00"),
     * as its days pickers count them; the EstimatedDoneDays that a sheet keeps beside its
     * EstimatedDoneTime.
     */
    public static long daysFromToday(String time) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(time.substring(0, 10)));
    }

    /**
     * Keeps an uploaded file (the call's argument bytesArg, base64 as the app's SOAP sends byte[])
     * under a fresh name with the extension of name, and answers this server's URL that serves it.
     */
    public String upload(Call call, String name, String bytesArg) {
        String bytes = call.arg(bytesArg);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String file = call.store.newId() + (dot < 0 ? "" : name.substring(dot));
        uploads.put(file, Base64.getMimeDecoder().decode(bytes == null ? "" : bytes));
        return url("upload/" + file);
    }

    /** The display name of the staff who sends the request (its id when unknown). */
    public static String staffName(Call call) {
        String id = call.arg("UserId") != null ? call.arg("UserId") : call.arg("userId");
        JsonObject staff = call.store.get("Staff", "UserId", id);
        return staff == null || !staff.has("UserDisplayName") ? id : staff.get("UserDisplayName").getAsString();
    }

    /**
     * The MalfunctionBook of a sheet submitted for a key appointment (SubmitKey 1) that has none
     * booked yet: the id "0", which the detail pages read as no appointment.
     */
    public static JsonObject unbookedAppointment(String malfunctionId) {
        JsonObject book = new JsonObject();
        book.addProperty("MalfunctionBookId", "0");
        book.addProperty("MalfunctionId", malfunctionId);
        return book;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange);
            return;
        }
        int status = 200;
        String envNs = "http://schemas.xmlsoap.org/soap/envelope/";
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(in).getDocumentElement();
            envNs = envelope.getNamespaceURI();
            Element call = firstChild(firstChild(envelope, "Body"), null);
            String name = call.getLocalName();
            Map<String, String> args = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element e = (Element) n;
                    boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                    args.put(e.getLocalName(), nil ? null : e.getTextContent());
                }
            }
            Method method = methods.get(name);
            if (method == null) {
                status = 500;
                body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>Unknown method " + name
                        + "</faultstring></s:Fault>";
            } else {
                String result = answer(method, new Call(name, args, jsonData(args), store));
                body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                        + escape(result) + "</" + name + "Result></" + name + "Response>";
            }
        } catch (Exception e) {
            status = 500;
            body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></s:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + envNs
                + "\"><s:Body>" + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (envNs.endsWith("2003/05/soap-envelope")
                ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A GET of /files/NAME answers the file NAME of the stand-in's files/ folder (images that records
     * name), one of /upload/NAME the file uploaded under NAME.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes = path.startsWith("/upload/") ? uploads.get(path.substring("/upload/".length())) : null;
        InputStream in = path.startsWith("/files/") ? Backend.class.getResourceAsStream(path) : null;
        if (in != null) {
            bytes = in.readAllBytes();
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes == null ? new byte[0] : bytes);
        }
    }

    private String answer(Method method, Call call) {
        int code = SUCCESS;
        String msg = "Success";
        JsonElement data = null;
        try {
            data = method.call(call);
            if (call.plain) {
                return data.getAsString();
            }
        } catch (StateException e) {
            code = e.code;
            msg = e.getMessage();
        }
        JsonObject state = new JsonObject();
        state.addProperty("StateCode", code);
        state.addProperty("StateMsg", msg);
        JsonArray states = new JsonArray();
        states.add(state);
        JsonObject answer = new JsonObject();
        answer.add("StateList", states);
        answer.add("ResultData", data == null ? null : served(data));
        return answer.toString();
    }

    private static JsonObject jsonData(Map<String, String> args) {
        String text = args.containsKey("JsonData") ? args.get("JsonData") : args.get("jsonData");
        if (text != null && text.trim().startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + (localName == null ? "call" : localName) + " element");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the stand-in until the process ends: java stubs.backend.Backend [port] (default 8090). */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in at " + backend.getUrl());
    }
}
