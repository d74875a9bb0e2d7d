/*
 * Groups six price sections, each created eagerly with this instance as its owner, so every field
 * is set from construction and points back here.
 */
package com.dalderio.android.widget;

public class PopupDetail {

    public PopupDetail$ItemPrice itemPrice = new PopupDetail$ItemPrice(this);

    public PopupDetail$UsShipping usShipping = new PopupDetail$UsShipping(this);

    public PopupDetail$CnShipping cnShipping = new PopupDetail$CnShipping(this);

    public PopupDetail$Commission commission = new PopupDetail$Commission(this);

    public PopupDetail$Discount discount = new PopupDetail$Discount(this);

    public PopupDetail$Tax tax = new PopupDetail$Tax(this);

}
