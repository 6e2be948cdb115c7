package com.nt.starteam;

/** Automatically generated file. DO NOT MODIFY THIS FILE. */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
