package com.beldetor.business.activity.auction;

/**
 * 出价记录（定制版）：与 CWAVDetailPriceRecordsActivity 相同的参数和列表。
 */
public class CWAVDetailPriceRecords2Activity extends CWAVDetailPriceRecordsActivity {
}
