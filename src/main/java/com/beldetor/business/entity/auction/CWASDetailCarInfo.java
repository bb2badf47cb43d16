/*
 * Groups a car's detail condition data into four lists. jiChu and shouXu hold
 * CWASDetailCarKeyValue rows, while the two configuration groups hold plain strings. Each list is
 * null until set and is stored and returned without copying.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆详情-车况信息：基础信息、手续信息、构造配置、选装配置
 */
public class CWASDetailCarInfo implements Serializable {

    private List<CWASDetailCarKeyValue> jiChu;
    private List<CWASDetailCarKeyValue> shouXu;
    private List<String> gzPeiZhi;
    private List<String> xzPeiZhi;

    public List<CWASDetailCarKeyValue> getJiChu() {
        return jiChu;
    }

    public void setJiChu(List<CWASDetailCarKeyValue> jiChu) {
        this.jiChu = jiChu;
    }

    public List<CWASDetailCarKeyValue> getShouXu() {
        return shouXu;
    }

    public void setShouXu(List<CWASDetailCarKeyValue> shouXu) {
        this.shouXu = shouXu;
    }

    public List<String> getGzPeiZhi() {
        return gzPeiZhi;
    }

    public void setGzPeiZhi(List<String> gzPeiZhi) {
        this.gzPeiZhi = gzPeiZhi;
    }

    public List<String> getXzPeiZhi() {
        return xzPeiZhi;
    }

    public void setXzPeiZhi(List<String> xzPeiZhi) {
        this.xzPeiZhi = xzPeiZhi;
    }
}
