package x.aliws.mutarjim;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
