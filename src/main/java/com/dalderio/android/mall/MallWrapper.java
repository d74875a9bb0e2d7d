/*
 * Pairs a Mall with its MallType, a price and a target string; MallType has three lowercase
 * constants: primary, normal and domestic.
 */
package com.dalderio.android.mall;

public class MallWrapper {
    public String target;
    public MallType mallType;
    public Mall mall;
    public float price;

    @Override
    public String toString() {
        return "MallWrapper{" +
                "mall=" + mall +
                ", mallType=" + mallType +
                ", price=" + price +
                ", target='" + target + '\'' +
                '}';
    }

    public enum MallType {
        primary, normal, domestic
    }
}
