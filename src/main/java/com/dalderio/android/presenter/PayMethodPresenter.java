/*
 * Relays pay-method loading between a model and a display: loadPayMethods asks the model to fetch
 * methods for a cart, and onPayMethodsLoaded hands the resulting list to the display.
 */
package com.dalderio.android.presenter;

import com.dalderio.android.bean.payment.PayMethodBean;
import com.dalderio.android.display.IPayMethodDisplay;
import com.dalderio.android.model.pay.IPayMethodModel;

import java.util.List;

public class PayMethodPresenter implements IPayMethodModel.Callback {
    private IPayMethodModel model;
    private IPayMethodDisplay display;

    public PayMethodPresenter(IPayMethodDisplay display, IPayMethodModel model) {
        this.model = model;
        this.display = display;
    }

    /**
     * @param payments 获取到的支付方式
     */
    @Override
    public void onPayMethodsLoaded(List<PayMethodBean> payments) {
        display.showPayMethods(payments);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    public void loadPayMethods(String cartId) {
        // Passing this presenter lets the model report back through onPayMethodsLoaded or onError.
        model.fetchPayMethods(cartId, this);
    }
}
