/*
 * Pairs the server's negative status codes, -1 to -5, with user-facing messages, and valueOf(int)
 * maps a numeric code back to its constant.
 */
package com.beldetor.library.constant;

/**
 * 服务端统一错误码（负数）
 */
public enum ErrorCode {
    UNKNOWN(-1, "未知错误"),
    CWNetErrorCodeServerException(-2, "服务器异常，请稍后再试"),
    CWNetErrorCodeSignatureFailure(-3, "签名验证失败，请重新登录"),
    CWNetErrorCodeSessionExpired(-4, "登录已失效，请重新登录"),
    CWNetErrorCodeDataCheckException(-5, "数据验证失败");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 按错误码查找，没有对应的返回null
     */
    public static ErrorCode valueOf(int code) {
        // Linear scan over the five constants. Any other code, including 0 or a positive value,
        // returns null, which callers must handle.
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
