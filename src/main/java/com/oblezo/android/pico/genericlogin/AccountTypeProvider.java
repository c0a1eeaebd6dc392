/*
 * Maps the stored account-type string back to an AccountType constant.
 */
package com.oblezo.android.pico.genericlogin;

import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;

/**
 * The type of the account the app is set up with.
 */
public final class AccountTypeProvider {

    /**
     * The stored account type, null when none is stored.
     */
    public static AccountType getAccountType() {
        String type = SettingsStore.getString(SettingKey.ACCOUNT_TYPE);
        // valueOf needs the exact constant name, so any stored value other than "PEERLESS" throws
        // IllegalArgumentException.
        return type == null ? null : AccountType.valueOf(type);
    }
}
