/*
 * Carries an update check result; callers should read version, url and desc only after checking
 * getUpdate for null.
 */
package com.selrono.quwan.dao.domain;

/**
 * 检查更新的结果：update 为新版本，没有新版本时为空
 */
public class UpdateDo {
    private Update update;

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    /**
     * All three values are plain strings, so version is neither parsed nor compared here.
     */
    public static class Update {
        private String version;
        private String url;
        private String desc;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
