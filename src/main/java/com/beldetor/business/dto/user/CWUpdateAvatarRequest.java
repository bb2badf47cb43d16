/*
 * Holds the new avatar value as a single String, null until set.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 修改头像
 */
public class CWUpdateAvatarRequest implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
