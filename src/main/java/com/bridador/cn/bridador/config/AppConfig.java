/*
 * Global mutable settings. isPad is false until it is assigned, and it chooses between the pad and
 * phone behaviour in the splash screen and the unlock dialog.
 */
package com.bridador.cn.bridador.config;

public class AppConfig {
    public static boolean isPad;
    public static String privacyUrl = "https://kidsvideo.example/kids/kids_privacy.html";
    public static String membersAgreementUrl = "https://cdn.kidsvideo.example/uc/svip/membersAgreement/policy_en.html";
}
