/*
 * Shows one shop's order records as a paged pull-to-refresh list, and lets each row open the
 * order's detail screen or its attached photos. The shop id, name and a type code come from the
 * launching intent, and the login name and password come from the app preferences. initData must
 * run before any request, because loadOrders reads those preferences. onResume and pull-down call
 * onRefresh, and pull-up calls onLoadMore; both go through loadOrders to OkhttpUtils, whose reply
 * reaches callBack with a mark naming the request. callBack appends rows to the orders list that
 * OrderAdapter renders and updates the shared paging state (page, reachedEnd, newestOnly, hasMore
 * and the static loadMode), while callRobot and submitOrder send single-order requests through the
 * same callBack.
 */
package com.velnora.lewaimai.shop.function.qucan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.base.MyBaseAdapter;
import com.velnora.lewaimai.shop.bean.NormalOrderIDRequest;
import com.velnora.lewaimai.shop.bean.NormalPageIsNewRequest;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderResponse;
import com.velnora.lewaimai.shop.bean.tongcheng.GoodsData;
import com.velnora.lewaimai.shop.function.takeout.OrderDetailActivity;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.util.picutils.PhotoActivity3;
import com.velnora.lewaimai.shop.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ShopListOrderRecordActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Values for loadMode. callBack compares against them to decide whether a reply replaces the
     * list or is appended to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;
    /**
     * Static, so the value is shared by every instance of this activity rather than held per
     * screen. It keeps whatever mode the last onRefresh or onLoadMore set.
     */
    private static int loadMode = 0;

    /**
     * Login name and password read in initData and sent with every request. Only loadOrders
     * rereads the password afterwards.
     */
    private String userName;
    private String password;
    private SharedPreferences prefs;
    private PullToRefreshListView listView;
    private OrderAdapter adapter;
    private String isOrder;
    /**
     * When true, onLoadMore passes isNew as "0", which loadOrders inverts to "1" before sending.
     * requestSuccess sets it when a short page arrives after the end was already reached, and
     * onRefresh clears it.
     */
    private boolean newestOnly;
    private LoadingDialog loadingDialog;
    private TextView titleView;
    private LinearLayout backButton;
    private String shopName;
    private String shopId;
    /**
     * Backing list for the adapter. initView hands this same instance to OrderAdapter and getView
     * reads it directly, so requestSuccess must call notifyDataSetChanged after each change.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<GetTakeOutOrderResponse.TakeOutOrder>();

    private boolean firstRequest = true;
    /**
     * Marks sent with each request and handed back to callBack as mark. callBack switches on them
     * to route the reply.
     */
    private static final int REQUEST_ORDER_LIST = 0x03;
    private static final int REQUEST_CALL_ROBOT = 0x04;
    private static final int REQUEST_DELIVER = 0x06;
    /**
     * Next page number to request. It starts at 1, grows by one for each non-empty reply, and is
     * reset to 1 by onRefresh and when the end of the list is first reached.
     */
    private int page = 1;
    /**
     * Becomes true only at the end of initView, so onRefresh sends nothing while the list view and
     * adapter are still null.
     */
    private boolean viewReady = false;
    private boolean hasMore = false;
    /**
     * Set by the first empty or short page after a refresh and cleared only by onRefresh. It
     * decides whether the next short page resets paging or sets newestOnly.
     */
    private boolean reachedEnd = false;
    private int footerVisibility = View.GONE;

    /**
     * One callback shared by list loads, robot calls and deliveries. Each handler receives the
     * mark that was sent with its request.
     */
    private BaseCallBack callBack = new BaseCallBack() {

        Gson gson = new Gson();

        // Runs after every request: it closes the loading dialog if it is open, then ends the
        // pull-to-refresh indicator. Both load modes end the same way, since either pull gesture
        // leaves the indicator spinning until onRefreshComplete.
        @Override
        public void onRequestComplete() {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            switch (loadMode) {
                case MODE_REFRESH:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case MODE_LOAD_MORE:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestError(Call call, int mark,Exception e) {
        }

        @Override
        public void requstJsonError(Object errorObj, int mark, Exception e) {

        }

        // Merges one reply into the list and updates paging. Trace: a refresh reply of 20 rows
        // clears orders, moves page from 1 to 2, keeps both pull directions and sets hasMore. A
        // pull-up reply of 7 rows then makes page 3 and grows the list to 27 rows, allows only
        // pull-down, and, since reachedEnd was false, resets page to 1 and sets reachedEnd. An
        // empty reply with reachedEnd false sets reachedEnd in the first check, so the short-page
        // branch then finds it true and sets newestOnly too.
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            switch (mark) {
                case REQUEST_ORDER_LIST:
                    // Only a refresh discards the current rows; a load-more reply is appended
                    // after them.
                    if (loadMode == MODE_REFRESH) {
                        orders.clear();
                    }
                    // The reply is read through data.rows with no null checks, so every successful
                    // list reply is expected to carry both.
                    GetTakeOutOrderResponse response = gson.fromJson(jsonObj.toString(), GetTakeOutOrderResponse.class);
                    if (response.data.rows.size() > 0) {
                        page+=1;
                    }
                    // An empty reply moves footerVisibility to visible the first time the end is
                    // reached, and back to gone on later empty replies.
                    if (response.data.rows.size() == 0) {
                        if (!reachedEnd) {
                            reachedEnd = true;
                            page = 1;
                            footerVisibility = View.VISIBLE;
                        } else {
                            footerVisibility = View.GONE;
                        }
                    }

                    orders.addAll(response.data.rows);

                    // Twenty or more rows counts as a full page, so more may follow. Pull-up stays
                    // enabled unless the end was already reached.
                    if (response.data.rows.size() >= 20) {
                        if (!reachedEnd) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        hasMore = true;
                    } else {
                        // A short page disables pull-up. After that, only pull-down, which calls
                        // onRefresh, can load again.
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        hasMore = false;
                        if (!reachedEnd) {
                            page = 1;
                            reachedEnd = true;
                            footerVisibility = View.VISIBLE;
                        } else {
                            newestOnly = true;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    break;
                // A robot call closes the dialog, shows a success toast, then reloads from page
                // one.
                case REQUEST_CALL_ROBOT:
                    if (loadingDialog != null&&loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("呼叫成功！");
                    onRefresh();
                    break;
                // A delivery does the same as a robot call. There is no break here: control falls
                // into default, which only breaks.
                case REQUEST_DELIVER:
                    if (loadingDialog != null&&loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("交付成功！");
                    onRefresh();
              default:
                    break;
            }
        }

        // The failure reply is passed, with this activity, to
        // ActivityUtils.processingAccountFreeze; nothing else is done here.
        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(ShopListOrderRecordActivity.this, jsonObj);
        }

        // Opens the login screen without finishing this one. Any exception from starting it is
        // swallowed.
        @Override
        public void requestPassWordError(int mark) {
            try {
                Intent intent = new Intent(ShopListOrderRecordActivity.this, LoginActivity.class);
                startActivity(intent);
            } catch (Exception e) {

            }

        }

    };
    /**
     * initData replaces this with the intent's "type" extra, which may be null. loadOrders uses
     * the shop request builder for null, empty or "1" and the Tong builder for any other value.
     */
    private String orderType = "1";
    private int listMode = 1;

    /**
     * Builds and sends one list request for the shop. The password is reread from preferences on
     * each call, so a newly saved password is used. isNew is inverted before sending: "0" becomes
     * "1" and any other value becomes "0", so onRefresh's "1" goes out as "0".
     */
    private void loadOrders(String pageNum, String isNew, String url) {

        if (firstRequest) {
            firstRequest = false;
        }

        password = prefs.getString("password", "");



        HashMap<String, String> map;


        // TextUtils.isEmpty is true for null, so a missing type extra falls to the else branch.
        if(!TextUtils.isEmpty(orderType)&&!orderType.equals("1")){
            map = NormalPageIsNewRequest.NormalPageIsHisTongShopRequest(userName,
                    password, url, pageNum, isNew.equals("0") ? "1" : "0", shopId);
        }else{
            map = NormalPageIsNewRequest.NormalPageIsHisShopRequest(userName,
                    password, url, pageNum, isNew.equals("0") ? "1" : "0", shopId);
        }

        // The reply comes back to callBack with mark REQUEST_ORDER_LIST.
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                map, url, callBack, REQUEST_ORDER_LIST, this);
    }

    /**
     * Sends the given order id to HttpUrl.submit_order with mark REQUEST_DELIVER; on success
     * callBack toasts and refreshes. It uses the password as last read, without rereading
     * preferences.
     */
    private void submitOrder (String order_id) {
        // The loading dialog is created once and reused by this method and callRobot. callBack
        // dismisses it when a request completes.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ShopListOrderRecordActivity.this,
                    R.style.transparentDialog2, "正在设置，请稍等…");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String url = HttpUrl.submit_order;
        HashMap<String, String> map = NormalOrderIDRequest.NormalOrderIDSRequest(userName, password,url,order_id);
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                map, url, callBack, REQUEST_DELIVER, this);
    }


    /**
     * Reads the stored login and the shop details. This must run before any request, because
     * loadOrders dereferences prefs.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getAppPreferences();
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");
        isOrder = prefs.getString("is_order", "");
        shopName = getIntent().getStringExtra("shop_name");
        shopId = getIntent().getStringExtra("shop_id");
        orderType = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_list_order_record);
        backButton = (LinearLayout) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

        // The adapter receives the same orders list that callBack fills.
        listView = (PullToRefreshListView) findViewById(R.id.myxlistview);
        adapter = new OrderAdapter(orders);
        listView.setAdapter(adapter);
        // The translucent selector replaces the default highlight on tapped rows.
        Drawable dr = getResources().getDrawable(R.color.translucence);
        listView.getRefreshableView().setSelector(dr);
        listView.setOnItemClickListener(this);

        // Starts with both pull directions enabled; requestSuccess narrows this to pull-down after
        // a short page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // (false, true) targets the pull-up loading layout at the end of the list. The (true,
        // false) calls below target the pull-down layout at the start.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        // Pulling up loads the next page and pulling down reloads from page 1.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        titleView.setText(shopName);

        // Set last, so onRefresh only runs against a fully built list view.
        viewReady = true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Positions are one ahead of orders, so position 1 opens orders.get(0), and position 0 and
     * positions past the last order are ignored. The detail screen gets the order id under
     * "orderId".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(ShopListOrderRecordActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            startActivity(intent);
        }
    }

    /**
     * Requests the page held in page, in append mode. Once reachedEnd has reset page to 1, a
     * further pull-up requests page 1 again, with isNew "0" once newestOnly is set.
     */
    public void onLoadMore() {
        loadMode = MODE_LOAD_MORE;
        loadOrders("" + page, newestOnly ? "0" : "1", HttpUrl.Qucan_confirm);
    }

    /**
     * Resets all paging state and reloads page 1 in replace mode. Before initView has run it sends
     * nothing. Any exception thrown while starting the request is caught and printed instead of
     * propagated.
     */
    public void onRefresh() {
        try {
            if (viewReady) {
                System.out.println("测试11111111");
                page = 1;
                loadMode = MODE_REFRESH;
                reachedEnd = false;
                newestOnly = false;
                loadOrders("1", "1",HttpUrl.Qucan_confirm);
            }
            System.out.println("测试222222");
        } catch (Exception e) {
            System.out.println("测试333333" + e.toString());
        }
    }

    /**
     * Reloads each time the screen returns to the foreground, including the first start and coming
     * back from the detail or photo screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * 获取现在时间
     *
     * @return 返回标准格式的时间字符串
     */
    public String getCurrentTime() {
        // SimpleDateFormat with only a pattern uses the default locale and time zone, so the
        // result is local device time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * Same flow as submitOrder, but it posts to HttpUrl.callrobot through
     * NormalOrderIDRequest.NormalOrderIDRequest with mark REQUEST_CALL_ROBOT. On success callBack
     * toasts and refreshes.
     */
    public void callRobot(String order_id) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ShopListOrderRecordActivity.this,
                    R.style.transparentDialog2, "正在设置，请稍等…");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String url = HttpUrl.callrobot;
        HashMap<String, String> map = NormalOrderIDRequest.NormalOrderIDRequest(userName, password,url,order_id);
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                map, url, callBack, REQUEST_CALL_ROBOT, this);
    }


    /**
     * listview的adapter
     */
    private class OrderAdapter extends MyBaseAdapter {

        /**
         * The collection goes to MyBaseAdapter, but getView reads the outer orders list, which is
         * the same instance.
         */
        public OrderAdapter(Collection<?> mList) {
            super(mList);
        }

        /**
         * Binds one order to a row using the view holder pattern: a row is inflated, and its child
         * views cached in a MyHolder tag, only when no recycled view is given. A recycled row
         * still shows the previous order's state, so every section sets its visibility, text and
         * listeners on every call. Any new field must be reset the same way.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GetTakeOutOrderResponse.TakeOutOrder order = orders.get(position);
            final MyHolder holder;
            View view;
            if (convertView == null) {
                view = View.inflate(ShopListOrderRecordActivity.this, R.layout.item_new_qu_list, null);
                holder = new MyHolder();
                holder.llAddHeightTest = (LinearLayout) view.findViewById(R.id.ll_add_height_test);
                holder.tvQu = (TextView) view.findViewById(R.id.tv_qu);
                holder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
                holder.ivFromType = (ImageView) view.findViewById(R.id.iv_from_type);
                holder.tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.tvRestaurantNumber = (TextView) view.findViewById(R.id.tv_restaurant_number);
                holder.tvQuhuoTime = (TextView) view.findViewById(R.id.tv_quhuo_time);
                holder.llYingde = (LinearLayout) view.findViewById(R.id.ll_yingde);
                holder.tvYingde = (TextView) view.findViewById(R.id.tv_yingde);
                holder.tvOrderMemo = (TextView) view.findViewById(R.id.tv_order_memo);
                holder.tvException = (TextView) view.findViewById(R.id.tv_exception);
                holder.tvCard = (TextView) view.findViewById(R.id.tv_card);
                holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
                holder.llOp = (LinearLayout) view.findViewById(R.id.ll_op);
                holder.tvCreateType = (TextView) view.findViewById(R.id.tv_create_type);
                holder.llGoods = (LinearLayout) view.findViewById(R.id.ll_goods);
                holder.viewBg = view.findViewById(R.id.view_bg);
                holder.llSubmit = (LinearLayout) view.findViewById(R.id.tv_submit);
                holder.tvExceptionInfo = (TextView) view.findViewById(R.id.tv_exception_info);
                holder.llException = (LinearLayout) view.findViewById(R.id.ll_exception);
                holder.llRemarkImages = (LinearLayout) view.findViewById(R.id.ll_bei_img);
                holder.ivRemark1 = (ImageView) view.findViewById(R.id.iv_1);
                holder.ivRemark2 = (ImageView) view.findViewById(R.id.iv_2);
                holder.ivRemark3 = (ImageView) view.findViewById(R.id.iv_3);
                holder.llExceptionImages = (LinearLayout) view.findViewById(R.id.ll_e_img);
                holder.ivException1 = (ImageView) view.findViewById(R.id.iv_e1);
                holder.ivException2 = (ImageView) view.findViewById(R.id.iv_e2);
                holder.ivException3 = (ImageView) view.findViewById(R.id.iv_e3);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MyHolder) view.getTag();
            }

            // Only the first row shows the extra spacing block.
            if (position == 0) {
                holder.llAddHeightTest.setVisibility(View.VISIBLE);
            } else {
                holder.llAddHeightTest.setVisibility(View.GONE);
            }


          // from_type is called with equals directly, so it must not be null. Codes "1" and "2"
          // choose two platform logos, "0", "3" and "4" share one icon, and any other code gets
          // the generic logo.
          if (order.from_type.equals("1")) {
                holder.ivFromType.setImageResource(R.mipmap.logo_meituan_big_new);
            } else if (order.from_type.equals("2")) {
                holder.ivFromType.setImageResource(R.mipmap.logo_eleme_big_new);
            } else if (order.from_type.equals("0") || order.from_type.equals("3") || order.from_type.equals("4")) {
                holder.ivFromType.setImageResource(R.mipmap.timepicker);
            } else {
                holder.ivFromType.setImageResource(R.mipmap.logo_others);
            }
            holder.tvOrderNo.setText("订单编号：" + order.order_num);

            // A restaurant number shows as "#" plus its value, so "12" gives "#12". It is hidden
            // when empty or "0".
            if (!TextUtils.isEmpty(order.restaurant_number)) {
                if (order.restaurant_number.equalsIgnoreCase("0")) {
                    holder.tvRestaurantNumber.setVisibility(View.GONE);
                } else {
                    holder.tvRestaurantNumber.setVisibility(View.VISIBLE);
                    holder.tvRestaurantNumber.setText("#" + order.restaurant_number);
                }
            } else {
                holder.tvRestaurantNumber.setVisibility(View.GONE);
            }

            holder.tvQu.setVisibility(View.GONE);

            holder.tvQuhuoTime.setText("取餐时间：" + order.qucan_time);

            holder.tvShopName.setVisibility(View.VISIBLE);
            holder.tvShopName.setText(order.shop_name);
            if (!TextUtils.isEmpty(order.memo)) {
                holder.tvOrderMemo.setText("订单备注：" + order.memo);
                holder.tvOrderMemo.setVisibility(View.VISIBLE);
            } else {
                holder.tvOrderMemo.setVisibility(View.GONE);
            }



            holder.llRemarkImages.setVisibility(View.GONE);
            // Remark images arrive as one string of paths. With no ";" or "," it is one image;
            // otherwise it is split on ";" if present, else on ",". Two parts show two thumbnails
            // and three or more show only the first three: "a,b,c,d" shows a, b and c, and tapping
            // c opens the viewer at index 2. A string that splits to one part, such as "a;",
            // leaves the strip visible with every thumbnail hidden.
            if (!TextUtils.isEmpty(order.remarks_images)) {
                holder.llRemarkImages.setVisibility(View.VISIBLE);
                // All three thumbnails are hidden first, so a recycled row shows only the ones set
                // below.
                holder.ivRemark1.setVisibility(View.GONE);
                holder.ivRemark2.setVisibility(View.GONE);
                holder.ivRemark3.setVisibility(View.GONE);
                if (!order.remarks_images.contains(";") && !order.remarks_images.contains(",")) {
                    holder.ivRemark1.setVisibility(View.VISIBLE);
                    // The stored path is appended to imageBaseUrl as it is, with no separator
                    // added.
                    Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + order.remarks_images).into(holder.ivRemark1);
                    holder.ivRemark1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imgs = new ArrayList<>();
                            imgs.add(imageBaseUrl + order.remarks_images);
                            Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                    PhotoActivity3.class);
                            // The photo viewer gets the URL list as a JSON string under "imgs" and
                            // the index to open under "ID".
                            pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                            pushIntent.putExtra("ID", 0);
                            startActivity(pushIntent);
                        }
                    });
                } else {

                    String[] s;
                    if (order.remarks_images.contains(";")) {
                        s = order.remarks_images.split(";");
                    } else {
                        s = order.remarks_images.split(",");
                    }

                    // Filled once per bind and captured by each thumbnail's listener, so every tap
                    // passes the full set of shown images.
                    final ArrayList<String> imgs = new ArrayList<>();
                    imgs.clear();

                    if (s.length == 2) {
                        holder.ivRemark1.setVisibility(View.VISIBLE);
                        holder.ivRemark2.setVisibility(View.VISIBLE);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[0]).into(holder.ivRemark1);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[1]).into(holder.ivRemark2);
                        imgs.add(imageBaseUrl + s[0]);
                        imgs.add(imageBaseUrl + s[1]);
                        holder.ivRemark1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 0);
                                startActivity(pushIntent);
                            }
                        });
                        holder.ivRemark2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 1);
                                startActivity(pushIntent);
                            }
                        });

                    }
                    if (s.length >= 3) {
                        holder.ivRemark1.setVisibility(View.VISIBLE);
                        holder.ivRemark2.setVisibility(View.VISIBLE);
                        holder.ivRemark3.setVisibility(View.VISIBLE);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[0]).into(holder.ivRemark1);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[1]).into(holder.ivRemark2);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[2]).into(holder.ivRemark3);
                        imgs.add(imageBaseUrl + s[0]);
                        imgs.add(imageBaseUrl + s[1]);
                        imgs.add(imageBaseUrl + s[2]);
                        holder.ivRemark1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 0);
                                startActivity(pushIntent);
                            }
                        });
                        holder.ivRemark2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 1);
                                startActivity(pushIntent);
                            }
                        });
                        holder.ivRemark3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 2);
                                startActivity(pushIntent);
                            }
                        });

                    }
                }
            }


            // The price is shown by default and hidden further down when is_open_shopincome is
            // "0". Setting it visible again here is needed for recycled rows.
            holder.tvPrice.setText("商家应得金额：" + order.shop_pre_income +"元");
            holder.llYingde.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvQuhuoTime.setVisibility(View.VISIBLE);
            holder.tvCard.setVisibility(View.GONE);
            holder.tvQu.setVisibility(View.GONE);
            holder.llOp.setVisibility(View.GONE);
            // Codes "1" to "5" each pick a source label, any other non-empty code reuses the label
            // of "1", and an empty code hides the line.
            if (TextUtils.isEmpty(order.create_type)) {
                holder.tvCreateType.setVisibility(View.GONE);
            } else {
                holder.tvCreateType.setVisibility(View.VISIBLE);
                switch (order.create_type) {
                    case "1":
                        holder.tvCreateType.setText("订单来源：快达专送订单");
                        break;
                    case "2":
                        holder.tvCreateType.setText("订单来源：商家app手动发单");
                        break;
                    case "3":
                        holder.tvCreateType.setText("订单来源：美团外卖自动接单");
                        break;
                    case "4":
                        holder.tvCreateType.setText("订单来源：饿了么自动接单");
                        break;
                    case "5":
                        holder.tvCreateType.setText("订单来源：开放平台订单");
                        break;
                    default:
                        holder.tvCreateType.setText("订单来源：快达专送订单");
                        break;
                }
            }


            // is_open_shopincome is dereferenced directly, so every order must carry it.
            if (order.is_open_shopincome.equalsIgnoreCase("0")) {
                holder.tvPrice.setVisibility(View.GONE);
            }


            // Cleared first, because a recycled row still holds the previous order's goods rows.
            holder.llGoods.removeAllViews();
            holder.viewBg.setVisibility(View.GONE);
            // order_item is a JSON array of GoodsData, parsed on every bind. An item with a price
            // shows price and unit plus a count, so price "12", unit "份" and num "2" give "12元/份"
            // and "x2". Without a price, the unit field shows "x" plus num and unit, and the count
            // is hidden.
            if (!TextUtils.isEmpty(order.order_item)) {
                Gson gson = new Gson();
                ArrayList<GoodsData> goods = gson.fromJson(order.order_item, new TypeToken<ArrayList<GoodsData>>() {
                }.getType());
                for (int j = 0; j < goods.size(); j++) {
                    GoodsData goodsData = goods.get(j);
                    View child = View.inflate(ShopListOrderRecordActivity.this, R.layout.item_qucan_goods_detail, null);
                    TextView name = (TextView) child.findViewById(R.id.tv_food_name);
                    name.setText(goodsData.name);
                    TextView unit = (TextView) child.findViewById(R.id.tv_unit);
                    TextView number = (TextView) child.findViewById(R.id.tv_number);
                    if (!TextUtils.isEmpty(goodsData.price)) {
                        if (!TextUtils.isEmpty(goodsData.unit)) {
                            unit.setText(goodsData.price + "元/" + goodsData.unit);
                        } else {
                            unit.setText(goodsData.price + "元");
                        }
                        number.setText("x" + goodsData.num);
                    } else {
                        unit.setVisibility(View.VISIBLE);
                        unit.setText("x" + goodsData.num + goodsData.unit);
                        number.setVisibility(View.GONE);
                    }
                    holder.llGoods.addView(child);
                }

                // The divider is shown here only when no packing fee row follows; otherwise the
                // fee block shows it after its own row.
                if (TextUtils.isEmpty(order.shop_dabao_money)) {
                    holder.viewBg.setVisibility(View.VISIBLE);
                }

            }

            // The packing fee is drawn as one extra goods row with num "1" and unit "份". Its price
            // is non-empty and its unit is set, so it always shows as the fee plus "元/份" and "x1".
            if (!TextUtils.isEmpty(order.shop_dabao_money)) {
                GoodsData goodsData = new GoodsData();
                goodsData.name = "商家应得打包费";
                goodsData.num = "1";
                goodsData.price = order.shop_dabao_money;
                goodsData.unit = "份";
            
                View child = View.inflate(ShopListOrderRecordActivity.this, R.layout.item_qucan_goods_detail, null);
                TextView name = (TextView) child.findViewById(R.id.tv_food_name);
                name.setText(goodsData.name);
                TextView unit = (TextView) child.findViewById(R.id.tv_unit);
                TextView number = (TextView) child.findViewById(R.id.tv_number);
                if (!TextUtils.isEmpty(goodsData.price)) {
                    if (!TextUtils.isEmpty(goodsData.unit)) {
                        unit.setText(goodsData.price + "元/" + goodsData.unit);
                    } else {
                        unit.setText(goodsData.price + "元");
                    }
                    number.setText("x" + goodsData.num);
                } else {
                    unit.setVisibility(View.VISIBLE);
                    unit.setText("x" + goodsData.num + goodsData.unit);
                    number.setVisibility(View.GONE);
                }

                holder.llGoods.addView(child);
                holder.viewBg.setVisibility(View.VISIBLE);
            }

            // The submit control is hidden, but its listener is rebound on every call to the
            // current order's id. A recycled row therefore never submits an earlier order.
            holder.llSubmit.setVisibility(View.GONE);
            holder.llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder(order.id);
                }
            });


            GetTakeOutOrderResponse.UnusualInfo unusual_info = order.unusual_info;
            // Exception text and exception images are toggled independently. A null unusual_info
            // hides both.
            if (unusual_info != null) {
                if (!TextUtils.isEmpty(unusual_info.qucan_unusual_info)) {
                    holder.tvExceptionInfo.setText(order.unusual_info.qucan_unusual_info);
                    holder.llException.setVisibility(View.VISIBLE);
                } else {
                    holder.llException.setVisibility(View.GONE);
                }

                // Exception images use the same parsing as remark images. A single path without
                // separators shows one thumbnail; otherwise the string is split on ";" or ",", and
                // two parts or at least three parts are shown.
                if (TextUtils.isEmpty(order.unusual_info.imgs)) {
                    holder.llExceptionImages.setVisibility(View.GONE);
                } else {
                    holder.llExceptionImages.setVisibility(View.VISIBLE);
                    holder.ivException1.setVisibility(View.GONE);
                    holder.ivException2.setVisibility(View.GONE);
                    holder.ivException3.setVisibility(View.GONE);
                    if (!order.unusual_info.imgs.contains(";") && !order.unusual_info.imgs.contains(",")) {
                        holder.ivException1.setVisibility(View.VISIBLE);
                        Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + order.unusual_info.imgs).into(holder.ivException1);
                        holder.ivException1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> imgs = new ArrayList<>();
                                imgs.add(imageBaseUrl + order.unusual_info.imgs);
                                Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                        PhotoActivity3.class);
                                pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                pushIntent.putExtra("ID", 0);
                                startActivity(pushIntent);
                            }
                        });
                    } else {

                        String[] s;
                        if (order.unusual_info.imgs.contains(";")) {
                            s = order.unusual_info.imgs.split(";");
                        } else {
                            s = order.unusual_info.imgs.split(",");
                        }

                        // As with remark images, this list is captured by the listeners below and
                        // holds only the URLs actually shown.
                        final ArrayList<String> imgs = new ArrayList<>();
                        imgs.clear();

                        if (s.length == 2) {
                            holder.ivException1.setVisibility(View.VISIBLE);
                            holder.ivException2.setVisibility(View.VISIBLE);
                            Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[0]).into(holder.ivException1);
                            Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[1]).into(holder.ivException2);
                            imgs.add(imageBaseUrl + s[0]);
                            imgs.add(imageBaseUrl + s[1]);
                            holder.ivException1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                            PhotoActivity3.class);
                                    pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                    pushIntent.putExtra("ID", 0);
                                    startActivity(pushIntent);
                                }
                            });
                            holder.ivException2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                            PhotoActivity3.class);
                                    pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                    pushIntent.putExtra("ID", 1);
                                    startActivity(pushIntent);
                                }
                            });

                        }
                        if (s.length >= 3) {
                            holder.ivException1.setVisibility(View.VISIBLE);
                            holder.ivException2.setVisibility(View.VISIBLE);
                            holder.ivException3.setVisibility(View.VISIBLE);
                            Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[0]).into(holder.ivException1);
                            Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[1]).into(holder.ivException2);
                            Picasso.with(ShopListOrderRecordActivity.this).load(imageBaseUrl + s[2]).into(holder.ivException3);
                            imgs.add(imageBaseUrl + s[0]);
                            imgs.add(imageBaseUrl + s[1]);
                            imgs.add(imageBaseUrl + s[2]);
                            holder.ivException1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                            PhotoActivity3.class);
                                    pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                    pushIntent.putExtra("ID", 0);
                                    startActivity(pushIntent);
                                }
                            });
                            holder.ivException2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                            PhotoActivity3.class);
                                    pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                    pushIntent.putExtra("ID", 1);
                                    startActivity(pushIntent);
                                }
                            });
                            holder.ivException3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent pushIntent = new Intent(ShopListOrderRecordActivity.this,
                                            PhotoActivity3.class);
                                    pushIntent.putExtra("imgs", new Gson().toJson(imgs));
                                    pushIntent.putExtra("ID", 2);
                                    startActivity(pushIntent);
                                }
                            });

                        }
                    }
                }



            } else {
                // With no unusual_info, both exception sections are hidden, so a recycled row
                // drops the previous order's exception data.
                holder.llException.setVisibility(View.GONE);
                holder.llExceptionImages.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Per-row cache of child views, kept as each row view's tag, so recycled rows reuse these
     * references instead of calling findViewById again.
     */
    public class MyHolder {
        public TextView tvQu;
        public TextView tvOrderNo;
        public TextView tvShopName;
        public TextView tvRestaurantNumber;
        public TextView tvQuhuoTime;
        public TextView tvCreateType;
        public TextView tvYingde;
        public TextView tvOrderMemo;
        public TextView tvException;
        public TextView tvCard;
        public TextView tvPrice;
        public TextView tvExceptionInfo;
        public LinearLayout llGoods;
        public View viewBg;
        public LinearLayout llRemarkImages;
        public ImageView ivRemark1;
        public ImageView ivRemark2;
        public ImageView ivRemark3;
        public LinearLayout llExceptionImages;
        public ImageView ivException1;
        public ImageView ivException2;
        public ImageView ivException3;
        public LinearLayout llSubmit;
        public LinearLayout llYingde;
        public LinearLayout llOp;
        public LinearLayout llException;
        public LinearLayout llAddHeightTest;
        public ImageView ivFromType;
    }
    /**
     * Prefix joined to every remark and exception image path. Instance field initializers all run
     * during construction, so it is set before getView runs even though it is declared last.
     */
    private String imageBaseUrl = "http://img.takeout.example";
}
