package com.beldetor.library.util.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    /** 全部授予 */
    void agreed();

    /** 被拒绝 */
    void denied();

    /** 在申请说明对话框中取消 */
    void cancel();
}
