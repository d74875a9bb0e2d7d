// Stand-in for the ZalteTro customer-service (XMPP "kefu") SDK: the local message store. With no network the
// stand-in receives no messages, so the store only has deletion to offer.
package com.zaltetro.lib.db;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KFMessageHelper {
    private static final KFMessageHelper INSTANCE = new KFMessageHelper();

    private final Map<String, List<String>> messages = new HashMap<>();

    private KFMessageHelper() {
    }

    public static KFMessageHelper getMessageHelper(Context context) {
        return INSTANCE;
    }

    /** Deletes the stored messages of one chat partner (JID). */
    public synchronized void deleteMessages(String jid) {
        messages.remove(jid);
    }
}
