/*
 * The two login states that LoginManager.state switches between.
 */
package com.oblezo.android.pico.genericlogin;

public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN
}
