/*
 * Declares named int constants, one per raw resource, so other code can refer to each resource by
 * a fixed compile-time value instead of a literal number.
 */
package com.elladex.horizon.phone;

public final class R$raw {
    /**
     * Values rise by one from here to wait_call, following the alphabetical order of the names, so
     * no two names share a value.
     */
    public static final int busy_tone = 0x7f050000;
    public static final int certs = 0x7f050001;
    public static final int clrw = 0x7f050002;
    public static final int cms_keys = 0x7f050003;
    public static final int countries = 0x7f050004;
    public static final int ffmpeg = 0x7f050005;
    public static final int hangup_tone = 0x7f050006;
    public static final int key = 0x7f050007;
    public static final int new_tonne = 0x7f050008;
    public static final int poor_call_quality = 0x7f050009;
    public static final int push_key = 0x7f05000a;
    public static final int ringback = 0x7f05000b;
    public static final int sox = 0x7f05000c;
    public static final int standard_call_ringtone = 0x7f05000d;
    public static final int standard_call_ringtone2 = 0x7f05000e;
    public static final int toot_toot = 0x7f05000f;
    public static final int wait_call = 0x7f050010;
}
