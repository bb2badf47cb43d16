/*
 * Holds a service charge rule as a list of named charges, each with a type code and two
 * alternative texts, a single message and a list of tiered lines. The nested ServiceCharge class
 * is the element type, and neither class picks which text applies.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 服务费规则：每一项的type 1、2显示message，3显示阶梯说明jtMessage
 */
public class CWAuctionServiceChargeRule implements Serializable {

    /**
     * Null until setServiceChargeList is called; the getter returns the list itself, so adding to
     * it changes this rule.
     */
    private List<ServiceCharge> serviceChargeList;

    /**
     * 单项服务费
     */
    public static class ServiceCharge implements Serializable {
        private String name;
        /**
         * Setting the type does not clear or fill message or jtMessage; both may be present or
         * null whatever its value.
         */
        private int type;
        private String message;
        private List<String> jtMessage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<String> getJtMessage() {
            return jtMessage;
        }

        public void setJtMessage(List<String> jtMessage) {
            this.jtMessage = jtMessage;
        }
    }

    public List<ServiceCharge> getServiceChargeList() {
        return serviceChargeList;
    }

    public void setServiceChargeList(List<ServiceCharge> serviceChargeList) {
        this.serviceChargeList = serviceChargeList;
    }
}
