// Stand-in for the Baidu Wallet SDK: the outcome of a payment. No network.
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int resultCode, String resultDesc);

    boolean isHideLoadingDialog();
}
