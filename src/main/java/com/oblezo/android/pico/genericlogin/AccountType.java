package com.oblezo.android.pico.genericlogin;

/**
 * Kinds of account the app signs in with.
 */
public enum AccountType {
    /** An account whose calls are announced by push. */
    PEERLESS
}
