/*
 * Shows a shop's recommended goods and lets the merchant reorder them, pin one to the top, toggle
 * three per-item flags, change shelf status, open the editor or drop an item. Data flows from
 * loadRecommendList into the shared callBack, which fills serverGoods, mirrors it into
 * selectedGoods and hands that list to SelecAdapter. Row actions change selectedGoods, the adapter
 * data or the goods objects themselves, then call saveRecommend. saveRecommend compares the result
 * with serverGoods and posts the whole state. A successful save or shelf change reloads the list,
 * so the server's answer replaces local edits. The list response writes into the adapter, so
 * initView must have built the adapter before that response arrives.
 */
package com.velnora.lewaimai.shop.function.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.bean.GetCommendFoodResponse;
import com.velnora.lewaimai.shop.bean.NormalShopIdTypeIdPageRequst;
import com.velnora.lewaimai.shop.bean.RecommendFoodBean;
import com.velnora.lewaimai.shop.bean.ShangXiaJiaRequest;
import com.velnora.lewaimai.shop.bean.goodstype.GoodsList;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.BaseRecyclerViewAdapter;
import com.velnora.lewaimai.shop.util.ItemTouchHelperAdapter;
import com.velnora.lewaimai.shop.util.ItemTouchHelperCallback;
import com.velnora.lewaimai.shop.util.ItemTouchHelperViewHolder;
import com.velnora.lewaimai.shop.util.OnStartDragListener;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Credentials and the shop id are read once in initData and reused by every request built in this
 * activity.
 */
public class RecommedDetialActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView; this field and iv_back stay null until that call.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.iv_back)
    LinearLayout iv_back;

    /**
     * Request marks route each response in callBack.requestSuccess: a save or a shelf change
     * reloads the list, and LIST_REQUEST_MARK shows it.
     */
    private static final int SHELF_ON_REQUEST_MARK = 5;
    private static final int SHELF_OFF_REQUEST_MARK = 6;
    private static final int SAVE_REQUEST_MARK = 7;
    private static final int LIST_REQUEST_MARK = 8;
    /**
     * Shared app preferences, used only to read the stored login pair.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String shopId;
    private SelecAdapter adapter;
    /**
     * Last list as loaded from the server. saveRecommend uses it as the baseline to find dropped
     * goods and to take each good's flags.
     */
    private List<GoodsList.GoodsInfo> serverGoods = new ArrayList<>();
    /**
     * Working list the user edits; its size is the adapter's row count and the 3–20 check in
     * saveRecommend.
     */
    private ArrayList<GoodsList.GoodsInfo> selectedGoods = new ArrayList<>();
    /**
     * Assigned after the adapter is created; the drag listener only reads it when a drag starts,
     * so this late assignment is enough.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void initData() {
        prefs = BaseApplication.getAppPreferences();
        // Missing keys read as empty strings, which are sent as they are in every request map.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        if (getIntent() != null) {
            // Stays null when the intent has no "shopid" extra, and that null goes into every
            // request.
            shopId = getIntent().getStringExtra("shopid");
        }
        // Requests the list at once; rows appear only when the LIST_REQUEST_MARK response arrives.
        loadRecommendList();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_recommed_detial);
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        // With no view cache, a row that scrolls back into view is bound again rather than shown
        // as-is. Its order label and top icon are then recomputed from its current position.
        rv.setItemViewCacheSize(0);
        // Passing false for needClickBackground makes onBindViewHolder clear each row's background
        // on API 16 and up.
        adapter = new SelecAdapter(this, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }, false);
        rv.setAdapter(adapter);
        // The adapter implements ItemTouchHelperAdapter, so the helper's callback can reach
        // onItemMove while a row is dragged.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the full recommendation state, not a diff. Kept goods go first in display order with
     * is_commend "1". Goods that were loaded but are no longer kept follow with "0". Example:
     * loaded A,B,C,D, user removes C gives A,B,D as "1" then C as "0". Answers whether it was sent.
     */
    private boolean saveRecommend() {
        // Inclusive range: 3 or 20 kept goods are sent, while 2 or 21 only show the toast and
        // return false, so nothing is posted.
        if (selectedGoods.size() < 3 || selectedGoods.size() > 20) {
            UIUtils.showToastSafe("请推荐3-20个商品！");
            return false;
        }
        String url;
        HashMap<String, String> map;
        ArrayList<RecommendFoodBean> recommendFoodBeans = new ArrayList<>();
        // First pass emits every kept good in its current list order, which is how the order
        // reaches the server.
        for (int i = 0; i < selectedGoods.size(); i++) {
            RecommendFoodBean bean = new RecommendFoodBean();
            bean.food_id = selectedGoods.get(i).goods_id;
            bean.is_commend = "1";
            bean.is_commend_shop = selectedGoods.get(i).is_commend_shop;
            bean.top_sort = selectedGoods.get(i).top_sort;
            bean.is_commend_shoplist = selectedGoods.get(i).is_commend_shoplist;
            // When the id also appears in serverGoods, that entry's three flags replace the ones
            // just copied; with duplicate ids the last match wins. Both lists hold the same
            // objects after a load, so a toggled flag survives this overwrite.
            for (int j = 0; j < serverGoods.size(); j++) {
                if(serverGoods.get(j).goods_id.equals(selectedGoods.get(i).goods_id)){
                    bean.is_commend_shop = serverGoods.get(j).is_commend_shop;
                    bean.top_sort = serverGoods.get(j).top_sort;
                    bean.is_commend_shoplist = serverGoods.get(j).is_commend_shoplist;
                }
            }
            recommendFoodBeans.add(bean);
        }
        // Second pass compares ids pairwise, which costs size times size. Any loaded good whose id
        // no longer appears in selectedGoods is sent again as not recommended.
        for (int j = 0; j < serverGoods.size(); j++) {
            boolean isIn = false;
            for (int i = 0; i < selectedGoods.size(); i++) {
                if (selectedGoods.get(i).goods_id.equals(serverGoods.get(j).goods_id)) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                RecommendFoodBean bean = new RecommendFoodBean();
                bean.food_id = serverGoods.get(j).goods_id;
                bean.is_commend = "0";
                bean.is_commend_shop = serverGoods.get(j).is_commend_shop;
                bean.top_sort = serverGoods.get(j).top_sort;
                bean.is_commend_shoplist = serverGoods.get(j).is_commend_shoplist;
                recommendFoodBeans.add(bean);
            }
        }
        url = HttpUrl.set_recommed_food;
        // The whole list goes into the request as one JSON array string.
        map = NormalShopIdTypeIdPageRequst.NormalShopIdFoodRequst(username, password, url, shopId, new Gson().toJson(recommendFoodBeans));
        // The reply comes back through callBack with SAVE_REQUEST_MARK, which reloads the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, callBack, SAVE_REQUEST_MARK, RecommedDetialActivity.this);
        // True only means the request was queued, not that the server accepted it.
        return true;
    }

    /**
     * Shared by list, save and both shelf requests; the mark passed with each request tells the
     * replies apart.
     */
    private BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            // A failed reply changes neither list; the reply is only passed to
            // ActivityUtils.processingAccountFreeze.
            ActivityUtils.processingAccountFreeze(RecommedDetialActivity.this, jsonObj);
        }

        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            switch (mark) {
                case SHELF_ON_REQUEST_MARK:
                case SHELF_OFF_REQUEST_MARK:
                case SAVE_REQUEST_MARK:
                    //保存操作返回数据
                    loadRecommendList();
                    break;
                case LIST_REQUEST_MARK:
                    // Parses the whole reply into GetCommendFoodResponse; its data list becomes
                    // the new baseline.
                    GetCommendFoodResponse commendFoodResponse = new Gson().fromJson(jsonObj.toString(), GetCommendFoodResponse.class);
                    serverGoods.clear();
                    serverGoods.addAll(commendFoodResponse.data);
                    // Copies server field names onto the names other code reads; bind, for one,
                    // reads small_img, so thumbnails come from goods_thumb_img.
                    for (int i =0;i<serverGoods.size();i++) {
                        serverGoods.get(i).type_id = serverGoods.get(i).type_lv1_id;
                        serverGoods.get(i).image = serverGoods.get(i).goods_img;
                        serverGoods.get(i).small_img = serverGoods.get(i).goods_thumb_img;
                    }
                    // addAll copies references, so selectedGoods holds the same objects as
                    // serverGoods, and a flag toggled on a row changes both lists.
                    selectedGoods.clear();
                    selectedGoods.addAll(serverGoods);
                    // notifyDataSetChanged rebinds every row, so order labels start again from 1.
                    adapter.setItems(selectedGoods);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }

        @Override
        public void requestPassWordError(int mark) {
            // Opens the login screen on a password error; no list state is changed.
            Intent intent = new Intent(RecommedDetialActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onRequestError(Call call, int mark, Exception e) {

        }

        @Override
        public void requstJsonError(Object string, int mark, Exception e) {

        }
    };

    /**
     * Rows for selectedGoods with drag reordering; each row also carries its own shelf, edit, pin,
     * flag and delete actions.
     */
    public class SelecAdapter extends BaseRecyclerViewAdapter<SelecAdapter.GoodsViewHolder, GoodsList.GoodsInfo> implements ItemTouchHelperAdapter {

        private Context context;
        private final OnStartDragListener dragListener;
        /**
         * False clears each row's background when it is bound.
         */
        private boolean needClickBackground;

        public SelecAdapter(Context context, OnStartDragListener dragListener, boolean needClickBackground) {
            super(context);
            this.context = context;
            this.dragListener = dragListener;
            this.needClickBackground = needClickBackground;
        }

        /**
         * Forwards a row tap to the listener set on the base adapter, if one is set, passing null
         * as the view argument.
         */
        private void dispatchItemClick(GoodsViewHolder holder, int position, View parent) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(null, holder.getAdapterPosition(), mDatas.get(position));
            }
        }

        public GoodsList.GoodsInfo getItem(int position) {
            return mDatas.get(position);
        }

        /**
         * The row count comes from the activity's selectedGoods, not from mDatas.
         */
        @Override
        public int getItemCount() {
            return selectedGoods.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final GoodsViewHolder holder, final int position) {
            holder.bind(mDatas.get(position));
            // setBackground only exists from API 16, hence the version check.
            if (!needClickBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.getItemView().setBackground(null);
            }
            // The listener keeps the position from bind time, so it is refreshed only when the row
            // is bound again.
            holder.itemView.setOnClickListener(view -> dispatchItemClick(holder, position, view));
        }

        @Override
        @NonNull
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GoodsViewHolder holder =
                    new GoodsViewHolder(LayoutInflater.from(RecommedDetialActivity.this).inflate(R.layout.item_goods_new_recommed, parent, false));
            // Holders are never put back in the pool, so each bind fills a fresh holder and no
            // listener or icon carries over from another row.
            holder.setIsRecyclable(false);
            return holder;
        }

        public void setItems(List<GoodsList.GoodsInfo> dataList) {
            setDataSource(dataList);
        }

        /**
         * Swaps the two entries and moves the row on screen. selectedGoods is only synced with
         * mDatas again in onItemClear, once the drag ends.
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            Collections.swap(mDatas, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onEnd() {

        }

        /**
         * Holds one row's views and wires every row action to the goods object it was bound with.
         */
        class GoodsViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            /**
             * 商品图标
             */
            public ImageView imageView;
            /**
             * 商品名称
             */
            public TextView nameView;

            /**
             * 商品价格
             */
            public TextView priceView;
            /**
             * 商品库存
             */
            public TextView stockView;
            /**
             * 商品月销
             */
            public TextView saleView;

            /**
             * 编辑
             */
            public TextView editView;
            /**
             * 上下架
             */
            public TextView shelfView;

            /**
             * 分割线
             */
            public LinearLayout dividerLayout;
            /**
             * 操作栏
             */
            public LinearLayout operationLayout;
            /**
             * 选择
             */
            public ImageView selectIcon;

            /**
             * 是否下架
             */
            public ImageView offShelfIcon;
            /**
             * 是否置顶
             */
            public ImageView topIcon;
            /**
             * 拖动
             */
            public ImageView dragIcon;
            /**
             * Shadows ViewHolder.itemView and is assigned the same view in the constructor.
             */
            View itemView;

            public TextView sortView;
            public LinearLayout commendLayout;  //点餐选购
            public ImageView commendIcon;
            public LinearLayout pinLayout;  //置顶
            public ImageView pinIcon;
            public LinearLayout deleteLayout;  //删除
            public LinearLayout shopListLayout;  //店铺列表
            public ImageView shopListIcon;  //店铺列表

            /**
             * Looks up every child once. An id missing from item_goods_new_recommed leaves its
             * field null.
             */
            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                imageView = itemView.findViewById(R.id.iv_img);
                nameView = itemView.findViewById(R.id.name);
                priceView = itemView.findViewById(R.id.tv_price);
                stockView = itemView.findViewById(R.id.tv_stock);
                saleView = itemView.findViewById(R.id.tv_sale);
                editView = itemView.findViewById(R.id.tv_edit);
                shelfView = itemView.findViewById(R.id.tv_shangjia);
                dividerLayout = itemView.findViewById(R.id.ll_jiange);
                operationLayout = itemView.findViewById(R.id.ll_op);
                selectIcon = itemView.findViewById(R.id.iv_select);
                offShelfIcon = itemView.findViewById(R.id.iv_xiajia);
                topIcon = itemView.findViewById(R.id.iv_zhiding);
                dragIcon = itemView.findViewById(R.id.iv_tuodong);
                sortView = itemView.findViewById(R.id.tv_sort);
                commendLayout = itemView.findViewById(R.id.ll_xuangou);
                commendIcon = itemView.findViewById(R.id.iv_xuangou);
                shopListLayout = itemView.findViewById(R.id.ll_shop_list);
                shopListIcon = itemView.findViewById(R.id.iv_shop_list);
                pinLayout = itemView.findViewById(R.id.ll_guding);
                pinIcon = itemView.findViewById(R.id.iv_guding);
                deleteLayout = itemView.findViewById(R.id.ll_delete);


            }

            private View getItemView() {
                return itemView;
            }

            /**
             * Sets every view's state and listener for one good on each call.
             */
            private void bind(final GoodsList.GoodsInfo goods) {
                operationLayout.setVisibility(View.GONE);
                // For ";"-separated paths only the first is shown: "a.jpg;b.jpg" loads just a.jpg.
                // A path without "http" gets a fixed host prefix, and a failed load shows
                // pic_shop_image.
                if (!TextUtils.isEmpty(goods.small_img)) {
                    if (goods.small_img.contains(";")) {
                        String[] split = goods.small_img.split(";");
                        // String.split drops trailing empty parts, so a value of just ";" gives an
                        // empty array and no image is requested.
                        if (split.length > 0) {
                            if (split[0].contains("http")) {
                                Picasso.with(RecommedDetialActivity.this).load(split[0]).error(R.mipmap.pic_shop_image).into(imageView);
                            } else {
                                Picasso.with(RecommedDetialActivity.this).load("http://img.example" + split[0]).error(R.mipmap.pic_shop_image).into(imageView);
                            }
                        }
                    } else {
                        if (goods.small_img.contains("http")) {
                            Picasso.with(RecommedDetialActivity.this).load(goods.small_img).error(R.mipmap.pic_shop_image).into(imageView);
                        } else {
                            Picasso.with(RecommedDetialActivity.this).load("http://img.example" + goods.small_img).error(R.mipmap.pic_shop_image).into(imageView);
                        }
                    }
                } else {
                    imageView.setImageResource(R.mipmap.pic_shop_image);
                }

                saleView.setText(goods.month_sales);
                nameView.setText(goods.goods_name);
                priceView.setText("￥" + goods.goods_price);
                // CLOSED means off the shelf, so the button offers the opposite action and the
                // off-shelf badge is shown.
                if (goods.goods_status.equals("CLOSED")) {//点击事件与之相反
                    shelfView.setText("上架");
                    shelfView.setTextColor(Color.WHITE);
                    shelfView.setBackgroundResource(R.drawable.shape_blue_c11);
                    offShelfIcon.setVisibility(View.VISIBLE);
                } else {
                    shelfView.setText("下架");
                    shelfView.setTextColor(0xff666666);
                    shelfView.setBackgroundResource(R.drawable.shape_gray_c11);
                    offShelfIcon.setVisibility(View.GONE);
                }
                // An empty or null stock is shown as "0".
                if (TextUtils.isEmpty(goods.stock)) {
                    stockView.setText("0");
                } else {
                    stockView.setText(goods.stock);
                }
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor gets the shop and goods ids; no result is awaited here.
                        Intent intent = new Intent(RecommedDetialActivity.this, EditGoodsActivity2.class);
                        intent.putExtra("shopid", shopId);
                        intent.putExtra("goodsid", goods.goods_id);
                        startActivity(intent);
                    }
                });

                // The status is read when tapped. CLOSED sends NORMAL and NORMAL sends CLOSED; any
                // other value sends nothing. Either reply reloads the list through callBack.
                shelfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map;
                        if (goods.goods_status.equals("CLOSED")) {
                            // 上架操作
                            map = ShangXiaJiaRequest.ShangXiaJiaRequest(username, password,
                                    HttpUrl.changestatusUrl, goods.goods_id, "NORMAL", "0");
                            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.changestatusUrl,
                                    callBack, SHELF_ON_REQUEST_MARK, RecommedDetialActivity.this);
                        } else if (goods.goods_status.equals("NORMAL")) {
                            // 下架操作
                            map = ShangXiaJiaRequest.ShangXiaJiaRequest(username, password,
                                    HttpUrl.changestatusUrl, goods.goods_id, "CLOSED", "0");
                            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.changestatusUrl,
                                    callBack, SHELF_OFF_REQUEST_MARK, RecommedDetialActivity.this);
                        }
                    }
                });
                dividerLayout.setVisibility(View.INVISIBLE);
                selectIcon.setVisibility(View.VISIBLE);
                if (goods.isCheck) {
                    selectIcon.setImageResource(R.mipmap.green_select);
                } else {
                    selectIcon.setImageResource(R.mipmap.icon_gray_not);
                }
                // The order label, the top icon and its visibility are all derived from
                // getAdapterPosition() at bind time. That is why a reorder rebinds every row.
                sortView.setText("" + (getAdapterPosition() + 1));
                sortView.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                topIcon.setVisibility(View.VISIBLE);
                dragIcon.setVisibility(View.VISIBLE);
                // Moves the good to the front through adjacent swaps. For example, from index 3 it
                // swaps 3↔2, 2↔1 and 1↔0, so A,B,C,D becomes D,A,B,C. selectedGoods is then synced
                // and the order saved.
                topIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before the loop so notifyItemMoved gets the original index.
                        int start = getAdapterPosition();
                        for (int i = getAdapterPosition(); i > 0; i--) {
                            Collections.swap(mDatas, i, i - 1);
                        }
                        notifyItemMoved(start, 0);
                        selectedGoods.clear();
                        selectedGoods.addAll(mDatas);
                        saveRecommend();
                    }
                });
                // At position 0 the swap loop would do nothing, so the icon is hidden.
                if (getAdapterPosition() == 0) {
                    topIcon.setVisibility(View.GONE);
                }
                // ACTION_DOWN on the handle starts a drag at once. Returning false leaves the
                // touch unconsumed.
                dragIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dragListener.onStartDrag(GoodsViewHolder.this);
                        }
                        return false;
                    }
                });
                // Each flag shows the green tick only for "1"; any other value shows the
                // unselected icon.
                if (goods.top_sort.equals("1"))
                    pinIcon.setImageResource(R.mipmap.green_select);
                else
                    pinIcon.setImageResource(R.mipmap.wihite_no_select);
                if (goods.is_commend_shop.equals("1"))
                    commendIcon.setImageResource(R.mipmap.green_select);
                else
                    commendIcon.setImageResource(R.mipmap.wihite_no_select);
                if (goods.is_commend_shoplist.equals("1"))
                    shopListIcon.setImageResource(R.mipmap.green_select);
                else
                    shopListIcon.setImageResource(R.mipmap.wihite_no_select);
                // Flips the flag on the shared object: "1" becomes "0" and anything else becomes
                // "1". It then saves the full state.
                pinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods.top_sort = goods.top_sort.equals("1") ? "0" : "1";
                        saveRecommend();
                    }
                });
                commendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods.is_commend_shop = goods.is_commend_shop.equals("1") ? "0" : "1";
                        saveRecommend();
                    }
                });
                shopListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods.is_commend_shoplist = goods.is_commend_shoplist.equals("1") ? "0" : "1";
                        saveRecommend();
                    }
                });
                // Removal goes through a confirmation dialog first.
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelRecommendDialog(goods);
                    }
                });
            }

            /**
             * Runs when a dragged row is released. It syncs selectedGoods with the new adapter
             * order, rebinds all rows so the order labels renumber, and saves.
             */
            @Override
            public void onItemClear() {
                System.out.println("测试clear");

                itemView.setBackgroundColor(Color.WHITE);
                selectedGoods.clear();
                selectedGoods.addAll(mDatas);
                notifyDataSetChanged();
                saveRecommend();
            }

            /**
             * Grey highlight while the row is held; onItemClear sets it back to white.
             */
            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }


        }
    }

    /**
     * Called at start and after every successful save or shelf change; the reply is handled in the
     * LIST_REQUEST_MARK branch.
     */
    public void loadRecommendList() {
        HashMap<String, String> map;
        String url = HttpUrl.get_commend_food_list;
        map = NormalShopIdTypeIdPageRequst.NormalShopIdPageRequst(username, password, url, shopId);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, callBack, LIST_REQUEST_MARK, RecommedDetialActivity.this);
    }

    private void showCancelRecommendDialog(GoodsList.GoodsInfo goods) {
        // Touching outside cannot dismiss the dialog; only its two buttons close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // AlertDialog installs its own layout when first shown, so the custom content is set after
        // show() to replace it.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_set_tradingpsd);
        TextView rightbtn = window.findViewById(R.id.tv_one);
        TextView leftbtn = window.findViewById(R.id.tv_two);
        TextView tv_tip = window.findViewById(R.id.tv_tips);
        tv_tip.setText("确定要取消推荐吗？");
        rightbtn.setText("取消");
        leftbtn.setText("确定");
        // tv_one is labelled as cancel and only closes the dialog.
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first item with a matching goods_id is removed. The row disappears once
                // the save succeeds and the list reloads; a save refused by the count puts the
                // item back, so the rows shown still match the list.
                int removedAt = -1;
                for (int i = 0; i < selectedGoods.size(); i++) {
                    if (selectedGoods.get(i).goods_id.equals(goods.goods_id)) {
                        selectedGoods.remove(i);
                        removedAt = i;
                        break;
                    }
                }
                if (!saveRecommend() && removedAt >= 0) {
                    selectedGoods.add(removedAt, goods);
                }
                alertDialog.dismiss();
            }
        });
    }


}
