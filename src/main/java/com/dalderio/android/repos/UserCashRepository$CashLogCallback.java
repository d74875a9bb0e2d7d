/*
 * Receives the result of one cash-log page fetch, tagged with the requested log type: the counts
 * and parsed logs on success, or the failure cause.
 */
package com.dalderio.android.repos;

import com.dalderio.android.bean.user.CashLog;

import java.util.List;

public interface UserCashRepository$CashLogCallback {
    void onSuccess(UserCashRepository$LogType logType, int total, int pageSize,
                   int totalShares, int totalRewardCash,
                   List<CashLog> logs);

    void onError(UserCashRepository$LogType logType, Throwable e);
}
