/*
 * Holds two strings for a web view, a static server URL and a JavaScript bridge name. They are set
 * and read through accessors with no validation.
 */
package com.selrono.quwan.dao;

public class WebviewModel {
    private String staticServerUrl;
    private String jsBridgeName;

    public String getStaticServerUrl() {
        return staticServerUrl;
    }

    public void setStaticServerUrl(String staticServerUrl) {
        this.staticServerUrl = staticServerUrl;
    }

    public String getJsBridgeName() {
        return jsBridgeName;
    }

    public void setJsBridgeName(String jsBridgeName) {
        this.jsBridgeName = jsBridgeName;
    }
}
