// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: connection state of the chat client. In-process chat, no network.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
