package com.example.ibirdthreesdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
