package com.dalderio.android;

/**
 * A stateless singleton that ends the process when run after a failed signature check.
 */
final class DaldeRio$$Lambda$1 implements Runnable {
    private static final DaldeRio$$Lambda$1 instance = new DaldeRio$$Lambda$1();

    private DaldeRio$$Lambda$1() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        DaldeRio.killProcess();
    }
}
