/*
 * Holds the lock-fee permission list for the session and turns it into public static per-module
 * flags. loadPermissions stores the list on the shared instance, then walks every ModuleType and
 * asks isModuleActive and isModuleVisible about each constant's name, writing the answers into the
 * static booleans. The three lookup methods all scan modulePermission, so they depend on
 * loadPermissions having run first. Until then every flag keeps the boolean default of false, and
 * each later call overwrites the flags from the new list.
 */
package app.dashboard2;

import android.content.Context;

import com.android.lockated.model.modulepermission.LockFee;
import com.android.lockated.model.modulepermission.ModulePermission;

public class ModulePermissions {

    /**
     * Shared instance, created on the first getInstance call and returned on every call after
     * that.
     */
    public static ModulePermissions instance;
    /**
     * Null until loadPermissions assigns it, so calling any lookup method before then throws
     * NullPointerException on getLockFees.
     */
    public ModulePermission modulePermission;

    /**
     * Active flags, one per module whose result is stored; a module absent from the lock-fee list
     * reads as false here.
     */
    public static boolean helpdeskActive;
    public static boolean osrActive;
    public static boolean eventActive;
    public static boolean pollActive;
    public static boolean noticeboardActive;
    public static boolean cmsActive;
    public static boolean invoiceActive;
    public static boolean visitorActive;
    public static boolean quickCallActive;

    /**
     * Visibility flags; ABOUTCOMPLEX, CONCIERGE, FITOUTS and QuarantineTracker have only a
     * visibility flag and no active flag.
     */
    public static boolean helpdeskVisible;
    public static boolean osrVisible;
    public static boolean eventVisible;
    public static boolean pollVisible;
    public static boolean noticeboardVisible;
    public static boolean cmsVisible;
    public static boolean invoiceVisible;
    public static boolean visitorVisible;
    public static boolean quickCallVisible;
    public static boolean aboutComplexVisible;
    public static boolean conciergeVisible;
    public static boolean fitoutsVisible;
    public static boolean quarantineTrackerVisible;


    public static ModulePermissions getInstance() {
        if(instance==null) {
            instance = new ModulePermissions();
        }
        return instance;
    }

    /**
     * Scans every lock fee without stopping, so when two entries share a module name the last one
     * decides; the match is case-sensitive and no match gives false. Example: POLL active followed
     * by POLL inactive returns false.
     */
    public final boolean isModuleActive(String module) {
        boolean result = false;
        for (LockFee lockFee : modulePermission.getLockFees()) {
            if(lockFee.getModule().equals(module)) {
                result = lockFee.isActive();
            }
        }
        return result;
    }

    /**
     * Same full scan as isModuleActive but reads the visible flag, so again the last matching
     * entry wins and no match gives false.
     */
    public final boolean isModuleVisible(String module) {
        boolean result = false;
        for (LockFee lockFee : modulePermission.getLockFees()) {
            if(lockFee.getModule().equals(module)) {
                result = lockFee.isVisible();
            }
        }
        return result;
    }

    /**
     * Compares against the enum constant's name, such as QUICK_CALL, and stops at the first match,
     * so with duplicates it returns the first entry, unlike the two flag lookups; returns null
     * when nothing matches.
     */
    public LockFee findLockFee(ModuleType module) {
        LockFee result = null;
        for (LockFee lockFee : modulePermission.getLockFees()) {
            if(lockFee.getModule().equals(module.toString())) {
                result = lockFee;
                break;
            }
        }
        return result;
    }

    public void loadPermissions(Context context, ModulePermission modulePermission) {
        // Must be assigned before the loop, because every lookup called inside it reads this
        // field.
        this.modulePermission = modulePermission;

        // Example: a list holding only POLL with active true and visible false sets pollActive
        // true and pollVisible false, and leaves every other stored flag false.
        for (ModuleType module : ModuleType.values()) {
            switch (module) {
                case HELPDESK:
                    helpdeskActive = isModuleActive(module.toString());
                    helpdeskVisible = isModuleVisible(module.toString());
                    break;

                case OSR:
                    osrActive = isModuleActive(module.toString());
                    osrVisible = isModuleVisible(module.toString());
                    break;

                case EVENT:
                    eventActive = isModuleActive(module.toString());
                    eventVisible = isModuleVisible(module.toString());
                    break;

                case POLL:
                    pollActive = isModuleActive(module.toString());
                    pollVisible = isModuleVisible(module.toString());
                    break;

                case NOTICEBOARD:
                    noticeboardActive = isModuleActive(module.toString());
                    noticeboardVisible = isModuleVisible(module.toString());
                    break;

                case CMS:
                    cmsActive = isModuleActive(module.toString());
                    cmsVisible = isModuleVisible(module.toString());
                    break;

                case INVOICE:
                    invoiceActive = isModuleActive(module.toString());
                    invoiceVisible = isModuleVisible(module.toString());
                    break;

                case FNB:
                    isModuleActive(module.toString());
                    isModuleVisible(module.toString());
                    break;

                case VISITOR:
                    visitorActive = isModuleActive(module.toString());
                    visitorVisible = isModuleVisible(module.toString());
                    break;

                case QUICK_CALL:
                    quickCallActive = isModuleActive(module.toString());
                    quickCallVisible = isModuleVisible(module.toString());
                    break;

                case ABOUTUS:
                    isModuleActive(module.toString());
                    isModuleVisible(module.toString());
                    break;

                // From this case on, only the visibility result is kept for each module.
                case ABOUTCOMPLEX:
                    isModuleActive(module.toString());
                    aboutComplexVisible = isModuleVisible(module.toString());
                    break;
                case CONCIERGE:
                    isModuleActive(module.toString());
                    conciergeVisible = isModuleVisible(module.toString());
                    break;

                case FITOUTS:
                    isModuleActive(module.toString());
                    fitoutsVisible = isModuleVisible(module.toString());
                    break;

                case OTHERPROJECT:
                    isModuleActive(module.toString());
                    isModuleVisible(module.toString());
                    break;

                case QuarantineTracker:
                    isModuleActive(module.toString());
                    quarantineTrackerVisible = isModuleVisible(module.toString());
                    break;
            }
        }
    }
}
