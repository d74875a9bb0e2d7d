// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): the customer-service agent's name and
// avatar, read from a message's "weichat" attribute ({"agent": {"userNickname": ..., "avatar": ...}}).
package com.easemob.easeui.utils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

public final class EaseUserUtils {
    private EaseUserUtils() {
    }

    private static JSONObject agent(EMMessage message) {
        if (message == null) {
            return null;
        }
        try {
            return message.getJSONObjectAttribute("weichat").optJSONObject("agent");
        } catch (EaseMobException e) {
            return null;
        }
    }

    /** The agent's nickname, or "" when the message names none. */
    public static String getMessageServerName(EMMessage message) {
        JSONObject agent = agent(message);
        return agent == null ? "" : agent.optString("userNickname", "");
    }

    /** The agent's avatar address, or "" when the message names none. */
    public static String getMessageServerAvatarUrl(EMMessage message) {
        JSONObject agent = agent(message);
        return agent == null ? "" : agent.optString("avatar", "");
    }
}
