/*
 * Relative API path templates that contain a {tabSlot} placeholder.
 */
package com.bridador.cn.bridador.config;

public class ApiPaths {
    public static String topTabsPath = "/api/v1/feature/getTopTabs/{tabSlot}";
    public static String tabPath = "/api/v1/feature/{tabSlot}.json";
}
