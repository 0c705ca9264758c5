/*
 * Pairs a tax result with its bill so both travel as one value. The constructor takes both, and
 * the setters can replace either one later.
 */
package com.selreren.base.model.fs.tax;

import com.selreren.base.model.bill.CloudBillDetailBean;

public class FSTaxPrintBean {
    //税务返回结果
    private TaxResultBean taxResult;

    //账单信息
    private CloudBillDetailBean bill;

    /**
     * Accepts null for either argument, and nothing checks that the tax result belongs to the
     * bill.
     */
    public FSTaxPrintBean(TaxResultBean taxResult, CloudBillDetailBean bill) {
        this.taxResult = taxResult;
        this.bill = bill;
    }

    public TaxResultBean getTaxResult() {
        return taxResult;
    }

    public void setTaxResult(TaxResultBean taxResult) {
        this.taxResult = taxResult;
    }

    public CloudBillDetailBean getBill() {
        return bill;
    }

    public void setBill(CloudBillDetailBean bill) {
        this.bill = bill;
    }
}
