package com.dalderio.android.metadata;

public class Address {
}
