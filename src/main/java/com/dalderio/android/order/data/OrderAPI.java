/*
 * Declares the Retrofit service for orders: status listings and single-order fetches, price and
 * shipping-cost calculation, starting payments, coupon and coin lookups, logistics, comment
 * entries and order housekeeping. Each method returns void and delivers its parsed response to the
 * supplied Callback asynchronously, so callers read results only inside that callback. Retrofit
 * fills path placeholders from @Path arguments and sends @Field values as form bodies. The JSON
 * reply is parsed into the response type named in each Callback, most of them defined in this
 * package.
 */
package com.dalderio.android.order.data;

import com.dalderio.android.checkout.data.CalPriceV38Resp;
import com.dalderio.android.checkout.data.CalPriceV44Resp;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.payment.PaymentType;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface OrderAPI {
  /**
   * Path values for the status listings. Retrofit puts the constant's name into the URL, so
   * getOrder(OrderStatus.unpaid, 2, cb) requests /orders_v40/status/unpaid?page=2. Renaming a
   * constant changes the URL it produces.
   */
  public enum OrderStatus {
    unpaid,
    processing,
    received,
    all,
    abnormal
  }
  /**
   * Uses the same path shape as getOrdersV43 but under orders_v40. Both parse into OrdersResponse,
   * and page is sent as a query parameter rather than a path segment.
   */
  @GET("/orders_v40/status/{status}")
  void getOrder(@Path("status") OrderStatus status, @Query("page") int page,
                Callback<OrdersResponse> callback);

  @GET("/orders_v43/status/{status}")
  void getOrdersV43(@Path("status") OrderStatus status, @Query("page") int page,
                    Callback<OrdersResponse> callback);

  @POST("/orders/{order_id}/hide")
  void hideOrder(@Path("order_id") String orderId, @Body String blob,
                 Callback<BaseResponse> callback);

  /**
   * Overload of the status-list getOrder that Java tells apart only by its parameter types. This
   * one fetches a single order by id into OrderResponse.
   */
  @GET("/orders/{order_id}")
  void getOrder(@Path("order_id") String orderId, Callback<OrderResponse> callback);

  @GET("/orders_v48/{order_id}")
  void getDetailOrder(@Path("order_id") String orderId, Callback<DetailOrderResponse> callback);

  @GET("/orders/{order_id}/payment_methods")
  void getPaymentMethods(@Path("order_id") String orderId,
                         Callback<PaymentMethodsResponse> callback);

  @GET("/orders/{order_id}/received_confirm/{mall_order_id}")
  void confirmReceived(@Path("order_id") String orderId,
                       @Path("mall_order_id") String mallOrderId,
                       Callback<BaseResponse> callback);

  /**
   * encodeValue = false sends rawData exactly as given, so the caller must pass an already
   * form-encoded string. The same holds for every data field declared this way below.
   */
  @FormUrlEncoded
  @POST("/cal_price")
  void calculatePrice(@Field(value = "data", encodeValue = false) String rawData,
                      Callback<CalPriceResponse> callback);

  @FormUrlEncoded
  @POST("/cal_price/v3_8")
  void calculatePriceV38(@Field(value = "data", encodeValue = false) String rawData,
                         Callback<CalPriceV38Resp> callback);

  @FormUrlEncoded
  @POST("/cal_price/v4_4")
  void calculatePriceV44(@Field(value = "data", encodeValue = false) String rawData,
                         Callback<CalPriceV44Resp> callback);

  @FormUrlEncoded
  @POST("/logistic_provider_prices")
  void getLogisticProviderPrices(@Field(value = "data", encodeValue = false) String rawData,
                                 Callback<LogisticsInfoResponse> callback);

  @GET("/orders/{obj_id}/pay/{ptype}/alipay")
  void alipay(@Path("obj_id") String objId, @Path("ptype") PaymentType paymentType,
              Callback<InfoResponse> callback);

  @GET("/orders/{obj_id}/pay/{ptype}/wechat?ip={ip}")
  void wechat(@Path("obj_id") String objId, @Path("ptype") PaymentType paymentType,
              @Path("ip") String ip,
              Callback<InfoResponse> callback);

  /**
   * Unlike the data posts, entries keeps the default encoding, so Retrofit form-encodes this value
   * itself.
   */
  @FormUrlEncoded
  @POST("/orders/auto_select")
  void autoSelect(@Field("entries") String data, Callback<AutoSelectResponse> callback);

  /**
   * Shares its path with getMyCoinsAndCoupon. Only the HTTP method tells them apart: this one is a
   * POST carrying a data field, that one is a GET with no body. Both parse into
   * CoinAndCouponResponse.
   */
  @FormUrlEncoded
  @POST("/user_coin_coupon")
  void queryCoinsAndCouponForOrder(@Field(value = "data", encodeValue = false) String data,
                                   Callback<CoinAndCouponResponse> callback);

  @GET("/user_coin_coupon")
  void getMyCoinsAndCoupon(Callback<CoinAndCouponResponse> callback);

  @GET("/orders/{order_id}/logistics")
  void logistics(@Path("order_id") String orderId, Callback<OrderLogisticsResponse> callback);

  @GET("/orders/{order_id}/comment_entry_list")
  void getCommentEntries(@Path("order_id") String orderId, Callback<OrderCommentResponse> callback);

  @GET("/orders/{order_id}/order_success_notice")
  void notice(@Path("order_id") String orderId, Callback<NoticesResponse> callback);

  /**
   * Deletion is issued as a GET, so no body is sent and the path alone identifies the order.
   */
  @GET("/orders/{order_id}/delete")
  void deleteOrder(@Path("order_id") String orderId, Callback<BaseResponse> callback);

  @GET("/public_coupon/code/{code}")
  void getCouponSavingPrice(@Path("code") String code, Callback<PublicCouponResponse> callback);

  @GET("/public_coupon/{order_id}/code/{code}")
  void getOrderCouponCOde(@Path("order_id") String orderId,@Path("code") String code, Callback<PublicCouponResponse> callback);

  @GET("/logistics/tax_pending")
  void getTexPending(Callback<TaxPendingResponse> callback);

  /**
   * The path id and the order_id form field come from separate arguments, so the URL and the body
   * can carry different ids.
   */
  @FormUrlEncoded
  @POST("/orders/{order_id}/paid_from_client")
  void paidFromClient(@Path("order_id") String orderId, @Field("order_id") String paidOrderId, Callback<BaseResponse> callback);

  @GET("/hongbao/by_order/{order_id}/share_info")
  void getHongBaoShareInfoOfOrder(@Path("order_id") String orderId,
                                  Callback<HongBaoShareResp> callback);
}
