// Stand-in for EaseUI (the EaseMob chat UI kit, as customised for the app): names of the chat screen's arguments.
package com.easemob.easeui;

public class EaseConstant {
    /** Argument: the chat partner's user name. */
    public static final String EXTRA_USER_ID = "userId";
    /** Argument: whether nicknames show above messages. */
    public static final String EXTRA_SHOW_USERNICK = "showUserNick";

    public EaseConstant() {
    }
}
