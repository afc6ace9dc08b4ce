/*
 * Tests that the request maps built by the bean helpers carry a signature the test backend
 * accepts, and that OkhttpUtils hands each answer to exactly one BaseCallBack method. A single
 * recording callback appends an outcome word and the request mark to `heard`. post clears the
 * record, sends the map from a fresh Robolectric activity and waits for "complete," followed by
 * one outcome word and mark 7. The sign test checks NewSign's canonical string directly, and the
 * other two tests compare the recorded outcome for each case.
 */
package com.velnora.lewaimai.shop.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.bean.shop.SaveShopBasicInfoRequest;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.MD5;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.Call;

/** The request builders sign as the backend checks, and OkhttpUtils routes its answers by errcode. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestsTest {
    /**
     * Shared by every callback method and reset by post. The expected strings show that
     * onRequestComplete's "complete," is recorded before the outcome word.
     */
    private final StringBuilder heard = new StringBuilder();
    /**
     * Each outcome appends its word followed by the mark it was given. Because the mark is echoed,
     * the wait pattern only accepts answers to the request that post sent with mark 7.
     */
    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            heard.append("success").append(mark);
        }

        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            heard.append("failed").append(mark);
        }

        @Override
        public void requestPassWordError(int mark) {
            heard.append("password").append(mark);
        }

        @Override
        public void onRequestError(Call call, int mark, Exception e) {
            heard.append("error").append(mark);
        }

        @Override
        public void requstJsonError(Object string, int mark, Exception e) {
            heard.append("json").append(mark);
        }

        @Override
        public void onRequestComplete() {
            heard.append("complete,");
        }
    };

    /**
     * Needs a prior TestSupport.signIn. Returns the whole record of one request, for example
     * "complete,success7".
     */
    private String post(Map<String, String> map, String url) throws Exception {
        // Without this reset, words left by the previous request could satisfy the wait before the
        // new answer arrives.
        heard.setLength(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every callback for this request carries 7 as its mark.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, callBack, 7, activity);
        // matches tests the whole string, so a second outcome word or a repeated "complete," never
        // fits the pattern.
        TestSupport.waitFor(() -> heard.toString().matches("complete,[a-z]+7"));
        return heard.toString();
    }

    @Test
    public void theSignSortsTheFieldsAndAppendsThePassword() {
        String sign = NewSign.getNewSign("1700000000", "aB3dE", "shop01", "123456",
                new ArrayList<>(Arrays.asList("url=http://h/p", "page=null", "b=2")));
        // The expected pre-image shows the rule NewSign follows. The given fields and the fixed
        // fields admin_id, isOem, nonce, timestamp and username are sorted by key and joined with
        // "&". The password is appended straight after the username with no separator, and the
        // value "null" for page is signed as empty ("page=").
        assertEquals(MD5.BIGMD5("admin_id=91159&b=2&isOem=1&nonce=aB3dE&page=&timestamp=1700000000&url=http://h/p&username=shop01123456"), sign);
        // BIGMD5 and MD5 yield the same digest, in upper-case and lower-case hex respectively.
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5.BIGMD5("123456"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.MD5("123456"));
    }

    @Test
    public void everyBuilderSignsWhatTheBackendChecks() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        // The same URL goes both to the builder, which signs it as a field (the sign test shows a
        // "url=" entry), and to post as the target.
        String url = HttpUrl.loginUrl;
        assertEquals("complete,success7", post(NormalPageRequest.NormalPageRequest("shop01", "123456", url, "2"), url));
        // a null page is signed and sent as empty
        assertEquals("complete,success7", post(NormalPageRequest.NormalPageRequest("shop01", "123456", url, null), url));
        assertEquals("complete,success7", post(NormalPageRequest.NormalPageStatusRequest("shop01", "123456", url, "1", "3"), url));
        // UpdateShopTypeRequest must pass the same check with its four extra arguments.
        assertEquals("complete,success7", post(UpdateShopTypeRequest.UpdateShopTypeRequest("shop01", "123456", url, "川菜", "热", "5", "12"), url));
        // the edited phone, QQ, prefix and description are sent, and signed with the rest
        Map<String, String> basic = SaveShopBasicInfoRequest.SaveShopBasicInfoRequest("shop01", "123456", url,
                "1001", "一号店", "13800000000", "10001", "3", "113.2", "23.1", "A", "中山路1号", "家常菜", "tag", "张三");
        // These four fields must be present in the map under the key names the backend reads.
        assertEquals("13800000000|10001|A|家常菜", basic.get("orderphone") + "|" + basic.get("QQ") + "|" + basic.get("order_prefix") + "|" + basic.get("shopdes"));
        assertEquals("complete,success7", post(basic, url));
        // Changing a field after the map was signed makes the sign disagree with the data. The
        // backend then answers on the password route, not as a failure.
        Map<String, String> map = NormalPageRequest.NormalPageRequest("shop01", "123456", url, "2");
        map.put("page", "3");
        assertEquals("complete,password7", post(map, url));
        // A wrong password is caught the same way, because the password is part of the signed
        // string.
        assertEquals("complete,password7", post(NormalPageRequest.NormalPageRequest("shop01", "654321", url, "2"), url));
    }

    @Test
    public void answersAreRoutedByErrcode() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        // A path the backend does not know still gets an answer, and it is routed to
        // requestFailed.
        String unknown = HttpUrl.BASE + "/no/such/path";
        assertEquals("complete,failed7", post(NormalPageRequest.NormalPageRequest("shop01", "123456", unknown, "1"), unknown));
        // Port 0 makes the OS choose a free port, which is read back below to build the URL.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            // A 200 answer whose four-byte body is not JSON is routed to requstJsonError.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        notJson.start();
        String url = "http://127.0.0.1:" + notJson.getAddress().getPort() + "/x";
        assertEquals("complete,json7", post(NormalPageRequest.NormalPageRequest("shop01", "123456", url, "1"), url));
        // With the server stopped, the same URL can no longer connect, and the request ends in
        // onRequestError.
        notJson.stop(0);
        assertEquals("complete,error7", post(NormalPageRequest.NormalPageRequest("shop01", "123456", url, "1"), url));
        // The record holds only the last request, so this confirms its one outcome word is not
        // "success".
        assertFalse(heard.toString().contains("success"));
    }
}
