/*
 * Stand-in for the app's SOAP web service: an ASMX-style (.NET) SOAP 1.1 service in the namespace
 * http://tempuri.org/, which nothing outside this project can provide. It runs on 127.0.0.1 for the
 * tests and the start, records every call, and answers only from the rows and values it was given:
 *  - a method given rows, or one of LIST_METHODS not given a value, gets its rows (none: <MResult/>)
 *    <MResponse xmlns="http://tempuri.org/"><MResult><Row><Field>text</Field>...</Row>...</MResult></MResponse>
 *  - any other method gets <MResult>text</MResult>: the value given for it, else a fresh UUID for the
 *    methods whose reply the app uses as a new id (ID_METHODS), else "true".
 * Requests: the method is the local name of the Body's first element, the parameters its child
 * elements (local name -> text; i:nil/i:null="true" or empty -> ""). Path and SOAPAction are ignored.
 * Plain data file (load): one row or value a line, '#' starts a comment line, e.g.
 *    getUser | Theusername=demo | Thepassword=demo
 *    getCompliancePercentage = 100
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {

    /** Methods whose reply is a list of rows (the app parses it with an EntityParseManager parser). */
    static final Set<String> LIST_METHODS = Set.of(
            "getActionTypes", "getAdditionalOptomization", "getAdditionalRequirements", "getAlerts",
            "getAllUsers", "getASPASAAuditResults", "getAvailableProcedures", "GetChildCompanies",
            "getClients", "getDestinations", "getDieselTanks", "getGeneralEquipment", "getHazzards",
            "getHousekeepingSteps", "getIdentifiedHazards", "getIdentifiedRisks", "getInventory",
            "getIssuedPPE", "getMachines", "getMessages", "getMinMaxPricingData", "getOrders",
            "getPersonalProtectiveEquipement", "getPossableAnswers", "getPPEDetails", "getPrechecks",
            "getPricingData", "getProducts", "getProhibitedActivity", "getRecentActivity",
            "getRequiredPart", "getRequiredProcedureSteps", "getRequiredToolsEquipement",
            "getRequiredTraining", "getRiskAssessments", "getRiskControl", "getRisks",
            "getSafetyEquipment", "getServerInformation", "getSubOrders", "GetTaskTypesFiltered",
            "GetTaskTypeStepsFiltered", "getTraining", "getTrainingLog", "getTrainingSchedule",
            "getUser", "getUserSettings", "getUserSyncRequirements", "getWorkList",
            "getExternalUsers", "getStopHanselRequest", "getWorkRecordLog");

    /** Value methods whose reply the app takes as the id of what it just created. */
    static final Set<String> ID_METHODS = Set.of(
            "insertProcedure", "insertProcedureStep", "insertCompletedPreCheck",
            "insertCompletedHousekeeping", "insertPlannedTaskObservation",
            "insertPlannedTaskObservationStep", "insertCommitedSafetyViolation", "insertSafetyConcern",
            "insertRandomSafetyInspection", "insertIssuedPPE", "insertTraining", "insertTrainingLog",
            "insertClient", "insertProduct", "insertDestination", "insertOrder", "insertDieselFillRecord",
            "insertRiskAssessment", "insertIdentifiedHazard", "insertIdentifiedRisk", "insertRiskControl",
            "insertAvailableProcedure", "insertPreCheck", "insertRequiredProcedureStep",
            "insertRequiredPPE", "insertHouseKeepingStep", "insertRequiredTraining", "insertWorkList",
            "insertWorkListLocally", "insertWorkListStep", "InsertStrandedWorkListStep",
            "NewInsertSyncRecord", "InsertNewUser", "insertInventoryPart", "InsertNewMessage");

    /** One request as it arrived: the SOAP method and its parameters (name -> text, nil/empty -> ""). */
    public static final class Call {
        public final String method;
        public final Map<String, String> params;

        Call(String method, LinkedHashMap<String, String> params) {
            this.method = method;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return method + params;
        }
    }

    private final Map<String, List<String[]>> rows = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "StandInServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/HSE_Compliance/ProductionService.asmx?wsdl";
    }

    /** Starts a server with nothing in it and points the app (system property webservice.url) at it. */
    public static StandInServer start() {
        try {
            StandInServer standIn = new StandInServer();
            standIn.server.start();
            System.setProperty("webservice.url", standIn.url);
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds one row to a list method: name, value, name, value, ... */
    public synchronized StandInServer row(String method, String... fieldValuePairs) {
        if (fieldValuePairs.length % 2 != 0) {
            throw new IllegalArgumentException("row(" + method + "): names and values must pair up");
        }
        rows.computeIfAbsent(method, m -> new ArrayList<>()).add(fieldValuePairs.clone());
        return this;
    }

    /** Fixes the reply text of a value method. */
    public synchronized StandInServer value(String method, String value) {
        values.put(method, value);
        return this;
    }

    /** Forgets the rows and the value given for a method. */
    public synchronized StandInServer clear(String method) {
        rows.remove(method);
        values.remove(method);
        return this;
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<Call> calls(String method) {
        List<Call> matching = new ArrayList<>();
        for (Call call : calls()) {
            if (call.method.equals(method)) {
                matching.add(call);
            }
        }
        return matching;
    }

    /** Reads the plain data format: "method | name=value | ..." adds a row, "method = value" a value. */
    public StandInServer load(Reader data) {
        try {
            BufferedReader lines = new BufferedReader(data);
            String line;
            for (int number = 1; (line = lines.readLine()) != null; number++) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.contains("|")) {
                    String[] parts = line.split("\\|", -1);
                    List<String> pairs = new ArrayList<>();
                    for (int i = 1; i < parts.length; i++) {
                        if (parts[i].isBlank()) {
                            continue;
                        }
                        int eq = parts[i].indexOf('=');
                        if (eq < 0) {
                            throw new IllegalArgumentException("line " + number + ": no '=' in " + parts[i]);
                        }
                        pairs.add(parts[i].substring(0, eq).trim());
                        pairs.add(parts[i].substring(eq + 1).trim());
                    }
                    row(parts[0].trim(), pairs.toArray(new String[0]));
                } else {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        throw new IllegalArgumentException("line " + number + ": neither row nor value: " + line);
                    }
                    value(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Call call = parse(exchange);
            synchronized (calls) {
                calls.add(call);
            }
            reply = envelope(answer(call.method));
        } catch (Exception e) {
            status = 500;
            reply = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e)) + "</faultstring></soap:Fault>");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Call parse(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        Element body = firstElement(root, "Body");
        Element request = body == null ? null : firstElement(body, null);
        if (request == null) {
            throw new IllegalArgumentException("no SOAP Body element in the request");
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element param = (Element) child;
                boolean nil = "true".equals(param.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                        || "true".equals(param.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"));
                params.put(param.getLocalName(), nil ? "" : param.getTextContent());
            }
        }
        return new Call(request.getLocalName(), params);
    }

    /** The first child element of parent, with that local name if one is given. */
    private static Element firstElement(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                return (Element) child;
            }
        }
        return null;
    }

    private synchronized String answer(String method) {
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(method).append("Response xmlns=\"http://tempuri.org/\">");
        String result = method + "Result";
        List<String[]> list = rows.get(method);
        if (list != null || (LIST_METHODS.contains(method) && !values.containsKey(method))) {
            if (list == null || list.isEmpty()) {
                xml.append('<').append(result).append("/>");
            } else {
                xml.append('<').append(result).append('>');
                for (String[] row : list) {
                    xml.append("<Row>");
                    for (int i = 0; i < row.length; i += 2) {
                        element(xml, row[i], row[i + 1]);
                    }
                    xml.append("</Row>");
                }
                xml.append("</").append(result).append('>');
            }
        } else {
            String value = values.get(method);
            if (value == null) {
                value = ID_METHODS.contains(method) ? UUID.randomUUID().toString() : "true";
            }
            element(xml, result, value);
        }
        return xml.append("</").append(method).append("Response>").toString();
    }

    private static void element(StringBuilder xml, String name, String text) {
        if (text == null || text.isEmpty()) {
            xml.append('<').append(name).append("/>");
        } else {
            xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
        }
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }
}
