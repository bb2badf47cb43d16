/*
 * Holds the result of a car model filter: a count, six lists of selectable configuration values
 * and the list of matching models, each element being one of the two nested static classes. Config
 * carries only a display name, so every option list shares that one type. CarModelsList carries an
 * ID, a name and a key configuration string. All lists are null until set.
 */
package com.beldetor.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车型筛选结果：各项配置的可选值及符合条件的车型
 */
public class CarModelsModel implements Serializable {

    /**
     * carModelsCount is stored independently of carModelsList, and nothing here keeps it equal to
     * the list size.
     */
    private int carModelsCount;
    /**
     * Each of these option lists holds Config entries, one display name per selectable value.
     */
    private List<Config> plConfig;
    private List<Config> bsxConfig;
    private List<Config> doorConfig;
    private List<Config> seatConfig;
    private List<Config> structureConfig;
    private List<Config> drivingModeConfig;
    private List<CarModelsList> carModelsList;

    /**
     * 配置可选值
     */
    public static class Config implements Serializable {
        /**
         * This is the sole field. equals and hashCode are not overridden, so two Config instances
         * with the same name still compare by identity.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 符合条件的车型
     */
    public static class CarModelsList implements Serializable {
        /**
         * modelID defaults to 0, and keyConfiguration is a single string rather than a list.
         */
        private int modelID;
        private String modelName;
        private String keyConfiguration;

        public int getModelID() {
            return modelID;
        }

        public void setModelID(int modelID) {
            this.modelID = modelID;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getKeyConfiguration() {
            return keyConfiguration;
        }

        public void setKeyConfiguration(String keyConfiguration) {
            this.keyConfiguration = keyConfiguration;
        }
    }

    public int getCarModelsCount() {
        return carModelsCount;
    }

    public void setCarModelsCount(int carModelsCount) {
        this.carModelsCount = carModelsCount;
    }

    public List<Config> getPlConfig() {
        return plConfig;
    }

    public void setPlConfig(List<Config> plConfig) {
        this.plConfig = plConfig;
    }

    public List<Config> getBsxConfig() {
        return bsxConfig;
    }

    public void setBsxConfig(List<Config> bsxConfig) {
        this.bsxConfig = bsxConfig;
    }

    public List<Config> getDoorConfig() {
        return doorConfig;
    }

    public void setDoorConfig(List<Config> doorConfig) {
        this.doorConfig = doorConfig;
    }

    public List<Config> getSeatConfig() {
        return seatConfig;
    }

    public void setSeatConfig(List<Config> seatConfig) {
        this.seatConfig = seatConfig;
    }

    public List<Config> getStructureConfig() {
        return structureConfig;
    }

    public void setStructureConfig(List<Config> structureConfig) {
        this.structureConfig = structureConfig;
    }

    public List<Config> getDrivingModeConfig() {
        return drivingModeConfig;
    }

    public void setDrivingModeConfig(List<Config> drivingModeConfig) {
        this.drivingModeConfig = drivingModeConfig;
    }

    public List<CarModelsList> getCarModelsList() {
        return carModelsList;
    }

    public void setCarModelsList(List<CarModelsList> carModelsList) {
        this.carModelsList = carModelsList;
    }
}
