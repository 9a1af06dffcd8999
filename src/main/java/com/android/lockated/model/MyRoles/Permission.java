/*
 * Holds a set of named yes/no flags decoded by Gson from a JSON object, one Boolean field per key
 * named in its annotation, with a plain getter and setter for each. The fields are Boolean
 * wrappers, so any key that is absent or sent as null leaves its field null rather than false.
 * Callers should read them as Boolean.TRUE.equals(getX()) or check for null before unboxing. Gson
 * fills the public fields directly, so setters run only when other code calls them, and Gson skips
 * JSON keys that match no field.
 */
package com.android.lockated.model.MyRoles;

import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so Gson builds it through the implicit no-argument one. Every flag
 * starts null until a matching key is read.
 */
public class Permission {

    /**
     * Example: the JSON {"admin": true, "edit": false} sets admin to TRUE and edit to FALSE and
     * leaves every other field here null.
     */
    @SerializedName("admin")
    public Boolean admin;
    @SerializedName("company")
    public Boolean company;
    @SerializedName("group")
    public Boolean group;
    @SerializedName("ledger")
    public Boolean ledger;
    /**
     * Fields ending in Log come from keys ending in _log and are read independently of their base
     * flags, such as group and groupLog.
     */
    @SerializedName("group_log")
    public Boolean groupLog;
    @SerializedName("ledger_log")
    public Boolean ledgerLog;
    @SerializedName("charge_name_log")
    public Boolean chargeNameLog;
    @SerializedName("transaction_record_log")
    public Boolean transactionRecordLog;
    @SerializedName("society_flat_charge_log")
    public Boolean societyFlatChargeLog;
    @SerializedName("society_bill_cycle_log")
    public Boolean societyBillCycleLog;
    @SerializedName("user_transaction")
    public Boolean userTransaction;
    @SerializedName("user_helpdesk")
    public Boolean userHelpdesk;
    /**
     * Each annotation string must match the JSON key exactly. A misspelt key does not fail; it
     * leaves the field null, which reads the same as an absent flag.
     */
    @SerializedName("index")
    public Boolean index;
    @SerializedName("edit")
    public Boolean edit;
    @SerializedName("create")
    public Boolean create;
    @SerializedName("select_ledger")
    public Boolean selectLedger;
    @SerializedName("voucher_details")
    public Boolean voucherDetails;
    /**
     * new is a Java keyword, so the field carries an underscore prefix while the annotation keeps
     * the JSON key as "new". The accessors drop the underscore as getNew and setNew.
     */
    @SerializedName("new")
    public Boolean _new;
    @SerializedName("purchase_month_details")
    public Boolean purchaseMonthDetails;
    @SerializedName("purchase_monthly_view")
    public Boolean purchaseMonthlyView;
    @SerializedName("sale_month_details")
    public Boolean saleMonthDetails;
    @SerializedName("sale_monthly_view")
    public Boolean saleMonthlyView;
    /**
     * The month details, monthly view and scheduler fields for each account kind are separate
     * keys. Nothing here makes one imply another, so each must be checked on its own.
     */
    @SerializedName("scheduler_assets_view")
    public Boolean schedulerAssetsView;
    @SerializedName("asset_month_details")
    public Boolean assetMonthDetails;
    @SerializedName("asset_monthly_view")
    public Boolean assetMonthlyView;
    @SerializedName("scheduler_liability_view")
    public Boolean schedulerLiabilityView;
    @SerializedName("liability_month_details")
    public Boolean liabilityMonthDetails;
    @SerializedName("liability_monthly_view")
    public Boolean liabilityMonthlyView;
    /**
     * expenseScheduler and incomeScheduler have no month suffix and stand apart from the month
     * details and monthly view pairs after them.
     */
    @SerializedName("expense_scheduler")
    public Boolean expenseScheduler;
    @SerializedName("income_scheduler")
    public Boolean incomeScheduler;
    @SerializedName("expense_month_details")
    public Boolean expenseMonthDetails;
    @SerializedName("expense_monthly_view")
    public Boolean expenseMonthlyView;
    @SerializedName("income_month_details")
    public Boolean incomeMonthDetails;
    @SerializedName("income_monthly_view")
    public Boolean incomeMonthlyView;
    /**
     * The keys purchase_account_scheduler and sales_account_scheduler put scheduler last, unlike
     * scheduler_assets_view above. Each field name follows its own key rather than one pattern.
     */
    @SerializedName("purchase_account_scheduler")
    public Boolean purchaseAccountScheduler;
    @SerializedName("sales_account_scheduler")
    public Boolean salesAccountScheduler;
    @SerializedName("second_label_view_ledger")
    public Boolean secondLabelViewLedger;
    @SerializedName("profit_loss_report")
    public Boolean profitLossReport;
    /**
     * The key bal_sheet_report is abbreviated and the field mirrors it. If the JSON key changes,
     * the annotation is what must be edited.
     */
    @SerializedName("bal_sheet_report")
    public Boolean balSheetReport;
    @SerializedName("voucher")
    public Boolean voucher;
    /**
     * update, delete, show and destroy are independent of edit, create and index above. The class
     * keeps no rule linking, say, destroy to delete.
     */
    @SerializedName("update")
    public Boolean update;
    @SerializedName("delete")
    public Boolean delete;
    @SerializedName("show")
    public Boolean show;
    @SerializedName("destroy")
    public Boolean destroy;
    @SerializedName("account_config_log")
    public Boolean accountConfigLog;
    /**
     * billing_import_export is its own key, separate from the export and import flags further
     * down.
     */
    @SerializedName("billing_import_export")
    public Boolean billingImportExport;
    @SerializedName("create_admin_transaction")
    public Boolean createAdminTransaction;
    @SerializedName("create_user_transaction")
    public Boolean createUserTransaction;
    @SerializedName("voucher_log")
    public Boolean voucherLog;
    @SerializedName("charge_setup_log")
    public Boolean chargeSetupLog;
    @SerializedName("society_user_report")
    public Boolean societyUserReport;
    @SerializedName("society_user_flat")
    public Boolean societyUserFlat;
    @SerializedName("view_ledger")
    public Boolean viewLedger;
    @SerializedName("admin_transaction")
    public Boolean adminTransaction;
    @SerializedName("admin_helpdesk")
    public Boolean adminHelpdesk;
    /**
     * publish, reject, approve, export, import and deny each stand alone, and none is derived from
     * admin.
     */
    @SerializedName("publish")
    public Boolean publish;
    @SerializedName("reject")
    public Boolean reject;
    @SerializedName("approve")
    public Boolean approve;
    @SerializedName("export")
    public Boolean export;
    /**
     * import is a Java keyword, hence the underscore. The accessors are getImport and setImport.
     */
    @SerializedName("import")
    public Boolean _import;
    /**
     * The field name already starts with get, so its getter becomes getGetFlatMembers. The JSON
     * key is get_flat_members.
     */
    @SerializedName("get_flat_members")
    public Boolean getFlatMembers;
    @SerializedName("deny")
    public Boolean deny;
    /**
     * This is the last field. A new flag needs its annotation, field and accessor pair, with the
     * accessors placed in the alphabetical run below.
     */
    @SerializedName("admin_create")
    public Boolean adminCreate;

    /**
     * The accessors below follow the alphabetical order of the property name, not the order of the
     * fields above. Each one only reads or writes its single field.
     */
    public Boolean getAccountConfigLog() {
        return accountConfigLog;
    }

    public void setAccountConfigLog(Boolean accountConfigLog) {
        this.accountConfigLog = accountConfigLog;
    }

    /**
     * Returns the wrapper as stored. Writing if (getAdmin()) throws NullPointerException when the
     * admin key was absent.
     */
    public Boolean getAdmin() {
        return admin;
    }

    /**
     * Setters accept null as well, which puts the flag back into the same state as a missing JSON
     * key.
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public Boolean getAdminCreate() {
        return adminCreate;
    }

    public void setAdminCreate(Boolean adminCreate) {
        this.adminCreate = adminCreate;
    }

    public Boolean getAdminHelpdesk() {
        return adminHelpdesk;
    }

    public void setAdminHelpdesk(Boolean adminHelpdesk) {
        this.adminHelpdesk = adminHelpdesk;
    }

    public Boolean getAdminTransaction() {
        return adminTransaction;
    }

    public void setAdminTransaction(Boolean adminTransaction) {
        this.adminTransaction = adminTransaction;
    }

    /**
     * approve and reject are separate fields. Both can be TRUE, both null, or any mix, since
     * nothing here checks them against each other.
     */
    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(Boolean approve) {
        this.approve = approve;
    }

    public Boolean getAssetMonthDetails() {
        return assetMonthDetails;
    }

    public void setAssetMonthDetails(Boolean assetMonthDetails) {
        this.assetMonthDetails = assetMonthDetails;
    }

    public Boolean getAssetMonthlyView() {
        return assetMonthlyView;
    }

    public void setAssetMonthlyView(Boolean assetMonthlyView) {
        this.assetMonthlyView = assetMonthlyView;
    }

    public Boolean getBalSheetReport() {
        return balSheetReport;
    }

    public void setBalSheetReport(Boolean balSheetReport) {
        this.balSheetReport = balSheetReport;
    }

    public Boolean getBillingImportExport() {
        return billingImportExport;
    }

    public void setBillingImportExport(Boolean billingImportExport) {
        this.billingImportExport = billingImportExport;
    }

    public Boolean getChargeNameLog() {
        return chargeNameLog;
    }

    public void setChargeNameLog(Boolean chargeNameLog) {
        this.chargeNameLog = chargeNameLog;
    }

    public Boolean getChargeSetupLog() {
        return chargeSetupLog;
    }

    public void setChargeSetupLog(Boolean chargeSetupLog) {
        this.chargeSetupLog = chargeSetupLog;
    }

    public Boolean getCompany() {
        return company;
    }

    public void setCompany(Boolean company) {
        this.company = company;
    }

    /**
     * create, createAdminTransaction and createUserTransaction are three distinct keys. TRUE on
     * create says nothing about the other two.
     */
    public Boolean getCreate() {
        return create;
    }

    public void setCreate(Boolean create) {
        this.create = create;
    }

    public Boolean getCreateAdminTransaction() {
        return createAdminTransaction;
    }

    public void setCreateAdminTransaction(Boolean createAdminTransaction) {
        this.createAdminTransaction = createAdminTransaction;
    }

    public Boolean getCreateUserTransaction() {
        return createUserTransaction;
    }

    public void setCreateUserTransaction(Boolean createUserTransaction) {
        this.createUserTransaction = createUserTransaction;
    }

    /**
     * delete and destroy map to different JSON keys and are read separately.
     */
    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Boolean getDeny() {
        return deny;
    }

    public void setDeny(Boolean deny) {
        this.deny = deny;
    }

    public Boolean getDestroy() {
        return destroy;
    }

    public void setDestroy(Boolean destroy) {
        this.destroy = destroy;
    }

    /**
     * edit is read from its own key even when admin is TRUE; this class grants nothing by
     * implication.
     */
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    public Boolean getExpenseMonthDetails() {
        return expenseMonthDetails;
    }

    public void setExpenseMonthDetails(Boolean expenseMonthDetails) {
        this.expenseMonthDetails = expenseMonthDetails;
    }

    public Boolean getExpenseMonthlyView() {
        return expenseMonthlyView;
    }

    public void setExpenseMonthlyView(Boolean expenseMonthlyView) {
        this.expenseMonthlyView = expenseMonthlyView;
    }

    public Boolean getExpenseScheduler() {
        return expenseScheduler;
    }

    public void setExpenseScheduler(Boolean expenseScheduler) {
        this.expenseScheduler = expenseScheduler;
    }

    /**
     * Reads the export key only; billingImportExport is stored in its own field.
     */
    public Boolean getExport() {
        return export;
    }

    public void setExport(Boolean export) {
        this.export = export;
    }

    /**
     * The doubled prefix comes from the field name getFlatMembers, not from any nested lookup.
     */
    public Boolean getGetFlatMembers() {
        return getFlatMembers;
    }

    public void setGetFlatMembers(Boolean getFlatMembers) {
        this.getFlatMembers = getFlatMembers;
    }

    public Boolean getGroup() {
        return group;
    }

    public void setGroup(Boolean group) {
        this.group = group;
    }

    public Boolean getGroupLog() {
        return groupLog;
    }

    public void setGroupLog(Boolean groupLog) {
        this.groupLog = groupLog;
    }

    /**
     * Reads the underscored field _import, which Gson fills from the JSON key import.
     */
    public Boolean getImport() {
        return _import;
    }

    public void setImport(Boolean _import) {
        this._import = _import;
    }

    public Boolean getIncomeMonthDetails() {
        return incomeMonthDetails;
    }

    public void setIncomeMonthDetails(Boolean incomeMonthDetails) {
        this.incomeMonthDetails = incomeMonthDetails;
    }

    public Boolean getIncomeMonthlyView() {
        return incomeMonthlyView;
    }

    public void setIncomeMonthlyView(Boolean incomeMonthlyView) {
        this.incomeMonthlyView = incomeMonthlyView;
    }

    public Boolean getIncomeScheduler() {
        return incomeScheduler;
    }

    public void setIncomeScheduler(Boolean incomeScheduler) {
        this.incomeScheduler = incomeScheduler;
    }

    public Boolean getIndex() {
        return index;
    }

    public void setIndex(Boolean index) {
        this.index = index;
    }

    /**
     * ledger, ledgerLog, selectLedger, viewLedger and secondLabelViewLedger are five independent
     * flags.
     */
    public Boolean getLedger() {
        return ledger;
    }

    public void setLedger(Boolean ledger) {
        this.ledger = ledger;
    }

    public Boolean getLedgerLog() {
        return ledgerLog;
    }

    public void setLedgerLog(Boolean ledgerLog) {
        this.ledgerLog = ledgerLog;
    }

    public Boolean getLiabilityMonthDetails() {
        return liabilityMonthDetails;
    }

    public void setLiabilityMonthDetails(Boolean liabilityMonthDetails) {
        this.liabilityMonthDetails = liabilityMonthDetails;
    }

    public Boolean getLiabilityMonthlyView() {
        return liabilityMonthlyView;
    }

    public void setLiabilityMonthlyView(Boolean liabilityMonthlyView) {
        this.liabilityMonthlyView = liabilityMonthlyView;
    }

    /**
     * Returns _new, the field bound to the JSON key new.
     */
    public Boolean getNew() {
        return _new;
    }

    public void setNew(Boolean _new) {
        this._new = _new;
    }

    public Boolean getProfitLossReport() {
        return profitLossReport;
    }

    public void setProfitLossReport(Boolean profitLossReport) {
        this.profitLossReport = profitLossReport;
    }

    public Boolean getPublish() {
        return publish;
    }

    public void setPublish(Boolean publish) {
        this.publish = publish;
    }

    public Boolean getPurchaseAccountScheduler() {
        return purchaseAccountScheduler;
    }

    public void setPurchaseAccountScheduler(Boolean purchaseAccountScheduler) {
        this.purchaseAccountScheduler = purchaseAccountScheduler;
    }

    public Boolean getPurchaseMonthDetails() {
        return purchaseMonthDetails;
    }

    public void setPurchaseMonthDetails(Boolean purchaseMonthDetails) {
        this.purchaseMonthDetails = purchaseMonthDetails;
    }

    public Boolean getPurchaseMonthlyView() {
        return purchaseMonthlyView;
    }

    public void setPurchaseMonthlyView(Boolean purchaseMonthlyView) {
        this.purchaseMonthlyView = purchaseMonthlyView;
    }

    public Boolean getReject() {
        return reject;
    }

    public void setReject(Boolean reject) {
        this.reject = reject;
    }

    public Boolean getSaleMonthDetails() {
        return saleMonthDetails;
    }

    public void setSaleMonthDetails(Boolean saleMonthDetails) {
        this.saleMonthDetails = saleMonthDetails;
    }

    public Boolean getSaleMonthlyView() {
        return saleMonthlyView;
    }

    public void setSaleMonthlyView(Boolean saleMonthlyView) {
        this.saleMonthlyView = saleMonthlyView;
    }

    public Boolean getSalesAccountScheduler() {
        return salesAccountScheduler;
    }

    public void setSalesAccountScheduler(Boolean salesAccountScheduler) {
        this.salesAccountScheduler = salesAccountScheduler;
    }

    public Boolean getSchedulerAssetsView() {
        return schedulerAssetsView;
    }

    public void setSchedulerAssetsView(Boolean schedulerAssetsView) {
        this.schedulerAssetsView = schedulerAssetsView;
    }

    public Boolean getSchedulerLiabilityView() {
        return schedulerLiabilityView;
    }

    public void setSchedulerLiabilityView(Boolean schedulerLiabilityView) {
        this.schedulerLiabilityView = schedulerLiabilityView;
    }

    /**
     * Reads the key second_label_view_ledger. viewLedger and selectLedger are separate flags with
     * their own accessors.
     */
    public Boolean getSecondLabelViewLedger() {
        return secondLabelViewLedger;
    }

    public void setSecondLabelViewLedger(Boolean secondLabelViewLedger) {
        this.secondLabelViewLedger = secondLabelViewLedger;
    }

    public Boolean getSelectLedger() {
        return selectLedger;
    }

    public void setSelectLedger(Boolean selectLedger) {
        this.selectLedger = selectLedger;
    }

    /**
     * show and index come from separate keys and may disagree.
     */
    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    /**
     * Returns null, not false, when society_bill_cycle_log was missing from the JSON.
     */
    public Boolean getSocietyBillCycleLog() {
        return societyBillCycleLog;
    }

    public void setSocietyBillCycleLog(Boolean societyBillCycleLog) {
        this.societyBillCycleLog = societyBillCycleLog;
    }

    public Boolean getSocietyFlatChargeLog() {
        return societyFlatChargeLog;
    }

    public void setSocietyFlatChargeLog(Boolean societyFlatChargeLog) {
        this.societyFlatChargeLog = societyFlatChargeLog;
    }

    public Boolean getSocietyUserFlat() {
        return societyUserFlat;
    }

    public void setSocietyUserFlat(Boolean societyUserFlat) {
        this.societyUserFlat = societyUserFlat;
    }

    public Boolean getSocietyUserReport() {
        return societyUserReport;
    }

    public void setSocietyUserReport(Boolean societyUserReport) {
        this.societyUserReport = societyUserReport;
    }

    public Boolean getTransactionRecordLog() {
        return transactionRecordLog;
    }

    public void setTransactionRecordLog(Boolean transactionRecordLog) {
        this.transactionRecordLog = transactionRecordLog;
    }

    /**
     * update and edit come from different keys and can hold different values.
     */
    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public Boolean getUserHelpdesk() {
        return userHelpdesk;
    }

    public void setUserHelpdesk(Boolean userHelpdesk) {
        this.userHelpdesk = userHelpdesk;
    }

    /**
     * userTransaction and adminTransaction match by name but are set from different keys and
     * checked separately.
     */
    public Boolean getUserTransaction() {
        return userTransaction;
    }

    public void setUserTransaction(Boolean userTransaction) {
        this.userTransaction = userTransaction;
    }

    public Boolean getViewLedger() {
        return viewLedger;
    }

    public void setViewLedger(Boolean viewLedger) {
        this.viewLedger = viewLedger;
    }

    /**
     * voucher, voucherDetails and voucherLog are three separate keys, each with its own accessors.
     */
    public Boolean getVoucher() {
        return voucher;
    }

    public void setVoucher(Boolean voucher) {
        this.voucher = voucher;
    }

    public Boolean getVoucherDetails() {
        return voucherDetails;
    }

    public void setVoucherDetails(Boolean voucherDetails) {
        this.voucherDetails = voucherDetails;
    }

    public Boolean getVoucherLog() {
        return voucherLog;
    }

    /**
     * This is the last accessor. Setting a flag changes only this object; this class sends the
     * change nowhere.
     */
    public void setVoucherLog(Boolean voucherLog) {
        this.voucherLog = voucherLog;
    }

}
