/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.dalderio.android.settings.advance;

public class LanguageResp {
}
