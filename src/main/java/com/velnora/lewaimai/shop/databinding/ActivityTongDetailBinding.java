/*
 * Binds the views of the activity_tong_detail layout to typed fields, so callers reach each widget
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an existing root view straight to bind. bind looks up
 * each child id in a fixed order and throws at the first id that finds nothing. Every field of a
 * binding it returns is therefore non-null. The root must be a LinearLayout, because bind casts it
 * to one and getRoot returns that same view.
 */
package com.velnora.lewaimai.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per bound view. Instances come only from bind, because the constructor is
 * private, and no reference changes after construction because every field is final.
 */
public final class ActivityTongDetailBinding implements ViewBinding {
  /**
   * This is the view passed into bind, not one of its children, so it has no id lookup of its own
   * and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button feaildButton;

  @NonNull
  public final Button qiangdanButton;

  @NonNull
  public final Button succesedButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView callPhoneIcon;

  @NonNull
  public final ImageView callShopPhoneIcon;

  @NonNull
  public final ImageView cashOnDeliveryIcon;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final TextView customerPhoneText;

  @NonNull
  public final TextView deliveryNameText;

  @NonNull
  public final TextView deliveryPhoneText;

  @NonNull
  public final TextView failedReasonText;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Typed as RelativeLayout, so bind's assignment cast requires the layout to keep a
   * RelativeLayout under the iv_back id.
   */
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final ImageView e1Image;

  @NonNull
  public final ImageView e2Image;

  @NonNull
  public final ImageView e3Image;

  @NonNull
  public final TextView jiedanTimeText;

  @NonNull
  public final LinearLayout beiImgLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout eImgLayout;

  @NonNull
  public final LinearLayout exceptionLayout;

  @NonNull
  public final LinearLayout failedReasonLayout;

  @NonNull
  public final LinearLayout huoLayout;

  @NonNull
  public final LinearLayout jiedanInfo1Layout;

  @NonNull
  public final LinearLayout jiedanInfo2Layout;

  @NonNull
  public final LinearLayout memoLayout;

  @NonNull
  public final LinearLayout orderListLayout;

  @NonNull
  public final LinearLayout pickInfoLayout;

  @NonNull
  public final LinearLayout songdaInfoLayout;

  @NonNull
  public final TextView orderAddressText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final ImageView orderRouteImage;

  @NonNull
  public final TextView pickTimeText;

  @NonNull
  public final TextView shopAddressText;

  @NonNull
  public final TextView shopNameText;

  @NonNull
  public final TextView shopPhoneText;

  @NonNull
  public final ImageView shopRouteImage;

  @NonNull
  public final TextView songdaTimeText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView exceptionAccountText;

  @NonNull
  public final TextView exceptionInfoText;

  @NonNull
  public final TextView exceptionTimeText;

  /**
   * Typed as ImageView although its id carries the tv_ prefix; the layout must keep an ImageView
   * under tv_from_type.
   */
  @NonNull
  public final ImageView fromTypeImage;

  @NonNull
  public final TextView hidePhoneText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView priceNameText;

  @NonNull
  public final TextView restaurantNumberText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView wantTimeText;

  /**
   * Only bind calls this, with every argument already checked for null. Many parameters share a
   * type, so a swap between this list and the call in bind would still compile but would point two
   * fields at each other's views.
   */
  private ActivityTongDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeaild,
      @NonNull Button btnQiangdan, @NonNull Button btnSuccesed, @NonNull LinearLayout button,
      @NonNull ImageView callPhone, @NonNull ImageView callShopPhone,
      @NonNull ImageView cashondelivery, @NonNull TextView customerName,
      @NonNull TextView customerPhone, @NonNull TextView deliveryName,
      @NonNull TextView deliveryPhone, @NonNull TextView failedReason, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull RelativeLayout ivBack,
      @NonNull ImageView ivE1, @NonNull ImageView ivE2, @NonNull ImageView ivE3,
      @NonNull TextView jiedanTime, @NonNull LinearLayout llBeiImg,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEImg,
      @NonNull LinearLayout llException, @NonNull LinearLayout llFailedReason,
      @NonNull LinearLayout llHuo, @NonNull LinearLayout llJiedanInfo1,
      @NonNull LinearLayout llJiedanInfo2, @NonNull LinearLayout llMemo,
      @NonNull LinearLayout llOrderList, @NonNull LinearLayout llPickInfo,
      @NonNull LinearLayout llSongdaInfo, @NonNull TextView orderAddress,
      @NonNull TextView orderId, @NonNull ImageView orderRoute, @NonNull TextView pickTime,
      @NonNull TextView shopAddress, @NonNull TextView shopName, @NonNull TextView shopPhone,
      @NonNull ImageView shopRoute, @NonNull TextView songdaTime, @NonNull TextView totalPrice,
      @NonNull TextView tvExceptionAccount, @NonNull TextView tvExceptionInfo,
      @NonNull TextView tvExceptionTime, @NonNull ImageView tvFromType,
      @NonNull TextView tvHidePhone, @NonNull TextView tvLocation, @NonNull TextView tvMemo,
      @NonNull TextView tvMenu, @NonNull TextView tvOrderStatus, @NonNull TextView tvPriceName,
      @NonNull TextView tvRestaurantNumber, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvWantTime) {
    // One assignment per parameter. Adding a view means adding a field, a parameter, an assignment
    // here and a lookup in bind, all kept in the same order.
    this.rootLayout = rootView;
    this.feaildButton = btnFeaild;
    this.qiangdanButton = btnQiangdan;
    this.succesedButton = btnSuccesed;
    this.buttonLayout = button;
    this.callPhoneIcon = callPhone;
    this.callShopPhoneIcon = callShopPhone;
    this.cashOnDeliveryIcon = cashondelivery;
    this.customerNameText = customerName;
    this.customerPhoneText = customerPhone;
    this.deliveryNameText = deliveryName;
    this.deliveryPhoneText = deliveryPhone;
    this.failedReasonText = failedReason;
    this.image1 = iv1;
    this.image2 = iv2;
    this.image3 = iv3;
    this.backLayout = ivBack;
    this.e1Image = ivE1;
    this.e2Image = ivE2;
    this.e3Image = ivE3;
    this.jiedanTimeText = jiedanTime;
    this.beiImgLayout = llBeiImg;
    this.contentLayout = llContent;
    this.eImgLayout = llEImg;
    this.exceptionLayout = llException;
    this.failedReasonLayout = llFailedReason;
    this.huoLayout = llHuo;
    this.jiedanInfo1Layout = llJiedanInfo1;
    this.jiedanInfo2Layout = llJiedanInfo2;
    this.memoLayout = llMemo;
    this.orderListLayout = llOrderList;
    this.pickInfoLayout = llPickInfo;
    this.songdaInfoLayout = llSongdaInfo;
    this.orderAddressText = orderAddress;
    this.orderIdText = orderId;
    this.orderRouteImage = orderRoute;
    this.pickTimeText = pickTime;
    this.shopAddressText = shopAddress;
    this.shopNameText = shopName;
    this.shopPhoneText = shopPhone;
    this.shopRouteImage = shopRoute;
    this.songdaTimeText = songdaTime;
    this.totalPriceText = totalPrice;
    this.exceptionAccountText = tvExceptionAccount;
    this.exceptionInfoText = tvExceptionInfo;
    this.exceptionTimeText = tvExceptionTime;
    this.fromTypeImage = tvFromType;
    this.hidePhoneText = tvHidePhone;
    this.locationText = tvLocation;
    this.memoText = tvMemo;
    this.menuText = tvMenu;
    this.orderStatusText = tvOrderStatus;
    this.priceNameText = tvPriceName;
    this.restaurantNumberText = tvRestaurantNumber;
    this.timeText = tvTime;
    this.titleText = tvTitle;
    this.wantTimeText = tvWantTime;
  }

  /**
   * Returns the same view that bind received, so a binding from inflate returns the freshly
   * inflated layout whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
   * from the XML are not turned into LayoutParams, so whoever later adds the view to a container
   * supplies them.
   */
  @NonNull
  public static ActivityTongDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added to it
   * with addView. When attachToParent is false, parent may be null and only shapes the root's
   * layout parameters.
   */
  @NonNull
  public static ActivityTongDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater.inflate would
    // return the parent rather than the new layout, and bind would then search and cast the wrong
    // view. Passing the parent still lets the root's layout attributes become LayoutParams of the
    // parent's type.
    View root = inflater.inflate(com.velnora.lewaimai.shop.R.layout.activity_tong_detail, parent, false);
    // Attaching is done here, after inflation, so root stays the inflated LinearLayout while still
    // joining the parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any expected id makes bind throw here, at inflation rather than on first
    // use of a field. If attachToParent was true, the root is already inside the parent when that
    // happens.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every expected id, not only on one from inflate.
   * findViewById checks rootView itself and then its descendants and returns the first match, so a
   * duplicated id binds whichever copy that search reaches first. Only the first missing id in the
   * order below is reported.
   */
  @NonNull
  public static ActivityTongDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // id is declared before the label so that, after a break, it still holds the id of the lookup
    // that failed. For example, if btn_feaild and btn_qiangdan are found but btn_succesed is not,
    // id equals R.id.btn_succesed when control leaves the block.
    missingId: {
      id = com.velnora.lewaimai.shop.R.id.btn_feaild;
      // findViewById has a generic return, so the value is cast to Button at this assignment. A
      // view of another type under this id throws ClassCastException here instead of taking the
      // missing-view path.
      Button feaildButton = rootView.findViewById(id);
      if (feaildButton == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.btn_qiangdan;
      Button qiangdanButton = rootView.findViewById(id);
      if (qiangdanButton == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.btn_succesed;
      Button succesedButton = rootView.findViewById(id);
      if (succesedButton == null) {
        break missingId;
      }

      // The id named button resolves to a LinearLayout, which the constructor stores as
      // buttonLayout. The local name follows the id while the field name does not.
      id = com.velnora.lewaimai.shop.R.id.button;
      LinearLayout button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.call_phone;
      ImageView callPhoneIcon = rootView.findViewById(id);
      if (callPhoneIcon == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.call_shop_phone;
      ImageView callShopPhoneIcon = rootView.findViewById(id);
      if (callShopPhoneIcon == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.cashondelivery;
      ImageView cashOnDeliveryIcon = rootView.findViewById(id);
      if (cashOnDeliveryIcon == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.customer_name;
      TextView customerNameText = rootView.findViewById(id);
      if (customerNameText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.customer_phone;
      TextView customerPhoneText = rootView.findViewById(id);
      if (customerPhoneText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.delivery_name;
      TextView deliveryNameText = rootView.findViewById(id);
      if (deliveryNameText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.delivery_phone;
      TextView deliveryPhoneText = rootView.findViewById(id);
      if (deliveryPhoneText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.failed_reason;
      TextView failedReasonText = rootView.findViewById(id);
      if (failedReasonText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      // Like every lookup here, this relies on the assignment cast, so a view under iv_back that
      // is not a RelativeLayout throws ClassCastException instead of reaching the missing-view
      // error.
      id = com.velnora.lewaimai.shop.R.id.iv_back;
      RelativeLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_e1;
      ImageView e1Image = rootView.findViewById(id);
      if (e1Image == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_e2;
      ImageView e2Image = rootView.findViewById(id);
      if (e2Image == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.iv_e3;
      ImageView e3Image = rootView.findViewById(id);
      if (e3Image == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.jiedan_time;
      TextView jiedanTimeText = rootView.findViewById(id);
      if (jiedanTimeText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_bei_img;
      LinearLayout beiImgLayout = rootView.findViewById(id);
      if (beiImgLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_e_img;
      LinearLayout eImgLayout = rootView.findViewById(id);
      if (eImgLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_exception;
      LinearLayout exceptionLayout = rootView.findViewById(id);
      if (exceptionLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_failed_reason;
      LinearLayout failedReasonLayout = rootView.findViewById(id);
      if (failedReasonLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_huo;
      LinearLayout huoLayout = rootView.findViewById(id);
      if (huoLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_jiedan_info1;
      LinearLayout jiedanInfo1Layout = rootView.findViewById(id);
      if (jiedanInfo1Layout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_jiedan_info2;
      LinearLayout jiedanInfo2Layout = rootView.findViewById(id);
      if (jiedanInfo2Layout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_memo;
      LinearLayout memoLayout = rootView.findViewById(id);
      if (memoLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_order_list;
      LinearLayout orderListLayout = rootView.findViewById(id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_pick_info;
      LinearLayout pickInfoLayout = rootView.findViewById(id);
      if (pickInfoLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.ll_songda_info;
      LinearLayout songdaInfoLayout = rootView.findViewById(id);
      if (songdaInfoLayout == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.order_address;
      TextView orderAddressText = rootView.findViewById(id);
      if (orderAddressText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.order_id;
      TextView orderIdText = rootView.findViewById(id);
      if (orderIdText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.order_route;
      ImageView orderRouteImage = rootView.findViewById(id);
      if (orderRouteImage == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.pick_time;
      TextView pickTimeText = rootView.findViewById(id);
      if (pickTimeText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.shop_address;
      TextView shopAddressText = rootView.findViewById(id);
      if (shopAddressText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.shop_name;
      TextView shopNameText = rootView.findViewById(id);
      if (shopNameText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.shop_phone;
      TextView shopPhoneText = rootView.findViewById(id);
      if (shopPhoneText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.shop_route;
      ImageView shopRouteImage = rootView.findViewById(id);
      if (shopRouteImage == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.songda_time;
      TextView songdaTimeText = rootView.findViewById(id);
      if (songdaTimeText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.total_price;
      TextView totalPriceText = rootView.findViewById(id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_exception_account;
      TextView exceptionAccountText = rootView.findViewById(id);
      if (exceptionAccountText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_exception_info;
      TextView exceptionInfoText = rootView.findViewById(id);
      if (exceptionInfoText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_exception_time;
      TextView exceptionTimeText = rootView.findViewById(id);
      if (exceptionTimeText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_from_type;
      // Unlike the other tv_ ids in this method, this one is assigned to an ImageView. Changing
      // its widget type in the layout means changing it here, in the field and in the constructor
      // together.
      ImageView fromTypeImage = rootView.findViewById(id);
      if (fromTypeImage == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_hide_phone;
      TextView hidePhoneText = rootView.findViewById(id);
      if (hidePhoneText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_location;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_memo;
      TextView memoText = rootView.findViewById(id);
      if (memoText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_menu;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_order_status;
      TextView orderStatusText = rootView.findViewById(id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_price_name;
      TextView priceNameText = rootView.findViewById(id);
      if (priceNameText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_restaurant_number;
      TextView restaurantNumberText = rootView.findViewById(id);
      if (restaurantNumberText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = com.velnora.lewaimai.shop.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id above was found.
      id = com.velnora.lewaimai.shop.R.id.tv_want_time;
      TextView wantTimeText = rootView.findViewById(id);
      if (wantTimeText == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only on the success path, so a root of
      // another type passes every lookup first and then throws ClassCastException here. Arguments
      // follow the constructor's parameter order exactly.
      return new ActivityTongDetailBinding((LinearLayout) rootView, feaildButton, qiangdanButton,
          succesedButton, button, callPhoneIcon, callShopPhoneIcon, cashOnDeliveryIcon,
          customerNameText, customerPhoneText, deliveryNameText, deliveryPhoneText,
          failedReasonText, image1, image2, image3, backLayout, e1Image, e2Image, e3Image,
          jiedanTimeText, beiImgLayout, contentLayout, eImgLayout, exceptionLayout,
          failedReasonLayout, huoLayout, jiedanInfo1Layout, jiedanInfo2Layout, memoLayout,
          orderListLayout, pickInfoLayout, songdaInfoLayout, orderAddressText, orderIdText,
          orderRouteImage, pickTimeText, shopAddressText, shopNameText, shopPhoneText, shopRouteImage,
          songdaTimeText, totalPriceText, exceptionAccountText, exceptionInfoText, exceptionTimeText,
          fromTypeImage, hidePhoneText, locationText, memoText, menuText, orderStatusText,
          priceNameText, restaurantNumberText, timeText, titleText, wantTimeText);
    }
    // Reached only through a break. This local variable reuses the label's name, which Java allows
    // because labels and variables are kept in separate namespaces. getResourceName returns the
    // full "package:type/entry" form, such as "com.velnora.lewaimai.shop:id/tv_memo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing matches the @NonNull return, so bind never hands back null. Nothing has been
    // constructed at this point, so no partly filled binding escapes, and concat only joins the
    // fixed prefix with the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
