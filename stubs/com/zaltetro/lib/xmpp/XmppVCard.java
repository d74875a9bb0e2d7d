// Stand-in for the ZalteTro customer-service (XMPP "kefu") SDK: the user's card (tags), kept in memory; it is
// never sent, because the stand-in has no network.
package com.zaltetro.lib.xmpp;

import android.content.Context;

import com.zaltetro.lib.ui.entity.KFUserTagsEntity;

public final class XmppVCard {
    private static final XmppVCard INSTANCE = new XmppVCard();
    private static final KFUserTagsEntity TAGS = new KFUserTagsEntity();

    private XmppVCard() {
    }

    public static XmppVCard getInstance(Context context) {
        return INSTANCE;
    }

    /** A copy of the tags set so far. */
    public KFUserTagsEntity getUserTags() {
        synchronized (TAGS) {
            KFUserTagsEntity copy = new KFUserTagsEntity();
            copy.nickname = TAGS.nickname;
            copy.sex = TAGS.sex;
            copy.country = TAGS.country;
            copy.province = TAGS.province;
            copy.city = TAGS.city;
            copy.language = TAGS.language;
            copy.linkFullId = TAGS.linkFullId;
            copy.other = TAGS.other;
            return copy;
        }
    }

    public static void setTagNickname(String value) {
        synchronized (TAGS) {
            TAGS.nickname = value;
        }
    }

    public static void setTagSex(String value) {
        synchronized (TAGS) {
            TAGS.sex = value;
        }
    }

    public static void setTagCountry(String value) {
        synchronized (TAGS) {
            TAGS.country = value;
        }
    }

    public static void setTagProvince(String value) {
        synchronized (TAGS) {
            TAGS.province = value;
        }
    }

    public static void setTagCity(String value) {
        synchronized (TAGS) {
            TAGS.city = value;
        }
    }

    public static void setTagLanguage(String value) {
        synchronized (TAGS) {
            TAGS.language = value;
        }
    }

    public static void setTagLinkFullID(String value) {
        synchronized (TAGS) {
            TAGS.linkFullId = value;
        }
    }

    public static void setTagOther(String value) {
        synchronized (TAGS) {
            TAGS.other = value;
        }
    }
}
