/*
 * Serializable request made of a year, a car series ID and an optional nested object of String
 * configuration filters. The outer getters and setters hold the nested object, and the nested
 * class holds six String filters.
 */
package com.beldetor.business.dto.models;

import java.io.Serializable;

/**
 * 车型筛选列表请求
 */
public class CarModelsGetModelsListRequest implements Serializable {

    /**
     * year is an int that defaults to 0, and this class gives no meaning to any value.
     */
    private int year;
    private int carSeries;
    /**
     * Null unless set, so readers must check for null before reading the nested filters.
     */
    private ModelsQuery modelsQuery;

    /**
     * 配置筛选条件，空字符串表示不限
     */
    public class ModelsQuery implements Serializable {
        private String pl;  // 排量
        private String bsx;  // 变速箱
        /**
         * door and seat are Strings, not numbers, so they hold whatever text is sent and are never
         * parsed here.
         */
        private String door;
        private String seat;
        private String structure;
        private String drivingMode;

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getBsx() {
            return bsx;
        }

        public void setBsx(String bsx) {
            this.bsx = bsx;
        }

        public String getDoor() {
            return door;
        }

        public void setDoor(String door) {
            this.door = door;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(String drivingMode) {
            this.drivingMode = drivingMode;
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(int carSeries) {
        this.carSeries = carSeries;
    }

    public ModelsQuery getModelsQuery() {
        return modelsQuery;
    }

    public void setModelsQuery(ModelsQuery modelsQuery) {
        this.modelsQuery = modelsQuery;
    }
}
