package com.dalderio.android;

/**
 * Declares no members.
 */
public final class Manifest$permission
{
}
