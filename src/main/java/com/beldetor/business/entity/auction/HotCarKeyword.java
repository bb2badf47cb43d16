/*
 * Keyword record mapped by the xUtils ORM, so the same object can come from the server or be
 * written to local storage. Each private field maps to the column named in its annotation.
 */
package com.beldetor.business.entity.auction;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 热门/联想搜索关键词；也作为本地搜索历史存入 hot_car_keyword 表（id 自增）
 */
@Table(name = "hot_car_keyword")
public class HotCarKeyword implements Serializable {

    /**
     * The database generates this key on insert, so a new object needs no id before it is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "carKeywordID")
    private int carKeywordID;
    @Column(name = "keywordName")
    private String keywordName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(int carKeywordID) {
        this.carKeywordID = carKeywordID;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }
}
