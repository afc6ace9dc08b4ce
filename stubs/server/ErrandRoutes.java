/*
 * Part of the backend stand-in (see BackendServer): couriers of an errand category, assigning an
 * errand order to a courier, and an errand order's detail.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ErrandRoutes {
    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.route("/errand/courierlist", (params, account) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("couriers")) {
                JsonObject courier = element.getAsJsonObject();
                if (!courier.getAsJsonArray("category_ids").toString().contains("\"" + params.get("category_id") + "\"")) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "latitude", "longitude"}) row.add(field, courier.get(field));
                row.addProperty("delivering_number", String.valueOf(delivering(data, courier.get("id").getAsString())));
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", rows);
            return answer;
        });
        server.route("/errand/distribute", (params, account) -> {
            JsonObject order = BackendServer.require(data.getAsJsonArray("errand_orders"), "errand_order_id", params.get("order_id"), "跑腿订单不存在");
            JsonObject courier = BackendServer.require(data.getAsJsonArray("couriers"), "id", params.get("courier_id"), "配送员不存在");
            if ("3".equals(order.get("order_status").getAsString())) throw new BackendServer.Refused(1, "订单已完成，不能分配");
            order.add("courier_id", courier.get("id"));
            order.add("courier_name", courier.get("name"));
            order.add("courier_phone", courier.get("phone"));
            if ("0".equals(order.get("order_status").getAsString())) order.addProperty("order_status", "1");
            JsonObject answer = new JsonObject();
            answer.add("order_id", order.get("errand_order_id"));
            answer.add("courier_id", courier.get("id"));
            answer.add("courier_name", courier.get("name"));
            return answer;
        });
        server.route("/errand/detail", (params, account) ->
                BackendServer.require(data.getAsJsonArray("errand_orders"), "errand_order_id", params.get("errand_order_id"), "跑腿订单不存在"));
    }

    /** The courier's orders that are taken or on the way. */
    private static int delivering(JsonObject data, String courierId) {
        int count = 0;
        for (JsonElement element : data.getAsJsonArray("errand_orders")) {
            JsonObject order = element.getAsJsonObject();
            String status = order.get("order_status").getAsString();
            if (courierId.equals(order.get("courier_id").getAsString()) && ("1".equals(status) || "2".equals(status))) count++;
        }
        return count;
    }
}
