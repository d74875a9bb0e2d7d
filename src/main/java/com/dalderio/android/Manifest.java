package com.dalderio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
}
