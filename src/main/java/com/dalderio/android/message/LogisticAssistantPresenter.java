package com.dalderio.android.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.message.data.LogisticMessage;
import com.dalderio.android.message.data.MessageAPI;
import com.dalderio.android.order.LogisticsStatusActivity;
import com.dalderio.android.order.OrderDetailActivity;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderAPI.OrderStatus;

import java.util.List;

/**
 * Presenter for the logistic assistant list. It pages through messages using the publish time of
 * the last message in the list.
 */
public class LogisticAssistantPresenter extends ActivityPresenter<LogisticAssistantActivity, RetrofitRepoWrapper<MessageAPI>> {

    /**
     * Paging cursor sent with each request. It starts at 0 and is set back to 0 on reload.
     * LogisticMessagesCallback advances it after each non-empty page.
     */
    long lastPublishTime = 0;
    /**
     * Set before every request and cleared on every callback outcome. It is the only guard against
     * overlapping page requests.
     */
    boolean loading = false;

    public LogisticAssistantPresenter(LogisticAssistantActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(MessageAPI.class, this.getClass().getName());
    }

    /**
     * Reloading clears both the cursor and the caller's list before the request. The callback then
     * fills that same list instance.
     */
    public void loadMessages(boolean reloading, List<LogisticMessage> messages) {
        if (reloading) {
            lastPublishTime = 0;
            messages.clear();
        }
        loading = true;
        repository.getWrapped().getLogisticMessage(lastPublishTime, new LogisticMessagesCallback(this, display, messages));
    }

    // Loads the next page once the last item is fully visible and no request is running.
    public void loadMoreIfAtEnd(LinearLayoutManager lm, List<LogisticMessage> messages) {
        if (!loading && lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            // The indicator is shown here and hidden by every callback outcome.
            display.setLoadMoreVisible(true);
            loadMessages(false, messages);
        }
    }

    public void openLogisticsStatus(Context context, String orderId) {
        DaldeRioAnalytics.actionNamed("logistic_click").put("order_id", orderId).send();
        context.startActivity(LogisticsStatusActivity.createIntent(context, orderId));
    }

    public void loadOrderComments(Context context, String orderId) {
        // Builds a new OrderAPI repository on each call, tagged with the context's class name.
        MomosoApiService.createRepository(OrderAPI.class, context.getClass().getName()).getWrapped().getCommentEntries(orderId, new OrderCommentsCallback(this, context, orderId));
    }

    public void openOrderDetail(Context context, String orderId, boolean autoRefresh) {
        // The received status is passed only when autoRefresh is true; otherwise it is null.
        display.startActivity(OrderDetailActivity.newIntent(
                context, orderId, autoRefresh ? OrderStatus.received : null));
    }
}
