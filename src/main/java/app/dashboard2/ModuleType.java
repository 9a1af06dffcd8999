/*
 * Modules whose names are matched exactly against lock-fee module strings in ModulePermissions.
 */
package app.dashboard2;

public enum  ModuleType {
    HELPDESK,
    OSR,
    EVENT,
    POLL,
    NOTICEBOARD,
    CMS,
    INVOICE,
    FNB,
    VISITOR,
    QUICK_CALL,
    FITOUTS,
    ABOUTUS,
    OTHERPROJECT,
    ABOUTCOMPLEX,
    CONCIERGE,
    QuarantineTracker
}
