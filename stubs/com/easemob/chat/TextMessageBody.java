// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: the text (or, for a file message, the file's address) a message
// carries. In-process chat, no network.
package com.easemob.chat;

public class TextMessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
