package com.dalderio.android.repos;

import com.dalderio.android.base.BaseRepository;

/**
 * Paged source of the user's cash log entries, filtered by log type.
 */
public interface UserCashRepository extends BaseRepository {
    void fetchCashLogs(int page,
                       int pageSize,
                       UserCashRepository$LogType logType,
                       UserCashRepository$CashLogCallback callback);

    /**
     * Drops the pending requests; their callbacks are not called.
     */
    void cancel();
}
