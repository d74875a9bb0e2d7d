/*
 * Click handler for a row's image: reads the CashLog that bindData stored as the image's tag and
 * opens the screen for its object type. Item logs open item detail with the id parsed as a long.
 * Item-show posts and item shows open wardrobe detail with the raw id. Boards and board lists open
 * a hybrid page with the id inside a JSON parameter string. Any other type does nothing.
 */
package com.dalderio.android.fragment.featrue;
import com.dalderio.android.hybrid.LightningActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.bean.user.CashLog;
import com.dalderio.android.hybrid.LightningFragment;

class CashLogFragment$CashLogViewHolder$1 implements View.OnClickListener {
    final CashLogFragment$CashLogViewHolder holder;

    CashLogFragment$CashLogViewHolder$1(CashLogFragment$CashLogViewHolder cashLogViewHolder) {
        holder = cashLogViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Tags that are not a CashLog, including null, are ignored.
        if (view.getTag() instanceof CashLog) {
            CashLog cashLog = (CashLog) view.getTag();
            Context context = view.getContext();
            String objType = cashLog.getObjType();
            try {
                Intent intent;
                // The type check ignores case, so ITEM and item both match.
                if (HomelessAPI.ShareType.item.toString().equalsIgnoreCase(objType)) {
                    intent = new Intent(context, ItemDetailActivity.class);
                    // Long.parseLong throws on a non-numeric id; the catch below then skips the
                    // navigation.
                    intent.putExtra("id", Long.parseLong(cashLog.getObjId()));
                    context.startActivity(intent);
                } else if (HomelessAPI.ShareType.itemshow_post.toString().equalsIgnoreCase(objType) || HomelessAPI.ShareType.itemshow.toString().equalsIgnoreCase(objType)) {
                    intent = new Intent(context, WardrobeDetailActivity.class);
                    intent.putExtra("item_show_id", cashLog.getObjId());
                    context.startActivity(intent);
                } else if (HomelessAPI.ShareType.board.toString().equalsIgnoreCase(objType)) {
                    // The topic id is quoted inside the JSON, so it is sent as a string.
                    context.startActivity(LightningActivity.createIntent(context, "page_view/topic", "GET", cashLog.getTitle(), String.format("{\"topic_id\":\"%s\"}", new Object[]{cashLog.getObjId()}), "cash_log", null));
                } else if (HomelessAPI.ShareType.board_list.toString().equalsIgnoreCase(objType)) {
                    context.startActivity(LightningActivity.createIntent(context, "page_view/banner_list", null, "", "{\"board_list_id\":\"" + cashLog.getObjId() + "\"}", "cash_log", null));
                }
            } catch (Exception e) {
            }
        }
    }
}
