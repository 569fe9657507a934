package main.home;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
