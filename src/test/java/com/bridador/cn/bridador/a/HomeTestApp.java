/*
 * Keeps App's start-up and only overrides the setServerUrls hook, so any code building URLs from
 * ServerUrls talks to the loopback address.
 */
package com.bridador.cn.bridador.a;

import com.bridador.cn.bridador.a.base.App;

import app.config.ServerUrls;

/** The app as it starts, with its servers pointed at a closed port on this machine. */
public class HomeTestApp extends App {
    @Override
    protected void setServerUrls() {
        ServerUrls.cdnUrl = ServerUrls.apiUrl = "http://127.0.0.1:9";
    }
}
