/*
 * Plain holder for one order's summary row, shown above its entries.
 */
package com.dalderio.android.cash.data;

public class CashSourceHeader {
    public String description;
    public String paidDate;
    public boolean hold;
    public int cashTrade;
}
