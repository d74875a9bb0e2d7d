package com.dalderio.android.misc;

public class MallMisc {
}
