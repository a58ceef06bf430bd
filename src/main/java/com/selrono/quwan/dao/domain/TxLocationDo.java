/*
 * Maps one row of the TxLocation table through TxDb: lid and fid become INTEGER columns and name
 * becomes a TEXT column.
 */
package com.selrono.quwan.dao.domain;

import com.selrono.quwan.dao.orm.annotation.Id;
import com.selrono.quwan.dao.orm.annotation.Table;

/**
 * 地区：省的 fid 为 0，市的 fid 为省的 lid，区县的 fid 为市的 lid
 */
@Table("TxLocation")
public class TxLocationDo {
    /**
     * _id is the autoincrement key; it is left out of writes and filled only when rows are read
     * back.
     */
    @Id
    private int _id;
    private int lid;
    private String name;
    private int fid;

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
