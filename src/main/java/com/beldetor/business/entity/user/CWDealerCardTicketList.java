/*
 * Pairs canUsedCount with a list of CWDealerCardTicketListItem tickets. The count is stored on its
 * own and is not computed from the list, so the two can differ.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 可用卡券列表
 */
public class CWDealerCardTicketList implements Serializable {

    private int canUsedCount;
    private List<CWDealerCardTicketListItem> list;

    public int getCanUsedCount() {
        return canUsedCount;
    }

    public void setCanUsedCount(int canUsedCount) {
        this.canUsedCount = canUsedCount;
    }

    public List<CWDealerCardTicketListItem> getList() {
        return list;
    }

    public void setList(List<CWDealerCardTicketListItem> list) {
        this.list = list;
    }
}
