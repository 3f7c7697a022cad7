package com.tj.memo.lock.bean;

/** The newest version the server offers (the version check's config value). */
public class SDBUpdateInfoBean {
    private String versionId;
    private String versionBody;
    private String downloadUrl;
    /**
     * Kept as a String, not a boolean; all fields are read-only here.
     */
    private String mustUpdate;

    public String getVersionId() {
        return versionId;
    }

    public String getVersionBody() {
        return versionBody;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }
}
