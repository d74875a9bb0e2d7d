// Stand-in for the ZalteTro customer-service (XMPP "kefu") SDK: the user's tags shown to the agents. No network.
package com.zaltetro.lib.ui.entity;

public class KFUserTagsEntity {
    public String nickname;
    public String sex;
    public String country;
    public String province;
    public String city;
    public String language;
    public String linkFullId;
    public String other;
}
