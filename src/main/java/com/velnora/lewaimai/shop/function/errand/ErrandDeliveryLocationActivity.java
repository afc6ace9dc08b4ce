/*
 * Shows the couriers an errand order can go to as markers on a map, and lets the user assign the
 * order by tapping one. onCreate reads the stored login and the order id, category id and
 * reassignment flag from the launching intent, then init binds the map and setupMap asks the
 * server for the courier list. One shared callback tells the two requests apart by their mark. The
 * list response places a labelled marker for each courier that has coordinates. A marker tap opens
 * a confirmation dialog whose confirm button sends the distribute request, and a successful reply
 * sets RESULT_OK and closes the screen. Separately, onResume asks for location and storage
 * permissions for as long as needPermission stays true.
 */
package com.velnora.lewaimai.shop.function.errand;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.bean.couriermanage.GetCourierListResponse;
import com.velnora.lewaimai.shop.bean.errand.ErrandDistributeRequest;
import com.velnora.lewaimai.shop.bean.errand.ErrandOrderDistributeResponse;
import com.velnora.lewaimai.shop.bean.errand.GetDistributeCourierRequest;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.DialogUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ErrandDeliveryLocationActivity extends BaseActivity implements LocationSource, TencentMap.InfoWindowAdapter,
        TencentMap.OnMarkerClickListener, TencentMap.OnInfoWindowClickListener {

    /**
     * Mark passed with the courier list request so that requestSuccess can tell its response from
     * the distribute response; the two marks must stay distinct.
     */
    private static final int REQUEST_COURIER_LIST = 6;
    private static final int REQUEST_DISTRIBUTE = 7;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.map)
    TextureMapView mapView;
    @BindView(R.id.iv_disappear)
    ImageView iv_disappear;

    private TencentMap map;
    /**
     * Request code sent with the permission prompt and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 20;
    private ArrayList<GetCourierListResponse.Courier> couriers;
    private ArrayList<Marker> markers;
    /**
     * Holds "-1" until a marker tap replaces it with that marker's snippet, which updateMarkers
     * fills with the courier id.
     */
    private String selectedCourierId = "-1";
    private MarkerOptions markerOptions;
    private com.amap.api.maps.model.Marker locationMarker;
    /**
     * Courier who holds the order when reassigning, and an empty string otherwise; distributeOrder
     * refuses to reassign the order to this id.
     */
    private String courierId;
    private boolean reDistribute;
    private SharedPreferences preferences;
    private String username;
    private String password;
    private String categoryId;
    /**
     * Single callback for both requests: the mark given to excuteOnUiThread picks the branch in
     * requestSuccess.
     */
    private BaseCallBack callback = new BaseCallBack() {
        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(ErrandDeliveryLocationActivity.this, jsonObj);

        }

        @Override
        public void requestPassWordError(int mark) {
            // A password error opens LoginActivity, and this screen is not finished.
            startActivity(new Intent(ErrandDeliveryLocationActivity.this, LoginActivity.class));
        }

        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            Gson gson = new Gson();
            switch (mark) {
                case REQUEST_COURIER_LIST:
                    // The list is cleared before the rows are added, so a repeated list request
                    // replaces the couriers instead of appending to them.
                    GetCourierListResponse courierListResponse = gson.fromJson(jsonObj.toString(), GetCourierListResponse.class);
                    couriers.clear();
                    // An empty row list swaps the map for the placeholder image; otherwise the map
                    // is shown and markers are drawn from the new rows.
                    if (courierListResponse.data.rows.size() == 0) {
                        UIUtils.showToastSafe("您暂无配送员！");
                        iv_disappear.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                    } else {
                        couriers.addAll(courierListResponse.data.rows);
                        iv_disappear.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                        updateMarkers();
                    }
                    break;
                case REQUEST_DISTRIBUTE:
                    ErrandOrderDistributeResponse distributeResponse = gson.fromJson(jsonObj.toString(), ErrandOrderDistributeResponse.class);
                    // Only the distribute branch reads the response body, and it stores it in
                    // distributeInfo.
                    distributeInfo = distributeResponse.data;
                    UIUtils.showToastSafe("订单分配成功");
                    // A first-time assignment sets two refresh flags in the app preferences; a
                    // reassignment leaves them unchanged.
                    if (!reDistribute) {
                        preferences.edit().putBoolean("errandorderRBrefresh", true).apply();
                        preferences.edit().putBoolean("errandorderHSrefresh", true).apply();
                    }
                    // RESULT_OK goes to the caller before the activity closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                default:
                    break;
            }
        }

        // Left empty, so a network failure shows nothing on this screen.
        @Override
        public void onRequestError(Call call, int mark, Exception e) {

        }

        @Override
        public void requstJsonError(Object jsonObj, int mark, Exception e) {

        }
    };
    private ErrandOrderDistributeResponse.ErrandOrderDistributeInfo distributeInfo;
    private String errandOrderId;
    /**
     * Sends the assignment of orderId to targetCourierId with the stored credentials under the
     * REQUEST_DISTRIBUTE mark. In reassign mode it first compares the target with the current
     * courier, ignoring case. For example, if courierId is "12" and the tapped marker's snippet is
     * "12", only the toast appears and nothing is sent. In first-time mode courierId is empty and
     * the request always goes out.
     */
    private void distributeOrder(String orderId, String targetCourierId) {
        HashMap<String, String> map;
        if (reDistribute) {
            if (targetCourierId.equalsIgnoreCase(courierId)) {
                UIUtils.showToastSafe("订单不能分给当前的配送员！");
            } else {
                Log.e("rder_id....courier_id1", orderId + "......." + targetCourierId);
                map = ErrandDistributeRequest.ErrandDistributeRequest(username, password, HttpUrl.errandorderdistributeUrl, orderId, targetCourierId);
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.errandorderdistributeUrl, callback, REQUEST_DISTRIBUTE, ErrandDeliveryLocationActivity.this);
            }
        } else {
            map = ErrandDistributeRequest.ErrandDistributeRequest(username, password, HttpUrl.errandorderdistributeUrl, orderId, targetCourierId);
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.errandorderdistributeUrl, callback, REQUEST_DISTRIBUTE, ErrandDeliveryLocationActivity.this);
        }
    }

    /**
     * The map is fetched and set up only on the first call, so the courier list request starting
     * in setupMap is issued once per init.
     */
    private void init() {
        if (map == null) {
            map = mapView.getMap();
            setupMap();
        }
    }
    /**
     * Position of each marker placed by updateMarkers, used to build the bounds that frame them
     * all.
     */
    ArrayList<LatLng> latLngs = new ArrayList<>();

    /**
     * Builds one MarkerOptions per courier whose latitude and longitude are both non-empty. The
     * icon and title are both "name (delivering_number)", so courier "Li" with 3 deliveries reads
     * "Li (3)". The snippet carries the courier id for onMarkerClick. A coordinate that is not
     * numeric makes Double.parseDouble throw.
     */
    private void updateMarkers() {
        if (couriers.size() != 0) {
            for (int i = 0; i < couriers.size(); i++) {
                if (TextUtils.isEmpty(couriers.get(i).latitude) || TextUtils.isEmpty(couriers.get(i).longitude)) {
                    continue;
                }
                markerOptions = new MarkerOptions();
                markerOptions.draggable(false);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(couriers.get(i).name + " (" + couriers.get(i).delivering_number + ")")));
                markerOptions.title(couriers.get(i).name + " (" + couriers.get(i).delivering_number + ")");
                markerOptions.snippet(couriers.get(i).id);
                LatLng lng = new LatLng(Double.parseDouble(couriers.get(i).latitude), Double.parseDouble(couriers.get(i).longitude));
                markerOptions.position(lng);
                markerOptionsList.add(markerOptions);
                latLngs.add(lng);
                // The camera jumps to each courier in turn, and the bounds move at the end
                // replaces whatever position this leaves.
                CameraUpdate update = CameraUpdateFactory.newLatLng(lng);
                map.moveCamera(update);
            }
        }
        // markers is rebuilt from the option list because both onMarkerClick and getInfoWindow
        // compare the tapped marker against these instances.
        markers.clear();
        if (markerOptionsList.size() != 0) {
            for (int i = 0; i < markerOptionsList.size(); i++) {
                markers.add(map.addMarker(markerOptionsList.get(i)));
            }
        }
        // The tap, info-window click and info-window adapter handlers are registered only once the
        // markers exist.
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : latLngs) {
            builder.include(point);
        }

        // With no courier located there are no bounds to build (the builder throws), and the
        // camera stays as it is.
        if (!latLngs.isEmpty()) {
            LatLngBounds bounds = builder.build();
            // Fits every placed courier on screen, with 150 of padding around the bounds.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    private Dialog tipsDialog;

    /**
     * Permissions checked on every onResume while needPermission is true.
     */
    protected String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * Cleared after a denial, so onResume stops prompting again.
     */
    private boolean needPermission = true;

    /**
     * The tips dialog is shown above the system prompt and is dismissed in
     * onRequestPermissionsResult; when the list is empty, neither appears.
     */
    private void checkAndRequestPermissions(String... permissions) {
        List<String> toApplyList = getPermissionsToRequest(permissions);
        if (toApplyList != null && toApplyList.size() > 0) {
            showPermissionTips();
            ActivityCompat.requestPermissions(this,
                    toApplyList.toArray(new String[toApplyList.size()]), REQUEST_PERMISSION);
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

    }

    /**
     * A permission is listed if it is not granted, or if the system says a rationale should be
     * shown for it.
     */
    private List<String> getPermissionsToRequest(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    /**
     * Makes this activity the location source, hides the location button, enables the my-location
     * layer at zoom 16, then requests the courier list. That request is what eventually fills the
     * map with markers.
     */
    private void setupMap() {
        map.setLocationSource(this);
        //设置定位按钮是否显示，默认显示
        map.getUiSettings().setMyLocationButtonEnabled(false);
        //设置到当前定位点
        map.setMyLocationEnabled(true);
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
        map.setInfoWindowAdapter(this);// 添加图示样式
        //设置定位模式
        map.setMyLocationStyle(new MyLocationStyle().myLocationType(2));
        requestCourierList();
    }

    /**
     * The dialog cannot be cancelled, so the user must either leave the screen or go to the app
     * settings page.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ErrandDeliveryLocationActivity.this.finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Asks for confirmation before assigning the order to the tapped courier. Confirm sends the
     * request and closes the dialog straight away, so the outcome arrives later through the
     * callback. Cancel only closes the dialog.
     */
    private void showDistributeDialog(final String targetCourierId, final String courierName) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is put on the dialog window after show(), and the views below are
        // looked up in that window.
        window.setContentView(R.layout.dialog_order_destribute);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("您确定要将订单分配给" + courierName + "吗？");
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) window.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributeOrder(errandOrderId, targetCourierId);
                alertDialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Explains why location and storage are needed. The dialog cannot be cancelled by back or
     * outside touches, so it stays up until dismissTipsDialog runs.
     */
    private void showPermissionTips() {
        View inflate = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = (TextView) inflate.findViewById(R.id.tv_info);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“位置、存储”权限");
        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
        tv_des.setText("为了方便您查看骑手、商家和顾客位置，我们需要您授权位置、存储权限，具体信息可以在设置-隐私协议中查看。如不授权会影响定位功能，但不影响您正常使用APP。");
        tipsDialog = DialogUtils.topDialog(this, inflate);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * Opens this app's system details page; if starting that intent throws, a toast tells the user
     * to grant the permissions by hand.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * Returns false at the first result that is not granted; an empty result array therefore
     * counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView textView = (TextView) view.findViewById(R.id.info_window_name);
        if (marker.equals(locationMarker)) {
            textView.setText(marker.getTitle());
        } else {
            for (int i = 0; i < markers.size(); i++) {
                if (marker.equals(markers.get(i))) {
                    textView.setText(marker.getTitle());
                }
            }
        }
        return view;

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onInfoWindowClickLocation(int width, int height, int x, int y) {

    }

    /**
     * Reads the login from preferences and the order details from the intent before init. The list
     * request started by init relies on username, password and categoryId being set already.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_delivery_location);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员当前位置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                // The toolbar back button returns RESULT_OK, while the hardware back key in
                // onKeyDown finishes without setting any result.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        preferences = BaseApplication.getAppPreferences();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        markers = new ArrayList<>();
        categoryId = getIntent().getStringExtra("category_id");
        errandOrderId = getIntent().getStringExtra("errand_order_id");
        // The previous courier id is read only when isReDistribute is true; otherwise courierId is
        // empty.
        reDistribute = getIntent().getBooleanExtra("isReDistribute", false);
        if (reDistribute) {
            courierId = getIntent().getStringExtra("courier_id");//重新分配之前的配送员id
        } else {
            courierId = "";
        }

        // couriers must exist before init, because the list callback clears and fills it.
        couriers = new ArrayList<>();
        init();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The map view gets the activity's destroy event, as it gets pause and resume below.
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hardware back finishes without setting a result, so the caller gets RESULT_CANCELED unless a
     * result was set earlier.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the tapped marker among markers and opens the confirm dialog, using its snippet as the
     * courier id and its title as the name. Returning true marks the tap as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {//选中当前配送员进行分配

        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
                selectedCourierId = marker.getSnippet();
                showDistributeDialog(selectedCourierId, marker.getTitle());
            }
        }
        return true;
    }

    /**
     * Options built by updateMarkers, which turns them into map markers in the same pass.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();

    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // The tips dialog is dismissed whatever the outcome. Any denial shows the settings dialog
        // and stops further prompts from onResume.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dismissTipsDialog();
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (!allPermissionsGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    needPermission = false;
                }
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onResume runs after onCreate and again on each return, for example back from the
        // settings page. While needPermission is true, every return re-checks the permissions.
        if (needPermission) {
            checkAndRequestPermissions(permissions);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks for the couriers of categoryId with the stored credentials, under the
     * REQUEST_COURIER_LIST mark.
     */
    public void requestCourierList() {
        HashMap<String, String> map = GetDistributeCourierRequest.GetDistributeCourierRequest(username, password, HttpUrl.getdistributecourierlistUrl, categoryId);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getdistributecourierlistUrl, callback, REQUEST_COURIER_LIST, ErrandDeliveryLocationActivity.this);
    }

    /**
     * Renders marker_view with the label into a bitmap for a marker icon. Measuring with
     * UNSPECIFIED lets the view take its natural size, and layout applies that size before the
     * drawing cache is built. A view left at zero size has nothing to draw.
     */
    public Bitmap createMarkerBitmap(String courierNameId) {
        View view = LayoutInflater.from(this).inflate(R.layout.marker_view, null);
        TextView tv_city = (TextView) view.findViewById(R.id.city);
        ImageView iv_delivery_view = (ImageView) view.findViewById(R.id.delivery_view);
        tv_city.setText(courierNameId);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

}
