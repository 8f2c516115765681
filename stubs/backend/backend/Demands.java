/*
 * Part of the backend stand-in (see Backend): service forms and sent demands. Every service id has
 * a form derived from the id (n = the id as a number, or its hash when it is not one): price
 * 50 + (n % 10) * 10; type "1" (price hidden) when n / 4 is odd, else "0"; the first n % 4 of
 * OPTION_NAMES as options with ids "1".."3" (none when n % 4 is 0: the app hides the form).
 * A sent demand becomes an Order of the logged-in user, waiting for acceptance.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Demands {
    private static final String[] OPTION_NAMES = {"房屋面积", "房间数量", "具体需求"};
    private static final String[] REQUIRED = {"address", "latitude", "longitude", "reserve_time", "client_phone", "client_name"};

    private Demands() {
    }

    static void register() {
        Backend.route("/Tech/serve/demandInfo", request -> request.param("pid").isEmpty()
                ? Backend.fail("服务不存在") : Backend.ok("", form(request.param("pid"))));
        Backend.route("/Tech/serve/addDemand", Demands::send);
    }

    /** The form of a service: {price, option_id, type, option: [{option_id, option_name}]}. */
    static JSONObject form(String pid) throws JSONException {
        long n = pid.matches("\\d{1,18}") ? Long.parseLong(pid) : Math.abs((long) pid.hashCode());
        JSONArray options = new JSONArray();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < n % 4; i++) {
            options.put(new JSONObject().put("option_id", String.valueOf(i + 1)).put("option_name", OPTION_NAMES[i]));
            ids.append(i == 0 ? "" : ",").append(i + 1);
        }
        return new JSONObject()
                .put("price", String.valueOf(50 + (n % 10) * 10))
                .put("option_id", ids.toString())
                .put("type", (n / 4) % 2 == 1 ? "1" : "0")
                .put("option", options);
    }

    private static Object send(Request request) throws JSONException {
        User user = request.user();
        String pid = request.param("pid");
        if (pid.isEmpty()) {
            return Backend.fail("服务不存在");
        }
        for (String key : REQUIRED) {
            if (request.param(key).trim().isEmpty()) {
                return Backend.fail("请填写完整的需求信息");
            }
        }
        if (!optionsFit(request.param("options"), form(pid).getJSONArray("option"))) {
            return Backend.fail("请填写详细信息");
        }
        Order order = Order.create(user.id);
        order.pid = pid;
        order.address = request.param("address");
        order.latitude = request.param("latitude");
        order.longitude = request.param("longitude");
        order.reserveTime = request.param("reserve_time");
        order.clientPhone = request.param("client_phone");
        order.clientName = request.param("client_name");
        order.mark = request.param("mark");
        JSONObject form = form(pid);
        order.price = form.getDouble("price");
        order.type = form.getString("type");
        if (!request.param("options").isEmpty()) {
            JSONObject sent = new JSONObject(request.param("options"));
            for (int i = 0; i < form.getJSONArray("option").length(); i++) {
                JSONObject option = form.getJSONArray("option").getJSONObject(i);
                order.options.put(option.getString("option_name"), sent.getString(option.getString("option_id")));
            }
        }
        for (String[] service : Home.SERVICES) {
            if (service[0].equals(pid)) {
                order.serveName = service[2];
                for (String[] category : Home.CATEGORIES) {
                    if (category[0].equals(service[1])) {
                        order.categoryName = category[1];
                    }
                }
            }
        }
        return Backend.ok("需求发送成功", order.id);
    }

    /** "" when the form has no options; else a JSON object keyed by exactly the form's option ids. */
    private static boolean optionsFit(String options, JSONArray form) {
        if (options.isEmpty()) {
            return form.length() == 0;
        }
        try {
            JSONObject sent = new JSONObject(options);
            if (sent.length() != form.length()) {
                return false;
            }
            for (int i = 0; i < form.length(); i++) {
                if (!sent.has(form.getJSONObject(i).getString("option_id"))) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
