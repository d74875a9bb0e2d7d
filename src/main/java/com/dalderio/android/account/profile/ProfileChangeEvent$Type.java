/*
 * Names the profile fields that a change event can refer to. Events carry the constant's name as a
 * string.
 */
package com.dalderio.android.account.profile;

public enum ProfileChangeEvent$Type {
    id, name, avatar, coins, coupon, tax
}
