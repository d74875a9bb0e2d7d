/*
 * Holds one attribute's name, id and value in public mutable fields; SelectedAttrStringBuilder
 * creates these and renders the value, or the name while the value is null.
 */
package com.dalderio.android.item;

class SelectedAttrStringBuilder$SelectedTextAttr {
        public String attrName;
        public String attrValue;
        public String attrId;

        @Override
        public String toString() {
            return "SelectedTextAttr{" +
                    "attrName='" + attrName + '\'' +
                    ", attrId='" + attrId + '\'' +
                    ", attrValue='" + attrValue + '\'' +
                    '}';
        }
    }
