/*
 * Part of the backend stand-in (see BackendServer): a shop's goods, its recommended list, shelf
 * status, and editing one goods item.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class GoodsRoutes {
    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.route("/goods/commendlist", (params, account) -> {
            ShopRoutes.ownShop(data, params, account);
            List<JsonObject> commended = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.get("shop_id").getAsString().equals(params.get("shop_id")) && "1".equals(goods.get("is_commend").getAsString())) {
                    commended.add(goods);
                }
            }
            commended.sort(Comparator.comparingInt(goods -> goods.get("commend_sort").getAsInt()));
            JsonArray answer = new JsonArray();
            commended.forEach(answer::add);
            return answer;
        });
        server.route("/goods/setcommend", (params, account) -> {
            ShopRoutes.ownShop(data, params, account);
            JsonArray foods = JsonParser.parseString(params.get("food")).getAsJsonArray();
            List<JsonObject> goodsList = new ArrayList<>();
            for (JsonElement food : foods) {
                goodsList.add(shopGoods(data, params.get("shop_id"), food.getAsJsonObject().get("food_id").getAsString()));
            }
            for (int i = 0; i < foods.size(); i++) {
                JsonObject food = foods.get(i).getAsJsonObject();
                JsonObject goods = goodsList.get(i);
                for (String flag : new String[]{"is_commend", "is_commend_shop", "top_sort", "is_commend_shoplist"}) {
                    goods.add(flag, food.get(flag));
                }
                goods.addProperty("commend_sort", i);
            }
            return new JsonObject();
        });
        server.route("/goods/changestatus", (params, account) -> {
            JsonObject goods = BackendServer.require(data.getAsJsonArray("goods"), "goods_id", params.get("id"), "商品不存在");
            ShopRoutes.ownShop(data, Map.of("shop_id", goods.get("shop_id").getAsString()), account);
            String status = params.get("status");
            if (!"NORMAL".equals(status) && !"CLOSED".equals(status)) throw new BackendServer.Refused(1, "状态错误：" + status);
            goods.addProperty("goods_status", status);
            return new JsonObject();
        });
        server.route("/goods/goodsinfo", (params, account) -> {
            ShopRoutes.ownShop(data, params, account);
            return shopGoods(data, params.get("shop_id"), params.get("goods_id"));
        });
        server.route("/goods/editgoods", (params, account) -> {
            ShopRoutes.ownShop(data, params, account);
            JsonObject goods = shopGoods(data, params.get("shop_id"), params.get("goods_id"));
            if (params.getOrDefault("goods_name", "").isEmpty()) throw new BackendServer.Refused(1, "商品名称不能为空");
            try {
                if (Double.parseDouble(params.get("goods_price")) < 0 || Integer.parseInt(params.get("stock")) < 0) {
                    throw new NumberFormatException();
                }
            } catch (RuntimeException e) {
                throw new BackendServer.Refused(1, "价格或库存格式错误");
            }
            goods.addProperty("goods_name", params.get("goods_name"));
            goods.addProperty("goods_price", params.get("goods_price"));
            goods.addProperty("stock", params.get("stock"));
            return goods;
        });
    }

    /** The goods item of that shop; any other id is refused. */
    private static JsonObject shopGoods(JsonObject data, String shopId, String goodsId) {
        JsonObject goods = BackendServer.require(data.getAsJsonArray("goods"), "goods_id", goodsId, "商品不存在");
        if (!goods.get("shop_id").getAsString().equals(shopId)) throw new BackendServer.Refused(1, "商品不存在");
        return goods;
    }
}
