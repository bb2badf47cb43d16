/*
 * A dialog callback that, on confirm, dials the customer service number of the institution that
 * the current user's dealer belongs to.
 */
package com.beldetor.business.activity.auction

import android.content.Context
import com.beldetor.business.entity.auction.CWASDealerDepositValidate
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 保证金验证提示"联系客服"：确定后拨打经销商所属机构的客服电话
 */
internal class DepositContactServiceCallback(private val context: Context) : Utils.AlertFullCallback {

    /**
     * Both secondary constructors take only the context of the calling callback's activity, so
     * either deposit check flow can open the same dialog.
     */
    constructor(callback: DealerDepositValidateCallback, response: ResponseInfo<CWASDealerDepositValidate>?)
            : this(callback.activity.context)

    constructor(callback: PackageDealerDepositValidateCallback, response: ResponseInfo<CWASDealerDepositValidate>?)
            : this(callback.activity.context)

    override fun okAlert() {
        // The current user and dealer are read when the button is tapped. Cancelling does nothing.
        Utils.call(context, UserUtils.getCurrUser(context)?.dealer?.institutionTel)
    }

    override fun cancelAlert() {
    }
}
