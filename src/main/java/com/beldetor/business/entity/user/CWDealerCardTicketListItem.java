/*
 * Holds one card ticket as a number string, an amount and an int discount type.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 卡券
 */
public class CWDealerCardTicketListItem implements Serializable {

    private String cardTicketNo;
    /**
     * The amount is a boxed Float and may be null. Assigning it to a float unboxes it and throws
     * NullPointerException when it is null, unlike the primitive amount on AuctionSessionNotice,
     * which defaults to 0.
     */
    private Float cardTicketAmount;
    private int discountType;

    public String getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(String cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }

    public Float getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Float cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }
}
