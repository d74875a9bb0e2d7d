/*
 * Display callback that receives the payment methods to show.
 */
package com.dalderio.android.display;

import com.dalderio.android.bean.payment.PayMethodBean;

import java.util.List;

public interface IPayMethodDisplay {
  void showPayMethods(List<PayMethodBean> payMethods);
}
