package com.dalderio.android.metadata.cart;

public class Entries {
}
