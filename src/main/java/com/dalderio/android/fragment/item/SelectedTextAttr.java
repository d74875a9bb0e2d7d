/*
 * Mutable holder for one attribute's id, display name and current value; a null value means
 * nothing is selected for it yet.
 */
package com.dalderio.android.fragment.item;

class SelectedTextAttr {
    public String attrId;
    public String attrName;
    public String attrValue;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SelectedTextAttr{");
        sb.append("attrName='").append(attrName).append('\'');
        sb.append(", attrId='").append(attrId).append('\'');
        sb.append(", attrValue='").append(attrValue).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
