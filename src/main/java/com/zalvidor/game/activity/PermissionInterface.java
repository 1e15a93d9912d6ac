/*
 * Callback STGameActivity calls with whether a requested permission was granted.
 */
package com.zalvidor.game.activity;

public interface PermissionInterface {
    boolean requestPermissionResult(boolean isGranted);
}
