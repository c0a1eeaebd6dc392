/*
 * Maps names to fixed integer identifiers, grouped by name prefix, with the values in each group
 * running consecutively. Every field is a compile-time constant because it is initialized with a
 * literal. Java therefore copies each value into any class that reads it, and changing a number
 * here has no effect on those classes until they are recompiled.
 */
package com.ixlator.android.media;

public final class R$string {
    public static final int app_name = 2131099754;
    /**
     * The 49 map_ fields run without a gap from 2131100318 to 2131100366, one value per field in
     * alphabetical order of name. For example, map_ar_ae is the first value and map_tr_tr is the
     * first plus 48. Adding or removing a field in the middle would shift every later value by
     * one.
     */
    public static final int map_ar_ae = 2131100318;
    public static final int map_ar_eg = 2131100319;
    public static final int map_ar_il = 2131100320;
    public static final int map_ar_jo = 2131100321;
    public static final int map_ar_ma = 2131100322;
    public static final int map_ar_tn = 2131100323;
    public static final int map_cs_cz = 2131100324;
    public static final int map_da_dk = 2131100325;
    public static final int map_de_ch = 2131100326;
    public static final int map_de_de = 2131100327;
    public static final int map_de_tr = 2131100328;
    public static final int map_el_cy = 2131100329;
    public static final int map_el_gr = 2131100330;
    public static final int map_en_au = 2131100331;
    public static final int map_en_ca = 2131100332;
    public static final int map_en_gb = 2131100333;
    public static final int map_en_us = 2131100334;
    public static final int map_en_za = 2131100335;
    public static final int map_es_ar = 2131100336;
    public static final int map_es_cl = 2131100337;
    public static final int map_es_co = 2131100338;
    public static final int map_es_cr = 2131100339;
    public static final int map_es_es = 2131100340;
    public static final int map_es_mx = 2131100341;
    public static final int map_es_pe = 2131100342;
    public static final int map_es_us = 2131100343;
    public static final int map_es_ve = 2131100344;
    public static final int map_fa_af = 2131100345;
    public static final int map_fa_ir = 2131100346;
    public static final int map_fi_fi = 2131100347;
    public static final int map_fr_be = 2131100348;
    public static final int map_fr_ca = 2131100349;
    public static final int map_fr_ch = 2131100350;
    public static final int map_fr_fr = 2131100351;
    public static final int map_fr_ma = 2131100352;
    public static final int map_fr_tn = 2131100353;
    public static final int map_he_il = 2131100354;
    public static final int map_hi_in = 2131100355;
    public static final int map_hu_hu = 2131100356;
    public static final int map_it_it = 2131100357;
    public static final int map_ja_ja = 2131100358;
    public static final int map_ko_kr = 2131100359;
    public static final int map_nl_be = 2131100360;
    public static final int map_nl_nl = 2131100361;
    public static final int map_pl_pl = 2131100362;
    public static final int map_pt_br = 2131100363;
    public static final int map_pt_pt = 2131100364;
    public static final int map_ru_ru = 2131100365;
    public static final int map_tr_tr = 2131100366;
    /**
     * The nine pab_phone_ fields take 2131100469 to 2131100477 in name order, so the four
     * destination entries come before the five type entries.
     */
    public static final int pab_phone_destination_extension = 2131100469;
    public static final int pab_phone_destination_home = 2131100470;
    public static final int pab_phone_destination_mobile = 2131100471;
    public static final int pab_phone_destination_work = 2131100472;
    public static final int pab_phone_type_home = 2131100473;
    public static final int pab_phone_type_mobile = 2131100474;
    public static final int pab_phone_type_other = 2131100475;
    public static final int pab_phone_type_unknown = 2131100476;
    public static final int pab_phone_type_work = 2131100477;
    /**
     * The nine phone_type_ fields take 2131100554 to 2131100562 in name order, so the five
     * phone_type_name_ entries sit between phone_type_mobile and phone_type_other.
     */
    public static final int phone_type_home = 2131100554;
    public static final int phone_type_mobile = 2131100555;
    public static final int phone_type_name_extension = 2131100556;
    public static final int phone_type_name_home = 2131100557;
    public static final int phone_type_name_mobile = 2131100558;
    public static final int phone_type_name_other = 2131100559;
    public static final int phone_type_name_work = 2131100560;
    public static final int phone_type_other = 2131100561;
    public static final int phone_type_work = 2131100562;
}
