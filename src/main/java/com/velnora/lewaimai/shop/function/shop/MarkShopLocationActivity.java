/*
 * Lets a user pick a shop's coordinates by panning an AMap map under a marker that stays at the
 * map view's pixel center, then hands the chosen latitude and longitude back to the caller.
 * onCreate reads an optional starting point from the launching intent and configures the map, and
 * from then on the map drives the activity through callbacks. As location source, the activity
 * starts a location client whose fix is stored and forwarded to the map, while camera callbacks
 * keep latitude and longitude in step with the spot under the marker. Once the map loads, the
 * marker is added and re-pinned to the view center on every pre-draw through a handler.
 * Permissions are requested on each resume until a denial turns that off.
 */
package com.velnora.lewaimai.shop.function.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.util.DialogUtils;
import com.velnora.lewaimai.shop.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MarkShopLocationActivity extends Activity implements LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnMyLocationChangeListener {
    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationListener;
    private Marker centerMarker;
    private MarkerOptions markerOptions;
    /**
     * The coordinate handed back on confirm; it is overwritten by whichever came last of a
     * location fix, a camera move or a finished camera move.
     */
    private double latitude, longitude;
    /**
     * Starting point from the intent extras; 0 when an extra is absent, and a zero latitude makes
     * onMapLoaded skip moving the camera there.
     */
    private double initLatitude, initLongitude;
    private LatLng lastLatLng;
    /**
     * Created lazily in activate, then stopped, destroyed and nulled in deactivate, so a non-null
     * value means a client is set up.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private boolean locationPending = false;
    private int cameraChangeCount = 0;
    /**
     * 地图控件中心点
     */
    int[] screenCenter = {0, 0};
    private View backButton;
    private TextView titleView;
    private TextView menuView;
    /**
     * The pre-draw listener sends an empty message here, so the marker is repositioned from the
     * message queue after the current draw pass rather than inside it.
     */
    private Handler centerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only reached after addCenterMarker has set centerMarker, because that method is what
            // installs the pre-draw listener that sends these messages.
            centerMarker.setPositionByPixels(screenCenter[0], screenCenter[1]);
        }
    };
    private static final int permissionRequestCode = 20;
    private Dialog permissionDialog;

    /**
     * Checked on each onResume while shouldRequestPermissions is true; those still needing a
     * request are asked for together in one system prompt.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * Called from onMapLoaded. The first pixel placement can still use {0, 0} if no pre-draw has
     * run yet; the listener installed next corrects it on the following pre-draw.
     */
    private void addCenterMarker() {
        markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
        centerMarker = aMap.addMarker(markerOptions);
        centerMarker.setPositionByPixels(screenCenter[0], screenCenter[1]);
        computeScreenCenter();
    }

    /**
     * Shows the explanatory tip dialog on top before the system prompt appears, and
     * onRequestPermissionsResult dismisses it later; nothing happens when the filtered list is
     * empty.
     */
    private void requestMissingPermissions(String... permissions) {
        List<String> permissionsToRequest = getPermissionsToRequest(permissions);
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            showPermissionTipDialog();
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    permissionRequestCode);
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Collects permissions that are not granted, plus granted ones for which the platform still
     * reports that a rationale should be shown; the result keeps the input order.
     */
    private List<String> getPermissionsToRequest(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    /**
     * Returns true so drawing proceeds. Each pre-draw recomputes the center by integer division,
     * e.g. a 1081x1701 view gives (540, 850), then queues the marker move.
     */
    private void computeScreenCenter() {
        ViewTreeObserver vto = mapView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int h = mapView.getMeasuredHeight();
                int w = mapView.getMeasuredWidth();
                screenCenter[0] = w / 2;
                screenCenter[1] = h / 2;

                centerHandler.sendEmptyMessage(0);
                return true;
            }
        });
    }

    /**
     * Guarded so the map is fetched and configured only once per activity instance.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            configureMap();
        }
    }

    /**
     * Transparent stroke and fill hide the accuracy circle around the my-location dot. Registering
     * this activity as location source and enabling my-location is what leads the map to call
     * activate, which starts the location client.
     */
    private void configureMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.setOnMapLoadedListener(this);

        aMap.setMapType(1);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        // Starts at zoom level 17; onMapLoaded zooms to 18 when a starting point was supplied.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        aMap.setOnMyLocationChangeListener(this);

        aMap.setOnCameraChangeListener(this);

        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Not cancelable, so the user must either leave the screen, since Cancel finishes the
     * activity, or open the app's system settings page.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 取消, 关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Inflates the shared tips layout and fills in the app name; the dialog is kept in
     * permissionDialog so the permission result can dismiss it.
     */
    private void showPermissionTipDialog() {
        View inflate = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = (TextView) inflate.findViewById(R.id.tv_info);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“位置、存储”权限");
        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
        tv_des.setText("为了方便您查看骑手、商家和顾客位置，我们需要您授权位置、存储权限，具体信息可以在设置-隐私协议中查看。如不授权会影响定位功能，但不影响您正常使用APP。");
        permissionDialog = DialogUtils.topDialog(this, inflate);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * Opens this package's app-details settings screen; if starting it throws, the exception is
     * caught and a toast asks the user to grant the permissions manually.
     */
    private void openAppSettings() {
        try {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(settingsIntent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * An empty results array counts as all granted, since the loop body never runs.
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
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {

            }
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            /**
             * 需要返回地址信息
             */
            locationOption.setNeedAddress(true);
            locationClient.setLocationOption(locationOption);

            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng pos = cameraPosition.target;
        latitude = pos.latitude;
        longitude = pos.longitude;
    }

    /**
     * Reads the pinned marker's position, which sits at the view's pixel center, so it matches the
     * spot under the marker. Before the map has loaded there is no marker yet, and the camera's
     * target is that spot.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        lastLatLng = centerMarker != null ? centerMarker.getPosition() : cameraPosition.target;
        latitude = lastLatLng.latitude;
        longitude = lastLatLng.longitude;
        cameraChangeCount++;
    }

    @Override
    public void onClick(View view) {
        // Confirm returns the current latitude and longitude under the extras latitude and
        // longitude with RESULT_OK; back finishes without setting a result.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                //确定坐标
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_shop_location);
        Intent intent = getIntent();
        // Missing extras default to 0, which onMapLoaded treats as no starting point.
        initLatitude = intent.getDoubleExtra("mLatitude", 0);
        initLongitude = intent.getDoubleExtra("mLongitude", 0);
        try {
            titleView = (TextView) findViewById(R.id.tv_title);
            menuView = (TextView) findViewById(R.id.tv_menu);
            menuView.setVisibility(View.GONE);
            titleView.setText("店铺位置");
            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(this);
            ((Button) findViewById(R.id.confirm)).setOnClickListener(this);
            mapView = (MapView) findViewById(R.id.mark_shop_map);
            // MapView is driven by forwarded lifecycle calls: this one plus those in onResume,
            // onPause, onSaveInstanceState and onDestroy keep it in step with the activity.
            mapView.onCreate(savedInstanceState);
            initMap();
        } catch (Exception ignored) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (locationListener != null && aLocation != null) {
            if (aLocation.getErrorCode() == 0) {
                latitude = aLocation.getLatitude();
                longitude = aLocation.getLongitude();
                locationListener.onLocationChanged(aLocation);
            }
        }
        locationClient.stopLocation();
    }

    @Override
    public void onMapLoaded() {
        if (initLatitude != 0) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(initLatitude, initLongitude));
            aMap.moveCamera(cameraUpdate);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            addCenterMarker();
        } else {
            addCenterMarker();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Tearing down the location client on pause stops locating while the screen is hidden.
        deactivate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The tip dialog is dismissed whatever the outcome.
        dismissPermissionDialog();
        if (requestCode == permissionRequestCode) {
            if (!allPermissionsGranted(grantResults)) {
                showPermissionDeniedDialog();
                // Clearing the flag stops onResume from asking again, so later resumes do not
                // follow the denial dialog with another system prompt.
                shouldRequestPermissions = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, including the first, until a denial clears the flag.
        if (shouldRequestPermissions) {
            requestMissingPermissions(requiredPermissions);
        }
    }

    private boolean shouldRequestPermissions = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
