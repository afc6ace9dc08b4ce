/*
 * Part of the backend stand-in (see BackendServer): a shop's take-out orders, their detail,
 * delivering an order and calling the delivery robot.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderRoutes {
    static final int PAGE_SIZE = 20;

    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.route("/order/qucanlist", (params, account) -> {
            ShopRoutes.ownShop(data, params, account);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("takeout_orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("shop_id").getAsString().equals(params.get("shop_id"))
                        && (!"1".equals(params.get("is_new")) || "1".equals(order.get("is_new").getAsString()))) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparingLong((JsonObject order) -> order.get("id").getAsLong()).reversed());
            int page = Integer.parseInt(params.get("page"));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
                rows.add(row(orders.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", orders.size());
            answer.add("rows", rows);
            return answer;
        });
        server.route("/order/detail", (params, account) -> {
            JsonObject order = ownOrder(data, params.get("id"), account);
            String orderNo = params.getOrDefault("order_no", "");
            if (!orderNo.isEmpty() && !orderNo.equals(order.get("order_no").getAsString())) {
                throw new BackendServer.Refused(1, "订单不存在");
            }
            return order;
        });
        server.route("/order/refundinfo", (params, account) -> {
            JsonObject refund = BackendServer.require(data.getAsJsonArray("refunds"), "refund_id", params.get("order_id"), "退款单不存在");
            JsonObject order = ownOrder(data, refund.get("order_id").getAsString(), account);
            JsonObject refundInfo = new JsonObject();
            for (String field : new String[]{"order_id", "refund_money", "first_refund_reason", "first_init_date", "refund_status",
                    "is_cancel_refund", "cancel_refund_date"}) {
                refundInfo.add(field, refund.get(field));
            }
            refundInfo.add("order_no", order.get("order_no"));
            JsonObject orderInfo = new JsonObject();
            for (String field : new String[]{"id", "shop_name", "order_num", "restaurant_number", "order_status"}) orderInfo.add(field, order.get(field));
            orderInfo.add("init_date", order.get("order_date"));
            JsonObject area = new JsonObject();
            area.add("is_show_food_price", order.get("is_show_food_price"));
            JsonArray items = new JsonArray();
            for (JsonElement index : refund.getAsJsonArray("items")) {
                JsonObject item = order.getAsJsonArray("order_item").get(index.getAsInt()).getAsJsonObject();
                JsonObject refunded = new JsonObject();
                refunded.add("food_name", item.get("food_name"));
                refunded.add("quantity", item.get("quantity"));
                refunded.addProperty("price", item.get("item_price").getAsString());
                items.add(refunded);
            }
            JsonObject answer = new JsonObject();
            answer.add("refundInfo", refundInfo);
            answer.add("orderInfo", orderInfo);
            answer.add("area", area);
            answer.add("orderItem", items);
            return answer;
        });
        server.route("/order/submit", (params, account) -> {
            List<JsonObject> orders = new ArrayList<>();
            for (String id : params.get("order_ids").split(",")) orders.add(ownOrder(data, id, account));
            for (JsonObject order : orders) {
                if ("2".equals(order.get("order_status").getAsString())) throw new BackendServer.Refused(1, "订单已交付");
            }
            for (JsonObject order : orders) {
                order.addProperty("order_status", "2");
                order.addProperty("is_new", "0");
                order.addProperty("qucan_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            return new JsonObject();
        });
        server.route("/order/confirm", (params, account) -> {
            JsonObject order = ownOrder(data, params.get("order_id"), account);
            if (!"0".equals(order.get("order_status").getAsString())) throw new BackendServer.Refused(1, "订单已处理");
            order.addProperty("order_status", "1");
            return new JsonObject();
        });
        server.route("/order/callrobot", (params, account) -> {
            JsonObject order = ownOrder(data, params.get("order_id"), account);
            if ("2".equals(order.get("order_status").getAsString())) throw new BackendServer.Refused(1, "订单已交付");
            if ("1".equals(order.get("is_robot").getAsString())) throw new BackendServer.Refused(1, "已呼叫机器人，请勿重复呼叫");
            order.addProperty("is_robot", "1");
            order.addProperty("robot_status", "1");
            return new JsonObject();
        });
    }

    /** The take-out order of that id, of a shop that the account manages. */
    static JsonObject ownOrder(JsonObject data, String id, JsonObject account) {
        JsonObject order = BackendServer.require(data.getAsJsonArray("takeout_orders"), "id", id, "订单不存在");
        ShopRoutes.ownShop(data, Map.of("shop_id", order.get("shop_id").getAsString()), account);
        return order;
    }

    /** An order as a row of the records list: its goods as a JSON text of name, price, unit, num. */
    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "order_num", "from_type", "restaurant_number", "qucan_time", "shop_name", "memo",
                "remarks_images", "create_type", "is_open_shopincome", "unusual_info"}) {
            if (order.has(field)) row.add(field, order.get(field));
        }
        row.add("shop_pre_income", order.get("shop_income"));
        String dabao = order.get("dabao_money").getAsString();
        row.addProperty("shop_dabao_money", Double.parseDouble(dabao) > 0 ? dabao : "");
        JsonArray goods = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("order_item")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject one = new JsonObject();
            one.add("name", item.get("food_name"));
            one.addProperty("price", item.get("item_price").getAsString());
            one.addProperty("unit", "份");
            one.add("num", item.get("quantity"));
            goods.add(one);
        }
        row.addProperty("order_item", goods.toString());
        return row;
    }
}
