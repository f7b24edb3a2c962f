// Stand-in for the com.ssy185 game-helper's native bridge: keeps the speed-up switch it is given.
package com.ssy185.sdk.gamehelper;

public class Jni {
    private static Jni instance;
    private boolean speedUp;

    public static Jni getInstance() {
        if (instance == null) {
            instance = new Jni();
        }
        return instance;
    }

    public void setEE(boolean ee) {
        this.speedUp = ee;
    }
}
