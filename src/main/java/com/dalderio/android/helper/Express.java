/*
 * Delivery provider codes whose constant names match the stored code strings; getProviderName
 * turns a code into its localized display name.
 */
package com.dalderio.android.helper;

public enum Express {
    ups,
    ems,
    fedex,
    usps,
    shunfeng,
    tiantian,
    yuantong,
    shentong,
    yunda;

    /**
     * The name to show for a provider code; a code that is no known provider shows as it is.
     */
    public static String getProviderName(android.content.res.Resources res, String provider) {
        int name;
        try {
            // valueOf is case-sensitive: "UPS" throws IllegalArgumentException and null throws
            // NullPointerException, and both return the input unchanged.
            switch (Express.valueOf(provider)) {
                case ups: name = com.dalderio.android.R.string.express_ups; break;
                case ems: name = com.dalderio.android.R.string.express_ems; break;
                case fedex: name = com.dalderio.android.R.string.express_fedex; break;
                case usps: name = com.dalderio.android.R.string.express_usps; break;
                case shunfeng: name = com.dalderio.android.R.string.express_shunfeng; break;
                case tiantian: name = com.dalderio.android.R.string.express_tiantian; break;
                case yuantong: name = com.dalderio.android.R.string.express_yuantong; break;
                case shentong: name = com.dalderio.android.R.string.express_shentong; break;
                // Only yunda reaches default, since every other constant has its own case.
                default: name = com.dalderio.android.R.string.express_yunda; break;
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            return provider;
        }
        return res.getString(name);
    }
}
