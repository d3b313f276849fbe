/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on 127.0.0.1
 * with a data set of its own (boxes, users by token, orders). It answers each path the app posts
 * to in the app's reply envelope {"result", "data", "msg"}, computing each answer from the
 * request's form. Tests and the launcher run it in-process.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubApiServer implements HttpHandler {
    private static StubApiServer running;

    private final String imageBase;
    private final Map<String, JSONObject> boxes = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int orderCount;

    /** Starts the server on 127.0.0.1 at port, once; later calls return the running one. */
    public static synchronized StubApiServer start(int port) throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            running = new StubApiServer("http://127.0.0.1:" + port + "/images/");
            server.createContext("/", running);
            server.start();
        }
        return running;
    }

    private StubApiServer(String imageBase) {
        this.imageBase = imageBase;
        addBox("1", "9.90", 20);
        addBox("2", "19.90", 5);

        JSONObject user = new JSONObject();
        user.put("boxCount", 3);
        user.put("fbCount", 120);
        user.put("fragmentCount", 7);
        user.put("password", "");
        users.put("token-1", user);

        JSONObject order = new JSONObject();
        order.put("ShipperCode", "SF");
        order.put("LogisticCode", "SF1234567890");
        order.put("Traces", JSON.parseArray("["
                + "{\"AcceptTime\":\"2026-12-01 09:00\",\"AcceptStation\":\"深圳 已揽收\"},"
                + "{\"AcceptTime\":\"2026-12-02 14:30\",\"AcceptStation\":\"广州 运输中\"},"
                + "{\"AcceptTime\":\"2026-12-03 10:15\",\"AcceptStation\":\"北京 已签收\"}]"));
        orders.put("kd-1", order);
        JSONObject untracked = new JSONObject();
        untracked.put("LogisticCode", "YT0000001");
        orders.put("kd-2", untracked);
    }

    private void addBox(String id, String price, int goods) {
        JSONObject box = new JSONObject();
        box.put("id", id);
        box.put("icon", imageBase + "box" + id + ".png");
        box.put("price", price);
        List<String> icons = new ArrayList<>();
        for (int i = 0; i < goods; i++) {
            icons.add(imageBase + "goods" + id + "-" + i + ".png");
        }
        box.put("goodsIcons", icons);
        boxes.put(id, box);
    }

    /** The password stored for the user of token, or null for an unknown token. */
    public synchronized String passwordOf(String token) {
        JSONObject user = users.get(token);
        return user == null ? null : user.getString("password");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        byte[] reply = answer(exchange.getRequestURI().getPath().substring(1), form).toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> form) {
        JSONObject user = users.get(form.get("token"));
        switch (path) {
            case "app/index/get/box/list":
                return reply("0", new JSONArray(new ArrayList<Object>(boxes.values())), "");
            case "app/index/get/count": {
                if (user == null) {
                    return reply("1", "", "请先登录");
                }
                JSONObject counts = new JSONObject();
                counts.put("boxCount", user.get("boxCount"));
                counts.put("fbCount", user.get("fbCount"));
                counts.put("fragmentCount", user.get("fragmentCount"));
                return reply("0", counts, "");
            }
            case "app/index/save/box/order": {
                JSONObject box = boxes.get(form.get("boxId"));
                int count = parseCount(form.get("count"));
                if (box == null || count < 1) {
                    return reply("1", "", "下单失败");
                }
                JSONObject order = new JSONObject();
                order.put("id", "order-" + (++orderCount));
                order.put("boxId", box.getString("id"));
                order.put("count", count);
                order.put("orderPrice", new BigDecimal(box.getString("price")).multiply(BigDecimal.valueOf(count)).toPlainString());
                orders.put(order.getString("id"), order);
                return reply("0", order, "");
            }
            case "app/index/get/rule/detail":
                return reply("0", "<h3>活动规则</h3><p>每个九盒开出一件好物。</p>", "");
            case "app/center/get/order/kd": {
                JSONObject order = orders.get(form.get("orderId"));
                if (order == null) {
                    return reply("1", "", "订单不存在");
                }
                JSONObject logistics = new JSONObject();
                for (String key : new String[]{"ShipperCode", "LogisticCode", "Traces"}) {
                    if (order.containsKey(key)) {
                        logistics.put(key, order.get(key));
                    }
                }
                return reply("0", logistics, "");
            }
            case "app/center/save/password": {
                String password = form.get("password");
                if (user == null) {
                    return reply("1", "", "请先登录");
                }
                if (password == null || password.isEmpty()) {
                    return reply("1", "", "请输入密码");
                }
                user.put("password", password);
                return reply("0", "", "");
            }
            default:
                return reply("1", "", "未知接口：" + path);
        }
    }

    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject reply(String result, Object data, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("result", result);
        reply.put("data", data);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
