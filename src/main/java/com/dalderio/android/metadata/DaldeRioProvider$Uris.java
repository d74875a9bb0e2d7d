/*
 * Declares an empty package-private interface with no constants or methods.
 */
package com.dalderio.android.metadata;

interface DaldeRioProvider$Uris {
}
