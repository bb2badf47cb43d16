/*
 * Immutable holder for the parts of a response other than its data: total count, result code,
 * message, a dealer-display flag and a keyword list. All values are set once through the
 * constructor, and there are no setters.
 */
package com.beldetor.library.entity;

import java.util.List;

/**
 * 返回数据中data以外的内容：总条数、返回码、消息等
 */
public class TotalCountData {
    private int totalCount;
    private int code;
    private String message;
    private int isShowDealer;
    private List<String> keyWordList;

    /**
     * totalCount and code are both ints, so passing them in swapped order still compiles; keep the
     * parameter order.
     */
    public TotalCountData(int totalCount, int code, String message, int isShowDealer, List<String> keyWordList) {
        this.totalCount = totalCount;
        this.code = code;
        this.message = message;
        this.isShowDealer = isShowDealer;
        this.keyWordList = keyWordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getIsShowDealer() {
        return isShowDealer;
    }

    /**
     * Returns the same list object given to the constructor, so changes a caller makes to it also
     * show here.
     */
    public List<String> getKeyWordList() {
        return keyWordList;
    }
}
