/*
 * A warehouse or workshop account made of an Integer user id and a name. Equality and hashing use
 * the id alone, so two accounts with the same id but different names are one entry in a set.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.util.Objects;

/**
 * 仓库或车间账号
 */
public class WarehouseAccount implements Serializable {

    private Integer userId;
    private String userName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WarehouseAccount.class != o.getClass()) return false;

        WarehouseAccount that = (WarehouseAccount) o;
        // Two accounts whose ids are both null compare equal.
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
