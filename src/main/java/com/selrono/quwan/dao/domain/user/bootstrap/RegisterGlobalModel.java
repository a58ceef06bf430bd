/*
 * Bundles what the registration page needs into one object: the purpose choices, the dating-status
 * choices, and three link strings for coins, points and user level. Every field is a plain getter
 * and setter pair with no checks, so any of them may be null until it is set.
 */
package com.selrono.quwan.dao.domain.user.bootstrap;

import java.util.List;

/**
 * 注册——页面所需数据上线包——Model
 */
public class RegisterGlobalModel {
    /**
     * The setters store the caller's list itself, not a copy, so later changes to that list show
     * through here.
     */
    private List<PurposeModel> purposes;
    private List<DatingStatus> statuses;

    private String coinLink;
    private String pointLink;
    private String userLevelLink;

    public List<PurposeModel> getPurposes() {
        return purposes;
    }

    public void setPurposes(List<PurposeModel> purposes) {
        this.purposes = purposes;
    }

    public List<DatingStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<DatingStatus> statuses) {
        this.statuses = statuses;
    }

    public String getCoinLink() {
        return coinLink;
    }

    public void setCoinLink(String coinLink) {
        this.coinLink = coinLink;
    }

    public String getPointLink() {
        return pointLink;
    }

    public void setPointLink(String pointLink) {
        this.pointLink = pointLink;
    }

    public String getUserLevelLink() {
        return userLevelLink;
    }

    public void setUserLevelLink(String userLevelLink) {
        this.userLevelLink = userLevelLink;
    }
}
