/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalderio.android.log;

public class DaldeRioAnalytics$Identifier {

}
