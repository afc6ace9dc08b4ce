/*
 * Part of the backend stand-in (see BackendServer): a shop's info, its commission settings, and
 * creating a shop.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class ShopRoutes {
    private static final String[] FENCHENG = {"foodprice_pt", "selftake_pt", "delivery_sj", "delivery_pt", "dabao_sj",
            "dabao_pt", "addservice_sj", "addservice_pt", "order_field_fee_sj", "order_field_fee_pt", "is_todakuan", "is_confirm"};

    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.route("/shop/getshopinfo", (params, account) -> {
            JsonObject shop = ownShop(data, params, account);
            if (!"fencheng".equals(params.get("type"))) throw new BackendServer.Refused(1, "不支持的类型：" + params.get("type"));
            JsonObject answer = shop.getAsJsonObject("fencheng").deepCopy();
            answer.add("fencheng_range", shop.get("fencheng_range"));
            return answer;
        });
        server.route("/shop/savefencheng", (params, account) -> {
            JsonObject shop = ownShop(data, params, account);
            copy(params, shop.getAsJsonObject("fencheng"));
            JsonObject answer = new JsonObject();
            answer.add("shop_id", shop.get("shop_id"));
            return answer;
        });
        server.route("/shop/createshop", (params, account) -> {
            for (String needed : new String[]{"shopname", "shop_account", "account_password", "orderphone"}) {
                if (params.getOrDefault(needed, "").isEmpty()) throw new BackendServer.Refused(1, "缺少参数：" + needed);
            }
            JsonArray accounts = data.getAsJsonArray("accounts");
            if (BackendServer.find(accounts, "username", params.get("shop_account")) != null) {
                throw new BackendServer.Refused(1, "该账号已存在，请更换商家账号");
            }
            JsonArray shops = data.getAsJsonArray("shops");
            int shopId = 1000;
            for (JsonElement shop : shops) shopId = Math.max(shopId, shop.getAsJsonObject().get("shop_id").getAsInt());
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", String.valueOf(shopId + 1));
            shop.addProperty("owner", account.get("username").getAsString());
            shop.addProperty("shopname", params.get("shopname"));
            // headquarters' shops open at once; everybody else's wait for review
            shop.addProperty("shop_status", "1".equals(account.get("role_type").getAsString()) ? "0" : "1");
            JsonObject fencheng = new JsonObject();
            fencheng.addProperty("can_set_shop_commission", "1");
            copy(params, fencheng);
            shop.add("fencheng", fencheng);
            shop.add("fencheng_range", new JsonObject());
            shops.add(shop);
            JsonObject shopAccount = new JsonObject();
            shopAccount.addProperty("username", params.get("shop_account"));
            shopAccount.addProperty("password", params.get("account_password"));
            shopAccount.addProperty("role_type", "4");
            accounts.add(shopAccount);
            JsonObject answer = new JsonObject();
            answer.add("shop_id", shop.get("shop_id"));
            answer.add("shop_status", shop.get("shop_status"));
            return answer;
        });
    }

    private static void copy(Map<String, String> params, JsonObject fencheng) {
        for (String field : FENCHENG) {
            if (params.containsKey(field)) fencheng.addProperty(field, params.get(field));
        }
    }

    /** The shop of shop_id that the account manages; any other id is refused. */
    static JsonObject ownShop(JsonObject data, Map<String, String> params, JsonObject account) {
        JsonObject shop = BackendServer.require(data.getAsJsonArray("shops"), "shop_id", params.get("shop_id"), "店铺不存在");
        if (!shop.get("owner").getAsString().equals(account.get("username").getAsString())) {
            throw new BackendServer.Refused(1, "店铺不存在");
        }
        return shop;
    }
}
