/*
 * Holds base URLs; apiUrl prefixes the config download path built by ConfigManager.
 */
package app.config;

public class ServerUrls {


    public static String apiUrl = "https://ac.sample-host.example";  //get config
    public static String cdnUrl = "http://sample-host.example:8081";
}
