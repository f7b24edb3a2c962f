// Stand-in for the com.ssy185 game-helper's init callback.
package com.ssy185.sdk.gamehelper;

public interface InitCallback {
    void onSuccess();

    void onFailed();
}
