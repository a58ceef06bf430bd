/*
 * Holds the parsed recharge page as nested beans with plain getters and setters.
 * RechargeListViewAdapter takes the item list and draws each item's coin and price.
 */
package com.selrono.quwan.dao;

import java.util.List;

/**
 * 充值页数据：充值项，用户账户和广告
 */
public class RechargeUserModel {
    /**
     * Stays null until set; nothing here supplies an empty list.
     */
    private List<ChargeItemModelsBean> chargeItemModels;
    private UserAccountModelBean userAccountModel;
    private List<BannerModelsBean> bannerModels;

    public List<ChargeItemModelsBean> getChargeItemModels() {
        return chargeItemModels;
    }

    public void setChargeItemModels(List<ChargeItemModelsBean> chargeItemModels) {
        this.chargeItemModels = chargeItemModels;
    }

    public UserAccountModelBean getUserAccountModel() {
        return userAccountModel;
    }

    public void setUserAccountModel(UserAccountModelBean userAccountModel) {
        this.userAccountModel = userAccountModel;
    }

    public List<BannerModelsBean> getBannerModels() {
        return bannerModels;
    }

    public void setBannerModels(List<BannerModelsBean> bannerModels) {
        this.bannerModels = bannerModels;
    }

    public static class ChargeItemModelsBean {
        private long id;
        /**
         * Shown as the row text with 金币 appended, so 60 reads 60金币.
         */
        private long coin;
        /**
         * Shown with a ¥ sign and two decimals, so 6.0 reads ¥6.00. A value with more decimals is
         * rounded only for display: 5.999 also reads ¥6.00.
         */
        private double price;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    public static class UserAccountModelBean {
        private long gold;

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }
    }

    public static class BannerModelsBean {
        private String image;
        private String target;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
