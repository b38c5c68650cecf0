/*
 * Stand-in for the app's server and its MQTT broker, which cannot be had here. It answers the
 * REST calls of services/ISigninService under /FleetMobility on 127.0.0.1 from data it keeps in
 * memory (seeded from stubs/server/seed.json), and pushes tickets and status changes through an
 * in-process MQTT broker. The SMS gateway cannot be had either: OTP codes are printed.
 */
package com.landeno.leyland.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * start reads the seed's dealers and msus into memory, each MSU as a user with role MSU, then
 * binds broker and HTTP server to free ports and sets endpoint and brokerUrl, so it must run
 * before any request. handle turns a GET query or POST JSON body into one object, answers by path
 * under the instance lock, and replies 404 with a failure status on an unknown path or a runtime
 * exception. An incoming call opens a ticket, assigns it to the nearest online MSU without an
 * accepted ticket if there is one, and publishes it on MSU/<id>; status updates publish to
 * DRIVER/<clientId>, and GPS points extend the route the tracker measures.
 */
public class ServerStub {
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> dealers = new ArrayList<>();
    private final Map<String, JsonArray> vehicles = new LinkedHashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextTicket = 1001;
    private HttpServer http;
    private Server broker;

    public String endpoint;
    public String brokerUrl;

    public static void main(String[] args) throws Exception {
        ServerStub stub = new ServerStub().start("stubs/server/seed.json");
        System.out.println("server stand-in: REST " + stub.endpoint + "  MQTT " + stub.brokerUrl);
    }

    /** Starts the server and the broker on free ports of 127.0.0.1. */
    public synchronized ServerStub start(String seedFile) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement d : seed.getAsJsonArray("dealers")) dealers.add(d.getAsJsonObject());
        for (JsonElement m : seed.getAsJsonArray("msus")) {
            JsonObject msu = m.getAsJsonObject(), user = new JsonObject();
            user.addProperty("userId", msu.get("login").getAsString());
            user.addProperty("password", msu.get("password").getAsString());
            user.addProperty("userName", msu.get("name").getAsString());
            user.addProperty("role", "MSU");
            user.addProperty("dealerId", msu.get("dealerId").getAsString());
            user.addProperty("lattitude", msu.get("lattitude").getAsString());
            user.addProperty("longitude", msu.get("longitude").getAsString());
            user.addProperty("online", false);
            users.put(msu.get("login").getAsString(), user);
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "0");
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        // The broker records its port in a listener of the bind, which can run after startServer returns.
        for (int wait = 0; broker.getPort() == 0; wait++) {
            if (wait == 1000) throw new IOException("the broker did not bind");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        brokerUrl = "tcp://127.0.0.1:" + broker.getPort();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/FleetMobility/", this::handle);
        http.start();
        endpoint = "http://127.0.0.1:" + http.getAddress().getPort() + "/FleetMobility/";
        return this;
    }

    public void stop() {
        http.stop(0);
        broker.stopServer();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/FleetMobility".length());
        JsonObject reply;
        try {
            JsonElement body = "GET".equals(exchange.getRequestMethod()) ? query(exchange.getRequestURI().getRawQuery())
                    : new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = answer(path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = null;
        }
        byte[] bytes = (reply == null ? "{\"status\":\"failure\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject query(String raw) throws IOException {
        JsonObject q = new JsonObject();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private JsonObject answer(String path, JsonElement body) {
        if (path.equals("/gpsTracking")) {
            for (JsonElement point : body.getAsJsonArray()) gpsPoint(point.getAsJsonObject());
            return status("success");
        }
        JsonObject in = body.getAsJsonObject();
        switch (path) {
            case "/createAccount": return createAccount(in);
            case "/login": return login(in);
            case "/sendOtpSms": return sendOtp(in);
            case "/forgotPasswordOtp": return forgotPassword(in);
            case "/updateUserProfile": return updateProfile(in);
            case "/userVehicalDetails": {
                JsonObject reply = status("success");
                reply.add("vehDetails", vehiclesOf(s(in, "userId")));
                return reply;
            }
            case "/addVehicle": return addVehicles(in);
            case "/deleteVehicle": return deleteVehicle(in);
            case "/nearmsu": return nearby(in, true, false, "msuDetails");
            case "/nearestDealer": return nearby(in, false, true, "dealerDetails");
            case "/combinedMsuDealer": return nearby(in, true, true, "bothDetail");
            case "/msuOnOffLine": {
                JsonObject msu = users.get(s(in, "msuId"));
                if (msu == null) return status("failure");
                msu.addProperty("online", "online".equalsIgnoreCase(s(in, "onOff")));
                return status("success");
            }
            case "/incomingCall": return incomingCall(in);
            case "/getTicketList": return ticketList(s(in, "userId"), "msuId", in);
            case "/getTicketDetailsClient": return ticketList(s(in, "clientId"), "clientId", in);
            case "/updateTicketStatus": return updateTicket(in);
            case "/msuReachedLocation": {
                JsonObject ticket = ticket(s(in, "ticketId"));
                if (ticket != null) ticket.addProperty("reachedLocation", s(in, "location"));
                JsonObject reply = new JsonObject();
                reply.addProperty("staus", ticket == null ? "failure" : "success");
                return reply;
            }
            case "/saveTicketImage": {
                JsonObject ticket = ticket(s(in, "ticketId"));
                if (ticket == null) return status("failure");
                ticket.add("images", in.get("images"));
                return status("success");
            }
            case "/getTrackerOfMSUDataForMobile": return tracker(in);
            case "/msuLocDetails": {
                JsonObject msu = users.get(s(in, "msuId"));
                if (msu == null) return status("failure");
                JsonObject reply = status("success");
                reply.addProperty("lattitude", s(msu, "lattitude"));
                reply.addProperty("longitude", s(msu, "longitude"));
                return reply;
            }
            default: return null;
        }
    }

    private JsonObject createAccount(JsonObject in) {
        String login = s(in, "phoneNumber");
        if (login == null || login.isEmpty()) return status("failure");
        if (users.containsKey(login)) return status("User already exits's");
        JsonObject user = new JsonObject();
        user.addProperty("userId", login);
        user.addProperty("password", s(in, "password"));
        user.addProperty("userName", s(in, "userName"));
        user.addProperty("role", "client");
        user.addProperty("alternateMobileNumber", s(in, "altNumber"));
        user.addProperty("email", s(in, "emailId"));
        user.addProperty("area", s(in, "address"));
        user.addProperty("city", s(in, "city"));
        user.addProperty("state", s(in, "state"));
        users.put(login, user);
        return status("success");
    }

    private JsonObject login(JsonObject in) {
        JsonObject user = users.get(s(in, "userName"));
        if (user == null || !s(user, "password").equals(s(in, "password"))) return status("false");
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"role", "userName", "dealerId", "area", "userId", "alternateMobileNumber", "email", "city", "state"}) {
            detail.addProperty(key, user.has(key) && !user.get(key).isJsonNull() ? user.get(key).getAsString() : "");
        }
        detail.addProperty("mobileNumber", s(user, "userId"));
        detail.addProperty("status", "active");
        detail.addProperty("profileImage", "");
        detail.addProperty("fname", s(user, "userName"));
        JsonObject reply = status("success");
        JsonArray details = new JsonArray();
        details.add(detail);
        reply.add("userDetails", details);
        return reply;
    }

    private JsonObject sendOtp(JsonObject in) {
        String number = s(in, "mobileNumber");
        boolean exists = users.containsKey(number);
        if ("forgotPassword".equals(s(in, "purpose")) && !exists) return status("User does not exist's");
        if (!"forgotPassword".equals(s(in, "purpose")) && exists) return status("User already exists's");
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(number, code);
        System.out.println("[server stand-in] SMS to " + number + ": your OTP is " + code);
        return status("success");
    }

    /** The code last sent to the number, as the SMS would show it. */
    public synchronized String otpSentTo(String number) {
        return otps.get(number);
    }

    private JsonObject forgotPassword(JsonObject in) {
        JsonObject user = users.get(s(in, "userId"));
        if (user == null) return status("failure");
        String code = otps.get(s(in, "userId"));
        if (code == null || !code.equals(s(in, "otp"))) return status("Incorrect OTP");
        user.addProperty("password", s(in, "password"));
        otps.remove(s(in, "userId"));
        return status("Success");
    }

    private JsonObject updateProfile(JsonObject in) {
        JsonObject user = users.get(s(in, "mobileNumber"));
        if (user == null) return status("failure");
        String[][] keys = {{"name", "userName"}, {"password", "password"}, {"email", "email"}, {"altMobileNumber", "alternateMobileNumber"},
                {"address", "area"}, {"city", "city"}, {"state", "state"}};
        for (String[] key : keys) if (s(in, key[0]) != null) user.addProperty(key[1], s(in, key[0]));
        return status("success");
    }

    private JsonArray vehiclesOf(String userId) {
        return vehicles.computeIfAbsent(userId, k -> new JsonArray());
    }

    private JsonObject addVehicles(JsonObject in) {
        JsonArray list = vehiclesOf(s(in, "userId"));
        for (JsonElement e : in.getAsJsonArray("myVechicles")) {
            JsonObject vehicle = e.getAsJsonObject();
            vehicle.addProperty("userId", s(in, "userId"));
            removeVehicle(list, s(vehicle, "vechicleId"));
            list.add(vehicle);
        }
        return status("success");
    }

    private JsonObject deleteVehicle(JsonObject in) {
        return status(removeVehicle(vehiclesOf(s(in, "userId")), s(in, "vechicleId")) ? "success" : "failure");
    }

    private static boolean removeVehicle(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(id).equals(s(list.get(i).getAsJsonObject(), "vechicleId"))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** MSUs and or dealers, nearest first, from the position given. */
    private JsonObject nearby(JsonObject in, boolean msus, boolean withDealers, String key) {
        final double lat = d(s(in, "latitude")), lon = d(s(in, "longitude"));
        List<JsonObject> found = new ArrayList<>();
        if (msus) for (JsonObject user : users.values()) {
            if (!"MSU".equals(s(user, "role"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("type", "MSU");
            item.addProperty("msuId", s(user, "userId"));
            item.addProperty("msuName", s(user, "userName"));
            item.addProperty("msuMobileNumber", s(user, "userId"));
            item.addProperty("dealerCode", s(user, "dealerId"));
            item.addProperty("lattitude", s(user, "lattitude"));
            item.addProperty("longitude", s(user, "longitude"));
            item.addProperty("status", available(user) ? "Available" : "Not Available");
            found.add(item);
        }
        if (withDealers) for (JsonObject dealer : dealers) {
            JsonObject item = copy(dealer);
            item.addProperty("type", "DEALER");
            found.add(item);
        }
        found.sort(Comparator.comparingDouble(o -> km(lat, lon, d(s(o, "lattitude")), d(s(o, "longitude")))));
        JsonObject reply = status("success");
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        reply.add(key, list);
        return reply;
    }

    private boolean available(JsonObject msu) {
        if (!msu.get("online").getAsBoolean()) return false;
        for (JsonObject t : tickets) {
            if (s(msu, "userId").equals(s(t, "msuId")) && "ACCEPTED BY MSU".equals(s(t, "tktStatus"))) return false;
        }
        return true;
    }

    /** A driver's call to the helpline opens a ticket, assigned to the nearest available MSU. */
    private JsonObject incomingCall(JsonObject in) {
        JsonObject driver = users.get(s(in, "userId"));
        if (driver == null) return status("failure");
        final double lat = d(s(in, "latitude")), lon = d(s(in, "longitude"));
        JsonObject msu = null;
        for (JsonObject user : users.values()) {
            if ("MSU".equals(s(user, "role")) && available(user) && (msu == null
                    || km(lat, lon, d(s(user, "lattitude")), d(s(user, "longitude"))) < km(lat, lon, d(s(msu, "lattitude")), d(s(msu, "longitude"))))) {
                msu = user;
            }
        }
        String now = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        JsonObject t = new JsonObject();
        t.addProperty("id", "" + nextTicket++);
        t.addProperty("issue", "Breakdown reported by helpline call");
        t.addProperty("clientId", s(driver, "userId"));
        t.addProperty("clientName", s(driver, "userName"));
        t.addProperty("mobileNumber", s(driver, "userId"));
        t.addProperty("altMobileNumber", s(driver, "alternateMobileNumber"));
        JsonArray own = vehiclesOf(s(driver, "userId"));
        t.addProperty("vechicleNumber", own.size() > 0 ? s(own.get(0).getAsJsonObject(), "vechicle_Number") : "");
        t.addProperty("model", own.size() > 0 ? s(own.get(0).getAsJsonObject(), "model") : "");
        t.addProperty("vehicleType", "");
        t.addProperty("address", s(in, "address"));
        t.addProperty("city", s(driver, "city"));
        t.addProperty("state", s(driver, "state"));
        t.addProperty("country", "India");
        t.addProperty("lattitude", s(in, "latitude"));
        t.addProperty("longitude", s(in, "longitude"));
        t.addProperty("createdDateISTStr", now);
        t.addProperty("breakdownTimeISTStr", now);
        t.addProperty("remark", "");
        t.addProperty("timeToReach", "");
        t.addProperty("completedTime", "");
        if (msu != null) {
            JsonObject dealer = dealer(s(msu, "dealerId"));
            t.addProperty("msuId", s(msu, "userId"));
            t.addProperty("msuName", s(msu, "userName"));
            t.addProperty("dealerId", s(dealer, "id"));
            t.addProperty("dealerCode", s(dealer, "id"));
            t.addProperty("dealerName", s(dealer, "name"));
            t.addProperty("tktStatus", "ASSIGNED TO MSU");
        } else {
            t.addProperty("msuId", "");
            t.addProperty("msuName", "");
            t.addProperty("dealerId", "");
            t.addProperty("dealerCode", "");
            t.addProperty("dealerName", "");
            t.addProperty("tktStatus", "ASSIGNED TO DEALER");
        }
        tickets.add(t);
        if (msu != null) {
            JsonObject push = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(view(t));
            push.add("tktDetails", list);
            publish("MSU/" + s(msu, "userId"), push);
        }
        return status("success");
    }

    private JsonObject dealer(String id) {
        for (JsonObject dealer : dealers) if (dealer.get("id").getAsString().equals(id)) return dealer;
        return new JsonObject();
    }

    private JsonObject ticket(String id) {
        for (JsonObject t : tickets) if (s(t, "id").equals(id)) return t;
        return null;
    }

    /** The ticket as the app reads it: its status also under userDetails. */
    private static JsonObject view(JsonObject t) {
        JsonObject v = copy(t);
        v.remove("route");
        v.remove("images");
        v.addProperty("userDetails", s(t, "tktStatus"));
        return v;
    }

    /** Tickets of a user (MSU or driver) in any of the comma-separated statuses, newest first. */
    private JsonObject ticketList(String userId, String owner, JsonObject in) {
        List<String> statuses = Arrays.asList(String.valueOf(s(in, "status")).split(","));
        JsonArray list = new JsonArray();
        int limit = s(in, "limit") != null && s(in, "limit").matches("\\d+") ? Integer.parseInt(s(in, "limit")) : Integer.MAX_VALUE;
        for (int i = tickets.size() - 1; i >= 0 && list.size() < limit; i--) {
            JsonObject t = tickets.get(i);
            if (String.valueOf(userId).equals(s(t, owner)) && statuses.contains(s(t, "tktStatus"))) list.add(view(t));
        }
        JsonObject reply = status("success");
        reply.add("tktDetails", list);
        return reply;
    }

    private JsonObject updateTicket(JsonObject in) {
        JsonObject t = ticket(s(in, "ticketId"));
        if (t == null || !s(t, "msuId").equals(s(in, "msuId"))) return status("failure");
        String status = s(in, "status");
        t.addProperty("tktStatus", status);
        if (!empty(s(in, "remark"))) t.addProperty("remark", s(in, "remark"));
        if (!empty(s(in, "timeToReach"))) t.addProperty("timeToReach", s(in, "timeToReach"));
        if (!empty(s(in, "vehicleType"))) t.addProperty("vehicleType", s(in, "vehicleType"));
        if (!empty(s(in, "routeImage"))) t.addProperty("routeImage", s(in, "routeImage"));
        if ("ACCEPTED BY MSU".equals(status)) {
            // The route starts where the MSU is when it accepts.
            t.addProperty("acceptedAt", System.currentTimeMillis());
            JsonObject msu = users.get(s(in, "msuId")), start = new JsonObject();
            start.addProperty("latitude", s(msu, "lattitude"));
            start.addProperty("longitude", s(msu, "longitude"));
            t.add("route", new JsonArray());
            t.getAsJsonArray("route").add(start);
        }
        if ("RESOLVED".equals(status)) {
            // The dealer's close of a resolved job, which the stand-in does at once.
            t.addProperty("tktStatus", "CLOSED");
            t.addProperty("resolvedAt", System.currentTimeMillis());
            t.addProperty("completedTime", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        }
        JsonObject push = new JsonObject(), data = new JsonObject();
        data.addProperty("status", "Ticket " + s(t, "id") + ": " + status);
        push.add("data", data);
        publish("DRIVER/" + s(t, "clientId"), push);
        return status("success");
    }

    private void gpsPoint(JsonObject point) {
        JsonObject msu = users.get(s(point, "userId"));
        if (msu != null) {
            msu.addProperty("lattitude", s(point, "latitude"));
            msu.addProperty("longitude", s(point, "longitude"));
        }
        JsonObject t = ticket(String.valueOf(s(point, "ticketId")));
        if (t != null) {
            if (!t.has("route")) t.add("route", new JsonArray());
            t.getAsJsonArray("route").add(point);
        }
    }

    /** Route picture, distance along the route points and time from accept to resolve. */
    private JsonObject tracker(JsonObject in) {
        JsonObject t = ticket(s(in, "ticketId"));
        if (t == null) return status("failure");
        double km = 0;
        JsonArray route = t.has("route") ? t.getAsJsonArray("route") : new JsonArray();
        for (int i = 1; i < route.size(); i++) {
            JsonObject a = route.get(i - 1).getAsJsonObject(), b = route.get(i).getAsJsonObject();
            km += km(d(s(a, "latitude")), d(s(a, "longitude")), d(s(b, "latitude")), d(s(b, "longitude")));
        }
        long minutes = t.has("acceptedAt") && t.has("resolvedAt") ? (t.get("resolvedAt").getAsLong() - t.get("acceptedAt").getAsLong()) / 60000 : 0;
        JsonObject details = new JsonObject();
        details.addProperty("routeImage", s(t, "routeImage"));
        details.addProperty("distance", String.format("%.2f", km));
        details.addProperty("travelTime", String.format("%d:%02d hrs", minutes / 60, minutes % 60));
        JsonObject reply = status("success");
        reply.add("Tickets", details);
        return reply;
    }

    private void publish(String topic, JsonObject message) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(message.toString().getBytes(StandardCharsets.UTF_8))).build(), "server-stand-in");
    }

    private static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static double d(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in kilometres. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
