package com.beldetor.business.backstage;

/**
 * 热修复补丁查询结果的监听
 */
public interface SophixStubListener {

    /**
     * @param mode               补丁模式
     * @param code               结果码，见 UpgradeHelper.CODE_*
     * @param info               说明
     * @param handlePatchVersion 补丁版本
     */
    void handle(int mode, int code, String info, int handlePatchVersion);
}
