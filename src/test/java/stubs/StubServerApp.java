package stubs;

import com.bridador.cn.bridador.a.base.App;

import app.config.ServerUrls;

/** The app as it starts, with its servers pointed at the content-server stand-in. */
public class StubServerApp extends App {
    @Override
    protected void setServerUrls() {
        ServerUrls.cdnUrl = ContentServer.url();
        ServerUrls.apiUrl = ContentServer.url() + "/cfg";
    }
}
