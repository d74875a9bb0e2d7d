// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: receives chat events (new messages). In-process chat, no network.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
