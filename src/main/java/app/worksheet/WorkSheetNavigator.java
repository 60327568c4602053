/*
 * Starts the make and work-sheet screens for a result, attaching the selected objects as intent
 * extras and tagging each launch with its own request code. The request codes live in private
 * static fields read through static getters, and the Companion methods and the static
 * openMakeActivity wrapper all route through them. The launching activity's onActivityResult can
 * then tell the two screens apart by that code.
 */
package app.worksheet;

import android.app.Activity;
import android.content.Intent;

import com.torvovan.mo.process.RoughProcessOrderDTO;
import com.torvovan.mo.process.v1.DateTimeSplitVo;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.v2.make.MakeActivity;
import com.torvovan.v2.make.WorkSheetActivity;

/**
 * 作业单导航辅助类
 * 负责作业单相关 Activity 的启动及 RequestCode 管理
 */
public final class WorkSheetNavigator {

    /**
     * Launches of WorkSheetActivity use 99 and MakeActivity 100; the separate MAKE_REQUEST_CODE
     * constant repeats 100, so both must change together.
     */
    private static int workSheetRequestCode = 99;

    private static int makeRequestCode = 100;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final int getMakeRequestCode() {
            return WorkSheetNavigator.getMakeRequestCode();
        }

        public final int getWorkSheetRequestCode() {
            return WorkSheetNavigator.getWorkSheetRequestCode();
        }

        public final void openMakeActivity(
                Activity activity,
                WorkSheet workSheet,
                int makeType) {
            // The extra keys "workSheet" and "makeType" form the contract with the started screen;
            // renaming one here needs the same change where it is read.
            Intent intent = new Intent(activity, MakeActivity.class)
                    .putExtra("workSheet", workSheet)
                    .putExtra("makeType", makeType);
            activity.startActivityForResult(intent, getMakeRequestCode());
        }

        public final void openWorkSheetActivity(
                Activity activity,
                DateTimeSplitVo selectDatetime,
                RoughProcessOrderDTO item) {
            Intent intent = new Intent(activity, WorkSheetActivity.class)
                    .putExtra("selectDatetime", selectDatetime)
                    .putExtra("roughProcessOrder", item);
            activity.startActivityForResult(intent, getWorkSheetRequestCode());
        }

    }

    /**
     * The make screen's request code as a constant, for callers that compare with it directly.
     */
    public static final int MAKE_REQUEST_CODE = 100;

    /**
     * Static form of Companion.openMakeActivity.
     */
    public static void openMakeActivity(Activity activity, WorkSheet workSheet, int makeType) {
        Companion.openMakeActivity(activity, workSheet, makeType);
    }

    public static final int getMakeRequestCode() {
        return makeRequestCode;
    }

    public static final int getWorkSheetRequestCode() {
        return workSheetRequestCode;
    }
}
